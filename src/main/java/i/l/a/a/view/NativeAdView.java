/*
 * Inflates a native ad layout into a container, shows either the primary or the secondary
 * template, styles it, binds the NativeAd and schedules view reports for it. Colours, style and
 * channel are set through setters before render, and render reads them on each call. clear empties
 * the container and drops the reference to it, after which render does nothing until container is
 * assigned again.
 */
package i.l.a.a.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.syvitia.android.ad.model.AdChannel;
import com.syvitia.android.ad.model.SelfAdInfo;
import com.syvitia.android.ad.view.nativetemplates.TemplateView;

import ads.selfview.ShowAdView;
import i.l.a.a.view.style.AdStyle;
import app.res.ids.AdResource;
import app.res.ids.LayoutRes2;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.UUID;

public class NativeAdView {
    public ViewGroup container;
    public NativeAd nativeAd;
    public int templateType = 1;
    public Handler handler;
    /**
     * backgroundColor and textColor hold colour resource ids, not colour values: render passes
     * them to Resources.getColor, and only for the styled layout when no style is set.
     */
    public int backgroundColor;
    public int textColor;
    public AdStyle style;
    public AdChannel channel;

    public NativeAdView(int templateType, ViewGroup container, NativeAd nativeAd, Handler handler) {
        this.templateType = templateType;
        this.container = container;
        this.nativeAd = nativeAd;
        this.handler = handler;
    }

    public void clear() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    public void setChannel(AdChannel channel) {
        this.channel = channel;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setStyle(AdStyle style) {
        this.style = style;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void render(@LayoutRes int layoutId, int iconRoundSize, UUID uuid, int adUnitId, String posterId,
                       String appAdPosition, Callback2 callback) {
        if (container == null) {
            return;
        }
        // Old children are removed first. inflate with a root attaches the new layout to container
        // and returns container, so the template lookups below search the whole container.
        container.removeAllViews();
        Context context = container.getContext();
        View view = View.inflate(context, layoutId, container);

        TemplateView templateView = view.findViewById(AdResource.primary_template);
        TemplateView backTemplateView = view.findViewById(AdResource.secondary_template);

        if (templateView == null || backTemplateView == null) {
            return;
        }

        // Only 1 selects the primary template. Any other value, e.g. 0 or 2, shows the secondary
        // one and makes it the view used below.
        if (templateType == 1) {
            templateView.setVisibility(View.VISIBLE);
            backTemplateView.setVisibility(View.GONE);
        } else {
            templateView.setVisibility(View.GONE);
            backTemplateView.setVisibility(View.VISIBLE);
            templateView = backTemplateView;
        }

        if (templateView == null) {
            return;
        }

        if (LayoutRes2.styled_native_layout == layoutId) {
            // A style set by the caller wins, and the colour ids are not looked up in that case.
            if (style != null) {
                templateView.setStyles(style);
            } else {
                // One drawable instance is shared by the media, body, CTA and ad backgrounds.
                ColorDrawable drawable = new ColorDrawable(container.getResources().getColor(backgroundColor));
                drawable.mutate();

                int color = container.getResources().getColor(textColor);

                AdStyle.Builder builder = new AdStyle.Builder();
                builder.setMediaBackground(drawable).setBodyBackground(drawable).
                        setCtaBackground(drawable).setAdBackground(drawable).
                        setBodyColor(color).
                        setButtonColor(color).
                        setAdvertiserColor(color);
                AdStyle style = builder.build();
                templateView.setStyles(style);
            }
        }

        templateView.setIconRoundSize(iconRoundSize);
        // The callback sees the template before setNativeAd binds the ad, so it can adjust the
        // view ahead of binding.
        if (callback != null) {
            callback.onRender(templateView, nativeAd);
        }
        templateView.setNativeAd(nativeAd);

        // A fresh SelfAdInfo carries only the poster id, app ad position and channel for the
        // scheduled view reports.
        SelfAdInfo prop = new SelfAdInfo();
        prop.setPoster_id(posterId);
        prop.app_ad_position = appAdPosition;
        prop.adChannel = channel;
        ShowAdView.scheduleViewReports(context, adUnitId, uuid, prop, templateView, handler);
    }


    public interface Callback2 {
        void onRender(TemplateView templateView, NativeAd nativeAd);
    }
}
