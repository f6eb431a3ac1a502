/*
 * Reads a text asset into one string and parses JSON strings with a shared Gson built once in the
 * static initializer.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 加载本地Json资源
 */
public class AssetJsonUtils {

    /**
     * Public and mutable; fromJson uses whatever instance is stored here at call time.
     */
    public static Gson gson;

    static {
        gson = new GsonBuilder().create();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String readAsset(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assets =  context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(assets.open(fileName)));

            String line;
            // readLine drops line endings and nothing is appended between lines, so the result has
            // no newlines. After an IOException, the text read so far, possibly empty, is
            // returned.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
