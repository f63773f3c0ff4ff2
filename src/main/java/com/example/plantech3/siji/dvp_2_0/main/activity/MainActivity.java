package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.fragment.MineFragment;
import com.example.plantech3.siji.dvp_2_0.main.fragment.NewHomeFragment;
import com.example.plantech3.siji.dvp_2_0.main.fragment.SquareFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after login: the home, square and mine pages, switched by the bottom bar.
 * EventBus: "home" and "home_sign" show the home page, "service" the mine page, "refresh_mine"
 * reloads the mine page's user info.
 */
public class MainActivity extends CommonActivity {
    private Fragment home;
    private SquareFragment square;
    private MineFragment mine;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        home = NewHomeFragment.newInstance();
        square = SquareFragment.newInstance();
        mine = new MineFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, home)
                .add(R.id.main_content, square)
                .add(R.id.main_content, mine)
                .commitNow();
        tabs = new TextView[]{findView(R.id.main_home), findView(R.id.main_square), findView(R.id.main_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(v.getId());
                }
            });
        }
        show(R.id.main_home);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The home gif guide (the page's view exists from here on): the first tap on it ends the
        // guide for good and runs today's sign-in, which the home page skips while the guide shows.
        final View guide = home.getView().findViewById(R.id.gif_img);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(View.GONE);
                SharedPreferencesHelp.put("home_guide_2_2_0", false).commit();
                EventBus.getDefault().post("home_sign");
            }
        });
    }

    private void show(int tabId) {
        Fragment[] pages = {home, square, mine};
        android.support.v4.app.FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = tabs[i].getId() == tabId;
            tabs[i].setSelected(selected);
            if (selected) {
                t.show(pages[i]);
            } else {
                t.hide(pages[i]);
            }
        }
        t.commitNow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch (event) {
            case "home":
            case "home_sign":
                show(R.id.main_home);
                break;
            case "service":
                show(R.id.main_mine);
                break;
            case "refresh_mine":
                mine.loadUser();
                break;
        }
    }

    /** Share results (QQ) come back to the activity: each page gets them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A share client's answer (Weibo) arrives as a new intent: the square page takes it. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        square.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
