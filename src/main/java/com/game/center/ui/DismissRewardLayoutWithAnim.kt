/*
 * Waits half a second, then clears the reward layout's animation.
 */
package com.game.center.ui

import kotlinx.coroutines.delay

suspend fun GameWebViewActivity.dismissRewardLayoutWithAnim() {
    delay(500L)
    v.rewardLayout.root.clearAnimation()

}
