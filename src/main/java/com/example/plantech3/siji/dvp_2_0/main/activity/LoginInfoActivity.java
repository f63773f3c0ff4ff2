/*
 * Runs a two-step profile completion after login, with the step chosen by the 'flag' extra. Step
 * 'first' collects sex, nickname, birthday and a QQ or WeChat account and posts them. On success
 * it marks baseInfo in the stored token, sets flag to 'second' and swaps the layout in place. Step
 * 'second' needs a college, which arrives as a 'name:id' String event (college_ll opens
 * BelongsCollegeActivity), plus optional faculty, major, class and student number. On success it
 * marks allInfo in the token and moves to SecretLabelActivity, and the back key is disabled, so
 * the screen is left only through these submits.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidlongs.androidpoptimeandoptionlibrary.view.TimePickerView;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.BelongsCollegeActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.SecretLabelActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.gcssloop.widget.RCRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoActivity extends CommonActivity {

    @BindView(R.id.step_1)
    RCRelativeLayout step1;
    @BindView(R.id.step_2)
    RCRelativeLayout step2;
    @BindView(R.id.step_first)
    LinearLayout stepFirst;
    @BindView(R.id.step_second)
    LinearLayout stepSecond;
    @BindView(R.id.sex_man_img)
    CircleImageView sexManImg;
    @BindView(R.id.sex_woman_img)
    CircleImageView sexWomanImg;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.qq)
    EditText qq;
    @BindView(R.id.wechat)
    EditText wechat;
    @BindView(R.id.classes)
    EditText classes;
    @BindView(R.id.faculty)
    EditText faculty;
    @BindView(R.id.profession)
    EditText profession;
    @BindView(R.id.studentId)
    EditText studentId;
    @BindView(R.id.college)
    TextView college;
    @BindView(R.id.step_first_sex)
    LinearLayout step_first_sex;

    /**
     * Holds the current step, 'first' or 'second'. It stays null when the intent has no extras,
     * and then submit does nothing.
     */
    private String flag;
    /**
     * Set only by the date picker callback, so birthday text from any other source does not count
     * as chosen.
     */
    private boolean birIsSelect = false;
    /**
     * 0 means no choice yet; 1 and 2 are set by the two sex buttons and sent as-is.
     */
    private int sex = 0;
    /**
     * '-1' means no college event has arrived yet, and step two refuses to submit until this
     * changes.
     */
    private String xxId = "-1";
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_login_info);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The subscription is not sticky, so only college events posted while this screen is
        // registered are received.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            flag = bundle.getString("flag");
            // The active step gets the dark header colour and the other step the light one, and
            // only step one shows the sex picker row. Any flag other than these two leaves the
            // layout as inflated.
            if ("first".equals(flag)) {
                stepFirst.setVisibility(View.VISIBLE);
                step_first_sex.setVisibility(View.VISIBLE);
                stepSecond.setVisibility(View.GONE);
                step1.setBackgroundColor(Color.parseColor("#5E6E5E"));
                step2.setBackgroundColor(Color.parseColor("#E3E8E3"));
            } else if ("second".equals(flag)) {
                name = bundle.getString("name");
                stepFirst.setVisibility(View.GONE);
                step_first_sex.setVisibility(View.GONE);
                stepSecond.setVisibility(View.VISIBLE);
                step2.setBackgroundColor(Color.parseColor("#5E6E5E"));
                step1.setBackgroundColor(Color.parseColor("#E3E8E3"));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @OnClick({R.id.sex_man, R.id.submit, R.id.birthday_ll,R.id.college_ll, R.id.sex_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_man:
                // Selecting one sex gives its avatar a border of width 5 in the accent colour and
                // clears the other avatar's border, so only one is highlighted.
                sex = 1;
                sexManImg.setBorderWidth(5);
                sexManImg.setBorderColor(getResources().getColor(R.color.common_color1));
                sexWomanImg.setBorderWidth(0);
                sexWomanImg.setBorderColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.sex_woman:
                sex = 2;
                sexWomanImg.setBorderWidth(5);
                sexWomanImg.setBorderColor(getResources().getColor(R.color.common_color1));
                sexManImg.setBorderWidth(0);
                sexManImg.setBorderColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.birthday_ll:
                showDatePicker();
                break;
            case R.id.college_ll:
                startActivity(BelongsCollegeActivity.class);
                break;
            case R.id.submit:
                // Step one checks sex, nickname, birthday, and then that at least one of WeChat or
                // QQ is non-blank, in that order. It stops at the first failure with a toast.
                if ("first".equals(flag)) {
                    if (sex == 0) {
                        showToast("请选择性别");
                        return;
                    }
                    if (TextUtils.isEmpty(username.getText().toString().trim())) {
                        showToast("请填写昵称");
                        return;
                    }
                    if (!birIsSelect) {
                        showToast("请选择生日");
                        return;
                    }
                    if (TextUtils.isEmpty(wechat.getText().toString().trim()) && TextUtils.isEmpty(qq.getText().toString().trim())) {
                        showToast("请填写微信账号或qq账号");
                        return;
                    }
                    submitFirst();
                } else if ("second".equals(flag)) {
                    // Only the college is required in step two; faculty, major, class and student
                    // number may be blank.
                    if ("-1".equals(xxId)) {
                        showToast("请选择所属大学");
                        return;
                    }
                    // The profile saved as 'userInfo' at login supplies the student record id and
                    // the identify id. It must exist, because its getters are called without a
                    // check.
                    OtherDetailBean otherDetailBean = (OtherDetailBean) SharedPreferencesHelp.getBean("userInfo");
                    showDialog(this, "提交中...");
                    JSONObject jsonObject = new JSONObject();
                    JSONObject studentJson = new JSONObject();
                    JSONObject userJson = new JSONObject();
                    try {
                        studentJson.put("id", otherDetailBean.getData().getId());
                        studentJson.put("xxId", xxId);
                        studentJson.put("yxb", faculty.getText().toString().trim());
                        studentJson.put("zy", profession.getText().toString().trim());
                        studentJson.put("banji", classes.getText().toString().trim());
                        studentJson.put("xh", studentId.getText().toString().trim());
                        userJson.put("identifyId", otherDetailBean.getData().getUser().getIdentifyId());
                        userJson.put("idType", 0);
                        jsonObject.put("student", studentJson);
                        jsonObject.put("user", userJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Posts the JSON object {student:{id, xxId, yxb, zy, banji, xh},
                    // user:{identifyId, idType:0}}.
                    finalOkGo.requestHead("postJsonHead", "https://api.example/blade-user/user/secendComplete", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                        @Override
                        public void onSuccess(GetYzmBean bean) {
                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                dismissDialog();
                                // The reward toast is skipped when the message carries the
                                // points-failure marker. Otherwise the message text is shown as
                                // the number of awarded points.
                                if (!bean.getMsg().contains("---积分操作失败---")) {
                                    showToast("恭喜您获得了" + bean.getMsg() + "积分");
                                }
                                // The stored token is read, both completion flags are set to '1',
                                // and the token is written back.
                                TokenBean tokenBean = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
                                tokenBean.setAllInfo("1");
                                tokenBean.setAllInfoTwo("1");
                                SharedPreferencesHelp.putBean("tokenBean", tokenBean);
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", "login");
                                bundle.putString("id", otherDetailBean.getData().getUser().getId() + "");
                                // SecretLabelActivity receives flag 'login' and the user id as a
                                // string.
                                startFinishActivity(SecretLabelActivity.class, bundle);
                            } else {
                                dismissDialog();
                                showToast(bean.getMsg());
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            dismissDialog();
                        }
                    });

                }
                break;
        }
    }



    /**
     * Builds {user:{name, sex, birthday, qq, wechat, idType:0}} from trimmed text, so the birthday
     * is sent in the picker's yyyy-MM-dd form. On success the screen switches to step two without
     * starting a new activity, and the flag change makes the next submit take the step-two branch.
     */
    private void submitFirst() {
        showDialog(this, "提交中...");
        JSONObject jsonObject = new JSONObject();
        JSONObject user = new JSONObject();
        try {
            jsonObject.put("name", username.getText().toString().trim());
            jsonObject.put("sex", sex);
            jsonObject.put("birthday", birthday.getText().toString().trim());
            jsonObject.put("qq", qq.getText().toString().trim());
            jsonObject.put("wechat", wechat.getText().toString().trim());
            jsonObject.put("idType", 0);
            user.put("user", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finalOkGo.requestHead("postJsonHead", "https://api.example/blade-user/user/baseComplete", null, user.toString(), new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean bean) {
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    dismissDialog();
                    flag = "second";
                    if (!bean.getMsg().contains("---积分操作失败---")) {
                        showToast("恭喜您获得了" + bean.getMsg() + "积分");
                    }
                    // Only baseInfo is set to '1' here; allInfo is set after step two succeeds.
                    TokenBean tokenBean = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
                    tokenBean.setBaseInfo("1");
                    SharedPreferencesHelp.putBean("tokenBean", tokenBean);
                    stepFirst.setVisibility(View.GONE);
                    step_first_sex.setVisibility(View.GONE);
                    stepSecond.setVisibility(View.VISIBLE);
                    step2.setBackgroundColor(Color.parseColor("#5E6E5E"));
                    step1.setBackgroundColor(Color.parseColor("#E3E8E3"));
                } else {
                    dismissDialog();
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    private void showDatePicker() {
        TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        // Birth years are limited to between 25 and 13 years before the current one. With current
        // year Y, the wheel spans Y-25 to Y-13.
        pvTime.setRange(Calendar.getInstance().get(Calendar.YEAR) - 25, Calendar.getInstance().get(Calendar.YEAR) - 13);
        pvTime.setCyclic(false);

        //设置选中时间
        if (!TextUtils.isEmpty(birthday.getText().toString())) {
            // The preset is the entered birthday when it lies strictly after the hard-coded lower
            // bound and strictly before the date exactly 13 years ago today. Otherwise it is that
            // 13-years-ago date, built with MONTH + 1 because Calendar months start at 0.
            if (DateFormatUtil.parseDate(birthday.getText().toString(), "yyyy-MM-dd").getTime() < DateFormatUtil.parseDate((Calendar.getInstance().get(Calendar.YEAR) - 13) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd").getTime() &&
                    DateFormatUtil.parseDate(birthday.getText().toString(), "yyyy-MM-dd").getTime() > DateFormatUtil.parseDate("1990-01-01", "yyyy-MM-dd").getTime()) {
                pvTime.setTime(DateFormatUtil.parseDate(birthday.getText().toString(), "yyyy-MM-dd"));
            } else {
                pvTime.setTime(DateFormatUtil.parseDate((Calendar.getInstance().get(Calendar.YEAR) - 13) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd"));
            }
        } else {
            // An empty birthday field also starts the picker at the date exactly 13 years ago
            // today.
            pvTime.setTime(DateFormatUtil.parseDate((Calendar.getInstance().get(Calendar.YEAR) - 13) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd"));
        }

        //设置是否循环
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //设置选中项监听器
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Only a pick here sets birIsSelect, which step-one validation requires.
                birIsSelect = true;
                birthday.setText(DateFormatUtil.format(date, "yyyy-MM-dd"));
            }
        });
        pvTime.show();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String event) {
        // Events without a colon are ignored. For 'Name:42', the id becomes '42' and the label
        // 'Name'; only the first two segments are used.
        if (event.contains(":")){
            xxId = event.split(":")[1];
            college.setText(event.split(":")[0]);
        }

    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
