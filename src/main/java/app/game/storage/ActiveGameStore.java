/*
 * Rebuilds the saved active game from the JSON stored under "active_game", reading its fields from
 * the nested "game" object.
 */
package app.game.storage;

import android.content.Context;

import com.cylerix.android.base.net.model.GameItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.gamecenter.util2.SharedPrefsUtil;

public class ActiveGameStore {

	public static final ActiveGameStore INSTANCE = new ActiveGameStore();

	public static ActiveGameStore getInstance() {
		return INSTANCE;
	}

	public GameItem loadActiveGame(Context context) {
		// An unset key yields "", which JSONObject rejects with JSONException, so the method then
		// returns a blank GameItem.
		String stored = SharedPrefsUtil.getString(context, "active_game", "");
		GameItem item = new GameItem();
		try {
			JSONObject root = new JSONObject(stored);
			JSONObject game = root.getJSONObject("game");
			// Each field is copied only when present, so absent keys keep GameItem's defaults.
			// game_id is read as a string and parsed, which accepts both numbers and numeric text.
			if (game.has("game_id"))
				item.setGame_id(Integer.parseInt(game.getString("game_id")));
			if (game.has("name"))
				item.setName(game.getString("name"));
			if (game.has("icon_url"))
				item.setIcon_url(game.getString("icon_url"));
			if (game.has("game_desc"))
				item.setGame_desc(game.getString("game_desc"));
			if (game.has("c"))
				item.setC(game.getString("c"));
			if (game.has("url"))
				item.setUrl(game.getString("url"));
			if (game.has("screen_orientation"))
				item.setScreen_orientation(game.getInt("screen_orientation"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

}
