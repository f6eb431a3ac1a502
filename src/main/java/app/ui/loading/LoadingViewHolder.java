/*
 * Wraps a loading indicator inside a given root view. The indicator is looked up by id the first
 * time a show, hide or start call needs it, and is then cached in loadingView. stopLoading never
 * does the lookup, so it does nothing until one of the other calls has run.
 */
package app.ui.loading;

import android.view.View;

import com.cylerix.android.evtenor.R;
import com.game.center.ui.loading.LoadingView;

//封装 loadingView
public class LoadingViewHolder {

    public View rootView;


    public LoadingView loadingView;


    public LoadingViewHolder(View rootView) {
        this.rootView = rootView;
    }


    public void stopLoading() {
        if (loadingView == null) {
            return;
        }
        loadingView.stopAnimation();
    }

    public void hideLoading() {
        if (loadingView == null) {
            loadingView = rootView.findViewById(R.id.id_loading);

        }
        loadingView.setVisibility(View.GONE);

    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = rootView.findViewById(R.id.id_loading);
        }
        loadingView.setVisibility(View.VISIBLE);
    }


    public void startLoading() {
        if (loadingView == null) {
            loadingView = rootView.findViewById(R.id.id_loading);

        }
        // Returns quietly when the root view holds no view with that id.
        if (loadingView == null) {
            return;
        }
        loadingView.startAnimation();
    }
}
