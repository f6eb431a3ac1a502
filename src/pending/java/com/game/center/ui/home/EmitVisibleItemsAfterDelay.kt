package com.game.center.ui.home

import kotlinx.coroutines.delay

/**
 * Suspends one second before emitting, so a cancelled caller scope skips the emit.
 */
suspend fun emitVisibleItemsAfterDelay(fragment: HomeFragment) {
    delay(1000L)
    fragment.emitVisibleItems()
}
