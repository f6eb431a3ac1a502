/*
 * Plain holder for web view display options, kept whole by @Keep. orientation defaults to portrait
 * (0) and the other fields start at zero, false or null.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class WebViewOptions {

	/**
	 * Static but not final, so the values 0 and 1 can be reassigned at run time.
	 */
	public static int ORIENTATION_PORTRAIT = 0;
	public static int ORIENTATION_LANDSCAPE = 1;

	public int gid;
	public boolean fullscreen;
	public boolean confirmBack;
	public int orientation = ORIENTATION_PORTRAIT;
	public String c;
}
