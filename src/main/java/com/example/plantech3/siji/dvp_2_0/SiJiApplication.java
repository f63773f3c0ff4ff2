package com.example.plantech3.siji.dvp_2_0;

import android.app.Application;

import com.example.plantech3.siji.dvp_2_0.common.util.ContextUtil;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets up what every screen relies on: the application context, OkGo, the logger, analytics and
 * push.
 */
public class SiJiApplication extends Application {
    /** The app's key registered with Umeng analytics. */
    private static final String UMENG_APPKEY = "siji_umeng_appkey";

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.init(this);
        OkGo.getInstance().init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_APPKEY, "siji"));
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
