/*
 * Computes MD5 digests and renders them as upper-case hex. md5OfString encodes the text with the
 * platform default charset and digests it through digest. toHex then turns the 16 digest bytes
 * into 32 characters.
 */
package app.util3;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {

    public static String md5OfString(final String input) {
        // Null or empty text gives "" without hashing.
        if (null == input || 0 == input.length()) {
            return "";
        }
        return md5Hex(input.getBytes());
    }

    public static String md5Hex(final byte[] digestBytes) {
        return toHex(md5(digestBytes));
    }

    public static byte[] md5(final byte[] digestBytes) {
        return digest(digestBytes, "MD5");
    }

    /**
     * @param digestBytes the data to digest
     * @param method      algorithm name, e.g. MD5 or SHA-1
     */
    public static byte[] digest(final byte[] digestBytes, String method) {
        // Null or empty data, or an algorithm name the platform lacks, gives null, which toHex
        // turns into "".
        if (null == digestBytes || digestBytes.length <= 0) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(method);
            messageDigest.update(digestBytes);
            byte[] dst = messageDigest.digest();
            return dst;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toHex(byte[] data) {
        if (null == data) {
            return "";
        }
        int numBytes = data.length;
        if (numBytes <= 0) {
            return "";
        }
        char[] outChars = new char[numBytes << 1];
        // Storage position in outChars
        int idx = 0;
        for (int i = 0; i < numBytes; i++) {
            // The mask removes sign extension. Byte 0xAF is -81, shifting it right by 4 gives -6,
            // and -6 & 0x0f is 10, which maps to 'A'. The low nibble 0xF maps to 'F', so the byte
            // becomes "AF".
            outChars[idx++] = HEX_DIGITS[(data[i] >> 4) & 0x0f];
            outChars[idx++] = HEX_DIGITS[data[i] & 0x0f];
        }
        return new String(outChars);
    }

    /**
     * Upper-case hex digits.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
            'B', 'C', 'D', 'E', 'F'};
}
