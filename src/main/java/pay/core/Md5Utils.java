/*
 * Computes MD5 digests and renders bytes as uppercase hex. md5String encodes the text, md5 hashes
 * it through digest, and toHex formats the result. At the string level, null or empty input yields
 * "".
 */
package pay.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

    public static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }

        int n = data.length;
        if (n <= 0) {
            return "";
        }

        // Each byte becomes two characters, so the output is twice the input length.
        char[] out = new char[n << 1];
        int i = 0;
        for (int j = 0; i < n; ++i) {
            // The shift binds tighter than the mask, so this isolates the high nibble and drops
            // sign extension: byte 0xAB (-85) >> 4 is -6, & 0xf gives 10 ('A'), and the next line
            // gives 11 ('B').
            out[j++] = HEX_DIGITS[data[i] >> 4 & 0xf];
            out[j++] = HEX_DIGITS[data[i] & 0xf];
        }
        return new String(out);
    }

    public static byte[] md5(byte[] data) {
        return digest(data, "MD5");
    }

    public static String md5String(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }

        // getBytes() with no charset uses the platform default, so the hash of non-ASCII text
        // depends on it.
        return md5Hex(data.getBytes());
    }

    public static String md5Hex(byte[] data) {
        return toHex(md5(data));
    }

    public static byte[] digest(byte[] data, String algorithm) {
        // Returns null rather than hashing empty input, and toHex turns that null into "". An
        // unknown algorithm name also ends in null.
        if (data == null || data.length <= 0) {
            return null;
        }
        byte[] bytes = null;
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.update(data);
            bytes = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
