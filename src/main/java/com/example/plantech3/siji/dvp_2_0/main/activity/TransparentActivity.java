/*
 * Shows a dialog over a transparent screen, chosen by the "type" in a JSON string carried in the
 * launching intent's extras. Types "1" and "2" each show a layout whose receive button opens
 * LotteryRecordActivity. The three blade_ types show nothing. Any other type, or a payload that
 * fails to parse, shows a message layout titled with the alert extra that leads to
 * MessageActivity. On API 26 only, isTranslucentOrFloating and fixOrientation use reflection to
 * clear the requested orientation before the base onCreate runs. The dialog buttons and a tap on
 * the background view end with finish().
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.LotteryRecordActivity;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class TransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //8.0版本bug修复
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Must run before super.onCreate, because on API 26 the base class checks the
            // orientation that translucent activities request. The boolean result is ignored, so a
            // failed fix goes on silently.
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        // A tap anywhere on the root view closes the screen. This is the only way out when no
        // dialog is shown, as with no extras or a blade_ type.
        findViewById(R.id.linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras at all, no dialog is shown and only the transparent layout remains until
        // tapped.
        if (bundle != null) {
            JSONObject data = null;
            try {
                // The extra must be a JSON object holding a string "type". A missing extra, a parse
                // failure or a missing "type" lands in the catch block and shows the generic dialog.
                data = new JSONObject(bundle.getString("cn.jpush.android.EXTRA", ""));
                String type = data.getString("type");
                // Types "1" and "2" differ only in the inflated layout. In both, close dismisses
                // and finishes, and receive opens LotteryRecordActivity.
                if (type.equals("1")) {
                    DialogUtil.getInstance().showCenterDialog(this, R.layout.dialog_cat_cup);
//上面的布局可以根据自己的需求自定义
                    View view = DialogUtil.getInstance().dialog_center_layout;
                    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消dialog
                            DialogUtil.getInstance().dialog_center.dismiss();
                            finish();
                        }
                    });
                    view.findViewById(R.id.receive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消dialog
                            DialogUtil.getInstance().dialog_center.dismiss();
                            // FLAG_ACTIVITY_NEW_TASK starts the record screen in its own task.
                            // This activity then finishes so it does not stay behind it.
                            Intent intent = new Intent(TransparentActivity.this, LotteryRecordActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if (type.equals("2")) {
                    DialogUtil.getInstance().showCenterDialog(this, R.layout.dialog_vivo_phone);
//上面的布局可以根据自己的需求自定义
                    View view = DialogUtil.getInstance().dialog_center_layout;
                    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消dialog
                            DialogUtil.getInstance().dialog_center.dismiss();
                            finish();
                        }
                    });
                    view.findViewById(R.id.receive).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消dialog
                            DialogUtil.getInstance().dialog_center.dismiss();
                            Intent intent = new Intent(TransparentActivity.this, LotteryRecordActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if (type.equals("blade_trends") || type.equals("blade_dcard") || type.equals("blade_notice")) {
//有动态消息
                } else {
                    // Any other type string, for example "3", reaches the same message dialog the
                    // catch block shows.
                    DialogUtil.getInstance().showCenterDialog(this, R.layout.dialog_home_team);
//上面的布局可以根据自己的需求自定义
                    View view = DialogUtil.getInstance().dialog_center_layout;
                    // The title set below is the alert extra concatenated with an empty string, so
                    // a missing alert shows the text "null" instead of throwing.
                    view.findViewById(R.id.showDetail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //取消dialog
                            DialogUtil.getInstance().dialog_center.dismiss();
                            Intent intent = new Intent(TransparentActivity.this, MessageActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();

                        }
                    });
                    ((TextView) view.findViewById(R.id.title)).setText(bundle.get("cn.jpush.android.ALERT") + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Same layout and wiring as the fallback branch, so a malformed payload still
                // shows the alert text and a link to MessageActivity.
                DialogUtil.getInstance().showCenterDialog(this, R.layout.dialog_home_team);
//上面的布局可以根据自己的需求自定义
                View view = DialogUtil.getInstance().dialog_center_layout;
                view.findViewById(R.id.showDetail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消dialog
                        DialogUtil.getInstance().dialog_center.dismiss();
                        Intent intent = new Intent(TransparentActivity.this, MessageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();

                    }
                });
                ((TextView) view.findViewById(R.id.title)).setText(bundle.get("cn.jpush.android.ALERT") + "");

            }

        }
    }

    /**
     * 8.0系统bug
     */
    private boolean fixOrientation() {
        // Reads the activity's private mActivityInfo through reflection and sets its
        // screenOrientation to unspecified. Returns true when the write succeeds and false on any
        // reflection failure, in which case the declared orientation stays.
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Only the field's accessibility is reset; the change to the ActivityInfo object
            // itself remains.
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 8.0系统bug
     */
    private boolean isTranslucentOrFloating() {
        // Defaults to false, so any reflection failure below means onCreate skips the orientation
        // fix.
        boolean result = false;
        try {
            // Loads the platform's internal Window attribute array and resolves it against this
            // activity's theme. The result goes to ActivityInfo's static isTranslucentOrFloating,
            // which is why invoke takes null as the receiver.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
