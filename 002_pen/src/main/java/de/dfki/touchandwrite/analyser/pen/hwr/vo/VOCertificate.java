package de.dfki.touchandwrite.analyser.pen.hwr.vo;

public final class VOCertificate {
    // Placeholder: the MyScript engine certificate bytes go here.
    private static final byte[] BYTES = {
    		(byte)0x00
		};
    /**
     * Returns the stored array itself, not a copy, so callers must not modify it.
     */
    public static final byte[] getBytes() { return BYTES; }
}
