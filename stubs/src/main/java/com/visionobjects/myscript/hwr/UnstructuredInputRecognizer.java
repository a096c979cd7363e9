// Stands in for the MyScript engine.
package com.visionobjects.myscript.hwr;

import com.visionobjects.myscript.engine.Engine;
import com.visionobjects.myscript.engine.EngineObject;
import com.visionobjects.myscript.engine.FloatUnstructuredInput;

import java.util.Objects;

public class UnstructuredInputRecognizer extends EngineObject {
	public static UnstructuredInputRecognizer create(Engine engine) {
		Objects.requireNonNull(engine);
		return new UnstructuredInputRecognizer();
	}

	/**
	 * The settings and attach are ignored in this stub, unlike the library, which applies them to
	 * later recognition.
	 */
	public void setDisableMultipleLines(boolean disable) {}

	public void setCharacterCandidateListSize(int size) {}

	public void setWordCandidateListSize(int size) {}

	public void setTextCandidateListSize(int size) {}

	public void setSpeedQualityCompromise(SpeedQualityCompromise sqc) {}

	public void attach(Resource resource) {}

	public void setSource(FloatUnstructuredInput input) {}

	/**
	 * run recognizes nothing and getResult returns null in this stub, whereas the library runs
	 * recognition on the source input and returns its result.
	 */
	public void run() {}

	public RecognitionResult getResult() { return null; }
}
