// Stands in for the MyScript engine.
package com.visionobjects.myscript.shape;

import com.visionobjects.myscript.engine.EngineObject;

public abstract class ShapePrimitive extends EngineObject {}
