/*
 * Adds nothing to BaseViewModel, for screens that need no view-model logic.
 */
package com.game.center.ui.base;

public final class NullViewModel extends BaseViewModel {
}
