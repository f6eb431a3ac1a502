/*
 * Offers to add a shortcut, with a confirm button, a close icon and a checkbox; neither the back
 * key nor an outside touch can cancel it. Both buttons dismiss the dialog before calling the
 * listener. Every dismissal writes the inverse of the checkbox state to shared preferences under
 * SHORTCUT_ICON_DIALOG_SHOW. showShortCut() fills in the icon and title later and can be called
 * off the main thread.
 */
package ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvitia.android.gamecenter.web.model.CloseRep;

import app.dialog.BaseCommonDialog;
import com.bumptech.glide.Glide;
import res.R;
import app.gamecenter.util2.SharedPrefsUtil;

public class ShortcutDialog extends BaseCommonDialog {

    public ImageView shortcutIcon;
    public TextView titleView;
    public ImageView closeButton;
    public CheckBox remindCheckBox;
    public Button confirmButton;
    /**
     * The handler is bound to the main looper, so showShortCut can post its view updates from
     * whatever thread calls it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ShortcutDialog(@NonNull Context context, final ShortcutListener listener) {
        super(context, R.style.dialog_base);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_shortcut);

        titleView = findViewById(R.id.tv_shortcut_title);
        closeButton = findViewById(R.id.iv_close);
        remindCheckBox = findViewById(R.id.cb_remind);
        confirmButton = findViewById(R.id.btn_shortcut_confirm);
        shortcutIcon = findViewById(R.id.iv_icon);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener may be null, and then the buttons only dismiss the dialog.
                if (listener!=null) {
                    listener.onConfirm();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener!=null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // A checked box stores false and an unchecked box stores true. The write happens after
        // super.dismiss(), on every route that dismisses the dialog.
        super.dismiss();
        // 勾选后不再显示该弹窗
        SharedPrefsUtil.putBoolean(getContext(), "SHORTCUT_ICON_DIALOG_SHOW", !remindCheckBox.isChecked());
    }

    public void showShortCut(final CloseRep.ShortCutData data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(getContext()).load(data.getIcon()).into(shortcutIcon);
                // The game's name is passed as the format argument of the shortcut_title string.
                titleView.setText(getContext().getString(R.string.shortcut_title, data.getName()));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public interface ShortcutListener {
        void onConfirm();
        void onClose();
    }
}
