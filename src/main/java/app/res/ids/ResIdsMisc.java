package app.res.ids;

/**
 * Aliases a generated colour id so callers depend on this class and not on R directly.
 */
public final class ResIdsMisc {
	public static final int dimenPadding = R.color.ad_splash_background;
}
