/*
 * Shows a gift-exchange confirmation screen whose back icon and sure button both just close the
 * activity. Setup runs through the overridden hooks: getLayoutId picks the layout, initData
 * attaches the two click handlers, and initStatusBar styles the status bar. There is no view-model
 * work.
 */
package com.game.center.lottery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylerix.android.evtenor.R;
import app.evtenor.databinding.BackSureBaseBinding;
import com.game.center.ui.base.BaseActivity;
import com.game.center.ui.base.NullViewModel;

import com.gyf.immersionbar.ImmersionBar;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ExchangeGiftSureActivity extends BaseActivity<NullViewModel, BackSureBaseBinding> {
    public static final Companion companion = new Companion();
    /**
     * Caches views by id for _$_findCachedViewById. The map only gains entries when findViewById
     * finds a view, and _$_clearFindViewByIdCache empties it.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();

    public static final class Companion {
        public Companion() {
        }

        /**
         * Needs no extras, because nothing in this activity reads the intent.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, ExchangeGiftSureActivity.class));
        }
    }

    public static final void initListener$lambda$1(ExchangeGiftSureActivity exchangeGiftSureActivity, View view) {
        exchangeGiftSureActivity.finish();
    }

    public static final void initListener$lambda$2(ExchangeGiftSureActivity exchangeGiftSureActivity, View view) {
        exchangeGiftSureActivity.finish();
    }
    
    @Override
    public void _$_clearFindViewByIdCache() {
        this.cachedViews.clear();
    }

    /**
     * A cached view is returned at once. A miss falls back to findViewById, and only non-null
     * results are stored, so a missing id is looked up again on every call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this.cachedViews;
        View view = map.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        if (found == null) {
            return null;
        }
        map.put(Integer.valueOf(id), found);
        return found;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_gift_sure;
    }

    @Override
    public void initData(Bundle bundle) {
        initListener();
    }

    @Override
    public void initVM() {
    }

    public final void initListener() {
        // Both controls call finish, so confirming and going back behave the same here.
        getV().backIcon.setOnClickListener(view -> initListener$lambda$1(this, view));
        getV().sureButton.setOnClickListener(view -> initListener$lambda$2(this, view));
    }

    @Override
    public void initStatusBar() {
        // Binds the status bar to status_bar_view and uses dark status-bar icons. init must come
        // last so the settings before it take effect.
        ImmersionBar with = ImmersionBar.with(this);
        with.statusBarView(R.id.status_bar_view);
        with.statusBarDarkFont(true);
        with.init();
    }
}
