/*
 * Supplies CardView's own cardViewStyle attribute as the default style for custom card views.
 */
package app.core.base.common;

/**
 * Defaults of the card views: the style attribute CardView itself falls back to.
 */
public final class CardDefaults {
    public static final int DEFAULT_STYLE_ATTR = androidx.cardview.R.attr.cardViewStyle;

    private CardDefaults() {
    }
}
