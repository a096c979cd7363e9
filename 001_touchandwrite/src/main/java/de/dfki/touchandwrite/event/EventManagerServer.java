/*
 * Receives pen and touch input from registered devices, feeds it to the configured analysers, and
 * forwards low- and high-level events to a single outgoing channel chosen at construction from the
 * configured channel type. One shared instance is created on the first getEventManagerServer call.
 * Pen and touch output is throttled to the configured maximum frame rate using a separate
 * timestamp for each stream, but contact and stroke start and end events always get through.
 * Control events are relayed to registered listeners, and window registrations are handed to every
 * known device. preStartUp opens the channel, and each send is skipped while no channel exists.
 */
package de.dfki.touchandwrite.event;

import de.dfki.touchandwrite.analyser.InputAnalyser;
import de.dfki.touchandwrite.conf.EventManagerConfig;
import de.dfki.touchandwrite.control.event.ChangeApplicationProfileEvent;
import de.dfki.touchandwrite.control.event.ControlEventListener;
import de.dfki.touchandwrite.control.event.RegisterWindowEvent;
import de.dfki.touchandwrite.event.channel.BidirectionalChannel;
import de.dfki.touchandwrite.event.channel.TCPBidirectionChannel;
import de.dfki.touchandwrite.event.channel.WebSocketChannel;
import de.dfki.touchandwrite.input.InputDevice;
import de.dfki.touchandwrite.input.pen.PenInputDevice;
import de.dfki.touchandwrite.input.pen.data.PenEventDataType;
import de.dfki.touchandwrite.input.pen.event.GestureEvent;
import de.dfki.touchandwrite.input.pen.event.PenEventData;
import de.dfki.touchandwrite.input.pen.event.ShapeEvent;
import de.dfki.touchandwrite.input.pen.hwr.HandwritingRecognitionEvent;
import de.dfki.touchandwrite.input.touch.TouchInputDevice;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;
import de.dfki.touchandwrite.input.touch.event.TouchState;
import de.dfki.touchandwrite.input.touch.gesture.TouchGestureEvent;
import de.dfki.touchandwrite.listener.NewApplicationEventListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventManagerServer extends EventManager implements ControlEventListener {

	private Logger log = LoggerFactory.getLogger(this.getClass());
	/**
	 * Shared singleton, set by the first getEventManagerServer call and never cleared.
	 */
	private static EventManagerServer instance;

	/**
	 * Each addPenInputDevice call replaces this, so with several pen devices the analyser passed
	 * last handles pen samples from all of them.
	 */
	private InputAnalyser<PenEventData> analyser;
	/**
	 * Replaced on each addTouchInputDevice call, in the same way as the pen analyser.
	 */
	private InputAnalyser<TouchEvent> touchanalyser;
	private EventManagerConfig configuration;
	/** All physical input devices */
	private List<InputDevice> device;

	/**
	 * Null unless the constructor matched the channel type, which is why every send path checks it
	 * first.
	 */
	private BidirectionalChannel channel;

	/**
	 * Both listener lists are created on the first add, so the fire and remove methods must
	 * tolerate null.
	 */
	private List<NewApplicationEventListener> newApplicationEventListeners;
	private List<ControlEventListener> controlEventListener;
	
	/**
	 * Times in ms of the last forwarded touch and pen output; starting at 0 lets the first event
	 * through. newTouchEvent and newTouchEvents share the touch timestamp, so single and batched
	 * touch input throttle each other.
	 */
	private long lastTouchEvent = 0;
	private long lastPenEvent = 0;
	
	/**
	 * Minimum gap in ms between forwarded non-boundary events, using integer division: a rate of
	 * 30 gives 33 ms, the default of 100 gives 10 ms, and any rate above 1000 gives 0.
	 */
	private final long FRAMEDIFF;
	
	private EventManagerServer(EventManagerConfig config) {
		super(config.isInprocess());
		configuration = config;
		int fps = 100;
		if (configuration.getMaximumframerate() != 0)
			fps = configuration.getMaximumframerate();
		
		FRAMEDIFF = 1000 / fps;
		// Logs the raw configured value, so 0 is reported even when the default of 100 fps is in
		// effect.
		log.info("Configured framerate : "+configuration.getMaximumframerate());
		device = new ArrayList<InputDevice>();
		log.info("Configured channel type : "+configuration.getChanneltype());
		// Any type other than tcp or websocket leaves channel null; preStartUp then only logs a
		// warning, and events are analysed but not sent.
		if ("tcp".equalsIgnoreCase(configuration.getChanneltype()))
			channel = new TCPBidirectionChannel(config, this);
		else if ("websocket".equalsIgnoreCase(configuration.getChanneltype()))
			channel = new WebSocketChannel(config, this);
	}

	/**
	 * Only the first caller's config is used; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static EventManagerServer getEventManagerServer(EventManagerConfig config) {
		if (instance == null)
			instance = new EventManagerServer(config);
		
		return instance;
	}

	/**
	 * The device joins the list that receives registerWindow calls, and its analyser becomes the
	 * one used for all pen samples.
	 */
	public void addPenInputDevice(PenInputDevice input, InputAnalyser<PenEventData> analyser) {
		device.add(input);
		log.debug("PenInputDevice is registered.");
		this.analyser = analyser;
		input.registerAtEventManager(this);
	}

	public void addTouchInputDevice(TouchInputDevice input, InputAnalyser<TouchEvent> analyser) {
		log.debug("TouchInputDevice is registered.");
		this.touchanalyser = analyser;
		device.add(input);
		input.registerAtEventManager(this);
	}
	
	/**
	 * Removes only the first matching entry, and leaves in place the analyser that was set when
	 * the device was added.
	 */
	public void removeInputDevice(InputDevice input) {
		if (device.contains(input))
			device.remove(input);
	}

	/**
	 * Listeners are called in the order they were added; nothing happens if none were ever added.
	 */
	public void fireNewApplicationStart(String title, long handle) {
		if (newApplicationEventListeners != null)
			for (NewApplicationEventListener listener : newApplicationEventListeners) {
				listener.onNewApplicationStart();
			}
	}

	public void addNewApplicationEventListener(NewApplicationEventListener listener) {
		if (newApplicationEventListeners == null)
			newApplicationEventListeners = new ArrayList<NewApplicationEventListener>();
		newApplicationEventListeners.add(listener);
	}

	public void removeNewApplicationEventListener(NewApplicationEventListener listener) {
		if (newApplicationEventListeners != null && newApplicationEventListeners.contains(listener)) {
			newApplicationEventListeners.remove(listener);
		}
	}
	
	public void addControlEventListener(ControlEventListener listener) {
		if (controlEventListener == null)
			controlEventListener = new ArrayList<ControlEventListener>();
		controlEventListener.add(listener);
	}
	
	public void removeControlEventListener(ControlEventListener listener) {
		if (controlEventListener != null && controlEventListener.contains(listener)) {
			controlEventListener.remove(listener);
		}
	}

	@Override
	public void newGestureEvent(GestureEvent event) {
		if (channel != null)
			channel.sendEvent(event);
	}

	@Override
	public void newHandwritingRecognitionEvent(HandwritingRecognitionEvent event) {
		log.debug("HWR Event [device="+event.getDeviceAddress()+" topstring=\""+event.getHWRResultSet().topResult()+"\"");
		if (channel != null)
			channel.sendEvent(event);
	}

	@Override
	protected void preStartUp() {
		if (channel != null) {
			channel.openChannel();
		}
		else log.warn("Channel is not configured.");
	}
	
	/**
	 * Every pen sample reaches the analyser unthrottled; only channel output is limited. With
	 * lastPenEvent 1000 and FRAMEDIFF 10, samples at 1004 and 1008 are not sent, one at 1011 is
	 * sent and moves lastPenEvent to 1011, and PEN_DOWN or PEN_UP is sent at any time so that
	 * stroke boundaries are never lost.
	 */
	public void newPenEvent(PenEventData event) {
		if (analyser != null) {
			analyser.update(event);
		}
		
		// Limiting is based on found configuration for framerate (configuration.getMaximumframerate())
		if ( (System.currentTimeMillis()-lastPenEvent) > FRAMEDIFF || event.getPenEventState()==PenEventDataType.PEN_DOWN || event.getPenEventState()==PenEventDataType.PEN_UP) {
			if (channel != null)
				channel.sendEvent(event);
			lastPenEvent = System.currentTimeMillis();
		}
	}

	@Override
	public void newShapeEvent(ShapeEvent event) {
		if (channel != null)
			channel.sendEvent(event);
	}

	@Override
	public void newGestureEvent(TouchGestureEvent event) {
		if (channel != null)
			channel.sendEvent(event);
	}

	/**
	 * Unlike pen input, the touch analyser sees only the events that pass the throttle;
	 * TOUCH_BIRTH and TOUCH_DEAD always pass.
	 */
	@Override
	public void newTouchEvent(TouchEvent event) {
		// Limiting is based on found configuration for framerate (configuration.getMaximumframerate())
		if ( (System.currentTimeMillis()-lastTouchEvent) > FRAMEDIFF || event.getTouchState()==TouchState.TOUCH_BIRTH || event.getTouchState()==TouchState.TOUCH_DEAD) {
			if (touchanalyser != null)
				touchanalyser.update(event);
			if (channel != null)
				channel.sendEvent(event);
			lastTouchEvent = System.currentTimeMillis();
		}
	}

	/**
	 * The batch is treated as one unit: it is sent whole if the interval has elapsed, and
	 * otherwise it is sent whole, moving events included, only if it holds at least one birth or
	 * death. For example, a batch arriving 4 ms after the last send with FRAMEDIFF 10 is dropped
	 * unless one of its contacts starts or ends.
	 */
	public void newTouchEvents(List<TouchEvent> events) {
		// Limiting is based on found configuration for framerate (configuration.getMaximumframerate())
		if ( (System.currentTimeMillis()-lastTouchEvent) > FRAMEDIFF ) {
			if (touchanalyser != null)
				touchanalyser.update(events);
			if (channel != null)
				channel.sendEvent(events);
			lastTouchEvent = System.currentTimeMillis();
		}
		else
			for (TouchEvent event : events) {
				if (event.getTouchState()==TouchState.TOUCH_BIRTH || event.getTouchState()==TouchState.TOUCH_DEAD) {
					if (touchanalyser != null)
						touchanalyser.update(events);
					if (channel != null)
						channel.sendEvent(events);
					lastTouchEvent = System.currentTimeMillis();
					// Stops after the first boundary event so that the batch is not analysed and
					// sent again for each birth or death in it.
					return;
				}
			}

	}

	/**
	 * Each registered control listener receives the same event object.
	 */
	public void fireNewApplicationProfile(ChangeApplicationProfileEvent event) {
		if (controlEventListener != null)
			for (ControlEventListener listener : controlEventListener) {
				listener.newApplicationProfileControlEvent(event);
			}
	}

	@Override
	public void newApplicationProfileControlEvent(ChangeApplicationProfileEvent event) {
		// Incoming profile changes are rebroadcast unchanged to the registered control listeners.
		this.fireNewApplicationProfile(event);
	}

	@Override
	public void newRegisterWindowEvent(RegisterWindowEvent event) {
		// The window parameter is passed to every device added through the add methods and not yet
		// removed.
		for (InputDevice dev : device) {
			dev.registerWindow(event.getParameter());
		}
	}
	
	public EventManagerConfig getConfiguration() {
		return this.configuration;
	}

}
