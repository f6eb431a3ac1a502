/*
 * Binds a video editing layout under a ConstraintLayout root. The static table numbers nine tagged
 * views, mapBindings collects them into a ten-slot array, and the three-argument constructor casts
 * each slot to the superclass parameter type, including the GameJzvdStd and ExoPlayer PlayerView
 * players. The constructor then tags the root and invalidates. A rebind only resets dirtyFlags
 * because no variables or observed fields exist.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cylerix.android.evtenor.R;
import com.game.center.video.GameJzvdStd;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoEditBinding extends VideoEditBaseBinding {
  @Nullable
  public static final IncludedLayouts includedLayouts = null;

  /**
   * Slots follow the order of the ids, not the order of the fields. For example, et is slot 1 and
   * btn1 is slot 2, and nine ids plus the root give the count of 10 used below.
   */
  @Nullable
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.et, 1);
    viewIds.put(R.id.btn1, 2);
    viewIds.put(R.id.btn2, 3);
    viewIds.put(R.id.btn3, 4);
    viewIds.put(R.id.btn4, 5);
    viewIds.put(R.id.sv, 6);
    viewIds.put(R.id.jz_video, 7);
    viewIds.put(R.id.player_view, 8);
    viewIds.put(R.id.ivPic, 9);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public VideoEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
  }

  public VideoEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the superclass parameters. Slots 2 to 5 become button1 to button4, slot 1 the
    // edit text, slot 9 the image, slot 7 the GameJzvdStd, slot 8 the PlayerView and slot 6 the
    // SurfaceView. A type mismatch throws ClassCastException.
    super(bindingComponent, root, 0
    , (Button) bindings[2]
    , (Button) bindings[3]
    , (Button) bindings[4]
    , (Button) bindings[5]
    , (AppCompatEditText) bindings[1]
    , (AppCompatImageView) bindings[9]
    , (GameJzvdStd) bindings[7]
    , (PlayerView) bindings[8]
    , (SurfaceView) bindings[6]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }
}
