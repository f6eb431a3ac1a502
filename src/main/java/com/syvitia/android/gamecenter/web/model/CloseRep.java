/*
 * Holds a close request that names one of three actions, plus optional shortcut details for a
 * game. @Keep stops code shrinking from renaming or removing the fields, so serialized names stay
 * intact.
 */
package com.syvitia.android.gamecenter.web.model;

import androidx.annotation.Keep;

@Keep
public class CloseRep {

	public static final String ACTION_CLOSE = "close";
	public static final String ACTION_SHORTCUT = "shortcut";
	public static final String ACTION_RECOMMEND_GAME = "recommend_game";

	/**
	 * Defaults to "" rather than null, so comparing it against the ACTION_ constants is safe on a
	 * fresh instance.
	 */
	private String action = "";
	/**
	 * Null unless set; nothing here ties its presence to a particular action.
	 */
	private ShortCutData data;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public ShortCutData getData() {
		return data;
	}

	public void setData(ShortCutData data) {
		this.data = data;
	}

	/**
	 * Game id, icon, name and a confirm flag; all strings are null and confirm is false until set.
	 */
	@Keep
	public static class ShortCutData{
		private String gameId;
		private String icon;
		private String name;
		private boolean confirm;

		public String getGameId() {
			return gameId;
		}

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isConfirm() {
			return confirm;
		}

		public void setConfirm(boolean confirm) {
			this.confirm = confirm;
		}
	}
}
