/*
 * Holds shared constants: refresh status codes, the server success code 200, debug and release
 * flags, and the keys that mark first-use guide prompts.
 */
package com.example.plantech3.siji.dvp_2_0.common.constant;

public interface Contacts {
    // 刷新状态类型
    int NORMAL_STATUS = 0;
    int CONTENT_INVASION_STATUS = 1;
    int DRAWERLAYOUT_STATUS = 2;
    int VIEWPAGER_FRAGMENT_STATUS = 3;

    int SUCCESS = 200;//服务器返回状态码

    // Debug Log
    boolean DEBUG = true;

    // Release
    boolean RELEASE = false;

    //新手提示标识
    String GUIDE = "guide_2_0_beat";
    //首页
    String HOME_GUIDE = "home_guide_2_2_0";
    String SECRET_GUIDE = "secret_guide_2_4_0";
}
