/*
 * Keeps a JSON list of game ids under "LAUNCHER_ICON_DETAIL" in SharedPrefsUtil. addIcon reads,
 * appends to and rewrites the whole list, and hasIcon reads it and scans for a match. Both parse
 * the same SpModelLaunchIconDetail shape, and an empty stored value means there are no entries.
 */
package app.game.storage;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.android.gamecenter.model.SpModelLaunchIconDetail;

import java.util.List;

import app.gamecenter.util2.JsonUtil;
import app.gamecenter.util2.LogUtil;
import app.gamecenter.util2.SharedPrefsUtil;

public class LaunchIconStore {

	public static final LaunchIconStore INSTANCE = new LaunchIconStore();

	public static LaunchIconStore getInstance() {
		return INSTANCE;
	}

	public void addIcon(Context context, String gameId) {
		String iconJson = SharedPrefsUtil.getString(context, "LAUNCHER_ICON_DETAIL", "");
		if (TextUtils.isEmpty(iconJson)) {
			LogUtil.logVerbose("LaunchDataMgr", "addIcon,首次");
			SpModelLaunchIconDetail detail = new SpModelLaunchIconDetail();
			// No prior data: start a fresh detail whose list holds just this id.
			detail.getIcons().add(new SpModelLaunchIconDetail.LaunchIcon(gameId));
			iconJson = JsonUtil.toJson(detail);
		} else {
			LogUtil.logVerbose("LaunchDataMgr", "addIcon,查出的数据为:" + iconJson);
			SpModelLaunchIconDetail detail = JsonUtil.fromJson(iconJson, SpModelLaunchIconDetail.class);
			// Appends with no duplicate check, so adding one id twice stores two entries.
			detail.getIcons().add(new SpModelLaunchIconDetail.LaunchIcon(gameId));
			iconJson = JsonUtil.toJson(detail);
			LogUtil.logVerbose("LaunchDataMgr", "准备插入的数据为" + iconJson);
		}
		SharedPrefsUtil.putString(context, "LAUNCHER_ICON_DETAIL", iconJson);
	}

	public boolean hasIcon(Context context, String gameId) {
		String iconJson = SharedPrefsUtil.getString(context, "LAUNCHER_ICON_DETAIL", "");
		boolean result = false;
		if (!TextUtils.isEmpty(iconJson)) {
			SpModelLaunchIconDetail detail = JsonUtil.fromJson(iconJson, SpModelLaunchIconDetail.class);
			List<SpModelLaunchIconDetail.LaunchIcon> icons = detail.getIcons();
			for (SpModelLaunchIconDetail.LaunchIcon icon : icons) {
				// gameId must be non-null because equals is called on it; the loop stops at the
				// first match.
				if (gameId.equals(icon.getGameId())) {
					result = true;
					break;
				}
			}
			LogUtil.logVerbose("LaunchDataMgr", "existIcon,返回" + result);
		} else {
			LogUtil.logVerbose("LaunchDataMgr", "existIcon,首次返回false");
		}
		return result;
	}

}
