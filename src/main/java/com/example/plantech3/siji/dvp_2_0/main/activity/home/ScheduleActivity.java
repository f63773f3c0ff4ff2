/*
 * Shows one detail screen in one of three modes, picked by the launch extra "title": a schedule
 * activity, a course, or a team activity. Each mode loads its detail from the server, fills the
 * labels and sets the single action button's text from the returned status. The course and team
 * modes also build a geofence around the coordinates the server returns. Broadcasts from that
 * fence set OutorIn, and sign-in is refused while it is false. The button's text is the screen's
 * state: onViewClicked branches on it to start a team, submit the team's target count, sign in to
 * a team, or start the face check for a course. The face screen's result returns as the EventBus
 * string "face_detect", which makes OnMessageEvent send the course sign-in.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.ActivityDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.CourseDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetSignBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the button's current text records which step the user is on, so every setText on
 * next_submit also changes what the next click does.
 */
public class ScheduleActivity extends CommonActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.next_submit)
    TextView next_submit;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.status_rl)
    RelativeLayout status_rl;
    @BindView(R.id.person_num)
    EditText personNum;
    @BindView(R.id.person_rl)
    RelativeLayout personRl;
    @BindView(R.id.person_rl1)
    RelativeLayout personRl1;
    @BindView(R.id.person_num1)
    TextView person_num1;
    @BindView(R.id.teacher)
    TextView teacher;
    @BindView(R.id.teacher_rl)
    RelativeLayout teacher_rl;

    /**
     * Launch extras, kept so the "id" extra can be read again by every refresh and by the face
     * sign-in request.
     */
    private Bundle bundle;
    /**
     * Mode selector, compared by exact string in onCreate and onViewClicked; it stays null when
     * the activity starts without extras.
     */
    private String tv_title;
    /**
     * Cached user info; its user id is sent as the token in the course sign-in request.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Set only when the sign-relevancy request for a course succeeds; course sign-in refuses to go
     * on while it is null, and its teacher phone is sent with the sign-in.
     */
    private GetSignBean mGetSignBean;
    /**
     * Whether the device counts as inside the current fence; it starts false, so sign-in is
     * refused until a fence broadcast sets it true.
     */
    private boolean OutorIn = false;
    /**
     * Replaced on every refresh; onDestroy removes the fences of whichever client is current.
     */
    private GeoFenceClient fenceClient;
    /**
     * Receives the fence events sent through the pending intent that createPendingIntent sets up,
     * and updates OutorIn from the "event" extra.
     */
    private BroadcastReceiver mGeoFenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also carries CONNECTIVITY_ACTION, so connectivity broadcasts reach this
            // method and are ignored by this check.
            if (intent.getAction().equals("com.location.apis.geofencedemo.broadcast")) {
                int event = intent.getExtras().getInt("event");
                if (event == GeoFence.STATUS_IN) {
                    Logger.e("进入围栏");
                    OutorIn = true;
                } else if (event == GeoFence.STATUS_OUT) {
                    Logger.e("退出围栏");
                    OutorIn = false;
                } else if (event == GeoFence.STATUS_LOCFAIL) {
                    // A location failure counts as inside, so a failed position fix does not block
                    // sign-in.
                    OutorIn = true;
                }
            }
        }
    };
    /**
     * Filled by both activity-detail loaders; the "完成" submit and the team sign-in read from it.
     * Before it loads, their calls throw, and onViewClicked's catch shows the "data not loaded
     * yet" toast.
     */
    private ActivityDetailBean mActivityDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_schedule);
        // Registered before any request starts, so a "face_detect" event posted by the face screen
        // reaches OnMessageEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // This action string must equal the one given to createPendingIntent, or fence events
        // never reach the receiver.
        intentFilter.addAction("com.location.apis.geofencedemo.broadcast");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, registration takes an export flag; RECEIVER_NOT_EXPORTED keeps
            // other apps from sending to this receiver.
            registerReceiver(mGeoFenceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGeoFenceReceiver, intentFilter);
        }
        mOtherDetailBean = (OtherDetailBean) SharedPreferencesHelp.getBean("userInfo");
        bundle = getIntent().getExtras();
        // Without extras, no mode is chosen and nothing is loaded.
        if (bundle != null) {
            tv_title = bundle.getString("title");
            Logger.e(tv_title);
            setTitle(tv_title);
            // The loading dialog is opened once here; each mode's callbacks are responsible for
            // dismissing it.
            showDialog(this, null);
            if (tv_title.equals("日程详情")) {
                next_submit.setText("发起组队");
                // Schedule mode loads the activity without building a fence; the button starts as
                // "发起组队" (start a team) and is adjusted once the status arrives.
                finalOkGo.requestHead("getHead", "https://api.example/blade-activity/activity/detail?id=" + bundle.getString("id"), null, "https://api.example/blade-activity/activity/detail", new Callback<ActivityDetailBean>() {
                    @Override
                    public void onSuccess(ActivityDetailBean bean) {
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            mActivityDetailBean = bean;
                            name.setText("名称：" + bean.getData().getTitle());
                            // Each date is split on spaces and index 1 is kept, so a value like "D
                            // 09:00" gives "09:00" and the label reads start-end clock times; a
                            // value with no space throws ArrayIndexOutOfBoundsException.
                            time.setText("时间：" + bean.getData().getStartDate().split(" ")[1] + "-" + bean.getData().getEndDate().split(" ")[1]);
                            address.setText("地点：" + bean.getData().getAdress());
                            // Status 1 allows team creation, 2 allows sign-in, and 3 or any other
                            // value hides the button.
                            if (bean.getData().getStatus() == 1) {
                                status.setText("状态：未开始");
                                next_submit.setText("发起组队");
                            } else if (bean.getData().getStatus() == 2) {
                                status.setText("状态：开始");
                                next_submit.setText("签到");
                            } else if (bean.getData().getStatus() == 3) {
                                status.setText("状态：完成");
                                next_submit.setVisibility(View.INVISIBLE);
                            } else {
                                status.setText("状态：未完成");
                                next_submit.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            showToast(bean.getMsg());
                        }
                        // Runs after both the success branch and the failure branch, so the dialog
                        // closes either way.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });
            } else if (tv_title.equals("课程详情")) {
                next_submit.setText("签到");
                teacher_rl.setVisibility(View.VISIBLE);
                course_refresh();
            } else if (tv_title.equals("组队")) {
                next_submit.setText("签到");
                personRl1.setVisibility(View.VISIBLE);
                activity_refresh();
            }
        }

    }

    /**
     * Loads the course detail and, only if that succeeds, chains the sign-relevancy request that
     * sets mGetSignBean and builds a 500 m fence. It is also called again after a successful face
     * sign-in to show the new status.
     */
    private void course_refresh() {
        finalOkGo.requestHead("getHead", "https://api.example/blade-courses/changCourse/detail?id=" + bundle.getString("id"), null, "https://api.example/blade-courses/changCourse/detail", new Callback<CourseDetailBean>() {
            @Override
            public void onSuccess(CourseDetailBean bean) {
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    name.setText("名称：" + bean.getData().getKcmc());
                    time.setText("时间：" + bean.getData().getStartTime().split(" ")[1] + "-" + bean.getData().getEndTime().split(" ")[1]);
                    address.setText("地点：" + bean.getData().getJxdd());
                    // Here the status comes from signInStatus; the button is shown (as "签到", sign
                    // in) only for 2 and hidden for 1, 3 and any other value.
                    if (bean.getData().getSignInStatus() == 1) {
                        status.setText("状态：未开始");
                        next_submit.setVisibility(View.INVISIBLE);
                    } else if (bean.getData().getSignInStatus() == 2) {
                        status.setText("状态：开始");
                        next_submit.setVisibility(View.VISIBLE);
                        next_submit.setText("签到");
                    } else if (bean.getData().getSignInStatus() == 3) {
                        status.setText("状态：完成");
                        next_submit.setVisibility(View.INVISIBLE);
                    } else {
                        status.setText("状态：未完成");
                        next_submit.setVisibility(View.INVISIBLE);
                    }
                    teacher.setText("教师名字：" + bean.getData().getJsxm());
                    // The dialog stays open through this nested request and is dismissed in its
                    // callbacks, not in the outer success branch.
                    finalOkGo.requestHead("getHead", "https://api.example/blade-signIn/signrelevancy/detail?courseId=" + bundle.getString("id"), null, "https://api.example/blade-signIn/signrelevancy/detail", new Callback<GetSignBean>() {
                        @Override
                        public void onSuccess(GetSignBean bean) {
                            dismissDialog();
                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                mGetSignBean = bean;
                                // Removing the previous client's fences before replacing it keeps
                                // repeated refreshes from leaving older fences in place, since
                                // only the newest client is kept for onDestroy.
                                if (fenceClient != null) {
                                    fenceClient.removeGeoFence();
                                }
                                fenceClient = new GeoFenceClient(getApplicationContext());
                                // Triggering on both entry and exit lets OutorIn follow the device
                                // in both directions.
                                fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT);
                                DPoint mDPoint = new DPoint();
                                // Coordinates arrive as strings; a null or non-numeric value
                                // throws here, so the method shows a toast and returns without a
                                // fence, and OutorIn keeps its last value.
                                try {
                                    mDPoint.setLatitude(Double.parseDouble(bean.getData().getLatitude()));
                                    mDPoint.setLongitude(Double.parseDouble(bean.getData().getLongitude()));
                                } catch (Exception e) {
                                    showToast("签到地点有误");
                                    return;
                                }
                                // A circle of radius 500 around the course location, identified by
                                // the custom id "课程签到".
                                fenceClient.addGeoFence(mDPoint, 500, "课程签到");
                                fenceClient.setGeoFenceListener(new GeoFenceListener() {
                                    @Override
                                    public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
                                        // Only logs the result; a failed fence creation still lets
                                        // the pending intent be created below.
                                        if (i == GeoFence.ADDGEOFENCE_SUCCESS) {
                                            Logger.e("创建围栏成功");
                                        } else {
                                            Logger.e("创建围栏失败");
                                        }
                                    }
                                });
                                fenceClient.createPendingIntent("com.location.apis.geofencedemo.broadcast");
                            } else {
                                // A failed sign-relevancy response is shown as "sign-in not
                                // started yet", and mGetSignBean keeps its earlier value.
                                showToast("签到未开始，请等会再来");
                            }
                        }

                        @Override
                        public void onError(Response response) {
                            super.onError(response);
                            dismissDialog();
                        }
                    });
                } else {
                    // There is no nested request on this path, so the dialog is dismissed here.
                    dismissDialog();
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    /**
     * Team-mode loader: the same activity-detail request as schedule mode, plus a 1000 m fence
     * whose id is the activity title. It is also re-run after a successful team sign-in.
     */
    private void activity_refresh() {
        finalOkGo.requestHead("getHead", "https://api.example/blade-activity/activity/detail?id=" + bundle.getString("id"), null, "https://api.example/blade-activity/activity/detail", new Callback<ActivityDetailBean>() {
            @Override
            public void onSuccess(ActivityDetailBean bean) {
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    mActivityDetailBean = bean;
                    name.setText("名称：" + bean.getData().getTitle());
                    time.setText("时间：" + bean.getData().getStartDate().split(" ")[1] + "-" + bean.getData().getEndDate().split(" ")[1]);
                    address.setText("地点：" + bean.getData().getAdress());
                    // Status 1 labels the button for sign-in but leaves its visibility as it is;
                    // status 2 also makes it visible again.
                    if (bean.getData().getStatus() == 1) {
                        status.setText("状态：未开始");
                        next_submit.setText("签到");
                    } else if (bean.getData().getStatus() == 2) {
                        status.setText("状态：开始");
                        next_submit.setVisibility(View.VISIBLE);
                        next_submit.setText("签到");
                    } else if (bean.getData().getStatus() == 3) {
                        status.setText("状态：完成");
                        next_submit.setVisibility(View.INVISIBLE);
                    } else {
                        status.setText("状态：未完成");
                        next_submit.setVisibility(View.INVISIBLE);
                    }

                    // Shows the target count stored on the activity's team order.
                    person_num1.setText(bean.getData().getActOrder().getTargetNum());
                    if (fenceClient != null) {
                        fenceClient.removeGeoFence();
                    }
                    fenceClient = new GeoFenceClient(getApplicationContext());
                    fenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_OUT);
                    DPoint mDPoint = new DPoint();
                    try {
                        // Reads from the field assigned a few lines earlier, which holds the same
                        // bean as the parameter.
                        mDPoint.setLatitude(Double.parseDouble(mActivityDetailBean.getData().getLatitude()));
                        mDPoint.setLongitude(Double.parseDouble(mActivityDetailBean.getData().getLongitude()));
                    } catch (Exception e) {
                        showToast("签到地点有误");
                        // The return skips the dismiss at the end of onSuccess, so the dialog is
                        // closed here.
                        dismissDialog();
                        return;
                    }
                    fenceClient.addGeoFence(mDPoint, 1000, mActivityDetailBean.getData().getTitle());
                    fenceClient.setGeoFenceListener(new GeoFenceListener() {
                        @Override
                        public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
                            if (i == GeoFence.ADDGEOFENCE_SUCCESS) {
                                Logger.e("创建围栏成功");
                            } else {
                                Logger.e("创建围栏失败");
                            }
                        }
                    });
                    // Same action string as the receiver's filter in onCreate.
                    fenceClient.createPendingIntent("com.location.apis.geofencedemo.broadcast");
                } else {
                    showToast(bean.getMsg());
                }
                // Dismisses after both the success and failure paths, including the sign-in reload
                // started from onViewClicked.
                dismissDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Branches on the button's text, not on the mode. The whole body sits in a try, so a
     * NullPointerException from data that has not loaded becomes the "data not loaded yet" toast.
     */
    @OnClick({R.id.next_submit})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        try {
            switch (view.getId()) {
                case R.id.next_submit:
                    // The first click only shows the target-count input and relabels the button to
                    // "完成"; the team order is sent on the next click.
                    if (next_submit.getText().equals("发起组队")) {
                        personRl.setVisibility(View.VISIBLE);
                        next_submit.setText("完成");
                    } else if (next_submit.getText().equals("签到")) {
                        if (tv_title.equals("组队")) {
                            // Team sign-in needs the fence to have reported the device inside, or
                            // a location failure.
                            if (OutorIn) {
                                showDialog(this, null);
                                JSONObject object = new JSONObject();
                                try {
                                    // The body carries the team order's activity id, the current
                                    // date and the activity's own coordinates.
                                    object.put("pidId", mActivityDetailBean.getData().getActOrder().getActId());
                                    object.put("date", DateFormatUtil.getCurrentDate());
                                    object.put("longitude", mActivityDetailBean.getData().getLongitude());
                                    object.put("latitude", mActivityDetailBean.getData().getLatitude());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                finalOkGo.requestHead("postJsonHead", "https://api.example/blade-signIn/sign-in-other/submitActiviti", null, object.toString(), new Callback<GetYzmBean>() {
                                    @Override
                                    public void onSuccess(GetYzmBean bean) {
                                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                            // Other subscribers refresh on "refresh_home"; this
                                            // activity also receives the string in OnMessageEvent
                                            // and ignores it there.
                                            EventBus.getDefault().post("refresh_home");
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("name", "完成组队活动");
                                                object.put("nameAlin", "group_finished");
                                                object.put("idType", 0);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Analytics log whose result is ignored; the reload
                                            // below does not wait for it.
                                            finalOkGo.requestHead("postJsonHead", "https://api.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                                                @Override
                                                public void onSuccess(GetYzmBean bean) {

                                                }

                                                @Override
                                                public void onError(Response response) {
                                                    super.onError(response);
                                                }
                                            });
                                            // Reloads the team view; activity_refresh's callback
                                            // dismisses the dialog opened for this sign-in.
                                            activity_refresh();
                                        } else {
                                            showToast(bean.getMsg());
                                            dismissDialog();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        dismissDialog();
                                    }
                                });
                            } else {
                                showToast("你还不在签到范围内");
                            }
                        } else if (tv_title.equals("课程详情")) {
                            // Course sign-in checks in order: sign info loaded, device inside the
                            // fence, then camera permission before the face step.
                            if (mGetSignBean != null) {
                                if (OutorIn) {
                                    if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                                        toFace();
                                    } else {
                                        // The permission request is asynchronous; accept gets the
                                        // user's answer, and only a grant goes on to toFace.
                                        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (aBoolean) {
                                                    toFace();
                                                } else {
                                                    showToast("拒绝权限可能导致人脸识别功能不能正常使用");
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    showToast("你不在签到范围");
                                }
                            } else {
                                showToast("还没有开始签到");
                            }
                        }
                    } else if (next_submit.getText().equals("完成")) {
                        // Only emptiness is checked; the text is sent as typed as targetNum.
                        if (!TextUtils.isEmpty(personNum.getText().toString())) {
                            showDialog(this, null);
                            JSONObject object = new JSONObject();
                            try {
                                object.put("actId", mActivityDetailBean.getData().getId());
                                object.put("actName", mActivityDetailBean.getData().getTitle());
                                object.put("actType", mActivityDetailBean.getData().getCategory());
                                object.put("address", mActivityDetailBean.getData().getAdress());
                                object.put("startTime", mActivityDetailBean.getData().getStartDate());
                                object.put("endTime", mActivityDetailBean.getData().getEndDate());
                                object.put("targetNum", personNum.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Sends the team order built from the loaded activity and the entered
                            // count.
                            finalOkGo.requestHead("postJsonHead", "https://api.example/blade-activity/act-order/submit", null, object.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    dismissDialog();
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        showToast("发起组队成功");
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("name", "创建组队活动");
                                            object.put("nameAlin", "group_add");
                                            object.put("idType", 0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The event log and screen close run only after the order
                                        // succeeds. If the log request fails, the screen stays
                                        // open and "refresh_home" is not posted.
                                        finalOkGo.requestHead("postJsonHead", "https://api.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean bean) {
                                                EventBus.getDefault().post("refresh_home");
                                                finish();
                                            }

                                            @Override
                                            public void onError(Response response) {
                                                super.onError(response);
                                            }
                                        });
                                    } else {
                                        showToast(bean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        } else {
                            showToast("请填写目标人数");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            showToast("数据还没有获取到呢!");
            Logger.e(e.getMessage());
        }

    }

    /**
     * Fetches the current user; a non-empty face id opens face detection, otherwise face
     * registration. An error response gets no handling beyond the base Callback.
     */
    private void toFace() {
        finalOkGo.requestHead("postHead", "https://api.example/blade-user/user/getUser", null, "https://api.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean bean) {
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    if (!TextUtils.isEmpty(bean.getData().getUser().getFaceUid())) {
                        startActivity(FaceDetectActivity.class);
                    } else {
                        startActivity(FaceRegistActivity.class);
                    }
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    /**
     * Releases what onCreate and the loaders set up: the receiver, the current client's fences and
     * the EventBus registration. The receiver field is always non-null, since it is set where it
     * is declared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGeoFenceReceiver != null) {
            unregisterReceiver(mGeoFenceReceiver);
        }
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on the thread that posted, and this method receives every String event,
     * including "refresh_home".
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String msg) {
        // "face_detect" is the face screen's success signal and starts the course sign-in; every
        // other string is ignored.
        if (msg.equals("face_detect")) {
            showDialog(this, null);
            HttpParams params = new HttpParams();
            // Built from form parameters: the cached user id as token, the teacher phone from
            // mGetSignBean, and the course id from the launch extras.
            params.put("token", mOtherDetailBean.getData().getUser().getId());
            params.put("teacherPhone", mGetSignBean.getData().getTeachPhone());
            params.put("courseId", bundle.getString("id"));
            // Uses request with form params instead of the JSON requestHead used elsewhere.
            finalOkGo.request("post", "http://203.0.113.10:10010/student/studentLbs", params, "http://203.0.113.10:10010/student/studentLbs", new Callback<GetYzmBean>() {
                @Override
                public void onSuccess(GetYzmBean bean) {
                    dismissDialog();
                    // Only the code is checked here, not isSuccess, and the error text comes from
                    // getMessage instead of getMsg.
                    if (bean.getCode() == Contacts.SUCCESS) {
                        EventBus.getDefault().post("refresh_home");
                        JSONObject object = new JSONObject();
                        try {
                            object.put("name", "完成课程");
                            object.put("nameAlin", "lesson_finished");
                            object.put("idType", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead", "https://api.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean bean) {

                            }

                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }
                        });
                        // Reloads the course so the status, button and fence match the server
                        // after sign-in.
                        course_refresh();
                    } else {
                        showToast(bean.getMessage());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissDialog();
                }
            });
        }
    }


}
