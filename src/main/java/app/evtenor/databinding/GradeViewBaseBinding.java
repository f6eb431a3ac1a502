package app.evtenor.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.game.center.widget.GradeView;

/**
 * Base class that exposes the GradeView field from a grade-view layout.
 */
public abstract class GradeViewBaseBinding extends ViewDataBinding {
  @NonNull
  public final GradeView gradeview;

  public GradeViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GradeView gradeview, LinearLayout vgWaitInfo) {
    // Only gradeview is kept. vgWaitInfo is received but not stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.gradeview = gradeview;
  }
}
