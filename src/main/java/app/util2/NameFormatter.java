/*
 * Static text helpers. truncate cuts text to a length, and isValidEmail uses Android's
 * EMAIL_ADDRESS pattern and rejects null. encode and format are a UTF-8 URL encode and decode pair
 * that return the input unchanged when conversion fails.
 */
package app.util2;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Text helpers for names and messages shown or reported by the app.
 */
public final class NameFormatter {
    /** The text cut to at most max characters (event names carry a short error text). */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        // Example: truncate("network down", 7) gives "network".
        return text.substring(0, max);
    }

    public static boolean isValidEmail(String text) {
        return text != null && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    /** A name or text the player typed, URL-encoded to be sent. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** A name or text the player typed, sent URL-encoded, in readable form. */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Decoding turns + into a space and %XX escapes into characters; a malformed escape
            // throws, and the text is then returned undecoded.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
