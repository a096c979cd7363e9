// Stands in for the iGesture library: reads a gesture set file.
package org.ximtec.igesture.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.ximtec.igesture.configuration.Configuration;

public class XMLTools {

	// <gestureSet><gestureClass name="..." pattern="regex over directions"/>...</gestureSet>
	public static Configuration importConfiguration(InputStream in) {
		Configuration conf = new Configuration();
		try {
			NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("gestureClass");
			for(int i=0; i<l.getLength(); i++) {
				Element e = (Element) l.item(i);
				conf.getGestureSet().add(e.getAttribute("name"), e.getAttribute("pattern"));
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read the gesture set", e);
		}
		return conf;
	}

}
