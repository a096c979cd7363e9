/*
 * One page's ID and its mode areas. With no setters, the fields are filled by deserialisation, as
 * Main does with Gson.
 */
package de.dfki.touchandwrite.application;

import java.io.Serializable;
import java.util.List;

/**
 * The mode areas of one page.
 */
public class ApplicationProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pageID;
	private List<ModeArea> modeAreas;

	public String getPageID() {
		return pageID;
	}

	public List<ModeArea> getModeAreas() {
		return modeAreas;
	}
}
