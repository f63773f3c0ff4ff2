/*
 * initData pulls the class id out of the scanned text with a regular expression, wraps it in a
 * JSON body and posts it with finalOkGo's JSON header request. The message label shows progress,
 * an unrecognised code or the server's refusal. The progress dialog is dismissed on every reply or
 * error, and only a successful reply closes the screen.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Joins the class whose id the scanned text carries ("claszId" followed by the number), then posts
 * "refresh_mine_class" and closes. Extra "result": the scanned text.
 */
public class ScanAddClassActivity extends CommonActivity {
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_scan_add_class);
    }

    @Override
    protected void initView() {
        setTitle("加入班级");
        message = findViewById(R.id.message);
    }

    @Override
    protected void initData() {
        // Skips any non-digits after the first claszId and takes the following run of digits, e.g.
        // "claszId":"123" gives 123. String concatenation turns a missing extra into the text
        // null, which finds no match.
        Matcher m = Pattern.compile("claszId\\D*(\\d+)").matcher("" + getIntent().getStringExtra("result"));
        if (!m.find()) {
            message.setText("无法识别的班级二维码");
            return;
        }
        message.setText("正在加入班级...");
        JSONObject object = new JSONObject();
        // The id goes in as the matched digit string, not as a number.
        try {
            object.put("claszId", m.group(1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showDialog(this, null);
        finalOkGo.requestHead("postJsonHead", "https://campus.example/blade-signIn/claszrelevance/submit", null, object.toString(), new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean bean) {
                dismissDialog();
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    showToast("加入班级成功");
                    EventBus.getDefault().post("refresh_mine_class");
                    finishActivity();
                } else {
                    // Refusals are shown in the label instead of a toast, and the screen stays
                    // open.
                    message.setText(bean.getMsg());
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
