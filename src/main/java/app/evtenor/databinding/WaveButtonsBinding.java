/*
 * Concrete binding for a layout with nine buttons, an edit text, a video player, two linear
 * layouts and a wave view. The static table maps each view id to a slot, and mapBindings fills an
 * array of 15 where slot 0 is the root ConstraintLayout. The constructor reorders the slots into
 * BaseWaveButtonsBinding's parameter order. A dirty flag then tracks pending rebinds; with no
 * bound expressions, executeBindings only clears it.
 */
package app.evtenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cylerix.android.evtenor.R;
import com.game.center.video.GameJzvdStd;
import com.game.center.widget.WaveView;

public class WaveButtonsBinding extends BaseWaveButtonsBinding {
    @Nullable public static final IncludedLayouts sIncludes = null;
    @Nullable public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull public final ConstraintLayout root;
    /**
     * -1 means every bit is dirty, so a rebind is pending from construction. invalidateAll sets it
     * to 1 and executeBindings sets it to 0.
     */
    public long dirtyFlags = -1L;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are passed to super, so no observable change can mark this binding
        // dirty. Returning false reports that nothing changed.
        return false;
    }

    static  {
        // Buttons occupy slots 3 to 11 in order, so btn1 is slot 3 and btn9 is slot 11. The wave
        // view takes slot 14, the last slot in an array of 15.
        sViewsWithIds.put(R.id.llTag, 1);
        sViewsWithIds.put(R.id.et, 2);
        sViewsWithIds.put(R.id.btn1, 3);
        sViewsWithIds.put(R.id.btn2, 4);
        sViewsWithIds.put(R.id.btn3, 5);
        sViewsWithIds.put(R.id.btn4, 6);
        sViewsWithIds.put(R.id.btn5, 7);
        sViewsWithIds.put(R.id.btn6, 8);
        sViewsWithIds.put(R.id.btn7, 9);
        sViewsWithIds.put(R.id.btn8, 10);
        sViewsWithIds.put(R.id.btn9, 11);
        sViewsWithIds.put(R.id.ll, 12);
        sViewsWithIds.put(R.id.jz_video, 13);
        sViewsWithIds.put(R.id.mWaveView, 14);
    }

    public WaveButtonsBinding(@Nullable DataBindingComponent wave2DataBinding, @NonNull View view) {
        // The size 15 must exceed the highest slot, 14, or the wave view would have no place in
        // the array.
        this(wave2DataBinding, view, mapBindings(wave2DataBinding, view, 15, sIncludes, sViewsWithIds));
    }

    public WaveButtonsBinding(DataBindingComponent wave2DataBinding, View view, Object[] bindings) {
        // Buttons are passed first although they sit at slots 3 to 11. For example, bindings[3]
        // becomes button1 and bindings[11] becomes button9. The edit text (slot 2), video (slot
        // 13), layouts (slots 12 and 1) and wave view (slot 14) follow.
        super(wave2DataBinding, view, 0,
                (Button)bindings[3],
                (Button)bindings[4],
                (Button)bindings[5],
                (Button)bindings[6],
                (Button)bindings[7],
                (Button)bindings[8],
                (Button)bindings[9],
                (Button)bindings[10],
                (Button)bindings[11],
                (AppCompatEditText)bindings[2],
                (GameJzvdStd)bindings[13],
                (LinearLayout)bindings[12],
                (LinearLayout)bindings[1],
                (WaveView)bindings[14]);
        this.root = (ConstraintLayout)bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on the root view for
        // later lookup.
        this.root.setTag((Object) null);
        this.setRootTag(view);
        // Marks the binding dirty and schedules the first rebind as soon as construction finishes.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is written under the lock, and the rebind request happens after the lock is
            // released.
            this.dirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work whenever the flag is nonzero, including the initial -1.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions are evaluated, so a rebind consists only of resetting the flag to 0.
            this.dirtyFlags = 0;
        }
    }
}
