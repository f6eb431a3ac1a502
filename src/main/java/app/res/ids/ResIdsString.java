/*
 * Constant aliases for string resource ids. Some entries point at the same string, such as
 * stringConfirm and close_ad, and each must change separately.
 */
package app.res.ids;

public final class ResIdsString {

	public static final int stringTitle = R.string.cancel;
	public static final int stringMessage = R.string.close_ad_message;
	public static final int stringCancel = R.string.ad_seconds;
	public static final int stringConfirm = R.string.close_ad;;
	public static final int close_ad = R.string.close_ad;
	public static final int close_ad_message = R.string.close_ad_message;
	public static final int cancel = R.string.cancel;

}
