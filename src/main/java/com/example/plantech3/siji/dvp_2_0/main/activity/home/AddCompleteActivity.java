/*
 * Collects the details of a new activity and submits it. The user picks a start and an end time
 * with one shared TimePickerView, and chooses an address in ChooseLocationActivity, which reports
 * back through a broadcast. The type field records which time row opened the picker, so the single
 * select listener knows which value to fill. In custom mode, set when the title extra equals the
 * custom title string, a text field is shown and its text becomes the title. A successful submit
 * is followed by a tracking request. Only when that second request succeeds are EventBus messages
 * posted and the screen finished.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidlongs.androidpoptimeandoptionlibrary.activity.TestPickViewMainActivity;
import com.androidlongs.androidpoptimeandoptionlibrary.view.TimePickerView;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCompleteActivity extends CommonActivity {

    @BindView(R.id.coustom_activity)
    EditText coustomActivity;
    @BindView(R.id.coustom_line)
    View coustomLine;
    @BindView(R.id.coustom_ll)
    LinearLayout coustomLl;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.address)
    TextView address;

    /**
     * 1 means the start row opened the picker and 2 means the end row. onViewClicked sets it just
     * before show.
     */
    private int type = 1;
    /**
     * These are kept beside the displayed text so times can be compared. Each is assigned only
     * when the picked value passes the checks in the select listener.
     */
    private Date startDate, endDate;
    /**
     * The category id from the extras. The custom launch from AddActivityActivity puts no id, so
     * it is null in custom mode.
     */
    private String id;
    /**
     * Coordinates arrive as strings from the broadcast, and both stay null until an address is
     * chosen.
     */
    private String longitude;
    private String latitude;

    private TimePickerView pvTime;
    private String title_str;
    /**
     * Ensures the receiver is registered at most once and unregistered only if it was registered.
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    private boolean receiverRegistered;
    //广播接收器
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra keys "adress", "latitude" and "longitude" must match the names the sender
            // uses.
            address.setText(intent.getExtras().getString("adress"));
            latitude = intent.getExtras().getString("latitude");
            longitude = intent.getExtras().getString("longitude");
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_add_complete);
    }

    @Override
    protected void initView() {
        // Without extras, title_str stays null and the custom row keeps its layout visibility.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title_str = extras.getString("title");
            setTitle(title_str);
            id = extras.getString("id");
            if ("自定义".equals(title_str)) {
                coustomLl.setVisibility(View.VISIBLE);
                coustomLine.setVisibility(View.VISIBLE);
            } else {
                coustomLl.setVisibility(View.GONE);
                coustomLine.setVisibility(View.GONE);
            }
        }

        // A single picker serves both time rows, and the type field tells the listener which one
        // is being set.
        pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //选中事件回调
                Date date1 = new Date(System.currentTimeMillis());

                // The start time must not be earlier than the current time, though an equal time
                // passes. For example, if it is 10:00 now, picking 9:55 clears the start text and
                // leaves startDate unchanged.
                if (type == 1) {
                    if (date1.getTime() > date.getTime()) {
                        //开始时间必须大于现在时间
                        startTime.setText("");
                        showToast("开始时间必须大于现在时间");
                    } else {
                        startTime.setText(TestPickViewMainActivity.getTime(date));
                        startDate = date;
                    }
                } else if (type == 2) {
                    // The start text is checked rather than startDate, because a rejected start
                    // clears only the text.
                    if (TextUtils.isEmpty(startTime.getText().toString())) {
                        showToast("请先选择开始时间");
                    } else {
                        // An end time equal to the start is accepted here, but the >= check at
                        // submit rejects it.
                        if (date.getTime() < startDate.getTime()) {
                            endTime.setText("");
                            showToast("结束时间必须大于开始时间");
                        } else {
                            endDate = date;
                            endTime.setText(TestPickViewMainActivity.getTime(date));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(broadcastReceiver);
        }

        // In custom mode this runs on any exit, including back without submitting, so
        // AddActivityActivity returns to its first category.
        if ("自定义".equals(title_str)) {
            EventBus.getDefault().post("coustom");
        }
    }

    @OnClick({R.id.start_time_ll, R.id.end_time_ll, R.id.address_ll, R.id.complete})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.start_time_ll:
                type = 1;
                pvTime.setTitle("开始时间");
                pvTime.show();
                break;
            case R.id.end_time_ll:
                type = 2;
                pvTime.setTitle("结束时间");
                pvTime.show();
                break;
            case R.id.address_ll:
                //定义IntentFilter对象
                IntentFilter filter = new IntentFilter("map.broadcast.action");
                // The receiver is registered on the first address tap and stays registered until
                // onDestroy.
                if (!receiverRegistered) {
                    registerReceiver(broadcastReceiver, filter);
                    receiverRegistered = true;
                }

                // In custom mode the typed text is required before picking a location, because it
                // is passed as the location screen's title.
                if ("自定义".equals(title_str)) {
                    if (!TextUtils.isEmpty(coustomActivity.getText().toString().trim())) {
                        Intent intent = new Intent(AddCompleteActivity.this, ChooseLocationActivity.class);
                        intent.putExtra("title", coustomActivity.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        showToast("请填写自定义事项");
                    }
                } else {
                    Intent intent = new Intent(AddCompleteActivity.this, ChooseLocationActivity.class);
                    intent.putExtra("title", title_str);
                    startActivity(intent);
                }
                break;
            case R.id.complete:
                // Checks run in this order: start set, end set, ordering, same day, address, then
                // custom text. A toast reports the first one that fails.
                if (TextUtils.isEmpty(startTime.getText().toString())) {
                    showToast("请选择开始时间");
                } else if (TextUtils.isEmpty(endTime.getText().toString())) {
                    showToast("请选择结束时间");
                } else {
                    // Catches stale values too. For example, pick start 10:00 and end 11:00, then
                    // change the start to 12:00: the end text still reads 11:00, and 12:00 >=
                    // 11:00 is rejected here.
                    if (startDate.getTime() >= endDate.getTime()) {
                        showToast("结束时间必须大于开始时间");
                    } else {
                        // Compares the local year, month and day. For example, 23:00 to 01:00 the
                        // next day is rejected even though the end comes after the start.
                        if (startDate.getYear() != endDate.getYear() ||
                                startDate.getMonth() != endDate.getMonth() ||
                                startDate.getDate() != endDate.getDate()) {
                            showToast("开始时间和结束时间必须在同一天");
                        } else {
                            if (TextUtils.isEmpty(address.getText().toString())) {
                                showToast("请选择地址");
                            } else {
                                if ("自定义".equals(title_str)) {
                                    if (!TextUtils.isEmpty(coustomActivity.getText().toString().trim())) {
                                        submit(coustomActivity.getText().toString().trim());
                                    } else {
                                        showToast("请填写自定义事项");
                                    }
                                } else {
                                    submit(title_str);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the JSON body from the displayed texts and stored fields, then posts it. ":00" is
     * appended to each picker text for the date fields.
     */
    private void submit(String title) {
        showDialog(this, "提交中...");
        JSONObject object = new JSONObject();
        try {
            object.put("adress", address.getText().toString());
            object.put("startDate", startTime.getText().toString() + ":00");
            object.put("endDate", endTime.getText().toString() + ":00");
            // org.json's put removes the key when the value is null, so category, longitude and
            // latitude are left out of the body while they are null.
            object.put("category", id);
            object.put("title", title);
            object.put("longitude", longitude);
            object.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        finalOkGo.requestHead("postJsonHead",
                "https://campus.example/blade-activity/activity/submit",
                null,
                object.toString(),
                new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean bean) {
                        // The dialog closes as soon as any response arrives, before its code is
                        // checked.
                        dismissDialog();
                        if (bean.isSuccess()) {
                            if (bean.getCode() == Contacts.SUCCESS) {
                                showToast("添加组队活动成功");

                                JSONObject object = new JSONObject();
                                try {
                                    object.put("name", "创建活动");
                                    object.put("nameAlin", "event_add");
                                    object.put("idType", 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Finishing and the EventBus posts happen only when this tracking
                                // request succeeds. If it fails, the screen stays open after the
                                // success toast.
                                finalOkGo.requestHead("postJsonHead",
                                        "https://campus.example/blade-operate/burypointlog/submit",
                                        null,
                                        object.toString(),
                                        new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean bean) {
                                                MobclickAgent.onEvent(getApplicationContext(),"add_activity_complete");

                                                // onDestroy posts the same message again after
                                                // finish, so in custom mode AddActivityActivity
                                                // receives "coustom" twice.
                                                if ("自定义".equals(title_str)) {
                                                    EventBus.getDefault().post("coustom");
                                                }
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
    }
}
