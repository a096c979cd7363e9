package de.dfki.touchandwrite.conf;

public class EventManagerConfig {

	/** "websocket" or "tcp" */
	private String channeltype;
	/** The TCP channel's port. */
	private int port;
	private int maximumframerate;
	private boolean inprocess;
	/** ms between two looks at the pen caches */
	private long intervalCheck;
	/** ms a pen cache must be idle before it is analysed */
	private long analyzerDelay;

	public String getChanneltype() {
		return channeltype;
	}

	public int getPort() {
		return port;
	}

	public int getMaximumframerate() {
		return maximumframerate;
	}

	public boolean isInprocess() {
		return inprocess;
	}

	public long getIntervalCheck() {
		return intervalCheck;
	}

	public long getAnalyzerDelay() {
		return analyzerDelay;
	}
}
