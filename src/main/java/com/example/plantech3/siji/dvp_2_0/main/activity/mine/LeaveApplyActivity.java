/*
 * Leave-application screen: the user types a reason, picks start and end times with one shared
 * time picker, attaches up to three photos from the camera or the gallery, and submits everything
 * as one multipart request. initView loads the stored user data, creates the image list and sets
 * up the picker. The picker callback fills either the start field or the end field, depending on
 * type, which the click handler sets just before it shows the picker. Adding a photo first secures
 * camera and then storage permission, then showTakePhoto offers camera or album. Chosen photos go
 * into imageList, each with a preview row in addFeedLl, while photo_num tracks the slots left and
 * serves as the album's selection cap.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.androidlongs.androidpoptimeandoptionlibrary.activity.TestPickViewMainActivity;
import com.androidlongs.androidpoptimeandoptionlibrary.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LeaveApplyActivity extends CommonActivity {

    /**
     * Read from shared preferences in initView; it may be null, and commit checks it before
     * reading the user id from it.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Files uploaded under the "file" key; each one is also the tag of its preview row, so
     * deleting a row can remove the matching file.
     */
    private List<File> imageList;

    @BindView(R.id.add_photo)
    ImageView addPhoto;
    @BindView(R.id.add_feed_ll)
    LinearLayout addFeedLl;
    @BindView(R.id.reason)
    EditText reason;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * Set to 1 or 2 by the click on the start or end field, and read by the picker callback.
     */
    private int type = 1; //选择的是开始时间还是结束时间

    /**
     * One picker serves both time fields; type decides which field a selection goes to.
     */
    private TimePickerView pvTime;
    /**
     * startDate and endDate hold the Dates behind the displayed texts and are used for the
     * ordering checks and the day count, while the empty or filled texts decide whether a time
     * counts as chosen.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Slots left for photos, starting at 3; it becomes the album's maximum selection, drops by the
     * size of each returned result list and rises by one on each deletion.
     */
    private int photo_num = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_leave_apply);
    }

    @Override
    protected void initView() {
        setTitle("请假申请");
        rightTv.setText("请假记录");
        // Returns null when nothing was stored, and commit then shows a toast instead of
        // submitting.
        mOtherDetailBean = SharedPreferencesHelp.getBean("userInfo");
        imageList = new ArrayList<>();
        // The picker offers date and time, starts at the current moment, does not wrap its wheels
        // and can be dismissed.
        pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                Date nowDate = new Date(System.currentTimeMillis());
                if (type == 1) {
                    startTime.setText(TestPickViewMainActivity.getTime(date));
                    startDate = date;
                    // A start later than the chosen end clears the end, so it must be chosen again.
                    if (!TextUtils.isEmpty(endTime.getText().toString()) && date.getTime() > endDate.getTime()) {
                        endTime.setText("");
                    }
                } else if (type == 2) {
                    // Picking an end before any start only shows a toast, and nothing is stored.
                    if (TextUtils.isEmpty(startTime.getText().toString())) {
                        showToast("请先选择开始时间");
                    } else {
                        // Only a strictly earlier end is rejected, so an equal time is accepted;
                        // for example, start 10:00 and end 09:30 empties the end text, commit then
                        // stays blocked, and endDate keeps its previous value.
                        if (date.getTime() < startDate.getTime()) {
                            endTime.setText("");
                            showToast("结束时间必须大于开始时间");
                            return;
                        }
                        endDate = date;
                        endTime.setText(TestPickViewMainActivity.getTime(date));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.cancel, R.id.commit, R.id.add_photo, R.id.start_time, R.id.end_time, R.id.right_tv})
    public void onViewClicked(View view) {
        // The parent handler runs for every click before this switch.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.cancel:
                finishActivity();
                break;
            case R.id.commit:
                // Checks run in order: user data present, reason non-empty after trimming, both
                // time texts filled; any failure shows a toast and sends no request.
                if (mOtherDetailBean != null) {
                    String reason_str = reason.getText().toString().trim();
                    if (!TextUtils.isEmpty(reason_str)) {
                        if (TextUtils.isEmpty(startTime.getText().toString()) || TextUtils.isEmpty(endTime.getText().toString())) {
                            showToast("请选择请假时间");
                        } else {
                            //提交请假申请
                            showDialog(this, "提交中...");
                            HttpParams params = new HttpParams();
                            params.put("createUser", mOtherDetailBean.getData().getUser().getId());
                            // The day count is whole days truncated by compareDays, so a leave of
                            // 1.5 days is sent as "1".
                            params.put("days", compareDays(startDate, endDate));
                            // The times are sent as the displayed formatted text, not as the
                            // stored Date values.
                            params.put("endTime", endTime.getText().toString());
                            params.put("startTime", startTime.getText().toString());
                            params.put("reason", reason.getText().toString().trim());
                            // All attached files go under one key; with no photos, the list is
                            // empty.
                            params.putFileParams("file", imageList);
                            // Both callbacks dismiss the progress dialog shown above, so it closes
                            // whether the request succeeds or fails.
                            finalOkGo.requestHead("postFileHead", "https://app.example/blade-activiti/activiti/saveRefer", params, "https://app.example/blade-activiti/activiti/saveRefer", new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    dismissDialog();
                                    // Success needs both the success flag and the code equal to
                                    // Contacts.SUCCESS; otherwise the server message is shown and
                                    // the screen stays open so the user can retry.
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        showToast("提交成功");
                                        finishActivity();
                                    } else {
                                        showToast(bean.getMsg());
                                    }
                                }


                                @Override
                                public void onError(Response<String> response) {
                                    // The parent's error handling runs before the dialog is
                                    // closed.
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        }
                    } else {
                        showToast("请填写请假原因");
                    }
                } else {
                    showToast("数据还没有获取到呢！");
                }
                break;
            case R.id.right_tv:
                startActivity(LeaveRecordsActivity.class);
                break;
            case R.id.start_time:
                // type must be set before show, because the single shared callback reads it to
                // choose the field.
                type = 1;
                pvTime.setTitle("开始时间");
                pvTime.show();
                break;
            case R.id.end_time:
                type = 2;
                pvTime.setTitle("结束时间");
                pvTime.show();
                break;
            case R.id.add_photo:
                // showTakePhoto is reached only once both camera and storage permission are
                // granted; each denial shows the same toast and stops there.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showTakePhoto();
                    } else {
                        // Camera is already granted here, so only storage is requested.
                        rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            showTakePhoto();
                                        } else {
                                            showToast("拒绝权限可能导致功能不能正常使用");
                                        }
                                    }
                                });
                    }
                } else {
                    // Camera is requested first, and storage is then checked or requested inside
                    // its callback, so the two requests never overlap.
                    rxPermissions
                            .request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                            showTakePhoto();
                                        } else {
                                            rxPermissions
                                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                    .subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean granted) throws Exception {
                                                            if (granted) {
                                                                showTakePhoto();
                                                            } else {
                                                                showToast("拒绝权限可能导致功能不能正常使用");
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        showToast("拒绝权限可能导致功能不能正常使用");
                                    }
                                }
                            });
                }
                break;
        }
    }

    /*比较天数*/
    public String compareDays(Date date1, Date date2) {
        // The millisecond difference is divided by milliseconds per day using long division, which
        // truncates: 09:00 on day 1 to 18:00 on day 2 is 33 hours and gives "1", and a same-day
        // range gives "0"; if date2 is earlier, the result is negative.
        long diff;
        diff = date2.getTime() - date1.getTime();
        return (diff / 1000 / 60 / 60 / 24) + "";
    }


    /**
     * 展示选择拍照或者从相册选择图片的Dialog
     */
    private void showTakePhoto() {
        // The dialog must be shown first, because the singleton's dialog_bottom_layout read next
        // is the inflated layout whose buttons get wired here.
        DialogUtil.getInstance().showBottomDialog(LeaveApplyActivity.this, R.layout.dialog_take_photo);
        LinearLayout dialog_bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
        dialog_bottom_layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the photos unchanged.
                DialogUtil.getInstance().dialog_bottom.dismiss();
            }
        });
        dialog_bottom_layout.findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is closed before the camera opens.
                DialogUtil.getInstance().dialog_bottom.dismiss();
                FunctionConfig functionConfig = new FunctionConfig.Builder()
                        .setEnableEdit(true)
                        .setEnableCrop(true)
                        .setEnableRotate(true)
                        .build();
                // Request code 300 is checked again in the callback to make sure the result comes
                // from this camera request.
                GalleryFinal.openCamera(300, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        if (reqeustCode == 300) {
                            //添加照片
                            for (int i = 0; i < resultList.size(); i++) {
                                //如果本地的数量小于3张再添加
                                if (imageList.size() < 3) {
                                    //展示新增加的图片
                                    //添加需要上传的图片
                                    imageList.add(new File(resultList.get(i).getPhotoPath()));
                                    final View view = View.inflate(context, R.layout.item_feed_img, null);
                                    // The tag is the File just added; List.remove(Object) later
                                    // removes the first entry equal to it, and File equality
                                    // compares paths.
                                    view.setTag(imageList.get(imageList.size() - 1));
                                    addFeedLl.addView(view);
                                    ImageView photo = view.findViewById(R.id.photo);
                                    // The preview is loaded from the photo's file path.
                                    Glide.with(context).load(resultList.get(i).getPhotoPath()).into(photo);
                                    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Deletion asks for confirmation; only the positive
                                            // button changes anything.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("温馨提示");
                                            builder.setMessage("你确定要删除此图片吗?");
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Confirming frees a slot, removes the file and its
                                                    // row, and shows the add button again, since the
                                                    // list now holds fewer than three.
                                                    photo_num += 1;
                                                    imageList.remove(view.getTag());
                                                    addFeedLl.removeView(view);
                                                    dialog.dismiss();
                                                    addPhoto.setVisibility(View.VISIBLE);
                                                }
                                            });
                                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    });
                                }

                            }
                            // The add button is hidden once three photos are attached.
                            if (imageList.size() == 3) {
                                addPhoto.setVisibility(View.GONE);
                            }
                            // The slot count drops by the number of results returned; for example,
                            // with nothing attached, one camera photo leaves 3 - 1 = 2 as the
                            // album cap.
                            photo_num = photo_num - resultList.size();
                        }
                    }

                    // A failed capture is ignored, so the list, rows and slot count stay as they
                    // were.
                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
        dialog_bottom_layout.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is closed before the gallery opens.
                DialogUtil.getInstance().dialog_bottom.dismiss();
                //配置
                FunctionConfig functionConfig = new FunctionConfig.Builder()
                        .setEnableEdit(true)
                        .setEnableCrop(true)
                        .setEnableRotate(true)
                        .setEnablePreview(true)
                        .setMutiSelectMaxSize(photo_num)
                        .build();
                // Request code 200 tells gallery results apart from camera results (300) in the
                // check below.
                GalleryFinal.openGalleryMuti(200, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        if (reqeustCode == 200) {
                            //添加照片
                            for (int i = 0; i < resultList.size(); i++) {
                                //如果本地的数量小于3张再添加
                                if (imageList.size() < 3) {
                                    //展示新增加的图片
                                    //添加需要上传的图片
                                    imageList.add(new File(resultList.get(i).getPhotoPath()));
                                    final View view = View.inflate(context, R.layout.item_feed_img, null);
                                    view.setTag(imageList.get(imageList.size() - 1));
                                    addFeedLl.addView(view);
                                    ImageView photo = view.findViewById(R.id.photo);
                                    Glide.with(context).load(resultList.get(i).getPhotoPath()).into(photo);
                                    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("温馨提示");
                                            builder.setMessage("你确定要删除此图片吗?");
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    photo_num += 1;
                                                    imageList.remove(view.getTag());
                                                    addFeedLl.removeView(view);
                                                    dialog.dismiss();
                                                    addPhoto.setVisibility(View.VISIBLE);
                                                }
                                            });
                                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    });
                                }
                            }
                            // As with the camera, the add button disappears once the list reaches
                            // three.
                            if (imageList.size() == 3) {
                                addPhoto.setVisibility(View.GONE);
                            }
                            // The slot count drops by the full size of the result list, the same
                            // way as after a camera pick.
                            photo_num = photo_num - resultList.size();
                        }
                    }

                    // A failed gallery pick leaves the current state untouched.
                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
    }
}
