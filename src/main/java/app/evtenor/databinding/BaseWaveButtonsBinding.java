/*
 * Abstract data-binding base for a layout with nine buttons and a wave view. A subclass passes the
 * views in fixed order, and the constructor stores them after handing the binding component, root
 * and field count to ViewDataBinding.
 */
package app.evtenor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.game.center.video.GameJzvdStd;
import com.game.center.widget.WaveView;

public abstract class BaseWaveButtonsBinding extends ViewDataBinding {
    @NonNull
    public final Button button1;
    @NonNull
    public final Button button2;
    @NonNull
    public final Button button3;
    @NonNull
    public final Button button4;
    @NonNull
    public final Button button5;
    @NonNull
    public final Button button6;
    @NonNull
    public final Button button7;
    @NonNull
    public final Button button8;
    @NonNull
    public final Button button9;
    @NonNull
    public final WaveView waveView;

    /**
     * btn1 to btn9 map one-to-one onto button1 to button9, and wvv maps onto waveView.
     * WaveButtonsBinding passes nine buttons, then the edit text, video, two layouts and wave
     * view, so any reorder must change both.
     */
    public BaseWaveButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btn1, Button btn2, Button btn3, Button btn4, Button btn5, Button btn6, Button btn7, Button btn8, Button btn9, AppCompatEditText et, GameJzvdStd jzVideo, LinearLayout ll, LinearLayout llTag, WaveView wvv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button1 = btn1;
        this.button2 = btn2;
        this.button3 = btn3;
        this.button4 = btn4;
        this.button5 = btn5;
        this.button6 = btn6;
        this.button7 = btn7;
        this.button8 = btn8;
        this.button9 = btn9;
        this.waveView = wvv;
    }
}
