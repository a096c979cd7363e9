/*
 * Replays touch events loaded from a recorded log file into an event manager whenever a new
 * application starts. The constructor loads the log, and registerAtEventManager must run before
 * any replay because it stores the manager that every frame is sent to and subscribes for start
 * notifications. onNewApplicationStart then replays on the notifying thread: events are grouped
 * into frames, and after a two-second spin wait each frame is sent with a fixed spin-waited pause
 * between frames.
 */
package de.dfki.touchandwrite.replay;

import de.dfki.touchandwrite.cache.TouchLog;
import de.dfki.touchandwrite.event.EventManager;
import de.dfki.touchandwrite.event.EventManagerServer;
import de.dfki.touchandwrite.input.touch.TouchInputDevice;
import de.dfki.touchandwrite.input.touch.event.TouchEvent;
import de.dfki.touchandwrite.input.touch.event.TouchEventImpl;
import de.dfki.touchandwrite.listener.NewApplicationEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple module to replay TouchEvents from a previous recorded session
 * 
 * This Module will read a set of TouchEvents from a file and replay them into the event
 * manager.
 */
public class TouchReplayerDevice implements TouchInputDevice, NewApplicationEventListener {

  Logger log = LoggerFactory.getLogger(TouchReplayerDevice.class);

  /**
   * Milliseconds spun after each frame is sent; recorded gaps between timestamps are not
   * reproduced.
   */
  private static final long TIME_PER_FRAME = 50;

  private EventManagerServer manager;

  private TouchLog touchLog;

  public TouchReplayerDevice(String touchLogFile) {
    this.touchLog = TouchLog.loadFile(new File(touchLogFile));
  }

  @Override
  public void registerAtEventManager(EventManager eventManager) {
    // The cast throws ClassCastException for any manager that is not an EventManagerServer.
    this.manager = (EventManagerServer) eventManager;

    /* listen to NewApplicationEvents */
    this.manager.addNewApplicationEventListener(this);
  }

  public void unregisterAtEventManager() {
    this.manager.removeNewApplicationEventListener(this);
    // Replay sends through this field, so a replay must not start after unregistering.
    this.manager = null;

  }

  public void replayTouchEvents() {
    sendFrameWithSameTimeStamp();
  }

  private void sendFrameWithSameTimeStamp() {
    // TreeMap orders frames by ascending timestamp whatever the log order, while events sharing a
    // timestamp keep their log order inside one frame.
    SortedMap<Long, List<TouchEvent>> touches = new TreeMap<Long, List<TouchEvent>>();

    for (TouchEventImpl event : touchLog.getTouchEvent()) {
      List<TouchEvent> eventList = touches.get(event.getTimestamp());
      if (eventList == null) {
        eventList = new ArrayList<TouchEvent>();
      }
      eventList.add(event);
      touches.put(event.getTimestamp(), eventList);
    }

    /* send new frames every TIME_PER_FRAME ms */
    long time = System.currentTimeMillis();
    while (System.currentTimeMillis() - time < 2000) {
    }
    // Example: events a and b at timestamp 10 and c at 20 give frames [a, b] then [c], about 2100
    // ms in all.
    for (List<TouchEvent> toBeSent : touches.values()) {
      manager.newTouchEvents(toBeSent);
      time = System.currentTimeMillis();
      while (System.currentTimeMillis() - time < TIME_PER_FRAME) {
      }
    }
  }

  private void sendFrameWithDifferentIds() {

    // Each ID's list keeps its events in log order.
    Map<Integer, List<TouchEvent>> touches = new HashMap<Integer, List<TouchEvent>>();

    for (TouchEventImpl event : touchLog.getTouchEvent()) {
      List<TouchEvent> eventList = touches.get(event.getID());
      if (eventList == null) {
        eventList = new ArrayList<TouchEvent>();
      }
      eventList.add(event);
      touches.put(event.getID(), eventList);
    }

    /* send new frames every TIME_PER_FRAME ms */
    long time = System.currentTimeMillis();
    while (System.currentTimeMillis() - time < 2000) {
    }
    // Each pass sends the head of every non-empty list, so the k-th event of each ID goes out in
    // frame k. Example: ID 1 with events x and y, ID 2 with z gives frames [x, z], [y], then an
    // empty frame on the pass that drops both emptied IDs.
    while (!touches.isEmpty()) {
      List<TouchEvent> toBeSent = new ArrayList<TouchEvent>();
      // Emptied IDs are removed after the key iteration, so the map is not changed while its key
      // set is being iterated.
      Set<Integer> toBeRemoved = new HashSet<Integer>();
      for (Iterator<Integer> iterator = touches.keySet().iterator(); iterator.hasNext();) {
        Integer id = iterator.next();
        List<TouchEvent> events = touches.get(id);
        if (events != null && !events.isEmpty()) {
          toBeSent.add(events.remove(0));
        } else {
          toBeRemoved.add(id);
        }
      }
      for (Integer id : toBeRemoved) {
        touches.remove(id);
      }

      manager.newTouchEvents(toBeSent);
      time = System.currentTimeMillis();
      while (System.currentTimeMillis() - time < TIME_PER_FRAME) {
      }
    }
  }

  @Override
  public void onNewApplicationStart() {
    log.info("New application started. Going to replay touch events...");
    // Blocks the notifying caller until every frame has been sent.
    replayTouchEvents();
  }

  public void registerWindow(String window) {
  }

}
