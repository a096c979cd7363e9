// Stands in for the MyScript engine.
package com.visionobjects.myscript.engine;

public class IOFailureException extends Exception {}
