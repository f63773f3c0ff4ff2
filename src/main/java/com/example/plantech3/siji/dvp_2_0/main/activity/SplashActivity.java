/*
 * Launch screen that first asks for permissions, then checks the server for a newer APK and offers
 * to download and install it, and finally sends the user to the guide, login, profile-completion
 * or main screen. Control runs from initData to the version check, then optionally through the
 * update dialog, an OkDownload task and installApk, or on to handlerToNext and toNext; most
 * failure paths also end in handlerToNext, so launch keeps going. toNext branches on the tokenBean
 * loaded in initView. When the saved token is expired it refreshes the token with the stored
 * password, and in every case it fetches the user profile before choosing where to go. mFile
 * carries the downloaded APK across the trip to the install-permission settings page.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.ActivityManager;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.LoginBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.VersionBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.example.plantech3.siji.dvp_2_0.main.view.CBProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends CommonActivity implements XExecutor.OnAllTaskEndListener{


    /**
     * Set only when the user must first grant install permission; onActivityResult reads it back
     * to start the install.
     */
    private File mFile;
    private OkDownload okDownload;
    /**
     * The current download task, assigned when the download button is pressed; onFinish also uses
     * it to unregister its listener.
     */
    private DownloadTask task;
    private List<DownloadTask> values;
    /**
     * The saved login token, read once in initView; toNext branches on it and reuses its account
     * and password.
     */
    private TokenBean tokenBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {//已有任务被带到前台时直接关闭
            finishActivity();
            // Returning here skips the fullscreen flag and the layout, so nothing is drawn before
            // the activity closes.
            return;
        }
        // Fullscreen is set before setContentView, so the splash layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initView() {
        tokenBean = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
        okDownload = OkDownload.getInstance();
        // The download button rebuilds this same folder path when it makes its target File. The
        // two must stay in step, or the file.exists() check will never find an earlier download.
        okDownload.setFolder(Environment.getExternalStorageDirectory() + File.separator + "yrpl_apk");
        // At most three downloads run at the same time in OkDownload's shared pool.
        okDownload.getThreadPool().setCorePoolSize(3);
        // Registers for onAllTaskEnd. The matching removal is in onDestroy, because the OkDownload
        // singleton would otherwise keep a reference to this activity after it is destroyed.
        okDownload.addOnAllTaskEndListener(this);
        // Recreates task objects for downloads recorded as unfinished, so the later hasTask lookup
        // by tag can find them.
        values = OkDownload.restore(DownloadManager.getInstance().getDownloading());
    }


    private void handlerToNext() {
        // new Handler() posts to the calling thread's looper. The one-second delay keeps the
        // splash on screen before routing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guide flag defaults to true, so with no stored value the guide is shown;
                // otherwise toNext picks the screen.
                if ((boolean) SharedPreferencesHelp.get("guide_2_0_beat", true)){
                    startFinishActivity(GuideActivity.class);
                }else {
                    toNext();
                }
            }
        }, 1000);
    }

    private void toNext() {
        // With no saved token the user has never logged in, so login is the only destination.
        if (tokenBean == null) {
            startFinishActivity(LoginActivity.class);
        } else {
            if ("0".equals(tokenBean.getPassword())) {
                // Posted as a sticky event, so LoginActivity can still receive the account after
                // it has been created.
                EventBus.getDefault().postSticky("phone:" + tokenBean.getAccount());
                startFinishActivity(LoginActivity.class);
            } else {
                // expiresIn is compared with wall-clock milliseconds. For example, an expiresIn
                // 1000 below System.currentTimeMillis() counts as expired and takes the refresh
                // path.
                if (tokenBean.getExpiresIn() < System.currentTimeMillis()) {
                    // A refresh needs the stored password; without one the user is sent to login
                    // with the account posted.
                    if (tokenBean.getPassword() != null) {
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("account",tokenBean.getAccount());
                        httpParams.put("password",tokenBean.getPassword());
                        httpParams.put("type","student");
                        httpParams.put("tenantCode","000000");
                        // Logs in again with the saved account and password plus a fixed type and
                        // tenant code to get a fresh token.
                        finalOkGo.request("post", "https://app.example/blade-auth/token", httpParams, "https://app.example/blade-auth/token", new Callback<LoginBean>() {
                            @Override
                            public void onSuccess(LoginBean bean) {
                                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {

                                    //重新设置token
                                    bean.getData().setPassword(tokenBean.getPassword());
                                    // The password is copied into the new token before it is
                                    // saved, so on the next launch the expiry branch above can
                                    // refresh again.
                                    SharedPreferencesHelp.putBean("tokenBean", bean.getData());

                                    // With the new token stored, fetch the user profile; the
                                    // routing below is the same as in the non-expired branch.
                                    finalOkGo.requestHead("postHead","https://app.example/blade-user/user/getUser",null, "https://app.example/blade-user/user/getUser", new Callback<OtherDetailBean>(){
                                        @Override
                                        public void onSuccess(OtherDetailBean otherDetailBean) {
                                            if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS){
                                                SharedPreferencesHelp.putBean("userInfo",otherDetailBean);
                                                //设置极光别名
                                                JPushInterface.setAlias(context, 0, otherDetailBean.getData().getUser().getId()+"");
                                                ActivityManager.getActivityManager().popAllActivity();
                                                // Routing: sex 1 or 2 with xxId -1 opens
                                                // LoginInfoActivity with flag "second" and the
                                                // user's name; sex 1 or 2 with any other xxId opens
                                                // MainActivity; any other sex opens
                                                // LoginInfoActivity with flag "first". For example,
                                                // sex 2 with xxId 5 goes to MainActivity, and sex 0
                                                // goes to "first".
                                                if (otherDetailBean.getData().getUser().getSex() == 1 || otherDetailBean.getData().getUser().getSex() == 2) {
                                                    if (otherDetailBean.getData().getXxId() == -1) {
                                                        Bundle bundle1 = new Bundle();
                                                        bundle1.putString("flag", "second");
                                                        bundle1.putString("name",otherDetailBean.getData().getUser().getName());
                                                        startFinishActivity(LoginInfoActivity.class,bundle1);
                                                    } else {
                                                        startFinishActivity(MainActivity.class);
                                                    }
                                                } else {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("flag", "first");
                                                    startFinishActivity(LoginInfoActivity.class, bundle);
                                                }
                                            }else {
                                                // A profile response that is not a success only
                                                // shows its message; no screen is started from here.
                                                showToast(otherDetailBean.getMsg()+"");
                                            }
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            // If the profile request fails, fall back to login,
                                            // carrying the account through the sticky event.
                                            EventBus.getDefault().postSticky("phone:" + tokenBean.getAccount());
                                            startFinishActivity(LoginActivity.class);
                                        }
                                    });
                                }else {
                                    // If the server rejects the refresh, the user must log in
                                    // again.
                                    EventBus.getDefault().postSticky("phone:" + tokenBean.getAccount());
                                    startFinishActivity(LoginActivity.class);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                EventBus.getDefault().postSticky("phone:" + tokenBean.getAccount());
                                startFinishActivity(LoginActivity.class);
                            }
                        });
                    }else {
                        EventBus.getDefault().postSticky("phone:" + tokenBean.getAccount());
                        startFinishActivity(LoginActivity.class);
                    }
                } else {
                    // The token is still valid, so skip the refresh and fetch the profile
                    // directly, routing exactly as in the refresh branch.
                    finalOkGo.requestHead("postHead","https://app.example/blade-user/user/getUser",null, "https://app.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                        @Override
                        public void onSuccess(OtherDetailBean otherDetailBean) {
                            if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                                SharedPreferencesHelp.putBean("userInfo",otherDetailBean);
                                //设置极光别名
                                JPushInterface.setAlias(context, 0, otherDetailBean.getData().getUser().getId()+"");
                                ActivityManager.getActivityManager().popAllActivity();
                                if (otherDetailBean.getData().getUser().getSex() == 1 || otherDetailBean.getData().getUser().getSex() == 2) {
                                    if (otherDetailBean.getData().getXxId() == -1) {
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("flag", "second");
                                        bundle1.putString("name", otherDetailBean.getData().getUser().getName());
                                        startFinishActivity(LoginInfoActivity.class, bundle1);
                                    } else {
                                        startFinishActivity(MainActivity.class);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("flag", "first");
                                    startFinishActivity(LoginInfoActivity.class, bundle);
                                }
                            } else {
                                showToast(otherDetailBean.getMsg() + "");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            EventBus.getDefault().postSticky("phone:" + tokenBean.getAccount());
                            startFinishActivity(LoginActivity.class);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void initData() {
        // request emits one Boolean, which is true only when both storage permissions are granted.
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // requestEach emits once per permission, so each denied one shows its own
                        // toast. The version check below does not wait for these answers.
                        rxPermissions
                                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (!permission.granted) {
                                            if (permission.shouldShowRequestPermissionRationale) {
                                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                                showToast("拒绝权限可能导致部分功能不能使用");
                                            } else {
                                                // 用户拒绝了该权限，并且选中『不再询问』
                                                showToast("拒绝权限可能导致部分功能不能使用，如果需要请在设置中修改");
                                            }
                                        }

                                    }
                                });
                        // The version check runs only when storage is granted, because the update
                        // is saved to external storage. A denial skips straight to routing.
                        if (granted) {

                            finalOkGo.request("get", "https://app.example/blade-system/version/detail",null, "https://app.example/blade-system/version/detail", new Callback<VersionBean>() {
                                @Override
                                public void onSuccess(final VersionBean versionBean) {
                                    if (versionBean.isSuccess() && versionBean.getCode() == Contacts.SUCCESS) {
                                        // The server's apkVersion string is parsed as an int and
                                        // compared with the installed version code. For example,
                                        // "12" against an installed 11 opens the dialog, and "11"
                                        // goes straight to handlerToNext.
                                        if (Integer.parseInt(versionBean.getData().getApkVersion()) > getAppVersionCode()) {
                                            DialogUtil.getInstance().showCenterDialog(context, R.layout.version_dialog);
                                            // Back presses and outside touches cannot close the
                                            // dialog, so it only closes through its buttons or the
                                            // download path.
                                            DialogUtil.getInstance().dialog_center.setCanceledOnTouchOutside(false);
                                            DialogUtil.getInstance().dialog_center.setCancelable(false);
                                            View dialog_center_layout = DialogUtil.getInstance().dialog_center_layout;
                                            final TextView message = dialog_center_layout.findViewById(R.id.message);
                                            TextView cance = dialog_center_layout.findViewById(R.id.cancel);
                                            final TextView sure = dialog_center_layout.findViewById(R.id.sure);
                                            final TextView title = dialog_center_layout.findViewById(R.id.title);
                                            final CBProgressBar progressBar = dialog_center_layout.findViewById(R.id.progressBar);
                                            final LinearLayout sure_cancel_ll = dialog_center_layout.findViewById(R.id.sure_cancel_ll);
                                            View line = dialog_center_layout.findViewById(R.id.line);
                                            message.setText(versionBean.getData().getApkContent());
                                            // For forces 1, cancel is offered only when the
                                            // installed version is at least apkBeforeForces. With
                                            // apkBeforeForces "10" and installed 11, cancel is
                                            // shown; with "12" it is hidden and the download is
                                            // the only way out. Forces 2 always hides it, and any
                                            // other value keeps the layout's default visibility.
                                            if (versionBean.getData().getForces() == 1) {
                                                if (Integer.parseInt(versionBean.getData().getApkBeforeForces()) <= getAppVersionCode()) {
                                                    cance.setVisibility(View.VISIBLE);
                                                    line.setVisibility(View.VISIBLE);
                                                } else {
                                                    cance.setVisibility(View.GONE);
                                                    line.setVisibility(View.GONE);
                                                }
                                            } else if (versionBean.getData().getForces() == 2) {
                                                cance.setVisibility(View.GONE);
                                                line.setVisibility(View.GONE);
                                            }
                                            cance.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    DialogUtil.getInstance().dialog_center.dismiss();
                                                    // Cancel skips the update and continues routing as
                                                    // if no new version existed.
                                                    handlerToNext();
                                                }
                                            });
                                            sure.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View view) {
                                                    // The substring from the last "/" keeps the slash. A
                                                    // URL ending in "/app_12.apk" gives "/app_12.apk",
                                                    // which is used both for this local path and as the
                                                    // task's file name.
                                                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "yrpl_apk" + File.separator + versionBean.getData().getApkUrl().substring(versionBean.getData().getApkUrl().lastIndexOf("/")));
                                                    // An existing task tagged with apkVersion is reused
                                                    // only if its file is still on disk. Otherwise any
                                                    // stale task with that tag is removed, and a new one
                                                    // is created and saved under the same tag.
                                                    if (OkDownload.getInstance().hasTask(versionBean.getData().getApkVersion()) && file.exists()) {
                                                        task = OkDownload.getInstance().getTask(versionBean.getData().getApkVersion()).fileName(versionBean.getData().getApkUrl().substring(versionBean.getData().getApkUrl().lastIndexOf("/")));
                                                    } else {
                                                        OkDownload.getInstance().removeTask(versionBean.getData().getApkVersion());
                                                        GetRequest<File> request = OkGo.get(versionBean.getData().getApkUrl());
                                                        task = OkDownload.request(versionBean.getData().getApkVersion(), request).fileName(versionBean.getData().getApkUrl().substring(versionBean.getData().getApkUrl().lastIndexOf("/"))).save();
                                                    }

                                                    // The listener's tag is the apkVersion, matching the
                                                    // task tag used for every later lookup and removal.
                                                    task.register(new DownloadListener(versionBean.getData().getApkVersion()) {
                                                        @Override
                                                        public void onStart(Progress progress) {
                                                            // When the download starts, the dialog switches to
                                                            // progress mode: the buttons are hidden and the
                                                            // progress bar is shown.
                                                            title.setText("正在下载");
                                                            sure_cancel_ll.setVisibility(View.GONE);
                                                            progressBar.setVisibility(View.VISIBLE);
                                                        }

                                                        @Override
                                                        public void onProgress(Progress progress) {
                                                            progressBar.setMax(progress.totalSize);
                                                            // The bar's max is refreshed on every callback, but
                                                            // the bar only moves once more than 5% has arrived.
                                                            // For example, with a total of 20,000,000 bytes, the
                                                            // first update comes after 1,000,000.
                                                            if (progress.currentSize > progress.totalSize * (0.05)) {
                                                                progressBar.setProgress(progress.currentSize);
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Progress progress) {
                                                            Throwable throwable = progress.exception;
                                                            // Only errors that carry an exception are handled.
                                                            // Socket and unknown-host errors keep the task
                                                            // record, while any other error removes the task
                                                            // first; both then abandon the update and continue
                                                            // routing.
                                                            if (throwable != null) {
                                                                if (throwable instanceof SocketException) {
                                                                    showToast("网络开小差了...");
                                                                    cancleDownload(throwable);
                                                                } else if (throwable instanceof UnknownHostException) {
                                                                    showToast("无网络");
                                                                    cancleDownload(throwable);
                                                                } else {
                                                                    OkDownload.getInstance().removeTask(versionBean.getData().getApkVersion());
                                                                    cancleDownload(throwable);
                                                                }
                                                            }
                                                        }


                                                        @Override
                                                        public void onFinish(File file, Progress progress) {
                                                            // The task record is removed and the listener
                                                            // unregistered before installing, so a later launch
                                                            // does not find a finished task under this tag.
                                                            OkDownload.getInstance().removeTask(versionBean.getData().getApkVersion());
                                                            task.unRegister(this);
                                                            DialogUtil.getInstance().dialog_center.dismiss();
                                                            installApk(file);
                                                        }

                                                        @Override
                                                        public void onRemove(Progress progress) {

                                                        }
                                                    });
                                                    // save stores the task's record before start begins
                                                    // the transfer.
                                                    task.save();
                                                    task.start();
                                                }
                                            });
                                        } else {
                                            // Not a newer version, so continue routing at once.
                                            handlerToNext();
                                        }
                                    } else {
                                        // The server reported a failure; show its message and
                                        // continue routing without updating.
                                        showToast(versionBean.getMsg());
                                        handlerToNext();
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    // If the version request itself fails, routing continues
                                    // without an update check.
                                    handlerToNext();
                                }
                            });
                        } else {
                            showToast("拒绝这些权限可能导致程序部分功能不能使用");
                            handlerToNext();
                        }
                    }
                });
    }

    /**
     * Dismisses the update dialog and warns the user, then continues routing, so a failed download
     * never stops launch.
     */
    private void cancleDownload(Throwable throwable) {
        DialogUtil.getInstance().dialog_center.dismiss();
        showToast("下载失败，可能导致应用不能使用，请尽快更新");
        handlerToNext();
        throwable.printStackTrace();
    }

    @Override
    public void onAllTaskEnd() {
        showToast("下载完成");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (okDownload != null) {
            okDownload.removeOnAllTaskEndListener(this);
        }
    }


    protected void installApk(File file) {

        // From Android O the user must allow this app to install packages. If that is already
        // allowed, the install starts at once; otherwise the file is kept in mFile and the
        // settings page is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N, file URIs cannot be handed to other apps, so a FileProvider
                    // content URI with a read grant is used. Its authority, the package name plus
                    // ".fileprovider", must match the FileProvider declared for the app.
                    Uri uri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    // Before Android N a plain file URI works; NEW_TASK is added to the intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            } else {
                mFile = file;
                // Opens the unknown-sources settings page for this package. The user returns to
                // onActivityResult with request code 10086.
                Uri packageURI = Uri.parse("package:"+getApplicationContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES ,packageURI);
                startActivityForResult(intent,10086);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after the user returns from the install-permission settings page. The install
        // intent is built from the saved mFile in the same way as in installApk.
        if (requestCode == 10086) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".fileprovider", mFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }
}
