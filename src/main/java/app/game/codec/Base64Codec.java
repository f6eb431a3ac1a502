/*
 * Prepends a fixed marker to the given text without encoding it.
 */
package app.game.codec;

public class Base64Codec {

	public static String withBase64Prefix(String base64) {
		return "GAME_BASE64" + base64;
	}
}
