/*
 * Shows the game rules screen: a fixed layout with a top bar titled from a string resource and a
 * back arrow that closes it. Other code opens it through the static companion's start method,
 * which builds a plain explicit intent with no extras. Views can also be fetched through a lazily
 * filled id-to-view cache.
 */
package com.game.center.ui.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cylerix.android.evtenor.R;
import com.game.center.ui.base.BaseActivity;
import com.game.center.ui.base.NullViewModel;

import app.evtenor.databinding.TopBarBaseBinding;
import com.gyf.immersionbar.ImmersionBar;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GameRuleActivity extends BaseActivity<NullViewModel, TopBarBaseBinding> {
    /**
     * A single static launcher created at class load; the marker overload only delegates to the
     * no-argument constructor.
     */
    public static final GameRuleLauncher companion = new GameRuleLauncher(null);
    public Map<Integer, View> findViewCache = new LinkedHashMap();

    public static final class GameRuleLauncher {
        public GameRuleLauncher() {
        }

        public GameRuleLauncher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Sends no extras or flags; Android requires FLAG_ACTIVITY_NEW_TASK when starting from
            // a non-Activity context, and this call does not add it.
            context.startActivity(new Intent(context, GameRuleActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_rule;
    }

    @Override
    public void initStatusBar() {
        // Settings are only applied by init(), so it stays last.
        ImmersionBar statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.statusBarView(R.id.status_bar_view);
        statusBarHelper.statusBarColor(R.color.white);
        statusBarHelper.statusBarDarkFont(true);
        statusBarHelper.init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The back arrow calls finish directly, bypassing onBackPressed.
        getV().topBarBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onCloseClick(GameRuleActivity.this, view);
            }
        });
        getV().topBarBinding.tvTitle.setText(getString(R.string.gc_txt_rankgame22));
    }

    public static final void onCloseClick(GameRuleActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this.findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this.findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            if (found == null) {
                return null;
            }
            map.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }
}
