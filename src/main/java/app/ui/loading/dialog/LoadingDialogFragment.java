/*
 * A dialog fragment that shows the dialog_loading layout in the LoadingDialogTheme style. Its show
 * first removes the fragment from the manager. Any exception from removing or showing is printed
 * rather than thrown, so repeated show calls do not crash the caller.
 */
package app.ui.loading.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cylerix.android.evtenor.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialogFragment extends DialogFragment {

    /**
     * Keyed by view id; nothing shown here fills it, and it is emptied each time the view is
     * destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void _$_clearFindViewByIdCache() {
        viewCache.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.LoadingDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        return inflater.inflate(R.layout.dialog_loading, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }


    /**
     * 防止重复show 的崩溃
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");

        try {
            // 先移除,避免重复show的崩溃;
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
