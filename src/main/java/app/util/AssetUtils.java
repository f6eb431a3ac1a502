/*
 * Copies one asset to a file at the given path in 8 KB reads. It creates missing parent
 * directories first and overwrites any file already there.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files out of the app's assets.
 */
public final class AssetUtils {
    public static void copyAssetToFile(Context context, String assetName, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Both streams close even when a read or write throws, and the IOException reaches the
        // caller.
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
