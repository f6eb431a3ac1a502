/*
 * Dialog that shows a game's icon, name and the score just reached, marks the score as a record
 * when it equals the best score stored for the current user and game, and offers a ranking link.
 * Views come from the ScoreDialogBaseBinding returned by getV and are wired in initView. The
 * ranking link opens RankingActivity only after setScoreModel has supplied a model. A small
 * id-to-view cache serves lookups on the dialog's view and is cleared when that view is destroyed.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.base.net.model.GameItem;
import com.cylerix.android.evtenor.R;
import com.game.center.net.model.AuthHelper;
import com.game.center.net.model.AuthModel;
import com.game.center.net.model.RGGetInfoModel;
import com.game.center.ui.base.BaseDialog;
import com.game.center.ui.base.NullViewModel;
import com.game.center.ui.challenge.RankingActivity;

import app.evtenor.databinding.ScoreDialogBaseBinding;
import app.util.ImageLoader2;
import app.util.MmkvHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


public final class GameScoreDialog extends BaseDialog<NullViewModel, ScoreDialogBaseBinding> {
    public final GameItem gameItem;
    public RGGetInfoModel scoreModel;
    public final int score;
    /**
     * Filled by _$_findCachedViewById and emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public GameScoreDialog(GameItem gameItem, int score) {
        Intrinsics.checkNotNullParameter(gameItem, "gameItem");
        this.gameItem = gameItem;
        this.score = score;
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * Checks the cache first, then searches the dialog's view; returns null if there is no view
     * yet or the id is absent, and caches only non-null hits, so misses are retried next time.
     */
    public View _$_findCachedViewById(int id) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public int getLayoutId() {
        return R.layout.dialog_game_score;
    }

    /**
     * Returns the field as is, which is null until setScoreModel is called.
     */
    public final RGGetInfoModel getScoreModel() {
        RGGetInfoModel model = this.scoreModel;
        if (model != null) {
            return model;
        }
        return null;
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initView(View view) {
        final GameScoreDialog gameScoreDialog = this;
        getV().backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(gameScoreDialog, v);
            }
        });
        // The game icon is loaded into closeImage, with that view's context and a corner value of
        // 10 passed to ImageLoader2.
        Context context = getV().closeImage.getContext();
        AppCompatImageView appCompatImageView = getV().closeImage;
        ImageLoader2.loadAllCorners(context, appCompatImageView, this.gameItem == null ? null : this.gameItem.getIcon_url(), 10);
        getV().titleText.setText(this.gameItem.getName());
        getV().scoreTipText.setText(String.valueOf(this.score));
        getV().scoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRankClick(gameScoreDialog, v);
            }
        });
        AuthModel authModel = AuthHelper.INSTANCE.getAuth();
        Integer uin = authModel != null ? authModel.getUin() : null;
        // The key joins the user id and game id, e.g. uin 42 and game id 7 give
        // GAME_MAX_SCORE_ID_42_7; with no auth the uin part becomes the text null. The default 0
        // means a score of 0 with nothing stored also counts as a record.
        Integer num = MmkvHelper.getInstance().getIntValue("GAME_MAX_SCORE_ID_" + uin + "_" + this.gameItem.getGame_id(), 0);
        // The record badge shows only when this score equals the stored best.
        if (num == null || this.score != num.intValue()) {
            getV().recordImage.setVisibility(View.GONE);
        } else {
            getV().recordImage.setVisibility(View.VISIBLE);
        }
        String string = getString(R.string.gc_txt_rankgame05);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.gc_txt_rankgame05)");
        String withoutColon = StringsKt.replace(string, ":", "", false);
        String withoutDollar = StringsKt.replace(withoutColon, "$", "", false);
        String withoutPlaceholder = StringsKt.replace(withoutDollar, "%1s", "", false);
        // Label text is the trimmed string with the colon, "$" and "%1s" removed
        String label = StringsKt.trim((CharSequence) withoutPlaceholder).toString();
        getV().buttonText.setText(label);
        getV().buttonText.setVisibility(View.VISIBLE);
    }

    public final void setScoreModel(RGGetInfoModel scoreModel) {
        this.scoreModel = scoreModel;
    }

    /**
     * Clearing here drops views from the destroyed layout so a recreated view is not served stale
     * entries.
     */
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Returns false so key events, including back, fall through to the default handling.
     */
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public static final void onCloseClick(GameScoreDialog gameScoreDialog, View view) {
        Intrinsics.checkNotNullParameter(gameScoreDialog, "this$0");
        gameScoreDialog.dismiss();
    }

    /**
     * Dismisses in every case; the ranking screen opens only when the dialog has an activity and a
     * score model has been set.
     */
    public static final void onRankClick(GameScoreDialog gameScoreDialog, View view) {
        Intrinsics.checkNotNullParameter(gameScoreDialog, "this$0");
        FragmentActivity activity = gameScoreDialog.getActivity();
        if (activity != null) {
            RGGetInfoModel scoreModel = gameScoreDialog.getScoreModel();
            if (scoreModel != null) {
                RankingActivity.Launcher.start(activity, scoreModel);
            }
        }
        gameScoreDialog.dismiss();
    }
}
