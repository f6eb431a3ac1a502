/*
 * A GameWebViewActivity that adds only a per-instance cache of views looked up by id. A lookup
 * returns the cached view, or finds it and caches it on first use. Ids that findViewById cannot
 * resolve are not stored.
 */
package com.game.center.ui;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OfflineGameWebViewActivity extends GameWebViewActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(viewId));
        if (view == null) {
            View found = findViewById(viewId);
            if (found == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(viewId), found);
                view = found;
            }
        }
        return view;
    }
}
