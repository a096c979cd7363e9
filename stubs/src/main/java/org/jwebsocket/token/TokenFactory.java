// Stands in for the jWebSocket library.
package org.jwebsocket.token;

public class TokenFactory {

	public static Token createToken(String type) {
		Token token = new Token();
		token.setString("type", type);
		return token;
	}
}
