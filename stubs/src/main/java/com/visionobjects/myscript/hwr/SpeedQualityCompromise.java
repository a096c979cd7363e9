// Stands in for the MyScript engine.
package com.visionobjects.myscript.hwr;

public enum SpeedQualityCompromise { MAXIMIZE_QUALITY }
