// Stand-in for Broccoli (me.samlss:broccoli) because it is not served: shows placeholder drawables over views while they load.
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds placeholders for views. show() puts each placeholder drawable in its view's background and
 * hides the view's own text or image; removeAllPlaceholders() gives the views back what they had
 * and forgets them.
 */
public class Broccoli {
    private final Map<View, PlaceholderParameter> placeholders = new LinkedHashMap<>();
    private final Map<View, Saved> shown = new LinkedHashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            placeholders.put(parameter.getView(), parameter);
        }
        return this;
    }

    public void show() {
        for (PlaceholderParameter parameter : placeholders.values()) {
            View view = parameter.getView();
            if (!shown.containsKey(view)) {
                shown.put(view, new Saved(view));
            }
            // No animation runs; Broccoli's own show() can also start the animation or gradient
            // set for a placeholder.
            view.setBackground(parameter.getDrawable());
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.TRANSPARENT);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
        }
    }

    public void removeAllPlaceholders() {
        for (Map.Entry<View, Saved> entry : shown.entrySet()) {
            entry.getValue().restore(entry.getKey());
        }
        shown.clear();
        placeholders.clear();
    }

    /** What show() replaced in a view. */
    private static final class Saved {
        private final Drawable background;
        private final ColorStateList textColors;
        private final Drawable image;

        Saved(View view) {
            background = view.getBackground();
            textColors = view instanceof TextView ? ((TextView) view).getTextColors() : null;
            image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        }

        void restore(View view) {
            view.setBackground(background);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColors);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(image);
            }
        }
    }
}
