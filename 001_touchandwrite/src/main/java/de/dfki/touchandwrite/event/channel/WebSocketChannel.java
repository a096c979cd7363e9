/*
 * Sends event-manager events to WebSocket clients as jWebSocket tokens through a streaming plug-in
 * that is attached to the server's plug-in chain when the channel opens. The constructor only
 * stores the event manager; openChannel starts jWebSocket, looks up the engine and the "ts0" token
 * server, and installs the plug-in. Each sendEvent overload converts an event into a named token
 * whose fields depend on the concrete event type, nesting child tokens for recognised words,
 * shapes and points. Tokens are dropped without error until the plug-in exists, and closeChannel
 * stops the server and then the engine.
 */
package de.dfki.touchandwrite.event.channel;

import de.dfki.touchandwrite.analyser.touch.gestures.events.DragEvent;
import de.dfki.touchandwrite.analyser.touch.gestures.events.RotationGestureEvent;
import de.dfki.touchandwrite.analyser.touch.gestures.events.ZoomEvent;
import de.dfki.touchandwrite.conf.EventManagerConfig;
import de.dfki.touchandwrite.event.EventManagerServer;
import de.dfki.touchandwrite.input.HighLevelEvent;
import de.dfki.touchandwrite.input.LowLevelEvent;
import de.dfki.touchandwrite.input.pen.event.GestureEvent;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.input.pen.event.ShapeEvent;
import de.dfki.touchandwrite.input.pen.hwr.HWRResult;
import de.dfki.touchandwrite.input.pen.hwr.HWRWordResultSet;
import de.dfki.touchandwrite.input.pen.hwr.HandwritingRecognitionEvent;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;
import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent;
import de.dfki.touchandwrite.shape.Circle;
import de.dfki.touchandwrite.shape.Ellipse;
import de.dfki.touchandwrite.shape.LineSegment;
import de.dfki.touchandwrite.shape.OpenPolygon;
import de.dfki.touchandwrite.shape.Polygon;
import de.dfki.touchandwrite.shape.Quadrangle;
import de.dfki.touchandwrite.shape.Shape;
import de.dfki.touchandwrite.shape.Triangle;

import java.awt.Point;
import java.util.List;

import javolution.util.FastList;

import org.jwebsocket.api.PluginConfiguration;
import org.jwebsocket.config.JWebSocketConfig;
import org.jwebsocket.config.xml.PluginConfig;
import org.jwebsocket.factory.JWebSocketFactory;
import org.jwebsocket.kit.CloseReason;
import org.jwebsocket.kit.WebSocketException;
import org.jwebsocket.plugins.TokenPlugInChain;
import org.jwebsocket.server.TokenServer;
import org.jwebsocket.tcp.TCPEngine;
import org.jwebsocket.token.Token;
import org.jwebsocket.token.TokenFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketChannel implements BidirectionalChannel {

	/**
	 * tserver and tcpengine are set only by openChannel; isChannelOpen and closeChannel treat a
	 * null tserver as never opened.
	 */
	private TokenServer tserver;
	private TCPEngine tcpengine;
	/**
	 * Created in openChannel, not in the constructor, so it is null until the channel has been
	 * opened.
	 */
	private Logger log;
	/**
	 * Null until openChannel finds an engine; all send methods skip sending while it is null.
	 */
	private TaWEventStreamingPlugIn streamPlugIn;
	private EventManagerServer eventManager;

	public WebSocketChannel(EventManagerConfig config, EventManagerServer eventManagerServer) {
		this.eventManager = eventManagerServer;
	}

	@Override
	public void openChannel() {
		// Starts jWebSocket from its own configuration path; the engine and server looked up below
		// come from that configuration.
		JWebSocketFactory.start(JWebSocketConfig.getConfigurationPath());
		this.log = LoggerFactory.getLogger(WebSocketChannel.class);

		// The plug-in configuration lists localhost as its only domain.
		List<String> lDomains = new FastList<String>();
		lDomains.add("localhost");
		// If the factory returns no engine, no server or plug-in is set up, so isChannelOpen stays
		// false and every token is dropped.
		tcpengine = (TCPEngine) JWebSocketFactory.getEngine();
		if (tcpengine != null) {
			// The server id "ts0" must exist in the jWebSocket configuration, since its plug-in
			// chain is used on the next line without a null check.
			tserver = (TokenServer) JWebSocketFactory.getServer("ts0");
			TokenPlugInChain lPlugInChain = tserver.getPlugInChain();
			PluginConfiguration streamConfig = new PluginConfig("jws.streaming",
					"de.dfki.touchandwrite.event.channel.TaWEventStreamingPlugIn",
					"de.dfki.touchandwrite.event.channel", "jWebSocketStreamingPlugIn-1.0.jar",
					"de.dfki.touchandwrite.streaming", lDomains, null);
			streamPlugIn = new TaWEventStreamingPlugIn(streamConfig, eventManager);
			lPlugInChain.addPlugIn(streamPlugIn);
			// Passes the running engine to the newly added plug-in directly.
			streamPlugIn.engineStarted(tcpengine);
		}
	}

	@Override
	public void closeChannel() {
		// A close before any open does nothing. Because tserver is set only in openChannel, which
		// also creates the logger, the catch always has a logger. The server is stopped before the
		// engine.
		if (tserver!=null) {
			try {
				tserver.stopServer();
				tcpengine.stopEngine(CloseReason.SERVER);
			} catch (WebSocketException e) {
				log.error("", e);
			}
		}
	}

	@Override
	public boolean isChannelOpen() {
		return (tserver != null && tserver.isAlive());
	}

	@Override
	public void sendEvent(LowLevelEvent lowLevel) {
		// LowLevelEvent types other than pen and touch produce a bare "lowlevelevent" token with
		// no fields, which is still sent.
		Token lToken = TokenFactory.createToken("lowlevelevent");
		if (lowLevel instanceof PenEventData) {
			lToken.setString("type", "pen");
			PenEventData pen = (PenEventData) lowLevel;
			lToken.setDouble("x", pen.getX());
			lToken.setDouble("y", pen.getY());
		} else if (lowLevel instanceof TouchEvent) {
			lToken.setString("type", "touch");
			TouchEvent touch = (TouchEvent) lowLevel;
			lToken.setInteger("id", touch.getID());
			// Touch states other than these three leave the "state" field unset.
			switch (touch.getTouchState()) {
			case TOUCH_BIRTH:
				lToken.setString("state", "started");
				break;
			case TOUCH_LIVING:
				lToken.setString("state", "move");
				break;
			case TOUCH_DEAD:
				lToken.setString("state", "remove");
				break;
			}
			lToken.setDouble("x", (double) touch.getX());
			lToken.setDouble("y", (double) touch.getY());
		}
		if (streamPlugIn != null)
			streamPlugIn.sendToken(lToken);
	}

	@Override
	public void sendEvent(HighLevelEvent highLevel) {
		// Events of none of the types checked below yield an empty "highlevelevent" token, which
		// is still sent.
		Token lToken = TokenFactory.createToken("highlevelevent");
		if (highLevel instanceof HandwritingRecognitionEvent) {
			lToken.setString("type", "hwr-event");
			HandwritingRecognitionEvent hwr = (HandwritingRecognitionEvent) highLevel;
			List<Token> results = new FastList<Token>();
			// Produces one "wordresult" token per recognised word, each holding an "alternatives"
			// list of word and confidence tokens in candidate order.
			for (HWRWordResultSet set : hwr.getHWRResultSet().getWords()) {
				Token result = TokenFactory.createToken("wordresult");
				List<Token> words = new FastList<Token>();
				for (HWRResult w : set.getCandidates()) {
					Token wtoken = TokenFactory.createToken("word");
					wtoken.setString("word", w.getRecogntionResult());
					wtoken.setDouble("confidence", w.getConfidence());
					words.add(wtoken);
				}
				result.setList("alternatives", words);
				results.add(result);
			}
			lToken.setList("words", results);
		} else if (highLevel instanceof ShapeEvent) {
			ShapeEvent sevt = (ShapeEvent) highLevel;
			lToken.setString("type", "shape-event");
			List<Token> shapes = new FastList<Token>();
			for (Shape s : sevt.getDetectedShapes()) {
				// The first matching instanceof decides the encoding. A shape of none of these
				// types leaves sToken null and is left out, so "shapes" can hold fewer entries
				// than were detected.
				Token sToken = null;
				if (s instanceof Circle) {
					Circle c = (Circle) s;
					sToken = TokenFactory.createToken("circle");
					sToken.setDouble("center-x", c.getCx());
					sToken.setDouble("center-y", c.getCy());
					sToken.setDouble("radius", c.getRadius());
				} else if (s instanceof Ellipse) {
					Ellipse c = (Ellipse) s;
					sToken = TokenFactory.createToken("ellipse");
					sToken.setDouble("center-x", c.getCx());
					sToken.setDouble("center-y", c.getCy());
					sToken.setDouble("minorradius", c.getMinorRadius());
					sToken.setDouble("majorradius", c.getMajorRadius());
				} else if (s instanceof LineSegment) {
					LineSegment c = (LineSegment) s;
					sToken = TokenFactory.createToken("line");
					sToken.setDouble("p1-x", c.getAx());
					sToken.setDouble("p1-y", c.getAy());
					sToken.setDouble("p2-x", c.getBx());
					sToken.setDouble("p2-y", c.getBy());
				} else if (s instanceof Polygon) {
					Polygon c = (Polygon) s;
					sToken = TokenFactory.createToken("polygon");
					// Every polygon is encoded as a point list, and this flag tells clients
					// whether it is open.
					sToken.setBoolean("open", c instanceof OpenPolygon);
					List<Token> points = new FastList<Token>();
					for (Point p : c.getPoints()) {
						Token point = TokenFactory.createToken("point");
						point.setDouble("x", p.getX());
						point.setDouble("y", p.getY());
						points.add(point);
					}
					sToken.setList("points", points);
				} else if (s instanceof Quadrangle) {
					Quadrangle c = (Quadrangle) s;
					sToken = TokenFactory.createToken("quad");
					List<Token> points = new FastList<Token>();
					for (Point p : c.getPoints()) {
						Token point = TokenFactory.createToken("point");
						point.setDouble("x", p.getX());
						point.setDouble("y", p.getY());
						points.add(point);
					}
					sToken.setList("points", points);
				} else if (s instanceof Triangle) {
					Triangle c = (Triangle) s;
					sToken = TokenFactory.createToken("triangle");
					List<Token> points = new FastList<Token>();
					for (Point p : c.getPoints()) {
						Token point = TokenFactory.createToken("point");
						point.setDouble("x", p.getX());
						point.setDouble("y", p.getY());
						points.add(point);
					}
					sToken.setList("points", points);
				}
				if (sToken!=null)
					shapes.add(sToken);
			}
			lToken.setList("shapes", shapes);
		} else if (highLevel instanceof TouchGestureEvent) {
			TouchGestureEvent tevent = (TouchGestureEvent) highLevel;
			// For other touch gesture types gtype stays an empty string and only type,
			// gesture-type and state are sent; status stays empty if the state is not one of the
			// three handled.
			String gtype = "";
			String status = "";
			if (highLevel instanceof DragEvent) {
				DragEvent devent = (DragEvent) highLevel;
				gtype = "drag";
				lToken.setDouble("origin-x", devent.getOrigin().x);
				lToken.setDouble("origin-y", devent.getOrigin().y);
				lToken.setDouble("translation-x", devent.getTranslation().x);
				lToken.setDouble("translation-y", devent.getTranslation().y);
			} else if (highLevel instanceof RotationGestureEvent) {
				RotationGestureEvent revent = (RotationGestureEvent) highLevel;
				gtype = "rotate";
				lToken.setDouble("pivot-x", revent.getPivotPoint().x);
				lToken.setDouble("pivot-y", revent.getPivotPoint().y);
				lToken.setDouble("rotation", revent.getRotation());
			} else if (highLevel instanceof ZoomEvent) {
				ZoomEvent zevent = (ZoomEvent) highLevel;
				gtype = "zoom";
				lToken.setDouble("zoom-distance", zevent.getZoomDistance());
				lToken.setDouble("zoom-ratio", zevent.getZoomRatio());
			}
			switch (tevent.getState()) {
			case GESTURE_BEGIN:
				status = "gesturestart";
				break;
			case GESTURE_UPDATE:
				status = "gesturechange";
				break;
			case GESTURE_END:
				status = "gestureend";
				break;
			}
			lToken.setString("type", "touchgesture");
			lToken.setString("gesture-type", gtype);
			lToken.setString("state", status);
		} else if (highLevel instanceof GestureEvent g) {
			lToken.setString("type", "gesture-event");
			lToken.setString("gesture", g.getGestureType());
			lToken.setDouble("confidence", g.getConfidence());
		}
		if (streamPlugIn != null)
			streamPlugIn.sendToken(lToken);
	}

	@Override
	public void sendEvent(List<TouchEvent> events) {
		// Each touch event is sent as its own token
		for (TouchEvent e : events)
			sendEvent(e);
	}

}
