/*
 * Adds nothing to BaseViewModel; all behavior is inherited.
 */
package com.game.center.ui.challenge;

import com.game.center.ui.base.BaseViewModel;

public final class RankingVM extends BaseViewModel {
}
