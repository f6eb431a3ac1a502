package game.center.resource;

import com.cylerix.android.evtenor.R;

public final class ViewIds {
    public static final int emptyButton = R.id.empty_button;
}
