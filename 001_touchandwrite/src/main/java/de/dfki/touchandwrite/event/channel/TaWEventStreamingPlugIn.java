package de.dfki.touchandwrite.event.channel;

import de.dfki.touchandwrite.application.ApplicationProfile;
import de.dfki.touchandwrite.control.event.ChangeApplicationProfileEvent;
import de.dfki.touchandwrite.control.event.RegisterWindowEvent;
import de.dfki.touchandwrite.event.EventManagerServer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.java_websocket.WebSocket;
import org.jwebsocket.api.PluginConfiguration;
import org.jwebsocket.plugins.TokenPlugIn;
import org.jwebsocket.token.Token;

/**
 * Streams event tokens to the web clients and passes their control tokens to the event manager.
 */
public class TaWEventStreamingPlugIn extends TokenPlugIn {

	private EventManagerServer eventManager;

	public TaWEventStreamingPlugIn(PluginConfiguration configuration, EventManagerServer eventManager) {
		super(configuration);
		this.eventManager = eventManager;
	}

	public void sendToken(Token token) {
		broadcastToken(token);
	}

	@Override
	public void connectorStarted(WebSocket connector) {
		// The replay takes seconds, so it must not hold up the server's I/O.
		String address = connector.getRemoteSocketAddress().toString();
		new Thread(() -> eventManager.fireNewApplicationStart(address, 0)).start();
	}

	@Override
	public void processToken(WebSocket connector, Token token) {
		String type = token.getString("type");
		if ("registerwindow".equals(type))
			eventManager.newRegisterWindowEvent(new RegisterWindowEvent(token.getString("window")));
		else if ("changeprofile".equals(type)) {
			// Profiles are written as in the configuration file.
			Gson gson = new Gson();
			List<ApplicationProfile> profiles = gson.fromJson(gson.toJsonTree(token.getList("profiles")), new TypeToken<List<ApplicationProfile>>() {}.getType());
			eventManager.newApplicationProfileControlEvent(new ChangeApplicationProfileEvent(profiles));
		}
	}
}
