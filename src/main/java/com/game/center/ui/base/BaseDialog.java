/*
 * Builds the content from a data-binding layout in onCreateView, and getV returns that binding, so
 * it is null before then. The subclass hooks run once the view exists. showLoading keeps at most
 * one loading dialog by replacing any current one, and that loading dialog is closed again when
 * this view is destroyed.
 */
package com.game.center.ui.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import app.ui.loading.dialog.LoadingDialogFragment;

/**
 * Base dialog: inflates the binding from getLayoutId, then runs initView, initData and
 * initListener once the view exists; key presses on the dialog go to onKey.
 */
public abstract class BaseDialog<VM extends BaseViewModel, VB extends ViewDataBinding> extends DialogFragment implements DialogInterface.OnKeyListener {
    private VB v;
    private LoadingDialogFragment loadingDialog;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    public VB getV() {
        return v;
    }

    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Nothing is cached: each call searches the current view, and gives null when there is none.
     */
    public View _$_findCachedViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment system adds the returned root itself.
        v = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return v.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog is null when the fragment is not shown as a dialog, so no key listener is set
        // in that case.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
        }
        initView(view);
        initData();
        initListener();
    }

    public void showLoading() {
        dismissLoading();
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.show(getParentFragmentManager(), LoadingDialogFragment.class.getName());
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Allows state loss, so closing still works after the host has saved its state.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
    }
}
