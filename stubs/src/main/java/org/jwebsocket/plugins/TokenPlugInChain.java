// Stands in for the jWebSocket library.
package org.jwebsocket.plugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TokenPlugInChain {

	private List<TokenPlugIn> plugIns = new CopyOnWriteArrayList<TokenPlugIn>();

	public void addPlugIn(TokenPlugIn plugIn) {
		plugIns.add(plugIn);
	}

	public List<TokenPlugIn> getPlugIns() {
		return plugIns;
	}
}
