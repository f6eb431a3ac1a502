/*
 * Builds random strings of ASCII letters and digits; the enabled flag is not read here.
 */
package app.ads.util;

import java.util.Random;

public class RandomStrings {
    public static boolean enabled = false;

    public static String randomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < length; i++) {
            // 62 is the alphabet's length, so every index is in range; a length of zero or less
            // gives "".
            sb.append(alphabet.charAt(random.nextInt(62)));
        }
        return sb.toString();
    }
}
