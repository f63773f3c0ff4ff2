package com.example.plantech3.siji.dvp_2_0.common.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.request.FinalOkgo;
import com.example.plantech3.siji.dvp_2_0.common.util.ActivityManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import butterknife.ButterKnife;

/**
 * Base of every screen: binds the views when the layout is set, then runs initView and initData
 * once; offers requests, toasts, the loading dialog, the title bar and navigation.
 */
public abstract class CommonActivity extends AppCompatActivity {
    protected Context context;
    protected FinalOkgo finalOkGo;
    protected RxPermissions rxPermissions;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        finalOkGo = new FinalOkgo(this);
        rxPermissions = new RxPermissions(this);
        ActivityManager.getActivityManager().pushActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public void onViewClicked(View view) {
    }

    /** Contacts.CONTENT_INVASION_STATUS lays the content under a see-through status bar. */
    protected void setStatusFlag(int flag) {
        if (flag == Contacts.CONTENT_INVASION_STATUS) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setTitle(String title) {
        TextView titleText = findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showDialog(Context context, String message) {
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void startActivity(Class<?> cls) {
        finalOkGo.startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        finalOkGo.startActivity(cls, bundle);
    }

    public void startFinishActivity(Class<?> cls) {
        finalOkGo.startFinishActivity(cls);
    }

    public void startFinishActivity(Class<?> cls, Bundle bundle) {
        finalOkGo.startFinishActivity(cls, bundle);
    }

    public void finishActivity() {
        finalOkGo.finish();
    }

    public int getAppVersionCode() {
        return packageInfo().versionCode;
    }

    public String getAppVersionName() {
        return packageInfo().versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void call(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        ActivityManager.getActivityManager().popActivity(this);
        super.onDestroy();
    }
}
