/*
 * Constant aliases for drawable resource ids. Several names share one id, such as
 * drawableBackground and dialog_background, or defaultPlaceholder and loadingPlaceholder, so
 * changing one line leaves its twin untouched.
 */
package app.res.ids;

public final class ResIdsDrawable {

	public static final int drawableBackground = R.drawable.ad_dialog_background;
	public static final int drawableIcon = R.drawable.ic_sound_off;
	public static final int drawableLogo = R.drawable.ic_ad_skip;
	public static final int drawableBanner = R.drawable.ic_sound_on;
	public static final int dialog_background = R.drawable.ad_dialog_background;
	public static final int ic_sound_on = R.drawable.ic_sound_on;
	public static final int ic_sound_off = R.drawable.ic_sound_off;
	public static final int defaultPlaceholder = R.drawable.placeholder_image;
	public static final int loadingPlaceholder = R.drawable.placeholder_image;
}
