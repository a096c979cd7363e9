package de.dfki.touchandwrite.analyser.pen.hwr.vo;

import com.visionobjects.myscript.engine.Engine;
import com.visionobjects.myscript.engine.EngineObject;
import com.visionobjects.myscript.engine.FloatUnstructuredInput;
import com.visionobjects.myscript.engine.IOFailureException;
import com.visionobjects.myscript.engine.LimitExceededException;
import com.visionobjects.myscript.engine.OutOfMemoryException;
import com.visionobjects.myscript.engine.PrematureEndOfDataException;
import com.visionobjects.myscript.hwr.CandidateIterator;
import com.visionobjects.myscript.hwr.InputRangeElement;
import com.visionobjects.myscript.hwr.Lexicon;
import com.visionobjects.myscript.hwr.RecognitionResult;
import com.visionobjects.myscript.hwr.Resource;
import com.visionobjects.myscript.hwr.SegmentIterator;
import com.visionobjects.myscript.hwr.SpeedQualityCompromise;
import com.visionobjects.myscript.hwr.UnstructuredInputRecognizer;

import de.dfki.touchandwrite.analyser.pen.PenDataConversionUtil;
import de.dfki.touchandwrite.analyser.pen.TraceToolbox;
import de.dfki.touchandwrite.analyser.pen.hwr.HandwritingRecognitionEngine;
import de.dfki.touchandwrite.conf.DictionaryConfig;
import de.dfki.touchandwrite.conf.HandwritingEngineConfig;
import de.dfki.touchandwrite.input.pen.Trace;
import de.dfki.touchandwrite.input.pen.hwr.HWRResult;
import de.dfki.touchandwrite.input.pen.hwr.HWRResultSet;
import de.dfki.touchandwrite.input.pen.hwr.HWRWordResultSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//TODO: Interpretation engine results.
public class VisionObjectsHWR implements HandwritingRecognitionEngine {

	/** 
	 * The name of the MyScript engine shared library.
	 */
	private final static String MY_SCRIPT_ENGINE_LIBRARY = "MyScriptEngine";
	
	private Logger log = LoggerFactory.getLogger(VisionObjectsHWR.class);
	
	private Engine voEngine;
	
	/** The MyScript recognizer instance. */
	private UnstructuredInputRecognizer recog;
	
	private HandwritingEngineConfig config;
	
	/**
	 * Creates the engine and recognizer, sets the recognizer options and attaches every configured
	 * dictionary. Any exception is only logged, which can leave voEngine or recog unset; recognize
	 * then gives no result.
	 */
	public void initialize(HandwritingEngineConfig conf){
		config = conf;
		try{
			voEngine = Engine.create(de.dfki.touchandwrite.analyser.pen.hwr.vo.CFG.ENGINE_VERSION, VOCertificate.getBytes());  
			recog = UnstructuredInputRecognizer.create(voEngine);
			
			System.loadLibrary(MY_SCRIPT_ENGINE_LIBRARY);
			recog.setDisableMultipleLines(config.isDisableMultipleLines());
			log.debug("[Multiple lines]=" + Boolean.toString(config.isDisableMultipleLines()));
			// The character and text candidate lists are fixed at 10 entries. The word list size
			// comes from the configuration.
			recog.setCharacterCandidateListSize(10) ;
			recog.setWordCandidateListSize(config.getWordCandidateListSize());
			recog.setSpeedQualityCompromise(SpeedQualityCompromise.MAXIMIZE_QUALITY);
			recog.setTextCandidateListSize(10);
			
			log.debug("Loading resources for handwriting recognition.");
			for(DictionaryConfig dict : conf.getDict())
				loadRes(voEngine, recog, dict);
		}catch (Exception e) {
			log.error("Configuration of hwr engine failed. [exception]=" + e);
		}
	}

	/**
	 * Requires a successful initialize, because both fields are dereferenced. The fields are
	 * nulled so the released objects are not reused.
	 */
	public void unInitialize(){
		recog.dispose();
		voEngine.dispose();
		recog = null;
		voEngine = null;
	}

	/**
	 * Synchronized because the single recognizer keeps its source and result between setSource,
	 * run and getResult. The result must be fully converted before voRes and input are disposed.
	 */
	public synchronized HWRResultSet recognize(Queue<Trace> traces) {
		log.debug("number of traces=" + traces.size());
		if (recog == null)
			return null;
		FloatUnstructuredInput input = FloatUnstructuredInput.create(voEngine); 
		RecognitionResult voRes = null;
		try {
			attachCoords(input, traces);
			
			recog.setSource(input);
			recog.run();
			voRes = recog.getResult();
			return convertVoResult(voRes, traces);
		} finally {
			if (voRes != null)
				voRes.dispose();
			input.dispose();
		}
	}

	/**
	 * Adds one stroke per non-empty trace, in queue order. Coordinates pass through
	 * PenDataConversionUtil. The arrays are sized from the x and y lists and filled up to
	 * trace.size().
	 */
	private void attachCoords(FloatUnstructuredInput input, Queue<Trace> traces) {
		for(Trace trace : traces){
   			List<Float> x = trace.getX();
			List<Float> y = trace.getY();
			float[] x_values = new float[x.size()];
			float[] y_values = new float[y.size()];
			for(int i=0; i<trace.size(); i++){
				x_values[i] = PenDataConversionUtil.convertX(x.get(i));
				y_values[i] = PenDataConversionUtil.convertY(y.get(i));
			}
			if(trace.size() == 0){
    			log.warn("Empty trace.");
    			continue;
    		}
			input.addStroke(x_values, y_values);
   		}
	}

	/**
	 * Reads only the segments of the top candidate. Each segment becomes a word holding its traces
	 * and their bounding box.
	 */
	private HWRResultSet convertVoResult(RecognitionResult voRes, Queue<Trace> traces) {
		CandidateIterator it = voRes.getCandidates();
		HWRResultSet result = new HWRResultSet(traces);
		log.debug("text: " + it.getLabel() + " score: " + it.getNormalizedRecognitionScore());
		
		SegmentIterator segIt = it.getSegments();
		while(!segIt.isAtEnd()){
			Collection<Trace> trace = extractTrace(traces, segIt.getInputRange().getElements());
			HWRWordResultSet word = new HWRWordResultSet(trace, TraceToolbox.calculateBoundingBox(trace));
			CandidateIterator canIt = segIt.getCandidates();
			boolean first = true;
			while(!canIt.isAtEnd()){
				log.debug("segment candidate text: " + canIt.getLabel() + " score: " + canIt.getNormalizedRecognitionScore());
				// skip blank and line break candidates
				if(!" ".equals(canIt.getLabel()) && !"\n".equals(canIt.getLabel()) ){ 
					HWRResult res = new HWRResult(canIt.getLabel(), canIt.getNormalizedRecognitionScore());
					word.addResult(res);
					
					// the first candidate becomes the recognized word
					if(first){
						first = false;
						word.setRecognizedWord(res);
					}
				}
				canIt.next();
			}
			// Each native iterator is disposed once its loop has ended.
			canIt.dispose();
			segIt.next();
			if(word.getNumberOfCandidates() != 0)	// skip segments without any usable candidate
				result.addWord(word);
		}
		
		segIt.dispose();
		it.dispose();
		
		return result;
	}

	/**
	 * Maps each input range element to the traces from its first to its last component index,
	 * inclusive, by position in the queue. For example, components 2 to 4 yield the third, fourth
	 * and fifth trace. An index outside the queue throws IndexOutOfBoundsException.
	 */
	private Collection<Trace> extractTrace(Queue<Trace> traces, InputRangeElement[] elements) {
		// A list copy gives indexed access to the queue.
		List<Trace> traceList = new ArrayList<>(traces);
		// Overlapping ranges add the same trace more than once.
		Queue<Trace> trace = new LinkedList<>();
		for(InputRangeElement e: elements){
			//TODO: not completly sure why component index is used
			log.debug("first [unit index]=" + e.getFirst().getUnitIndex() + " [component index]=" + e.getFirst().getComponentIndex() + " [item index]=" + e.getFirst().getItemIndex());
			log.debug("last [unit index]=" + e.getLast().getUnitIndex() + " [component index]=" + e.getLast().getComponentIndex() + " [item index]=" + e.getLast().getItemIndex());
			int begin = e.getFirst().getComponentIndex();
			int end = e.getLast().getComponentIndex();
			for(int i=begin; i<=end; i++){
				log.debug("Adding trace " + i + " with size " + traceList.get(i).size());
				trace.add(traceList.get(i));
			}
		}
		return trace;
	}

	/**
	 * Return the path of the resource, extracting it to the "hwr-res" folder if needed.
	 * 
	 * @param file Name of the resource
	 * @return Canonical path of the extracted resource
	 * @throws Exception Any exception that may occur while extracting the resource or finding its path.
	 */
	private String getResPath(String file) throws Exception {
		log.debug("Loading VO resource:" + file);
		
		ClassLoader loader = this.getClass().getClassLoader();
		File f = null;

		// The folder is resolved against the current working directory.
		File folder = new File("hwr-res");
		if(!folder.exists() || !folder.isDirectory())
			folder.mkdir();
		
		// Check if the resource is already extracted
		f = new File(folder, file);
		// An existing file is reused as it is, even if the packaged resource differs.
		if (!f.exists()) {
			// Copied beside it first, so a missing resource or a broken copy leaves no file to reuse.
			File part = new File(folder, file + ".part");
			try(InputStream inputStream = loader.getResourceAsStream(file)){
				try(OutputStream out = new FileOutputStream(part)) {
					byte buf[] = new byte[1024];
					int len;
					// The copy stops when read returns -1 at end of stream, or 0.
					while((len = inputStream.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
				} 		
			} 
			Files.move(part.toPath(), f.toPath());
		}
		return f.getCanonicalPath();
	}

	/**
	 * Attaches up to three resources (dictionary, linguistic knowledge and word list), each only
	 * when it is configured. Each resource is disposed right after attach.
	 */
	private void loadRes(Engine engine, UnstructuredInputRecognizer recog, DictionaryConfig dict) throws NullPointerException, IllegalArgumentException, IllegalStateException, PrematureEndOfDataException, IOFailureException, LimitExceededException, OutOfMemoryException, Exception {
		// Set the dictionary resource file
		if (dict.getDictionary() != null) {
			String dictLocation = dict.getDictionary();
			Resource ak = null;
			// a dictionary given as .wlist is compiled into a lexicon
			if(dictLocation.toLowerCase().endsWith(".wlist")){
				log.info("Loading word list: " + getResPath(dictLocation));
				// This second getResPath call finds the file already extracted by the call above.
				ak = loadWordList(getResPath(dictLocation));
			}else{
				ak = (Resource) EngineObject.load(engine, getResPath(dictLocation));
			}
			recog.attach(ak); 
        	ak.dispose();
        }
		
		// Set the linguistic resource file
        if (dict.getLinguistic() != null) {
        	Resource lk = null;
        	String linguisticLocation = dict.getLinguistic();
        	log.info("Loading Linguistic: " + getResPath(linguisticLocation));
            lk = (Resource) EngineObject.load(engine, getResPath(linguisticLocation));
        	recog.attach(lk);
        	lk.dispose();
        }
        
        if (dict.getWordlist() != null) {
        	Resource lk = null;
        	String wordlistLocation = dict.getWordlist();
        	
        	log.info("Loading word list: " + getResPath(wordlistLocation));
            lk = loadWordList(getResPath(wordlistLocation));
        	recog.attach(lk);
        	lk.dispose();
        }
	} 
	/**
	 * Load the contents of a wlist file into a resource.
	 * @param wlistlocation the path of the wlist file.
	 * @return the word list resource.
	 * @throws IOException if the file cannot be read or the lexicon not compiled or stored.
	 */
	private Resource loadWordList(String wlistlocation) throws IOException {
		// Compiles the words into a lexicon, stores it at a fixed path in the temp directory and
		// loads it back as a resource. Every call overwrites the same file.
		Lexicon lexicon = Lexicon.create(voEngine) ;
		String tmp = new File(System.getProperty("java.io.tmpdir"), "tmp.res").getPath();
		String line = null;

		// WLIST files are plain text files with one word per line.
		try (BufferedReader input = new BufferedReader(new FileReader(wlistlocation)) ) {
			// Add every non-empty line of the WLIST file as a word in the lexicon.
			while((line = input.readLine()) != null) {
				if (line != null && !"".equals(line))
					lexicon.addWord(line);
			}
			// Compile the lexicon and store it in a temporary file.
			lexicon.compile();
			lexicon.store(tmp);
			// Release the lexicon.
			lexicon.dispose();
		} catch (IOException | IllegalArgumentException ex) {
			log.error("" + ex);
			throw ex;
		}
		// Load the stored lexicon into a resource.
		return (Resource)EngineObject.load(voEngine, tmp);    	
	}

	@Override
	public Queue<Trace> preprocessing(Queue<Trace> traces) {
		return null;
	}

}
