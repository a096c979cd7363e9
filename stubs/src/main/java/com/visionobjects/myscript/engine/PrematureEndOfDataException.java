// Stands in for the MyScript engine.
package com.visionobjects.myscript.engine;

public class PrematureEndOfDataException extends Exception {}
