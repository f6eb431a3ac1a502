/*
 * Adds a per-activity view lookup cache to BaseActivity, and onCreate only forwards to the parent.
 * _$_findCachedViewById checks the map first, falls back to findViewById and stores hits, while
 * _$_clearFindViewByIdCache empties the map.
 */
package com.game.center.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseGameActivity<VM extends BaseViewModel, VB extends ViewDataBinding> extends BaseActivity<VM, VB> {
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            // Null results are never stored, so an id not yet in the layout is looked up again
            // next time.
            if (found == null) {
                return null;
            }
            map.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }
}
