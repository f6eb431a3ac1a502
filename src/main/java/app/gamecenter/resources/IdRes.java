package app.gamecenter.resources;

import com.cylerix.android.evtenor.R;

public final class IdRes {
    public static final int status_bar_view = R.id.status_bar_view;
}
