package app.res.ids;

/**
 * Aliases generated string ids under role names so callers do not reference R directly.
 */
public final class ResIdsString {

	public static final int stringTitle = R.string.title;
	public static final int stringMessage = R.string.message;
	public static final int stringCancel = R.string.cancel;
	public static final int stringConfirm = R.string.confirm;;

}
