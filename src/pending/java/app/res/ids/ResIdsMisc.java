package app.res.ids;

/**
 * Aliases a generated dimension id so callers depend on this class and not on R directly.
 */
public final class ResIdsMisc {
	public static final int dimenPadding = R.dimen.dimenPadding;
}
