/*
 * Builds an ExoPlayer for an HLS stream that reads its data through the shared VideoCache, so
 * content fetched earlier is served from disk. The player is attached to the given view, set to
 * start on its own once prepared, given the listener and returned; the caller owns it and must
 * release it.
 */
package app.ads.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;

public class VideoPlayerFactory {

    public static SimpleExoPlayer createHlsPlayer(Context context, PlayerView playerView, Uri hlsUri, Player.Listener listener) {
        // This only logs, but the check also creates the shared cache if nothing has created it
        // yet.
        Log.e("MediaPreloadUtils", "playM3u8 CacheUtil cache " + VideoCache.isCached(context, hlsUri.toString()));
        // HTTP requests made on a cache miss carry a user agent built from the "AdLib" name.
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(context, "AdLib"));
        CacheDataSource.Factory dataSourceFactory = new CacheDataSource.Factory().setCache(VideoCache.getCache(context)).setUpstreamDataSourceFactory(httpDataSourceFactory);
        // The cache-backed factory is used for the playlist and for its media segments alike.
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(hlsUri));
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.prepare(hlsMediaSource);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.addListener(listener);
        return player;
    }

}
