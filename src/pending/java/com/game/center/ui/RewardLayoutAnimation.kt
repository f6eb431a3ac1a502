/*
 * Waits half a second, then clears any animation on the reward layout.
 */
package com.game.center.ui

import app.evtenor.databinding.RewardBaseBinding
import kotlinx.coroutines.delay

suspend fun GameWebViewActivity.clearRewardLayoutAnimation() {
    delay(500)
    (getV() as RewardBaseBinding).rewardLayout.root.clearAnimation()
}
