/*
 * Presents an app update prompt whose text and behaviour come from a VersionModel, which must be
 * handed in through setVersionModel before initView reads it. The update button opens the store
 * page for this app's own package. The "next time" button may record the version as skipped in
 * preferences before it closes the dialog. A forceUpdate value of 1 locks the prompt: it becomes
 * non-cancelable, the skip button is hidden, and the update button leaves it open. Views looked up
 * by id are cached in a map that is emptied when the view is destroyed.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.cylerix.android.evtenor.R;
import com.game.center.net.model.VersionModel;
import com.game.center.net.model.VersionModelInfo;
import com.game.center.ui.base.BaseDialog;
import com.game.center.ui.base.NullViewModel;

import app.center.event.StorageKeys;
import app.evtenor.databinding.UpdateDialogBinding;
import app.webbridge.GameCenterBridge;
import app.gamecenter.util.PrefsHelper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateAppDialog extends BaseDialog<NullViewModel, UpdateDialogBinding> {
    /**
     * Null until setVersionModel is called; if it is still null when the view is built, the
     * content text is empty and the dialog stays cancelable with the skip button shown.
     */
    public VersionModel versionModel;

    public Map<Integer, View> cachedViews = new LinkedHashMap<Integer, View>();

    @Override
    public void _$_clearFindViewByIdCache() {
        this.cachedViews.clear();
    }

    /**
     * Checks the cache first, then the current root view; only views that are found get cached,
     * and null is returned when there is no root or no match.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> cache = this.cachedViews;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.floatview_update_app;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(View view) {
        VersionModel model = this.versionModel;
        String contents = null;
        if (model != null) {
            VersionModelInfo info = model.getInfo();
            if (info != null) {
                contents = info.getContents();
            }
        }
        ((UpdateDialogBinding) this.getV()).updateContentTv.setText(contents);
        final UpdateAppDialog dialog = this;
        ((UpdateDialogBinding) this.getV()).updateTv
                .setOnClickListener(v -> onUpdateClicked(dialog, v));
        ((UpdateDialogBinding) this.getV()).nextTimeTv
                .setOnClickListener(v -> onIgnoreClicked(dialog, v));
        // The normal-update state is set first, so the forced case below only has to override it.
        this.setCancelable(true);
        ((UpdateDialogBinding) this.getV()).nextTimeTv.setVisibility(View.VISIBLE);
        VersionModel current = this.versionModel;
        // Only a forceUpdate of exactly 1 locks the dialog; INVISIBLE rather than GONE keeps the
        // hidden skip button's space, so the layout does not shift.
        if (current != null && current.getInfo().getForceUpdate() == 1) {
            // A forced update cannot be skipped or cancelled
            this.setCancelable(false);
            ((UpdateDialogBinding) this.getV()).nextTimeTv.setVisibility(View.INVISIBLE);
        }

    }

    public final void setVersionModel(VersionModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        versionModel = model;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed stops it from handing out views of the
        // old view hierarchy.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Passes the app's own package name to the store opener; the name is null when the dialog has
     * no context.
     */
    public static final void onUpdateClicked(UpdateAppDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Context context = dialog.getContext();
        Context packageContext = dialog.getContext();
        GameCenterBridge.openStoreApp(context, packageContext == null ? null : packageContext.getPackageName());
        VersionModel model = dialog.versionModel;
        boolean forceUpdate = false;
        if (model != null) {
            VersionModelInfo info = model.getInfo();
            if (info != null) {
                forceUpdate = info.getForceUpdate() == 1;
            }
        }
        // For a forced update the dialog stays open after the store is opened, so the user comes
        // back to the same prompt.
        if (!forceUpdate) {
            dialog.dismiss();
        }

    }

    public static final void onIgnoreClicked(UpdateAppDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        VersionModel model = dialog.versionModel;
        // The version number is added to the ignored set only when update is not 2; in every case
        // the dialog closes afterwards.
        if (model != null && model.getUpdate() != 2) {
            // Remember this version as skipped by the user
            PrefsHelper prefs = PrefsHelper.getInstance();
            StorageKeys.Companion keys = StorageKeys.Companion;
            Set ignored = prefs.getStringSet(keys.getIgnoreVersionKey());
            // Builds a new set from the stored one before adding, instead of changing the set that
            // was read, then writes the whole set back.
            HashSet updated = new HashSet(ignored);
            updated.add(model.getInfo().getVersionNumber());
            PrefsHelper.getInstance().putStringSet(keys.getIgnoreVersionKey(), updated);
        }

        dialog.dismiss();
    }

}
