package app.res.ids;

/**
 * Aliases generated drawable ids under role names; the role name, not the resource file name, is
 * what callers use.
 */
public final class ResIdsDrawable {

	public static final int drawableBackground = R.drawable.bg03;
	public static final int drawableIcon = R.drawable.cat;
	public static final int drawableLogo = R.drawable.ic_gamecenter;
	public static final int drawableBanner = R.drawable.gamecenter;
}
