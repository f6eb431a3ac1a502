/*
 * A ranking-list view model that keeps no state; initData only forwards the bundle to
 * BaseViewModel.
 */
package com.game.center.ui.challenge;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.game.center.ui.base.BaseViewModel;

import androidx.lifecycle.MutableLiveData;

public final class RankingListVM extends BaseViewModel {
    public RankingListVM() {
        // The holders are created but never kept
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
    }
}
