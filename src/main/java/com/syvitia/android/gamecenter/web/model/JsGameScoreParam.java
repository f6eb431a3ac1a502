/*
 * Plain carrier for a game score event from the web page, kept whole by @Keep. The TYPE_ constants
 * are candidate values for type, and score is held as a String rather than a number.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class JsGameScoreParam {

	public static final String TYPE_GAME_SCORE_RT = "game_score_rt";
	public static final String TYPE_GAME_START = "game_start";
	public static final String TYPE_GAME_LEVELS = "game_levels";
	public static final String TYPE_GAME_SCORE = "game_score";

	public String type;

	public String gameId;

	public String score;
}
