package com.example.plantech3.siji.dvp_2_0.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.plantech3.siji.dvp_2_0.common.finalokgo.request.FinalOkgo;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Base of the main screen's pages: initView builds the page, then initData loads it; toasts, the
 * loading dialog and navigation go through the hosting CommonActivity.
 */
public abstract class CommonFragment extends Fragment {
    protected Activity context;
    protected FinalOkgo finalOkGo;
    protected RxPermissions rxPermissions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
        finalOkGo = new FinalOkgo(this.context);
        rxPermissions = new RxPermissions(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    public void onViewClicked(View view) {
    }

    public void showToast(String text) {
        ((CommonActivity) context).showToast(text);
    }

    public void showDialog(Context context, String message) {
        ((CommonActivity) this.context).showDialog(context, message);
    }

    public void dismissDialog() {
        ((CommonActivity) context).dismissDialog();
    }

    public void startActivity(Class<?> cls) {
        finalOkGo.startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        finalOkGo.startActivity(cls, bundle);
    }
}
