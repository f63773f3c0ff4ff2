/*
 * Lets the user confirm or change their school and student number and submit them to import a
 * timetable. initData loads the user's profile and fills both fields, keeping the loaded values,
 * the school id and the profile bean. A String EventBus event of the form name:id, handled by
 * OnMessageEvent, replaces the school name and xxId. On submit, unchanged values only show a
 * toast; otherwise a verification request is posted. On success it posts "refresh_home" and
 * closes.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.BelongsCollegeActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LeadingInCourseActivity extends CommonActivity {

    @BindView(R.id.college)
    TextView college;
    @BindView(R.id.student_id)
    EditText studentId;
    /**
     * The school id sent on submit; initData sets it from the profile and later school events
     * overwrite it.
     */
    private String xxId;
    /**
     * Stays null until initData succeeds; a submit before then throws a NullPointerException while
     * building the JSON, and the outer catch handles it.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Together with collegeStr, holds the loaded values that the submit compares against to detect
     * unchanged input.
     */
    private String studentid;
    private String collegeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_leading_in_course);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so the bus stops holding and calling the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        setTitle("课程导入");
        // Registration is what lets OnMessageEvent receive the school name and id.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        showDialog(this, null);
        finalOkGo.requestHead("postHead", "https://school.campus.example/blade-user/user/getUser", null, "https://school.campus.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean response) {
                dismissDialog();
                if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = response;
                    college.setText(response.getData().getXxName());
                    studentId.setText(response.getData().getXh());
                    studentid = response.getData().getXh();
                    // Concatenating "" turns the id into the String that is later sent in the
                    // body.
                    xxId = response.getData().getXxId() + "";
                    collegeStr = response.getData().getXxName();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.college_rl, R.id.complete})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        try {
            switch (view.getId()) {
                case R.id.college_rl:
                    startActivity(BelongsCollegeActivity.class);
                    break;
                case R.id.complete:
                    // The request is skipped only when both fields match the loaded values, with
                    // the student number compared after trimming; changing either one submits.
                    if (college.getText().toString().equals(collegeStr) && studentId.getText().toString().trim().equals(studentid)) {
                        showToast("殿下，您的课程表已经导入成功，无需再次导入");
                    } else {
                        if (!TextUtils.isEmpty(studentId.getText().toString().trim())) {
                            showDialog(this, "提交中...");
                            JSONObject json = new JSONObject();
                            JSONObject student = new JSONObject();
                            JSONObject user = new JSONObject();
                            try {
                                // The body nests student {xxId, xh, id} and user {identifyId};
                                // both ids come from the loaded profile's identifyId.
                                student.put("xxId", xxId);
                                student.put("xh", studentId.getText().toString().trim());
                                student.put("id", mOtherDetailBean.getData().getUser().getIdentifyId());
                                user.put("identifyId", mOtherDetailBean.getData().getUser().getIdentifyId());
                                json.put("user", user);
                                json.put("student", student);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissDialog();
                            }
                            // Sent as a JSON body; the progress dialog is dismissed in both
                            // callbacks.
                            finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-user/user/verification", null, json.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean response) {
                                    dismissDialog();
                                    if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                                        showToast("课表导入成功");
                                        // This activity receives the event too, but "refresh_home"
                                        // has no ':' so OnMessageEvent ignores it.
                                        EventBus.getDefault().post("refresh_home");
                                        finishActivity();
                                    } else {
                                        showToast(response.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        } else {
                            showToast("请填写学号");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            dismissDialog();
            showToast("数据还没有获取到呢!");
            Logger.e(e.getMessage());
        }
    }


    /**
     * POSTING runs the handler on the poster's thread; since it sets a TextView, events must be
     * posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String event) {
        // E.g. "School A:12" sets the field to "School A" and xxId to "12"; text without ':' is
        // ignored, and anything after a second ':' is dropped.
        if (event.contains(":")) {
            xxId = event.split(":")[1];
            college.setText(event.split(":")[0]);
        }
    }


}
