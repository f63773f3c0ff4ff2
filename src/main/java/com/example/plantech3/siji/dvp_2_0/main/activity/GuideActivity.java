/*
 * Runs a three-page fullscreen introduction: initData fills the ViewPager and builds three gray
 * dot indicators, and a highlight image slides over them as the pages scroll. The pixel step
 * between dots is measured once after layout and passed to the page listener through mDistance.
 * Reaching the last page swaps the indicators for the next button. A click on that button records
 * a preference flag, then routes to login or to the main screen depending on the saved token that
 * initView reads.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.adapter.ViewPagerAdapter;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description： 引导页
 *
 */
public class GuideActivity extends CommonActivity {


    private List<View> mViewList;
    @BindView(R.id.in_viewpager)
    ViewPager inViewpager;
    /**
     * Null when no token was saved; onViewClicked then routes to login.
     */
    private TokenBean tokenBean;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.in_ll)
    LinearLayout inLl;
    @BindView(R.id.iv_light_dots)
    ImageView ivLightDots;
    /**
     * Created by addDots, not bound, so they stay null until initData runs, yet the page listener
     * dereferences them.
     */
    private ImageView mOne_dot;
    private ImageView mTwo_dot;
    private ImageView mThree_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcom_layout);
        // Views are looked up in the inflated layout, so binding must follow setContentView;
        // initData needs inViewpager and inLl to be set here.
        ButterKnife.bind(this);


    }

    @Override
    protected void initView() {
        tokenBean = (TokenBean) SharedPreferencesHelp.getBean("tokenBean");
    }

    /**
     * addDots must run before moveDots, because the layout listener reads inLl children 0 and 1
     * and onPageScrolled changes the dot fields.
     */
    @Override
    protected void initData() {
        mViewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        View inflate1 = inflater.inflate(R.layout.we_indicator1, null);
        View inflate2 = inflater.inflate(R.layout.we_indicator2, null);
        View inflate3 = inflater.inflate(R.layout.we_indicator3, null);
        mViewList.add(inflate1);
        mViewList.add(inflate2);
        mViewList.add(inflate3);
        inViewpager.setAdapter(new ViewPagerAdapter(mViewList));
        addDots();
        moveDots();
    }

    /**
     * All three dots share one LayoutParams with a 40-pixel right margin, so neighbours sit one
     * dot width plus 40 pixels apart. Listeners are attached last because they need every dot
     * field set.
     */
    private void addDots() {
        mOne_dot = new ImageView(this);
        mOne_dot.setImageResource(R.drawable.gray_dot);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        l1.setMargins(0, 0, 40, 0);
        inLl.addView(mOne_dot, l1);
        mTwo_dot = new ImageView(this);
        mTwo_dot.setImageResource(R.drawable.gray_dot);
        inLl.addView(mTwo_dot, l1);
        mThree_dot = new ImageView(this);
        mThree_dot.setImageResource(R.drawable.gray_dot);
        inLl.addView(mThree_dot, l1);
        setClickListener();
    }

    /**
     * Stays 0 until the first layout pass, so any scroll before then leaves the highlight at
     * margin 0.
     */
    private int mDistance;

    /**
     * The highlight moves by changing its leftMargin, which requires its parent to be a
     * RelativeLayout; any other parent makes the casts below throw ClassCastException.
     */
    private void moveDots() {

        ivLightDots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取移动距离(padding+宽度 为第二个 指示点的距离)
                mDistance = inLl.getChildAt(1).getLeft() - inLl.getChildAt(0).getLeft();
                // 从layout中移除监听
                ivLightDots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        inViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // 当页面滚动的时候调用
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // With mDistance 60, position 0 and offset 0.5 give margin 30, half way to the
                // second dot; the int cast drops any fraction.
                float v = mDistance * (position + positionOffset);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLightDots.getLayoutParams();
                layoutParams.leftMargin = (int) v;
                ivLightDots.setLayoutParams(layoutParams);
                // Position stays 1 while dragging from the second page to the third, so this fires
                // only once the last page has fully arrived; the button then replaces every
                // indicator.
                if (position == 2) {
                    btNext.setVisibility(View.VISIBLE);
                    ivLightDots.setVisibility(View.GONE);
                    mOne_dot.setVisibility(View.GONE);
                    mTwo_dot.setVisibility(View.GONE);
                    mThree_dot.setVisibility(View.GONE);
                }
                // Dragging back off the last page drops position below 2; the button's visibility
                // marks that the indicators were hidden and need restoring.
                if (position != 2 && btNext.getVisibility() == View.VISIBLE) {
                    ivLightDots.setVisibility(View.VISIBLE);
                    btNext.setVisibility(View.GONE);
                    mOne_dot.setVisibility(View.VISIBLE);
                    mTwo_dot.setVisibility(View.VISIBLE);
                    mThree_dot.setVisibility(View.VISIBLE);
                }
            }

            // 当页面选中的时候调用
            @Override
            public void onPageSelected(int position) {
                // 获取移动后的距离，然后重新设置Margin
                float v = mDistance * position;
                // Snaps the highlight to the selected page's slot, e.g. page 1 with mDistance 60
                // gives margin 60. Only the button is toggled here; dot visibility is left to
                // onPageScrolled.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLightDots.getLayoutParams();
                layoutParams.leftMargin = (int) v;
                ivLightDots.setLayoutParams(layoutParams);
                if (position == 2) {
                    btNext.setVisibility(View.VISIBLE);
                }
                if (position != 2 && btNext.getVisibility() == View.VISIBLE) {
                    btNext.setVisibility(View.GONE);
                }

            }

            // 页面滚动状态改变的时候调用
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void setClickListener() {
        mOne_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inViewpager.setCurrentItem(0);
            }
        });
        mTwo_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inViewpager.setCurrentItem(1);
            }
        });
        mThree_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inViewpager.setCurrentItem(2);
            }
        });
    }

    /**
     * With no token the user goes to login. A saved password of "0" also goes to login, after a
     * sticky phone:<account> event that EventBus keeps for subscribers that register later. Any
     * other token opens MainActivity.
     */
    @OnClick({R.id.bt_next})
    public void onViewClicked() {
        SharedPreferencesHelp.put("guide_2_0_beat", false).commit();
        if (tokenBean == null) {
            startFinishActivity(LoginActivity.class);
        } else {
            if ("0".equals(tokenBean.getPassword())) {
                EventBus.getDefault().postSticky("phone:" + tokenBean.getAccount());
                startFinishActivity(LoginActivity.class);
            } else {
                startFinishActivity(MainActivity.class);
            }
        }
    }
}
