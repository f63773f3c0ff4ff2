package com.example.plantech3.siji.dvp_2_0.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;

import java.io.File;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstStartChecksVersionThenShowsGuideThenLogin() {
        SplashActivity splash = start(SplashActivity.class);
        Intent guide = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = start(GuideActivity.class);
        android.support.v4.view.ViewPager pager = guideActivity.findViewById(R.id.in_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        click(guideActivity, R.id.bt_next);
        assertEquals(LoginActivity.class.getName(), nextStarted(guideActivity).getComponent().getClassName());
        assertEquals(false, SharedPreferencesHelp.get("guide_2_0_beat", true));
    }
}
