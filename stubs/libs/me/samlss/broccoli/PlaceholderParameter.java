// Stand-in for Broccoli (me.samlss:broccoli) because it is not served: shows placeholder drawables over views while they load.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

/** One view and the drawable that stands in for it while it loads. */
public class PlaceholderParameter {
    private final View view;
    private final Drawable drawable;

    private PlaceholderParameter(Builder builder) {
        view = builder.view;
        drawable = builder.drawable;
    }

    public View getView() {
        return view;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Takes only a view and a drawable; Broccoli's builder also takes a colour, a shape and an
     * animation.
     */
    public static class Builder {
        private View view;
        private Drawable drawable;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(this);
        }
    }
}
