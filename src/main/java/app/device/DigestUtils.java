/*
 * Turns a byte array or UTF-8 text into a lowercase hex MD5 string of 32 characters, and builds
 * random strings of letters and digits. The three static methods share no state and do not call
 * one another.
 */
package app.device;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class DigestUtils {

    public static String md5Bytes(byte[] bytes) {
        String result = "";
        try {
            // Static getInstance method is called with hashing MD5
            MessageDigest md = MessageDigest.getInstance("MD5");
            // digest() method is called to calculate message digest
            //  of an input digest() return array of byte
            byte[] messageDigest = md.digest(bytes);
            // Convert byte array into hex representation
            for (int i = 0; i < messageDigest.length; i++) {
                // Adding 0x100 gives three hex digits, so substring(1) keeps a zero-padded pair.
                // For example, byte 0x0a becomes 0x10a, which is "10a" and then "0a".
                result += Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1);
            }
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable, the trace is printed and the empty result is returned
            // instead of an exception.
            e.printStackTrace();
        }
        return result;
    }

    public static String md5Hex(String message) {
        if (message == null) {
            // Null input returns null, but a missing MD5 provider or an encoding failure returns
            // an empty string, so callers must tell the two apart.
            return null;
        }
        //得到utf-8的byte数组并计算摘要
        MessageDigest md = null;
        byte[] btInput = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        try {
            btInput = (message).getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] md5 = md.digest(btInput);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < md5.length; i++) {
            int val = ((int) md5[i]) & 0xff;
            // Values below 16 get a leading zero so that each byte takes exactly two characters; 7
            // becomes "07".
            if (val < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(val));
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        // A new unseeded Random is made on each call, and each character is drawn uniformly from
        // the 62-character alphabet. A length of zero or less returns an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }
}
