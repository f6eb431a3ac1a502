/*
 * Holds final, typed references to a video editing screen's controls and its three video surfaces:
 * a GameJzvdStd player, an ExoPlayer PlayerView and a plain SurfaceView. The constructor stores
 * each one once. Nothing here starts playback or attaches players, and ViewDataBinding only
 * receives the component, root and observed-field count.
 */
package app.evtenor.databinding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.game.center.video.GameJzvdStd;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class VideoEditBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final GameJzvdStd videoPlayer;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * The four buttons share a type, so argument order alone decides which of button1 to button4
   * each view becomes.
   */
  public VideoEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button1, Button button2, Button button3, Button button4,
      AppCompatEditText editText, AppCompatImageView imageView, GameJzvdStd videoPlayer,
      PlayerView playerView, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.editText = editText;
    this.imageView = imageView;
    this.videoPlayer = videoPlayer;
    this.playerView = playerView;
    this.surfaceView = surfaceView;
  }
}
