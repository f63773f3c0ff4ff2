/*
 * Runs the home screen, which has a collapsing calendar header, an image carousel, a daily sign-in
 * popup and a timeline of the chosen day's activities and courses. Picking a date fetches
 * activities and then courses, merges them into homeList, sorts them and groups them by time
 * string into HomeListBean rows shown by quickAdapter. Each row builds its own nested adapter for
 * the records in that slot. Rendering a row reads shared state such as calendarView's measured
 * height and quickAdapter's count, and the expand and collapse buttons redraw every row through
 * quickAdapter. A pull to refresh reruns initData, and the refresh_home EventBus message reruns
 * requestData.
 */
package com.example.plantech3.siji.dvp_2_0.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.fragment.CommonFragment;
import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import com.example.plantech3.siji.dvp_2_0.common.view.XListView;
import com.example.plantech3.siji.dvp_2_0.main.activity.MessageActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.AddActivityActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.OtherDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.QrScanActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.ScheduleActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.SelectAddCourseActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.ShareWebViewActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.IntegrationLotteryNewActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.BannerBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.DataList;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.HomeActivityCourseBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.HomeListBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.RecordsBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TodaySignBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DateUtils;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.example.plantech3.siji.dvp_2_0.main.view.GlideImageLoader;
import com.example.plantech3.siji.dvp_2_0.main.view.MyBanner;
import com.example.plantech3.siji.dvp_2_0.main.view.Mylistview;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own OnRefreshListener, so a pull on refreshLayout calls onRefresh, which
 * reruns the whole initData sequence.
 */
public class NewHomeFragment extends CommonFragment implements OnRefreshListener{
    Unbinder unbinder;
    /**
     * The outer adapter holds one HomeListBean per distinct time slot. The nested row binders also
     * read its count and items to find the last slot, and the expand and collapse buttons call its
     * notifyDataSetChanged to redraw.
     */
    private QuickAdapter<HomeListBean> quickAdapter;
    /**
     * Holds the flat list of the selected day's activity and course records. The activity callback
     * clears and fills it, and the course callback appends to it, sorts it and groups it into
     * rows.
     */
    private List<RecordsBean> homeList;
    @BindView(R.id.listview)
    Mylistview listview;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.title_toolbar)
    Toolbar titleToolbar;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.date_title)
    TextView dateTitle;
    @BindView(R.id.calendarlayout)
    CalendarLayout calendarlayout;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.home_calendar_bottom)
    View home_calendar_bottom;
    @BindView(R.id.nestscrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    MyBanner banner;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.gif_img)
    ImageView gif_img;
    /**
     * Holds the time strings of homeList in sorted order. After deduplication, each entry becomes
     * one timeline row.
     */
    private List<String> time_list;

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The EventBus registration made in initView is removed here, so OnMessageEvent stops
        // receiving messages only when the fragment itself is destroyed, not when its view is.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_new_home, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is turned off because each date's lists are requested in a single page of size
        // 1000.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeResources(R.color.common_color1));
        EventBus.getDefault().register(this);
        //判断是否显示指引
        Boolean home_guide_2_2_0 = (Boolean) SharedPreferencesHelp.get("home_guide_2_2_0", true);
        // The flag defaults to true when nothing is stored, so the hint shows on a fresh install.
        // initData reads the same flag to decide whether to request sign-in at once.
        if (home_guide_2_2_0){
            gif_img.setVisibility(View.VISIBLE);
            // Glide plays the bundled drawable as an animated GIF inside the hint view.
            Glide.with(context).load(R.drawable.click_gif).asGif().into(gif_img);
        }else {
            gif_img.setVisibility(View.GONE);
        }


        //滚动超过总范围的1/8时切换标题栏背景
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while the header collapses, so its absolute
                // value is compared with one eighth of the scroll range. With a range of 400 px,
                // the toolbar switches to the image background once the header has moved 50 px and
                // goes back to transparent below that. With integer division, a range under 8
                // gives a threshold of 0, so the image is always used.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 8) {
                    titleToolbar.setBackgroundResource(R.mipmap.home_head_bg);
                } else {
                    titleToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        // Each outer item is one time slot. convert draws the timeline dot and label, builds a new
        // nested adapter for the slot's records, and sizes the vertical line to the measured
        // height of that nested list.
        quickAdapter = new QuickAdapter<HomeListBean>(context, R.layout.item_new_home) {
            @Override
            protected void convert(BaseAdapterHelper dayHelper, HomeListBean item) {
                ImageView point=dayHelper.getView(R.id.point);
                TextView time = dayHelper.getView(R.id.time);
                View line=dayHelper.getView(R.id.line);
                XListView childView_listview = dayHelper.getView(R.id.child_listview);
                // The dot is highlighted while the current time is within two hours of the slot
                // start. Today's date string plus the slot time is parsed to milliseconds, and
                // 120*60*1000 = 7,200,000 ms is added for the end. For a slot at 14:00, the dot is
                // active from 14:00 through 16:00 and inactive otherwise.
                if(System.currentTimeMillis()>= DateFormatUtil.gettempData(DateUtils.ms1Date(System.currentTimeMillis())+item.getTimes())&&System.currentTimeMillis()<=
                        DateFormatUtil.gettempData(DateUtils.ms1Date(System.currentTimeMillis())+item.getTimes())+120*60*1000)
                {
                    point.setImageResource(R.mipmap.activity_select);
                }else {
                    point.setImageResource(R.mipmap.activity_unselect);
                }
                // The slot label shows the same raw time string that requestData used for
                // grouping.
                time.setText(item.getTimes());
                // A new child adapter is built on every bind of the row, so the cards always
                // reflect item.getList() as it is now, including the open flags changed by the up
                // and down buttons.
                QuickAdapter<RecordsBean> adapter = new QuickAdapter<RecordsBean>(context, R.layout.item_new_home_child) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, RecordsBean recordsBean) {
                        // The activity card, course card and empty placeholder all live in one
                        // reusable item view, so every bind must set the visibility of each one
                        // explicitly.
                        LinearLayout activity_ll = helper.getView(R.id.activity_ll);
                        LinearLayout course_ll = helper.getView(R.id.course_ll);
                        LinearLayout empty_ll = helper.getView(R.id.empty_ll);
                        TextView course_title = helper.getView(R.id.course_title);
                        TextView title = helper.getView(R.id.title);
                        View title_view = helper.getView(R.id.title_view);
                        View course_title_view = helper.getView(R.id.course_title_view);
                        TextView activity_address = helper.getView(R.id.activity_address);
                        TextView course_address = helper.getView(R.id.course_address);
                        TextView activity_time = helper.getView(R.id.activity_time);
                        TextView course_time = helper.getView(R.id.course_time);
                        ImageView join_or_start = helper.getView(R.id.join_or_start);
                        LinearLayout head_ll = helper.getView(R.id.head_ll);
                        TextView activity_status = helper.getView(R.id.activity_status);
                        TextView course_status = helper.getView(R.id.course_status);
                        RelativeLayout down = helper.getView(R.id.down);
                        ImageView up = helper.getView(R.id.up);
                        LinearLayout activity_person_ll = helper.getView(R.id.activity_person_ll);
                        XGridView gridview1 = helper.getView(R.id.gridview1);
                        XGridView gridview2 = helper.getView(R.id.gridview2);
                        TextView textview1 = helper.getView(R.id.textview1);
                        TextView textview2 = helper.getView(R.id.textview2);
                        HorizontalScrollView horizontalScrollview1 = helper.getView(R.id.horizontalScrollview1);
                        HorizontalScrollView horizontalScrollview2 = helper.getView(R.id.horizontalScrollview2);
                        // getFlag() must not be null here. requestData sets it on every record it
                        // adds, to activity, course or empty.
                        if (recordsBean.getFlag().equals("activity")) {
                            activity_ll.setVisibility(View.VISIBLE);
                            // Category pid 18, 19 and 20 each pick their own card background,
                            // collapse-button image and title tint. Any other pid gets the
                            // fallback style.
                            if (recordsBean.getCategoryPid() == 18) {
                                activity_ll.setBackgroundResource(R.drawable.shape_home_sport);
                                down.setBackgroundResource(R.mipmap.home_sport);
                                title_view.setBackgroundColor(Color.parseColor("#40ff646b"));
                            } else if (recordsBean.getCategoryPid() == 19) {
                                activity_ll.setBackgroundResource(R.drawable.shape_home_study);
                                down.setBackgroundResource(R.mipmap.home_study);
                                title_view.setBackgroundColor(Color.parseColor("#4064c966"));
                            } else if (recordsBean.getCategoryPid() == 20) {
                                activity_ll.setBackgroundResource(R.drawable.shape_home_social);
                                down.setBackgroundResource(R.mipmap.home_social);
                                title_view.setBackgroundColor(Color.parseColor("#40ffc560"));
                            } else {
                                activity_ll.setBackgroundResource(R.drawable.shape_home_custom);
                                down.setBackgroundResource(R.mipmap.home_custome);
                                title_view.setBackgroundColor(Color.parseColor("#40c6c6c6"));
                            }
                            course_ll.setVisibility(View.GONE);
                            empty_ll.setVisibility(View.GONE);
                            title.setText(recordsBean.getTitle());
                            activity_address.setText(recordsBean.getAdress());
                            // Reduces a start or end string to hours and minutes. The part after
                            // the first space is split on colons and the first two pieces are
                            // kept, so a value ending in 08:30:00 shows as 08:30. If either value
                            // lacks that shape, the exception is swallowed and the time text is
                            // not updated.
                            try {
                                String start_date = recordsBean.getStartDate().split(" ")[1].split(":")[0]
                                        + ":" + recordsBean.getStartDate().split(" ")[1].split(":")[1];
                                String end_date = recordsBean.getEndDate().split(" ")[1].split(":")[0]
                                        + ":" + recordsBean.getEndDate().split(" ")[1].split(":")[1];
                                activity_time.setText(start_date + "-" + end_date);
                            } catch (Exception e) {
                            }
                            // Status values 1 to 4 each set a label text and background. Any other
                            // value makes no change to the label's text or visibility.
                            if (recordsBean.getStatus() == 1) {
                                activity_status.setVisibility(View.VISIBLE);
                                activity_status.setText("未开始");
                                activity_status.setBackgroundResource(R.mipmap.item_home_pre);
                            } else if (recordsBean.getStatus() == 3) {
                                activity_status.setVisibility(View.VISIBLE);
                                activity_status.setText("已完成");
                                activity_status.setBackgroundResource(R.mipmap.item_home_complete);
                            } else if (recordsBean.getStatus() == 2) {
                                activity_status.setVisibility(View.VISIBLE);
                                activity_status.setText("已开始");
                                activity_status.setBackgroundResource(R.mipmap.item_home_start);
                            }else if (recordsBean.getStatus() == 4){
                                activity_status.setVisibility(View.VISIBLE);
                                activity_status.setText("未完成");
                                activity_status.setBackgroundResource(R.mipmap.item_home_no_complete);
                            }
                            //没创建组队
                            if (recordsBean.getOrderId() == 0) {
                                // An orderId of 0 means no team exists for this activity. The join
                                // or start badge keeps its space but is invisible, the originator
                                // header is removed, and a tap opens the schedule detail without
                                // any permission check.
                                join_or_start.setVisibility(View.INVISIBLE);
                                head_ll.setVisibility(View.GONE);
                                activity_ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, ScheduleActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "日程详情");
                                        bundle.putString("id",""+recordsBean.getId());
                                        intent.putExtras(bundle);
                                        startActivity(intent, bundle);
                                    }
                                });
                                // With no ordered users there is nothing to expand, so the member
                                // panel and both toggle buttons are hidden. Otherwise isOpen picks
                                // the state: open shows the panel and the down button, and closed
                                // hides the panel and shows the up button.
                                if (recordsBean.getOrdUserList() == null || recordsBean.getOrdUserList().size() == 0) {
                                    activity_person_ll.setVisibility(View.GONE);
                                    up.setVisibility(View.GONE);
                                    down.setVisibility(View.GONE);

                                } else {
                                    if (recordsBean.isOpen()) {
                                        activity_person_ll.setVisibility(View.VISIBLE);
                                        up.setVisibility(View.GONE);
                                        down.setVisibility(View.VISIBLE);
                                    } else {
                                        activity_person_ll.setVisibility(View.GONE);
                                        up.setVisibility(View.VISIBLE);
                                        down.setVisibility(View.GONE);
                                    }
                                    // In this branch only the second strip is used, so the first
                                    // strip and its label are hidden and the second label is
                                    // retitled.
                                    horizontalScrollview1.setVisibility(View.GONE);
                                    textview1.setVisibility(View.GONE);
                                    textview2.setText("已发起的组队");
                                }

                                // The screen density converts the dp sizes used below into pixels.
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                final float density = displayMetrics.density;
                                // Draws one avatar per member. Status 3 shows the team badge. A
                                // non-empty head URL is loaded with the default picture as
                                // placeholder and error image, and otherwise sex 1 or 2 picks a
                                // built-in avatar. A tap opens that user's detail with isTeam 1,
                                // the record id as create and the member's update user as update.
                                QuickAdapter<RecordsBean.OrdUserListBean> adapter1 = new QuickAdapter<RecordsBean.OrdUserListBean>(context, R.layout.item_activity_person) {

                                    @Override
                                    protected void convert(BaseAdapterHelper helper, RecordsBean.OrdUserListBean item) {
                                        ImageView is_team = helper.getView(R.id.is_team);
                                        if (item.getStatus()==3){
                                            is_team.setVisibility(View.VISIBLE);
                                        }else {
                                            is_team.setVisibility(View.GONE);
                                        }
                                        CircleImageView head_photo = helper.getView(R.id.head_photo);
                                        if (!TextUtils.isEmpty(item.getHeadUrl())) {
                                            Glide.with(context).load(item.getHeadUrl()).error(R.mipmap.normal_headpic).placeholder(R.mipmap.normal_headpic).dontAnimate().into(head_photo);
                                        } else if (item.getSex() == 1) {
                                            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(head_photo);
                                        } else if (item.getSex() == 2) {
                                            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(head_photo);
                                        }
                                        head_photo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, OtherDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("flag", "与他/她组队");
                                                bundle.putString("id",""+item.getId());
                                                bundle.putString("isTeam","1");
                                                bundle.putString("create",""+recordsBean.getId());
                                                bundle.putString("update",""+item.getUpdateUser());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                };
                                //创建的已发起的组队
                                int allWidth2 = (int) ((recordsBean.getOrdUserList() == null ? 0 : recordsBean.getOrdUserList().size()) * 50 * density);
                                // The grid gets an exact width of 50 dp per member, so the
                                // horizontal scroll view can scroll it. With 3 members at density
                                // 2.0, the width is 300 px and each column is 82 px, with spacing
                                // of 9 raw pixels. Everything sits on one row because the column
                                // count equals the member count. A null list gives width 0 and
                                // zero columns.
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(allWidth2, LinearLayout.LayoutParams.MATCH_PARENT);
                                gridview2.setLayoutParams(params1);
                                gridview2.setColumnWidth((int) (41 * density));
                                gridview2.setHorizontalSpacing(9);
                                gridview2.setStretchMode(GridView.NO_STRETCH);
                                gridview2.setNumColumns(recordsBean.getOrdUserList() == null ? 0 : recordsBean.getOrdUserList().size());
                                gridview2.setAdapter(adapter1);
                                // The adapter is loaded by clearing it, adding all entries and
                                // notifying. A null member list leaves it empty.
                                adapter1.clear();
                                if (recordsBean.getOrdUserList() != null) {
                                    adapter1.addAll(recordsBean.getOrdUserList());
                                }
                                adapter1.notifyDataSetChanged();
                            } else {
                                //创建了组队
                                join_or_start.setVisibility(View.VISIBLE);
                                // A team exists here. The badge and originator header are shown,
                                // and a tap on the card opens the team view of the schedule only
                                // once coarse location is granted. If the permission is missing it
                                // is requested first, and a refusal shows a toast.
                                head_ll.setVisibility(View.VISIBLE);
                                activity_ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)){
                                            Intent intent = new Intent(context, ScheduleActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title", "组队");
                                            bundle.putString("id",""+recordsBean.getId());
                                            intent.putExtras(bundle);
                                            startActivity(intent, bundle);
                                        }else {
                                            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                                                    .subscribe(new Consumer<Boolean>() {
                                                        @Override
                                                        public void accept(Boolean aBoolean)  throws Exception {
                                                            if (aBoolean) {
                                                                Intent intent = new Intent(context, ScheduleActivity.class);
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("title", "组队");
                                                                bundle.putString("id",""+recordsBean.getId());
                                                                intent.putExtras(bundle);
                                                                startActivity(intent, bundle);
                                                            } else {
                                                                showToast("拒绝权限可能导致功能不能正常使用");
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                                // An originator value of 0 shows the join image, and any other
                                // value shows the start image.
                                if (recordsBean.getOriginator() == 0) {
                                    join_or_start.setImageResource(R.mipmap.join_team);
                                } else {
                                    join_or_start.setImageResource(R.mipmap.start_team);
                                }
                                // The first ordered user is shown as the originator. Their avatar
                                // follows the same URL-or-sex fallback rules, and their name fills
                                // the originator label. A null or empty list skips both.
                                if (recordsBean.getOrdUserList() != null && recordsBean.getOrdUserList().size() > 0) {
                                    if (!TextUtils.isEmpty(recordsBean.getOrdUserList().get(0).getHeadUrl())) {
                                        Glide.with(context).load(recordsBean.getOrdUserList().get(0).getHeadUrl()).error(R.mipmap.normal_headpic).dontAnimate().into((ImageView) helper.getView(R.id.head_photo));
                                    } else if (recordsBean.getOrdUserList().get(0).getSex() == 1) {
                                        Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into((ImageView) helper.getView(R.id.head_photo));
                                    } else if (recordsBean.getOrdUserList().get(0).getSex() == 2) {
                                        Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into((ImageView) helper.getView(R.id.head_photo));
                                    }
                                    helper.setText(R.id.originator, "发起人：" + recordsBean.getOrdUserList().get(0).getName());
                                }
                                // getActOrder() is read without a null check, so every record with
                                // a nonzero orderId must carry an act order.
                                helper.setText(R.id.person_num, "目标人数：" + recordsBean.getActOrder().getTargetNum() + "人");

                                // The panel and toggles are hidden only when both user lists are
                                // empty. When either list has entries, isOpen decides in the same
                                // way as in the no-team branch.
                                if (recordsBean.getActUserList() == null || recordsBean.getActUserList().size() == 0) {
                                    if (recordsBean.getOrdUserList() == null || recordsBean.getOrdUserList().size() == 0) {
                                        activity_person_ll.setVisibility(View.GONE);
                                        up.setVisibility(View.GONE);
                                        down.setVisibility(View.GONE);
                                    } else {
                                        if (recordsBean.isOpen()) {
                                            activity_person_ll.setVisibility(View.VISIBLE);
                                            up.setVisibility(View.GONE);
                                            down.setVisibility(View.VISIBLE);
                                        } else {
                                            activity_person_ll.setVisibility(View.GONE);
                                            up.setVisibility(View.VISIBLE);
                                            down.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    if (recordsBean.isOpen()) {
                                        activity_person_ll.setVisibility(View.VISIBLE);
                                        up.setVisibility(View.GONE);
                                        down.setVisibility(View.VISIBLE);
                                    } else {
                                        activity_person_ll.setVisibility(View.GONE);
                                        up.setVisibility(View.VISIBLE);
                                        down.setVisibility(View.GONE);
                                    }
                                }


                                // The same-activity strip appears only when there are activity
                                // users and the originator value is not 0.
                                if (recordsBean.getActUserList() == null || recordsBean.getActUserList().size() == 0) {
                                    horizontalScrollview2.setVisibility(View.GONE);
                                    textview2.setVisibility(View.GONE);
                                } else {
                                    if(recordsBean.getOriginator()==0){
                                        horizontalScrollview2.setVisibility(View.GONE);
                                        textview2.setVisibility(View.GONE);
                                    }else {
                                        horizontalScrollview2.setVisibility(View.VISIBLE);
                                        textview2.setVisibility(View.VISIBLE);
                                        textview2.setText("与你活动相同的人");
                                    }
                                }
                                // The team-member strip appears whenever the ordered-user list has
                                // entries.
                                if (recordsBean.getOrdUserList() == null || recordsBean.getOrdUserList().size() == 0) {
                                    horizontalScrollview1.setVisibility(View.GONE);
                                    textview1.setVisibility(View.GONE);
                                } else {
                                    horizontalScrollview1.setVisibility(View.VISIBLE);
                                    textview1.setVisibility(View.VISIBLE);
                                    textview1.setText("已与你组队的人");
                                }

                                // This adapter shows team members. Unlike the no-team branch, a
                                // tap opens the user detail with only the id and the contact flag,
                                // and without the team extras.
                                QuickAdapter<RecordsBean.OrdUserListBean> adapter1 = new QuickAdapter<RecordsBean.OrdUserListBean>(context, R.layout.item_activity_person) {

                                    @Override
                                    protected void convert(BaseAdapterHelper helper, RecordsBean.OrdUserListBean item) {
                                        CircleImageView head_photo = helper.getView(R.id.head_photo);
                                        ImageView is_team = helper.getView(R.id.is_team);
                                        if (item.getStatus()==3){
                                            is_team.setVisibility(View.VISIBLE);
                                        }else {
                                            is_team.setVisibility(View.GONE);
                                        }
                                        if (!TextUtils.isEmpty(item.getHeadUrl())) {
                                            Glide.with(context).load(item.getHeadUrl()).error(R.mipmap.normal_headpic).placeholder(R.mipmap.normal_headpic).dontAnimate().into(head_photo);
                                        } else if (item.getSex() == 1) {
                                            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(head_photo);
                                        } else if (item.getSex() == 2) {
                                            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(head_photo);
                                        }
                                        head_photo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, OtherDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("flag", "与他/她联系");
                                                bundle.putString("id",""+item.getId());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                };
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                float density = displayMetrics.density;
                                // gridview1 is sized the same way as gridview2: 50 dp of width per
                                // member, a 41 dp column, and everything on one row.
                                int allWidth1 = (int) ((recordsBean.getOrdUserList() == null ? 0 : recordsBean.getOrdUserList().size()) * 50 * density);
                                int columnWidth = (int) (41 * density);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(allWidth1, LinearLayout.LayoutParams.MATCH_PARENT);

                                gridview1.setLayoutParams(params1);
                                gridview1.setColumnWidth(columnWidth);
                                gridview1.setHorizontalSpacing(9);
                                gridview1.setStretchMode(GridView.NO_STRETCH);
                                gridview1.setNumColumns(recordsBean.getOrdUserList() == null ? 0 : recordsBean.getOrdUserList().size());
                                gridview1.setAdapter(adapter1);
                                adapter1.clear();
                                if (recordsBean.getOrdUserList() != null) {
                                    adapter1.addAll(recordsBean.getOrdUserList());
                                }
                                adapter1.notifyDataSetChanged();

                                // This adapter shows people in the same activity. A tap passes
                                // isTeam 0, the person's create user as create, and this record's
                                // orderId as update.
                                QuickAdapter<RecordsBean.ActUserListBean> adapter2 = new QuickAdapter<RecordsBean.ActUserListBean>(context, R.layout.item_activity_person) {

                                    @Override
                                    protected void convert(BaseAdapterHelper helper, RecordsBean.ActUserListBean item) {
                                        ImageView is_team = helper.getView(R.id.is_team);
                                        if (item.getStatus()==3){
                                            is_team.setVisibility(View.VISIBLE);
                                        }else {
                                            is_team.setVisibility(View.GONE);
                                        }
                                        CircleImageView head_photo = helper.getView(R.id.head_photo);
                                        if (!TextUtils.isEmpty(item.getHeadUrl())) {
                                            Glide.with(context).load(item.getHeadUrl()).error(R.mipmap.normal_headpic).placeholder(R.mipmap.normal_headpic).dontAnimate().into(head_photo);
                                        } else if (item.getSex() == 1) {
                                            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(head_photo);
                                        } else if (item.getSex() == 2) {
                                            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(head_photo);
                                        }
                                        head_photo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, OtherDetailActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("flag", "与他/她组队");
                                                bundle.putString("id",""+item.getId());
                                                bundle.putString("isTeam","0");
                                                bundle.putString("create",""+item.getCreateUser());
                                                bundle.putString("update",""+recordsBean.getOrderId());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                };
                                // The second grid is sized from the activity-user count, so it can
                                // differ in width from the member grid above.
                                int allWidth2 = (int) ((recordsBean.getActUserList() == null ? 0 : recordsBean.getActUserList().size()) * 50 * density);
                                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(allWidth2, LinearLayout.LayoutParams.MATCH_PARENT);
                                gridview2.setLayoutParams(params2);
                                gridview2.setColumnWidth((int) (41 * density));
                                gridview2.setHorizontalSpacing(9);
                                gridview2.setStretchMode(GridView.NO_STRETCH);
                                gridview2.setNumColumns(recordsBean.getActUserList() == null ? 0 : recordsBean.getActUserList().size());
                                gridview2.setAdapter(adapter2);
                                adapter2.clear();
                                if (recordsBean.getActUserList() != null) {
                                    adapter2.addAll(recordsBean.getActUserList());
                                }
                                adapter2.notifyDataSetChanged();
                            }
                        } else if (recordsBean.getFlag().equals("course")) {
                            // The course card has a fixed title tint and no expand or collapse
                            // controls. A tap opens the course detail once coarse location is
                            // confirmed or granted.
                            course_title_view.setBackgroundColor(Color.parseColor("#4060a7ff"));
                            course_ll.setVisibility(View.VISIBLE);
                            activity_ll.setVisibility(View.GONE);
                            empty_ll.setVisibility(View.GONE);
                            course_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)){
                                        Intent intent = new Intent(context, ScheduleActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "课程详情");
                                        bundle.putString("id", "" + recordsBean.getId());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }else {
                                        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean)  throws Exception {
                                                        if (aBoolean) {
                                                            Intent intent = new Intent(context, ScheduleActivity.class);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("title", "课程详情");
                                                            bundle.putString("id", "" + recordsBean.getId());
                                                            intent.putExtras(bundle);
                                                            startActivity(intent);
                                                        } else {
                                                            showToast("拒绝权限可能导致功能不能正常使用");
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                            down.setVisibility(View.GONE);
                            up.setVisibility(View.GONE);
                            course_title.setText(recordsBean.getKcmc());
                            course_address.setText(recordsBean.getJxdd());
                            // Courses read getStartTime and getEndTime here. requestData has also
                            // copied these values into the start and end date fields.
                            try {
                                String start_date = recordsBean.getStartTime().split(" ")[1].split(":")[0]
                                        + ":" + recordsBean.getStartTime().split(" ")[1].split(":")[1];
                                String end_date = recordsBean.getEndTime().split(" ")[1].split(":")[0]
                                        + ":" + recordsBean.getEndTime().split(" ")[1].split(":")[1];
                                course_time.setText(start_date + "-" + end_date);
                            } catch (Exception e) {
                            }

                            // Sign-in status values 1 to 4 each pick a label and background. Any
                            // other value leaves the label unchanged.
                            if (recordsBean.getSignInStatus() == 1) {
                                course_status.setText("未开始");
                                course_status.setVisibility(View.VISIBLE);
                                course_status.setBackgroundResource(R.mipmap.home_sign_pre);
                            } else if (recordsBean.getSignInStatus() == 3) {
                                course_status.setText("已签到");
                                course_status.setVisibility(View.VISIBLE);
                                course_status.setBackgroundResource(R.mipmap.home_sign_complete);
                            } else if (recordsBean.getSignInStatus() == 2) {
                                course_status.setText("待签到");
                                course_status.setVisibility(View.VISIBLE);
                                course_status.setBackgroundResource(R.mipmap.item_home_sign);
                            }else if (recordsBean.getSignInStatus() == 4){
                                course_status.setText("未签到");
                                course_status.setVisibility(View.VISIBLE);
                                course_status.setBackgroundResource(R.mipmap.home_sign_no_complete);
                            }
                        } else {
                            // Any other flag, in practice the empty placeholder added by
                            // requestData, shows the add prompt. Tapping it opens activity
                            // creation and logs an add_activity analytics event.
                            course_ll.setVisibility(View.GONE);
                            activity_ll.setVisibility(View.GONE);
                            empty_ll.setVisibility(View.VISIBLE);
                            empty_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, AddActivityActivity.class);
                                    startActivity(intent);
                                    MobclickAgent.onEvent(getContext().getApplicationContext(), "add_activity");
                                }
                            });
                        }
                        // Collapse and expand only flip the record's open flag and redraw the
                        // outer adapter. Every nested adapter is rebuilt from the records on
                        // rebind, so the new state survives view recycling.
                        down.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordsBean.setOpen(false);
                                quickAdapter.notifyDataSetChanged();
                            }
                        });
                        up.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                recordsBean.setOpen(true);
                                quickAdapter.notifyDataSetChanged();
                            }
                        });
                        // The very last card of the whole timeline, meaning the last record in the
                        // last slot, gets a bottom margin equal to the calendar view's measured
                        // height. Every other card gets 36 px. Both card margins are reset on
                        // every bind because item views are reused at other positions.
                        if (dayHelper.getPosition() == quickAdapter.getCount() - 1 && helper.getPosition() == item.getList().size() - 1) {
                            LinearLayout.LayoutParams activity_ll_layoutParams = (LinearLayout.LayoutParams) activity_ll.getLayoutParams();
                            activity_ll_layoutParams.setMargins(0, 0, 0, calendarView.getMeasuredHeight());
                            activity_ll.setLayoutParams(activity_ll_layoutParams);

                            LinearLayout.LayoutParams course_ll_layoutParams = (LinearLayout.LayoutParams)course_ll.getLayoutParams();
                            course_ll_layoutParams.setMargins(0,0,0,calendarView.getMeasuredHeight());
                            course_ll.setLayoutParams(course_ll_layoutParams);
                        }else {
                            LinearLayout.LayoutParams activity_ll_layoutParams = (LinearLayout.LayoutParams) activity_ll.getLayoutParams();
                            activity_ll_layoutParams.setMargins(0, 0, 0, 36);
                            activity_ll.setLayoutParams(activity_ll_layoutParams);

                            LinearLayout.LayoutParams course_ll_layoutParams = (LinearLayout.LayoutParams)course_ll.getLayoutParams();
                            course_ll_layoutParams.setMargins(0,0,0,36);
                            course_ll.setLayoutParams(course_ll_layoutParams);
                        }
                    }
                };
                // The slot's records are loaded into the nested list before it is measured below,
                // so the measured height covers every card.
                childView_listview.setAdapter(adapter);
                adapter.clear();
                adapter.addAll(item.getList());
                adapter.notifyDataSetChanged();
                //测量高度
                if (dayHelper.getPosition() == quickAdapter.getCount() - 1) {
                    // measure(0, 0) passes an UNSPECIFIED spec, which gives the list's full
                    // content height. For the last slot, the extra margin equal to the calendar
                    // height is subtracted, so 900 px of content with a 600 px calendar gives a
                    // 300 px line. When the slot's first record is the empty placeholder, that
                    // margin sits on hidden cards, so the full height is used. Every group holds
                    // at least one record, so get(0) has an entry.
                    if(quickAdapter.getItem(dayHelper.getPosition()).getList().get(0).getFlag().equals("empty")){
                        childView_listview.measure(0, 0);
                        line.setMinimumHeight(childView_listview.getMeasuredHeight());
                    }else {
                        childView_listview.measure(0, 0);
                        line.setMinimumHeight(childView_listview.getMeasuredHeight() - calendarView.getMeasuredHeight());
                    }
                } else {
                    childView_listview.measure(0, 0);
                    line.setMinimumHeight(childView_listview.getMeasuredHeight());
                }
            }
        };
        listview.setAdapter(quickAdapter);
        // Both lists are created here, before any calendar selection can trigger the callbacks
        // that fill them.
        homeList = new ArrayList<>();
        time_list = new ArrayList<>();
        return inflate;
    }

    /**
     * POSTING delivers the event on the thread that posted it. refresh_home reinstalls the
     * calendar listener, and home_sign requests the sign-in result and shows the dialog when it
     * succeeds. Any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String event) {
        if (event.equals("refresh_home")){
            requestData();
        }else if (event.equals("home_sign")){
            /**
             * 签到
             */
            finalOkGo.requestHead("postHead", "https://campus-app.example/blade-signIn/sign-in-other/submitLogin", null, "https://campus-app.example/blade-signIn/sign-in-other/submitLogin", new Callback<TodaySignBean>() {
                @Override
                public void onSuccess(TodaySignBean todaySignBean) {
                    if (todaySignBean.isSuccess() && todaySignBean.getCode() == Contacts.SUCCESS) {
                        showSignDialog(todaySignBean);
                    }
                }
            });
        }
    }

    /**
     * Runs the startup requests in order. The sign-in call runs only when the guide flag is
     * already false, the carousel list is fetched every time, and requestData sets up the timeline
     * last. onRefresh calls this again, so each pull repeats all of them.
     */
    @Override
    protected void initData() {
        //判断是否显示指引
        Boolean home_guide_2_2_0 = (Boolean) SharedPreferencesHelp.get("home_guide_2_2_0", true);
        // While the guide hint is still showing, sign-in is not requested here. The home_sign
        // message handled in OnMessageEvent requests it instead.
        if (!home_guide_2_2_0) {
            /**
             * 签到
             */
            finalOkGo.requestHead("postHead", "https://campus-app.example/blade-signIn/sign-in-other/submitLogin", null, "https://campus-app.example/blade-signIn/sign-in-other/submitLogin", new Callback<TodaySignBean>() {
                @Override
                public void onSuccess(TodaySignBean todaySignBean) {
                    if (todaySignBean.isSuccess() && todaySignBean.getCode() == Contacts.SUCCESS) {
                        showSignDialog(todaySignBean);

                        // After a successful sign-in, an analytics record for the check-in action
                        // is posted. Its response is ignored in both callbacks.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("name", "签到");
                            jsonObject.put("nameAlin", "checkin");
                            jsonObject.put("idType", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead", "https://campus-app.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }

                            @Override
                            public void onSuccess(GetYzmBean baseBean1) {
                            }
                        });
                    }

                }
            });
        }

        /**
         * 获得轮播
         */
        finalOkGo.requestHead("getHead", "https://campus-app.example/blade-desk/banner/list?version=1", null, "https://campus-app.example/blade-desk/banner/list", new Callback<BannerBean>() {
            @Override
            public void onSuccess(final BannerBean bannerBean) {
                // Builds one indicator dot per banner record. The first dot starts selected at
                // 24x12 px and the rest are 12x12 px, each with 12 px margins on both sides. Each
                // record's getBackUrl value becomes a carousel image.
                if (bannerBean.isSuccess() && bannerBean.getCode() == Contacts.SUCCESS) {
                    List<String> imageUrls = new ArrayList<>();
                    imageUrls.clear();
                    for (int i = 0; i < bannerBean.getData().getRecords().size(); i++) {
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);//指示器尺寸、间距
                        params.leftMargin = 12;
                        params.rightMargin = 12;
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(24, 12);//指示器尺寸、间距
                        params1.leftMargin = 12;
                        params1.rightMargin = 12;
                        if (i == 0) {
                            imageView.setImageResource(R.drawable.shape_banner_selected);
                            indicator.addView(imageView, params1);
                        } else {
                            imageView.setImageResource(R.drawable.shape_banner_unselected);
                            indicator.addView(imageView, params);
                        }
                        imageUrls.add(bannerBean.getData().getRecords().get(i).getBackUrl());
                    }
                    banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Dots are rebuilt from scratch on every page change, and only the dot
                            // at the selected position is widened. The null check skips the
                            // rebuild once ButterKnife has unbound the views.
                            if (indicator != null) {
                                indicator.removeAllViews();
                                //重建指示点，选中页的点加宽
                                for (int i = 0; i < bannerBean.getData().getRecords().size(); i++) {
                                    ImageView imageView = new ImageView(context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);//指示器尺寸、间距
                                    params.leftMargin = 12;
                                    params.rightMargin = 12;
                                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(24, 12);//指示器尺寸、间距
                                    params1.leftMargin = 12;
                                    params1.rightMargin = 12;
                                    if (i == position) {
                                        imageView.setImageResource(R.drawable.shape_banner_selected);
                                        indicator.addView(imageView, params1);
                                    } else {
                                        imageView.setImageResource(R.drawable.shape_banner_unselected);
                                        indicator.addView(imageView, params);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Any tap on the carousel hides the guide hint. Only type "0" has an action:
                    // once read and write storage permissions are confirmed or granted, it opens
                    // the lottery page with the record's href URL. Other types do nothing.
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            gif_img.setVisibility(View.GONE);
                            switch (bannerBean.getData().getRecords().get(position).getType()) {
                                case "0":
                                    if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("hrefUrl", bannerBean.getData().getRecords().get(position).getHrefUrl());
                                        startActivity(IntegrationLotteryNewActivity.class, bundle);
                                    } else {
                                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        if (aBoolean) {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("hrefUrl", bannerBean.getData().getRecords().get(position).getHrefUrl());
                                                            startActivity(IntegrationLotteryNewActivity.class, bundle);
                                                        } else {
                                                            showToast("权限被拒绝");
                                                        }
                                                    }
                                                });
                                    }
                            }
                        }
                    });
                    // The chain sets the images, a 3000 ms rotation delay, the circle indicator
                    // style and the Glide-based loader, then starts playback.
                    banner.setImages(imageUrls).setDelayTime(3000).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setImageLoader(new GlideImageLoader()).start();
                } else {
                    // A failure code shows the server message, and no images or dots are added.
                    showToast(bannerBean.getMsg());
                }
            }
        });

        // requestData runs last. It only installs the calendar listener, and the timeline loads
        // when the calendar reports a selected date.
        requestData();
    }

    /**
     * Installs the calendar listener that loads a day's timeline. Activities are fetched first,
     * and the course request is issued from inside the activity success callback. The course
     * handler therefore builds the rows, stops the refresh spinner and closes the progress dialog.
     */
    private void requestData() {
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                //请求数据
                dateTitle.setText(calendar.getYear() + "-" + calendar.getMonth());
                // The header shows year-month for the selected date. A progress dialog stays up
                // until a course callback, or the activity error path, dismisses it.
                showDialog(context, null);
                // Month and day are plain int concatenations without zero padding, so the third
                // day of the third month gives year-3-3. The same string is sent as nowDate for
                // activities and as skDate for courses.
                String time = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                finalOkGo.requestHead("getHead", "https://campus-app.example/blade-activity/activity/list?nowDate=" + time + "&&current=1&&size=1000", null, "https://campus-app.example/blade-activity/activity/list", new Callback<HomeActivityCourseBean>() {
                    @Override
                    public void onSuccess(HomeActivityCourseBean activityBean) {
                        // On success, homeList is cleared and refilled with every activity tagged
                        // "activity". A failure code shows a toast. In both cases the course
                        // request follows.
                        if (activityBean.isSuccess() && activityBean.getCode() == Contacts.SUCCESS) {
                            homeList.clear();
                            for (int i = 0; i < activityBean.getData().getRecords().size(); i++) {
                                activityBean.getData().getRecords().get(i).setFlag("activity");
                            }
                            homeList.addAll(activityBean.getData().getRecords());
                            Logger.e("activity");
                        } else {
                            showToast(activityBean.getMsg());
                        }
                        finalOkGo.requestHead("getHead", "https://campus-app.example/blade-courses/changCourse/list?skDate=" + time + "&&current=1&&size=1000", null, "https://campus-app.example/blade-courses/changCourse/list", new Callback<HomeActivityCourseBean>() {
                            @Override
                            public void onSuccess(HomeActivityCourseBean courseBean) {
                                if (courseBean.isSuccess() && courseBean.getCode() == Contacts.SUCCESS) {
                                    refreshLayout.finishRefresh();
                                    Logger.e("course");
                                    // Each course is tagged "course" and has its start and end
                                    // times copied into the start and end date fields, so both
                                    // kinds of record carry the same date fields.
                                    for (int i = 0; i < courseBean.getData().getRecords().size(); i++) {
                                        courseBean.getData().getRecords().get(i).setFlag("course");
                                        courseBean.getData().getRecords().get(i).setStartDate(courseBean.getData().getRecords().get(i).getStartTime());
                                        courseBean.getData().getRecords().get(i).setEndDate(courseBean.getData().getRecords().get(i).getEndTime());
                                    }
                                    homeList.addAll(courseBean.getData().getRecords());
                                    // Records are sorted by RecordsBean's natural ordering, and
                                    // each record's time string is then collected in that order.
                                    Collections.sort(homeList);
                                    time_list.clear();
                                    for (int i = 0; i < homeList.size(); i++) {
                                        time_list.add(homeList.get(i).getTimes());
                                    }

                                    // Duplicate times are dropped while keeping first-seen order,
                                    // and each distinct time gets a HomeListBean holding every
                                    // record with exactly that time. Records at 09:00, 09:00 and
                                    // 14:00 give two rows: 09:00 with two records and 14:00 with
                                    // one.
                                    if (homeList.size() != 0) {
                                        quickAdapter.clear();
                                        time_list = removeDuplicates(time_list);
                                        for (int i = 0; i < time_list.size(); i++) {
                                            HomeListBean homeListBean = new HomeListBean();
                                            homeListBean.setTimes(time_list.get(i));
                                            List<RecordsBean> list = new ArrayList<>();
                                            for (int h = 0; h < homeList.size(); h++) {
                                                if (time_list.get(i).equals(homeList.get(h).getTimes())) {
                                                    list.add(homeList.get(h));
                                                }
                                            }
                                            homeListBean.setList(list);
                                            quickAdapter.add(homeListBean);
                                        }
                                        quickAdapter.notifyDataSetChanged();
                                    }
                                    // An empty day shows a single placeholder row: one record
                                    // flagged "empty" under the current hour. The hour part of
                                    // getTimes is kept and :00 is appended, so 15:42 becomes
                                    // 15:00.
                                    if (homeList.size() == 0) {
                                        quickAdapter.clear();
                                        HomeListBean homeListBean = new HomeListBean();
                                        List<RecordsBean> list = new ArrayList<>();
                                        RecordsBean recordsBean = new RecordsBean();
                                        recordsBean.setFlag("empty");
                                        list.add(recordsBean);
                                        //获得当前时间小时

                                        String times = DateFormatUtil.getTimes(System.currentTimeMillis());
                                        String hour = times.split(":")[0] + ":00";

                                        homeListBean.setTimes(hour);
                                        homeListBean.setList(list);
                                        quickAdapter.add(homeListBean);
                                        quickAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A failure code from the course request ends the refresh,
                                    // shows the message and replaces the timeline with the same
                                    // empty placeholder row.
                                    refreshLayout.finishRefresh();
                                    showToast(courseBean.getMsg());
                                    quickAdapter.clear();
                                    HomeListBean homeListBean = new HomeListBean();
                                    List<RecordsBean> list = new ArrayList<>();
                                    RecordsBean recordsBean = new RecordsBean();
                                    recordsBean.setFlag("empty");
                                    list.add(recordsBean);
                                    //获得当前时间小时
                                    String times = DateFormatUtil.getTimes(System.currentTimeMillis());
                                    String hour = times.split(":")[0] + ":00";
                                    homeListBean.setTimes(hour);
                                    homeListBean.setList(list);
                                    quickAdapter.add(homeListBean);
                                    quickAdapter.notifyDataSetChanged();
                                }
                                // Closing the progress dialog here covers both the success and
                                // failure-code branches of the course response.
                                dismissDialog();
                            }

                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                                refreshLayout.finishRefresh();
                                quickAdapter.clear();
                                HomeListBean homeListBean = new HomeListBean();
                                List<RecordsBean> list = new ArrayList<>();
                                RecordsBean recordsBean = new RecordsBean();
                                recordsBean.setFlag("empty");
                                list.add(recordsBean);
                                //获得当前时间小时
                                String times = DateFormatUtil.getTimes(System.currentTimeMillis());
                                String hour = times.split(":")[0] + ":00";
                                homeListBean.setTimes(hour);
                                homeListBean.setList(list);
                                quickAdapter.add(homeListBean);
                                quickAdapter.notifyDataSetChanged();
                                dismissDialog();
                            }
                        });
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        refreshLayout.finishRefresh();
                        quickAdapter.clear();
                        HomeListBean homeListBean = new HomeListBean();
                        List<RecordsBean> list = new ArrayList<>();
                        RecordsBean recordsBean = new RecordsBean();
                        recordsBean.setFlag("empty");
                        list.add(recordsBean);
                        //获得当前时间小时
                        String times = DateFormatUtil.getTimes(System.currentTimeMillis());
                        String hour = times.split(":")[0] + ":00";
                        homeListBean.setTimes(hour);
                        homeListBean.setList(list);
                        quickAdapter.add(homeListBean);
                        quickAdapter.notifyDataSetChanged();
                        dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Removes duplicates while keeping order. HashSet.add returns false for a value already seen,
     * so only first occurrences are copied, and ["09:00", "14:00", "09:00"] becomes ["09:00",
     * "14:00"]. An empty input gives an empty result, and the input list is not modified.
     */
    public List<String> removeDuplicates(List<String> list) {
        List<String> listData = new ArrayList<>();
        Set<String> mData = new HashSet<>();
        for (String gid : list) {
            if (mData.add(gid)) {
                listData.add(gid);
            }
        }
        return listData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. The EventBus registration stays until onDestroy.
        unbinder.unbind();
    }

    //签到
    private void showSignDialog(TodaySignBean todaySignBean) {
        // Shows the sign-in dialog using DialogUtil's shared center layout, which is read right
        // after showCenterDialog. The message text is shown as today's points. Each data entry has
        // the form key:value split on its colon, and every entry needs a colon or split()[1]
        // throws.
        DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_sign);
        final LinearLayout mDailog = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
        TextView today_integration = mDailog.findViewById(R.id.today_integration);
        today_integration.setText("今日获得" + todaySignBean.getMsg() + "积分");
        TextView keep_sign = mDailog.findViewById(R.id.keep_sign);
        XGridView gridView = mDailog.findViewById(R.id.gridview);
        // This local quickAdapter shadows the field and serves only the dialog's day grid. A value
        // of "1" marks a signed day with the filled style, and any other value gets the pending
        // style.
        QuickAdapter<DataList> quickAdapter = new QuickAdapter<DataList>(context, R.layout.item_dialog_sign) {
            @Override
            protected void convert(BaseAdapterHelper helper, DataList dataList) {
                LinearLayout item_ll = helper.getView(R.id.item_ll);
                TextView num = helper.getView(R.id.num);
                num.setText(dataList.getKey());
                ImageView img = helper.getView(R.id.img);
                if (dataList.getValue().equals("1")) {//已签到1
                    img.setImageResource(R.mipmap.sign_dialog);
                    num.setTextColor(Color.parseColor("#ffffff"));
                    item_ll.setBackgroundResource(R.drawable.shape_sign_dialog_complete);
                } else {//未签到
                    img.setImageResource(R.mipmap.sign_dialog_pre);
                    num.setTextColor(Color.parseColor("#778BF1"));
                    item_ll.setBackgroundResource(R.drawable.shape_sign_dialog_pre);
                }
            }
        };
        gridView.setAdapter(quickAdapter);
        // The streak shown is the key of the last entry whose value is 1, so entries 1:1, 2:1 and
        // 3:0 give 2 days. If no entry is signed, the streak stays 0.
        String sign_num = "0";
        for (int i = 0; i < todaySignBean.getData().size(); i++) {
            if (todaySignBean.getData().get(i).split(":")[1].equals("1")) {
                sign_num = todaySignBean.getData().get(i).split(":")[0];
            }
            DataList dataList = new DataList();
            dataList.setKey(todaySignBean.getData().get(i).split(":")[0]);
            dataList.setValue(todaySignBean.getData().get(i).split(":")[1]);
            quickAdapter.add(dataList);
        }
        quickAdapter.notifyDataSetChanged();
        keep_sign.setText("已连续签到" + sign_num + "天");

    }

    @OnClick({R.id.add_activity, R.id.add_course, R.id.scan_qr, R.id.click_calendar, R.id.home_share, R.id.home_message})
    @Override
    public void onViewClicked(View view) {
        // ButterKnife routes taps on the six listed views here. The base class handles each click
        // first.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.add_activity://新增活动
                startActivity(new Intent(context, AddActivityActivity.class));
                MobclickAgent.onEvent(getContext().getApplicationContext(), "add_activity");
                break;
            case R.id.add_course://新增课程
                startActivity(new Intent(context, SelectAddCourseActivity.class));
                MobclickAgent.onEvent(getContext().getApplicationContext(), "add_course");
                break;
            case R.id.scan_qr://二维码
                // The scanner opens at once if the camera is granted, or after the request is
                // accepted. A refusal shows a toast.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    startActivity(new Intent(context, QrScanActivity.class));
                } else {
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        startActivity(new Intent(context, QrScanActivity.class));
                                    } else {
                                        showToast("拒绝权限可能导致功能不能正常使用");
                                    }
                                }
                            });
                }
                // The scan analytics record is posted on every tap, whatever the permission
                // outcome, and its response is ignored.
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("name", "扫一扫");
                    jsonObject.put("nameAlin", "qrcode");
                    jsonObject.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://campus-app.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(GetYzmBean baseBean1) {
                    }
                });
                break;
            case R.id.home_share:
                // Sharing needs both storage permissions. A combined RxPermissions request emits
                // true only when all the requested permissions are granted.
                if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startActivity(ShareWebViewActivity.class);
                } else {
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        startActivity(ShareWebViewActivity.class);
                                    } else {
                                        showToast("权限被拒绝");
                                    }
                                }
                            });
                }
                break;
            case R.id.home_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.click_calendar:
                // The calendar layout collapses or expands, and the bottom strip is shown only
                // while the layout is shrunk.
                if (calendarlayout.isExpand()) {
                    calendarlayout.shrink();
                    home_calendar_bottom.setVisibility(View.VISIBLE);
                } else {
                    calendarlayout.expand();
                    home_calendar_bottom.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull reruns all of initData: sign-in when the guide is off, the carousel, and the
        // calendar listener. The requestData callbacks stop the spinner.
        initData();
    }
}
