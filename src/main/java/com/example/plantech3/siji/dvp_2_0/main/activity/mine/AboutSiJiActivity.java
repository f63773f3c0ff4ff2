/*
 * Shows the installed version and the contact details, and lets the user check for, download and
 * install a newer APK. initView fills the labels, sets up the shared OkDownload instance (a folder
 * on external storage, three core threads, and this activity as the listener for the end of all
 * tasks), and restores unfinished downloads. initData asks for storage permissions and, if they
 * are granted, fetches the server version. When the server's apkVersion is higher than the
 * installed version code, tapping the version row opens a dialog that can't be cancelled. Its
 * confirm button starts or reuses a download task keyed by that version string, and the task's
 * listener moves the dialog's progress bar and passes the finished file to installApk. On Android
 * 8 and above installApk may first send the user to the unknown-sources settings screen, keeping
 * the file in mFile until onActivityResult returns.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.VersionBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.example.plantech3.siji.dvp_2_0.main.view.CBProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Registered with OkDownload in initView as the listener for the end of all tasks, and removed
 * again in onDestroy.
 */
public class AboutSiJiActivity extends CommonActivity implements XExecutor.OnAllTaskEndListener {
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.internet)
    TextView internet;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.view_version)
    View view_version;
    @BindView(R.id.version_rl)
    RelativeLayout version_rl;
    /**
     * Holds the APK while the user is on the unknown-sources settings page, and onActivityResult
     * reads it back for request code 10086.
     */
    private File mFile;
    private OkDownload okDownload;
    /**
     * Set again on each confirm press; the finish callback unregisters its listener from this
     * field.
     */
    private DownloadTask task;
    /**
     * Tasks that OkDownload restores in initView from the downloads its database still records as
     * unfinished.
     */
    private List<DownloadTask> values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_about_si_ji);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // okDownload is only assigned in initView, so the check covers a screen destroyed before
        // that ran. Removing the listener stops the singleton from keeping a reference to this
        // destroyed activity.
        if (okDownload != null) {
            okDownload.removeOnAllTaskEndListener(this);
        }
    }

    @Override
    public void onAllTaskEnd() {
        showToast("下载完成");
    }

    /**
     * Common exit for failed downloads: closes the update dialog opened from the version row and
     * warns that the old version may stop working. It expects DialogUtil's center dialog to have
     * been shown.
     */
    private void cancleDownload(Throwable exception) {
        DialogUtil.getInstance().dialog_center.dismiss();
        showToast("下载失败，可能导致应用不能使用，请尽快更新");
        exception.printStackTrace();
    }


    /**
     * 安装应用
     */
    protected void installApk(File file) {
        // Takes one of three routes. On Android 8+ without install permission it stores the file
        // and opens the settings page; otherwise it sends ACTION_VIEW with the APK MIME type,
        // using a content Uri on 7+ or a file Uri below.
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                //安装应用
                Uri packageURI = null;
                intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    packageURI = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(packageURI, "application/vnd.android.package-archive");
                } else {
                    // Below Android 7 a plain file Uri is accepted, and NEW_TASK starts the
                    // installer as a separate task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    packageURI = Uri.fromFile(file);
                    intent.setDataAndType(packageURI, "application/vnd.android.package-archive");
                }
                startActivity(intent);

            } else {
                //请求安装未知应用来源的权限
                mFile = file;
                // The "package:" Uri opens the unknown-sources toggle for this app alone; the
                // answer comes back to onActivityResult under request code 10086.
                Uri packageURI = Uri.parse("package:" + getApplicationContext().getPackageName());
                intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10086);

            }
        } else {
            //安装应用
            Uri packageURI = null;
            intent = new Intent(Intent.ACTION_VIEW);
            // Before Android 8 there is no per-app install permission to ask for, so the same two
            // Uri choices apply directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageURI = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(packageURI, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                packageURI = Uri.fromFile(file);
                intent.setDataAndType(packageURI, "application/vnd.android.package-archive");
            }
            startActivity(intent);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Installs only when the user allowed unknown sources and the downloaded file is still known
        // (a recreated screen has lost it).
        if (requestCode == 10086 && resultCode == RESULT_OK && mFile != null) {

            // Uses the same Uri choice as installApk: a FileProvider Uri with a read grant from
            // Android 7, and a file Uri before that.
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            Uri packageURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                packageURI = FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + ".fileprovider", mFile);
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent2.setDataAndType(packageURI, "application/vnd.android.package-archive");
            } else {
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                packageURI = Uri.fromFile(mFile);
                intent2.setDataAndType(packageURI, "application/vnd.android.package-archive");
            }
            startActivity(intent2);
        }
    }

    @Override
    protected void initView() {

        setTitle("关于肆迹");
        // The label shows the version name, while the update check in initData compares against
        // the version code.
        version.setText("V" + getAppVersionName());
        internet.setText("http://www.campus-app.example/");
        phone.setText("13000000000");
        email.setText("contact@campus-app.example");

        // OkDownload is a singleton, so the folder, pool size and listener set here apply to every
        // download in the process. The folder must match the path that the confirm handler
        // rebuilds to look for an existing file.
        okDownload = OkDownload.getInstance();
        //设置文件夹
        okDownload.setFolder(Environment.getExternalStorageDirectory() + File.separator + "yrpl_apk");
//设置线程池大小
        okDownload.getThreadPool().setCorePoolSize(3);
//添加监听
        okDownload.addOnAllTaskEndListener(this);
        // Restores the unfinished tasks, so their tags can be found by hasTask when confirm is
        // pressed.
        values = OkDownload.restore(DownloadManager.getInstance().getDownloading());


    }

    @Override
    protected void initData() {
        // The version check runs only after both storage permissions are granted. If they are
        // refused, only a warning appears and the version row gets no click handler.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            finalOkGo.request("get", "https://api.campus-app.example/blade-system/version/detail", null, "https://api.campus-app.example/blade-system/version/detail", new Callback<VersionBean>() {
                                @Override
                                public void onSuccess(VersionBean bean) {
                                    // 服务器版本号
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        // apkVersion is a string holding an integer version code.
                                        // For example, server "12" against installed code 11
                                        // offers the update, and "11" falls to the "already
                                        // latest" branch. A value that isn't a number throws
                                        // NumberFormatException.
                                        if (Integer.parseInt(bean.getData().getApkVersion()) > getAppVersionCode()) {
                                            view_version.setVisibility(View.VISIBLE);
                                            version_rl.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Touching outside or pressing back can't close this
                                                    // dialog, so it only goes away through the cancel
                                                    // button, a download error, or the finish callback.
                                                    DialogUtil.getInstance().showCenterDialog(context, R.layout.version_dialog);
                                                    DialogUtil.getInstance().dialog_center.setCanceledOnTouchOutside(false);
                                                    DialogUtil.getInstance().dialog_center.setCancelable(false);
                                                    LinearLayout inflate = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                                    TextView message = inflate.findViewById(R.id.message);
                                                    TextView title = inflate.findViewById(R.id.title);
                                                    CBProgressBar progressBar = inflate.findViewById(R.id.progressBar);
                                                    LinearLayout sure_cancel_ll = inflate.findViewById(R.id.sure_cancel_ll);
                                                    TextView sure = inflate.findViewById(R.id.sure);
                                                    TextView cancel = inflate.findViewById(R.id.cancel);
                                                    View line = inflate.findViewById(R.id.line);
                                                    message.setText(bean.getData().getApkContent());
                                                    cancel.setVisibility(View.VISIBLE);
                                                    line.setVisibility(View.VISIBLE);
                                                    cancel.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            DialogUtil.getInstance().dialog_center.dismiss();
                                                        }
                                                    });
                                                    sure.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Expected file: the download folder plus the URL's
                                                            // last segment with its leading slash. For example,
                                                            // ".../app.apk" gives "yrpl_apk" + separator +
                                                            // "/app.apk", and File collapses the doubled
                                                            // separator. A URL with no "/" makes substring(-1)
                                                            // throw.
                                                            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "yrpl_apk" + File.separator + bean.getData().getApkUrl().substring(bean.getData().getApkUrl().lastIndexOf("/")));
                                                            // A task saved under this version is reused only
                                                            // when its file is on disk. Otherwise any old task
                                                            // under the key is removed and a new one is built,
                                                            // so a deleted file forces a fresh download.
                                                            if (OkDownload.getInstance().hasTask(bean.getData().getApkVersion()) && file.exists()) {
                                                                task = OkDownload.getInstance().getTask(bean.getData().getApkVersion())
                                                                        .fileName(bean.getData().getApkUrl().substring(bean.getData().getApkUrl().lastIndexOf("/")));
                                                            } else {
                                                                //新任务
                                                                OkDownload.getInstance().removeTask(bean.getData().getApkVersion());
                                                                GetRequest<File> request = OkGo.get(bean.getData().getApkUrl());
                                                                // The version string is the task tag, and save()
                                                                // stores the task in OkDownload's database.
                                                                task = OkDownload.request(bean.getData().getApkVersion(), request)
                                                                        .fileName(bean.getData().getApkUrl().substring(bean.getData().getApkUrl().lastIndexOf("/")))
                                                                        .save();
                                                            }


                                                            // The listener is attached before start(), so
                                                            // onStart can swap the dialog's buttons for the
                                                            // progress bar.
                                                            task.register(new DownloadListener(bean.getData().getApkVersion()) {
                                                                @Override
                                                                public void onStart(Progress progress) {
                                                                    title.setText("正在下载");
                                                                    sure_cancel_ll.setVisibility(View.GONE);
                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                }

                                                                @Override
                                                                public void onProgress(Progress progress) {
                                                                    // The max is set again on every callback, and the
                                                                    // bar moves only once more than 5% has arrived. For
                                                                    // example, with 20,000,000 bytes in total it stays
                                                                    // still until just over 1,000,000 bytes.
                                                                    progressBar.setMax(progress.totalSize);
                                                                    if (progress.currentSize > progress.totalSize * 0.05) {
                                                                        progressBar.setProgress(progress.currentSize);

                                                                    }
                                                                }

                                                                @Override
                                                                public void onError(Progress progress) {
                                                                    // Socket and unknown-host errors leave the task in
                                                                    // OkDownload, so a later press can reuse it while
                                                                    // its file exists. Any other exception removes the
                                                                    // task, so the next press starts over.
                                                                    Throwable exception = progress.exception;
                                                                    if (exception != null) {
                                                                        if (exception instanceof SocketException) {
                                                                            showToast("网络开小差了...");
                                                                            cancleDownload(exception);
                                                                        } else if (exception instanceof UnknownHostException) {
                                                                            showToast("无网络");
                                                                            cancleDownload(exception);

                                                                        } else {
                                                                            OkDownload.getInstance().removeTask(bean.getData().getApkVersion());
                                                                            cancleDownload(exception);
                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFinish(File file, Progress progress) {
                                                                    // Removes the finished task so the next check builds
                                                                    // a new one, and unregisters this listener before
                                                                    // closing the dialog and passing the file to
                                                                    // installApk.
                                                                    OkDownload.getInstance().removeTask(bean.getData().getApkVersion());
                                                                    task.unRegister(this);
                                                                    DialogUtil.getInstance().dialog_center.dismiss();
                                                                    installApk(file);
                                                                }

                                                                @Override
                                                                public void onRemove(Progress progress) {

                                                                }
                                                            });
                                                            // The task is saved again after the listener is
                                                            // attached, then started.
                                                            task.save();

                                                            task.start();

                                                        }
                                                    });

                                                }
                                            });
                                        } else {
                                            // With no update, the marker view is hidden but still
                                            // takes its space (INVISIBLE), and the row only shows
                                            // a toast.
                                            view_version.setVisibility(View.INVISIBLE);
                                            version_rl.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showToast("已经是最新版本了");
                                                }
                                            });
                                        }
                                    } else {
                                        // The server rejected the request, so its message is
                                        // shown.
                                        showToast(bean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // Failures go to the base Callback's handling.
                                    super.onError(response);
                                }
                            });

                        } else {
                            showToast("拒绝这些权限可能导致程序部分功能不能使用");
                        }
                    }
                });
    }

    @Override
    @OnClick({R.id.internet, R.id.phone, R.id.email})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // The phone case dials through call, a method inherited from the base activity; the email
        // case copies the text.
        switch (view.getId()) {
            case R.id.internet:
                break;
            case R.id.phone:
                call(phone.getText().toString());
                break;
            case R.id.email:
                // ClipboardManager.setText puts the address on the clipboard as plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(email.getText().toString());
                showToast("邮箱已复制");
                break;
        }
    }


}
