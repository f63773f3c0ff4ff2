/*
 * Finds the device's position once with the AMap location client and shows it as
 * "latitude***longitude" in the text view, then stops locating. initView builds the client and its
 * high-accuracy options and registers this activity as the listener, initData starts locating, and
 * onDestroy releases the client; initData relies on mlocationClient already existing. The send
 * button copies the edit field's text into the text view, turning each bracketed name that matches
 * a mipmap resource into an image. The add button inserts an "[app_icon]" token, drawn as the app
 * icon, at the cursor.
 */
package com.example.plantech3.siji.dvp_2_0.main.test;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.orhanobut.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestActivity extends CommonActivity implements AMapLocationListener {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.edit)
    EditText edit;

    //声明AMapLocationClient类对象，一般声明成全局变量
    public AMapLocationClient mlocationClient;
    //声明mLocationOption对象，定位参数
    public AMapLocationClientOption mLocationOption = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusFlag(Contacts.NORMAL_STATUS);
        this.setContentView(R.layout.activity_test);
    }

    /**
     * Builds the client and its options and sets the listener and mode before any startLocation
     * call, so the first fix already uses high accuracy and is delivered to onLocationChanged.
     */
    @Override
    protected void initView() {
        //初始化定位
        mlocationClient = new AMapLocationClient(context);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

    }

    @Override
    protected void initData() {
        // Throws a NullPointerException if initView has not run first, since mlocationClient is
        // only assigned there.
        mlocationClient.startLocation();
    }

    @Override
    @OnClick({R.id.button, R.id.send, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                break;
            case R.id.send:
                // The spans are set on a copy of the edit field's text, so the edit field itself
                // keeps its plain text.
                SpannableString string = new SpannableString(edit.getText().toString());
                //为正则，取得符合正则的字符串
                Pattern pattern = Pattern.compile("\\[.*?\\]");
                // The lazy ".*?" stops at the first closing bracket, so "a[x]b[y]" gives the two
                // matches "[x]" and "[y]" rather than one "[x]b[y]".
                Matcher matcher = pattern.matcher(string);
                //找到字符串中符合正则的字符串
                while (matcher.find()) {
                    String key = matcher.group();
                    // Strips the brackets, so "[app_icon]" gives "app_icon" and "[]" gives an
                    // empty name.
                    String imgName = key.substring(1, key.length() - 1);
                    Logger.e(imgName);
                    int imgId = context.getResources().getIdentifier(imgName, "mipmap", context
                            .getPackageName());
                    // getIdentifier returns 0 when no mipmap has that name, so the token stays
                    // plain text, e.g. "[nothing]" is shown as written.
                    if (imgId != 0) {
                        Drawable drawable = context.getResources().getDrawable(imgId);
                        // The image is fixed at 30 by 30 pixels, whatever the drawable's own size.
                        drawable.setBounds(0, 0, 30, 30);
                        ImageSpan span = new ImageSpan(drawable);
                        //用span来替换指定区域的字符[]
                        string.setSpan(span, matcher.start(), matcher.end(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                text.setText(string);
                break;
            case R.id.add:
                Drawable drawable = this.getResources().getDrawable(R.mipmap.app_icon);
                // The span covers the whole token, so the field holds the literal text
                // "[app_icon]" and a later send can find it again with the regex.
                SpannableString spannableString = new SpannableString("[app_icon]");
                drawable.setBounds(0, 0, 30, 30);
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableString.setSpan(imageSpan, 0, "[app_icon]".length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserts at the selection end, or appends when the cursor is already at the end
                // of the text.
                int selectionIndex = edit.getSelectionEnd();
                Editable editText = edit.getText();
                if (selectionIndex < editText.length()) {
                    editText.insert(selectionIndex, spannableString);
                } else {
                    editText.append(spannableString);
                }
                edit.setText(editText);
                // Moves the cursor past the 10-character token, e.g. a cursor at 3 ends up at 13.
                edit.setSelection(selectionIndex + spannableString.length());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client after the activity's own teardown; this needs initView to
        // have created the client.
        mlocationClient.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 marks a successful fix; any other code is only logged.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                text.setText(aMapLocation.getLatitude() + "***" + aMapLocation.getLongitude());
            } else {
                Logger.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }

            // Stops after the first non-null result, whether it succeeded or failed, so the
            // activity makes just one location attempt.
            mlocationClient.stopLocation();
        }
    }
}
