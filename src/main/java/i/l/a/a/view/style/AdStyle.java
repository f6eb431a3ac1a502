/*
 * Plain holder for the colours, typefaces and text sizes of a native ad template, with a Builder
 * that sets a subset of them. Fields that are never set stay at Java defaults: null drawables and
 * typefaces, colour 0 and size 0.
 */
package i.l.a.a.view.style;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class AdStyle {
    public ColorDrawable mediaBackground;

    public ColorDrawable bodyBackground;
    public int bodyColor;
    public Typeface bodyTypeface;
    public float bodySize;

    public ColorDrawable ctaBackground;
    public int buttonColor;
    public Typeface buttonTypeface;
    public float buttonSize;

    public ColorDrawable adBackground;
    public int advertiserColor;
    public Typeface advertiserTypeface;
    public float advertiserSize;

    /**
     * The header and title fields, and every typeface and size field, have getters but no Builder
     * setter. A built style leaves them null or 0 unless they are assigned directly.
     */
    public ColorDrawable headerBackground;
    public int titleColor;
    public Typeface titleTypeface;
    public float titleSize;

    public ColorDrawable getHeaderBackground() {
        return headerBackground;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public ColorDrawable getMediaBackground() {
        return mediaBackground;
    }

    public ColorDrawable getBodyBackground() {
        return bodyBackground;
    }

    public float getBodySize() {
        return bodySize;
    }

    public Typeface getBodyTypeface() {
        return bodyTypeface;
    }

    public int getBodyColor() {
        return bodyColor;
    }

    public ColorDrawable getCtaBackground() {
        return ctaBackground;
    }

    public float getButtonSize() {
        return buttonSize;
    }

    public Typeface getButtonTypeface() {
        return buttonTypeface;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public ColorDrawable getAdBackground() {
        return adBackground;
    }

    public float getAdvertiserSize() {
        return advertiserSize;
    }

    public Typeface getAdvertiserTypeface() {
        return advertiserTypeface;
    }

    public int getAdvertiserColor() {
        return advertiserColor;
    }

    /**
     * Builder writes straight into the one AdStyle created with it. build returns that same
     * instance each time, so setter calls after build still change the style already handed out.
     */
    public static class Builder {
        public AdStyle adStyle = new AdStyle();

        public Builder setMediaBackground(ColorDrawable mediaBackground) {
            adStyle.mediaBackground = mediaBackground;
            return this;
        }

        public Builder setBodyBackground(ColorDrawable color) {
            adStyle.bodyBackground = color;
            return this;
        }

        public Builder setBodyColor(int color) {
            adStyle.bodyColor = color;
            return this;
        }

        public Builder setCtaBackground(ColorDrawable color) {
            adStyle.ctaBackground = color;
            return this;
        }

        public Builder setButtonColor(int color) {
            adStyle.buttonColor = color;
            return this;
        }

        public Builder setAdBackground(ColorDrawable color) {
            adStyle.adBackground = color;
            return this;
        }

        public Builder setAdvertiserColor(int color) {
            adStyle.advertiserColor = color;
            return this;
        }

        /**
         * No copy is made and no field is checked; an unused builder returns an all-default style.
         */
        public AdStyle build() {
            return adStyle;
        }
    }
}
