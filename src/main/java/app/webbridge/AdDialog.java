/*
 * Shows a full-width ad dialog anchored to the bottom of the screen. The constructor stores the
 * image URL and texts, then initView inflates the layout, binds its views and loads the one image
 * into both banner and icon with Glide. It wires three tap areas that each dismiss the dialog
 * before telling the listener which one was chosen.
 */
package app.webbridge;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.sdk.gamecenter.res.values.IdRes;
import app.sdk.gamecenter.res.values.LayoutRes2;
import app.sdk.gamecenter.res.values.StyleRes;

import com.bumptech.glide.Glide;

public class AdDialog extends Dialog {

    public String imageUrl;
    public String titleText;
    public String descText;

    public TextView titleView;
    public TextView descView;

    public ViewGroup cancelArea;
    public ImageView bannerView;
    public ViewGroup downloadArea;
    public ImageView iconView;

    /**
     * Never null-checked: each tap handler calls it directly, so a null listener throws on the
     * first tap, after the dialog has already been dismissed.
     */
    public AdDialogListener listener;

    public interface AdDialogListener {

        void onDismiss();

        void onDownload();

        void onConfirm();

    }

    /**
     * Fields are assigned before initView runs, because initView reads imageUrl, titleText and
     * descText to fill the views.
     */
    public AdDialog(@NonNull Context context, AdDialogListener listener, String imageUrl, String title, String content) {
        super(context, StyleRes.adDialog);
        this.listener = listener;
        this.imageUrl = imageUrl;
        this.titleText = title;
        this.descText = content;
        initView(context);
    }

    public final void initView(final Context context) {
        View contentView = LayoutInflater.from(context).inflate(LayoutRes2.dialogAd, null);
        setContentView(contentView);

        // Read after setContentView: the view was inflated with no parent, so its layout params
        // come from the window attaching it. The width is then forced to the full screen width in
        // pixels.
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(lp);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        titleView = contentView.findViewById(IdRes.tvTitle);
        descView = contentView.findViewById(IdRes.tvDesc);
        cancelArea = contentView.findViewById(IdRes.layoutCancel);
        bannerView = contentView.findViewById(IdRes.ivBanner);
        downloadArea = contentView.findViewById(IdRes.layoutDownload);
        iconView = contentView.findViewById(IdRes.ivIcon);

        // Each handler dismisses before notifying, so the dialog is already closing by the time
        // any listener method runs.
        cancelArea.setOnClickListener(v -> {
            AdDialog.this.dismiss();
            listener.onDismiss();
        });

        downloadArea.setOnClickListener(view -> {
            AdDialog.this.dismiss();
            listener.onDownload();
        });

        View enterView = contentView.findViewById(IdRes.btnEnter);
        enterView.setOnClickListener(view -> {
            AdDialog.this.dismiss();
            listener.onConfirm();
        });

        // load from url
        Glide.with(context).load(imageUrl).into(bannerView);
        Glide.with(context).load(imageUrl).centerCrop().into(iconView);

        titleView.setText(titleText);
        descView.setText(descText);
    }

}
