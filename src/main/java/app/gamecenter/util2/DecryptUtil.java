/*
 * Turns a Base64 ciphertext back into a URL string with Triple DES, using a key derived from the
 * device id, and returns null on any failure instead of throwing.
 */
package app.gamecenter.util2;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncryptUtils;

public class DecryptUtil {
    /**
     * 解密Base64编码的加密url
     * @param urlBase64 --Base64编码的密文
     * @param deviceId --设备id，用于生成密钥
     * @return 返回解密后的url或者null
     */
    public static @Nullable
    String decryptUrl(String urlBase64, String deviceId ) {
        LogUtil.logInfo("EncriptUtil", "urlBase64为" + urlBase64);
        try {
            byte[] decodedContent = Base64.decode(urlBase64, Base64.DEFAULT);
            // The id's bytes become a hex string, and its first 24 characters, lowercased, give
            // the 24-byte key; the id therefore needs at least 12 bytes, or substring throws and
            // the method returns null.
            byte[] key = ConvertUtils.bytes2HexString(deviceId.getBytes()).substring(0, 24).toLowerCase().getBytes();
            byte[] encriptedContent = EncryptUtils.decrypt3DES(decodedContent, key, "DESede/ECB/PKCS5Padding", null);
            String url = new String(encriptedContent);
            return url;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
