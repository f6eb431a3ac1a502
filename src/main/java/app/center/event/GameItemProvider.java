/*
 * Has no fields and exposes a single accessor typed to GameItem.
 */
package app.center.event;

import com.cylerix.android.base.net.model.GameItem;

public final class GameItemProvider {

    public final GameItem getGameItem() {
        throw null;
    }
}
