// Stand-in for Google's native ads template view (the googleads "nativetemplates" module, which the app
// carries under this package and no registry serves): shows a native ad's headline, body and
// call-to-action in the colours of an AdStyle. The ads stand-in never fills, so no ad reaches it.
package com.syvitia.android.ad.view.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import i.l.a.a.view.style.AdStyle;

public class TemplateView extends FrameLayout {
    private final TextView headline;
    private final TextView body;
    private final Button callToAction;
    private NativeAd nativeAd;
    private int iconRoundSize;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headline = new TextView(context);
        body = new TextView(context);
        callToAction = new Button(context);
        column.addView(headline);
        column.addView(body);
        column.addView(callToAction);
        // The attrs go to the frame but no template type is read from them, whereas Google's
        // template picks its small or medium layout from them.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Unset colours (0) and backgrounds (null) leave the view's own. */
    public void setStyles(AdStyle styles) {
        if (styles.getAdBackground() != null) {
            setBackground(styles.getAdBackground());
        }
        if (styles.getTitleColor() != 0) {
            headline.setTextColor(styles.getTitleColor());
        }
        if (styles.getBodyBackground() != null) {
            body.setBackground(styles.getBodyBackground());
        }
        if (styles.getBodyColor() != 0) {
            body.setTextColor(styles.getBodyColor());
        }
        if (styles.getCtaBackground() != null) {
            callToAction.setBackground(styles.getCtaBackground());
        }
        if (styles.getButtonColor() != 0) {
            callToAction.setTextColor(styles.getButtonColor());
        }
    }

    /** Corner radius for the ad's icon; this stand-in shows no icon. */
    public void setIconRoundSize(int iconRoundSize) {
        this.iconRoundSize = iconRoundSize;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        // Only the texts are set; Google's template also gives the ad to a NativeAdView, so clicks
        // here never reach the ad.
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
    }
}
