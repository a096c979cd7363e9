/*
 * No-argument callback run when a new application starts.
 */
package de.dfki.touchandwrite.listener;

public interface NewApplicationEventListener {

	public void onNewApplicationStart();

}
