/*
 * Keeps one process-wide ExoPlayer SimpleCache for ad media and fills it in the background.
 * getCache creates the cache lazily in a "video" directory, with an LRU size limit and a database
 * provider; isCached, cacheVideo and VideoPlayerFactory all share that instance. cacheVideo
 * downloads a whole URL into the cache on its own thread so later playback can read from disk, and
 * preloadImage warms Glide's disk cache for images.
 */
package app.ads.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.io.IOException;

public class VideoCache {
    public static SimpleCache cache;

    public static File getVideoCacheDir(Context context) {
        // External cache storage is used only when write permission is granted and the external
        // cache directory exists; otherwise the internal cache is used. getCache calls this once,
        // so the first choice holds for the rest of the process.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (context.getExternalCacheDir() != null) {
                return new File(context.getExternalCacheDir().getAbsolutePath(), "video");
            }
        }
        return new File(context.getCacheDir().getAbsolutePath(), "video");
    }

    public static synchronized SimpleCache getCache(Context context) {
        // Synchronized: SimpleCache allows only one instance per directory, and the caching
        // threads of several videos ask at once.
        if (cache == null) {
            File cacheFile = getVideoCacheDir(context);
            ExoDatabaseProvider databaseProvider = new ExoDatabaseProvider(context);
            // 90 * 1024 * 1024 = 94,371,840 bytes, which fits in an int; above this size the least
            // recently used content is evicted.
            long exoPlayerCacheSize = 90 * 1024 * 1024; // 90 MB, 您可以根据需求调整
            Log.e("MediaPreloadUtils", "cacheFile = " + cacheFile);
            cache = new SimpleCache(cacheFile, new LeastRecentlyUsedCacheEvictor(exoPlayerCacheSize), databaseProvider);
        }
        return cache;
    }

    /**
     * 作用：判断视频文件是否已经被缓存
     */
    public static boolean isCached(Context context, String url) {
        SimpleCache simpleCache = getCache(context);
        // Only bytes 0 to 2 under the URL key are checked, so this is true once those first three
        // bytes are stored, even if the rest is not.
        boolean isCached = simpleCache.isCached(url, 0, 3);
        return isCached;
    }

    public static void preloadImage(Context context, String url) {
        (com.bumptech.glide.Glide.with(context).load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).preload();
    }

    /**
     * 作用：缓存视频
     */
    public static void cacheVideo(Context context, String url) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // CacheWriter.cache blocks until the whole resource is written, so each call starts its
        // own thread; failures are only printed.
        Thread t = new Thread(() -> {
            DataSpec dataSpec = new DataSpec(Uri.parse(url));
            try {
                CacheDataSource.Factory dataSourceFactory = new CacheDataSource.Factory().setCache(getCache(context)).setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory());
                // The null arguments are the optional temporary buffer and the progress listener.
                CacheWriter cacheWriter = new CacheWriter(dataSourceFactory.createDataSource(), dataSpec, null, null);
                cacheWriter.cache();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        t.start();
    }

}
