/*
 * Signs in only when the button is tapped; initData loads nothing, so the counters and day grid
 * stay empty until a successful sign-in. The response drives the whole screen: msg becomes the
 * points earned, data is a list of "day:flag" strings that fills the grid and yields the streak,
 * and the button is then disabled. On a failed response the server's message is shown and the
 * button stays active for another try.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.TodaySignBean;
import com.lzy.okgo.model.Response;

/**
 * 每日签到: signs the student in for today over the home page's sign-in endpoint, then shows the
 * points earned today, the days signed in a row and the days of the sign-in cycle.
 */
public class SignActivity extends CommonActivity {
    private TextView keepSign;
    private TextView todayIntegration;
    private TextView sign;
    /**
     * Items are "day:flag" strings such as "3:1"; the part before the colon is shown and flag "1"
     * marks the day as signed.
     */
    private QuickAdapter<String> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_sign);
    }

    @Override
    protected void initView() {
        setTitle("每日签到");
        keepSign = findView(R.id.keep_sign);
        todayIntegration = findView(R.id.today_integration);
        sign = findView(R.id.sign);
        quickAdapter = new QuickAdapter<String>(context, R.layout.item_sign_day) {
            @Override
            protected void convert(BaseAdapterHelper helper, String day) {
                TextView num = helper.getView(R.id.num);
                // Each entry must contain a colon, otherwise index 1 is out of range.
                num.setText(day.split(":")[0]);
                // Signed days get white text on the done shape; others get the accent colour and
                // no background, which also resets a recycled cell.
                if (day.split(":")[1].equals("1")) {
                    num.setTextColor(Color.parseColor("#ffffff"));
                    num.setBackgroundResource(R.drawable.shape_sign_day_done);
                } else {
                    num.setTextColor(Color.parseColor("#778BF1"));
                    num.setBackgroundResource(0);
                }
            }
        };
        ((GridView) findView(R.id.gridview)).setAdapter(quickAdapter);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void signIn() {
        showDialog(this, null);
        finalOkGo.requestHead("postHead", "https://school.campus.example/blade-signIn/sign-in-other/submitLogin", null, "https://school.campus.example/blade-signIn/sign-in-other/submitLogin", new Callback<TodaySignBean>() {
            @Override
            public void onSuccess(TodaySignBean todaySignBean) {
                dismissDialog();
                if (todaySignBean.isSuccess() && todaySignBean.getCode() == Contacts.SUCCESS) {
                    // The points count arrives in msg, not in data.
                    todayIntegration.setText("今日获得" + todaySignBean.getMsg() + "积分");
                    // As on the home page: the last signed day of the cycle is the streak.
                    String signNum = "0";
                    for (String day : todaySignBean.getData()) {
                        if (day.split(":")[1].equals("1")) {
                            // Later entries overwrite earlier ones: for ["1:1", "2:1", "3:0"] the
                            // streak is "2"; with no signed entry it stays "0".
                            signNum = day.split(":")[0];
                        }
                    }
                    keepSign.setText("已连续签到" + signNum + "天");
                    // Clearing first replaces the grid instead of appending a second copy of the
                    // cycle.
                    quickAdapter.clear();
                    quickAdapter.addAll(todaySignBean.getData());
                    quickAdapter.notifyDataSetChanged();
                    sign.setText(R.string.signed_today);
                    // Disabling keeps a second sign-in from being started from this screen.
                    sign.setEnabled(false);
                } else {
                    showToast(todaySignBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError runs first, then the dialog is closed.
                super.onError(response);
                dismissDialog();
            }
        });
    }
}
