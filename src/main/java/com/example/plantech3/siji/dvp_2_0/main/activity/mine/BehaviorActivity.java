/*
 * Shows how a user's recorded time splits across activity categories for a day, week or month, and
 * recommends items from categories that got little time. requestData posts the period, fills the
 * pie chart and per-category minutes, and picks the largest category for the hint text and two
 * low-time categories for the two tabs. It then chains a second request that loads the first tab's
 * recommendations into the grid. The response and three indices stay in fields, so a tab click can
 * fetch either category's list without reloading the chart. Each loading dialog is dismissed only
 * when the last request in its chain ends or fails.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.AddCompleteActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.BehaviorBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.LeaveTypeBean;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学习-行为习惯
 */
public class BehaviorActivity extends CommonActivity {


    /**
     * Index into the response data of the entry with the largest time. On ties the first entry
     * wins. requestData resets it to 0 before each request.
     */
    private int maxPosition = 0;
    /**
     * Index of the low-time category shown in the first tab. Its id is used for the chained
     * recommendation request.
     */
    private int minPosition = 0;
    /**
     * Index of the category shown in the second tab. It stays 0 when no entry qualifies.
     */
    private int minSecondPosition = 0;

    @BindView(R.id.time_count)
    TextView time_count;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.sport_time)
    TextView sportTime;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.study_time)
    TextView studyTime;
    @BindView(R.id.social_time)
    TextView socialTime;
    @BindView(R.id.one_tv)
    TextView oneTv;
    @BindView(R.id.select_line_one)
    View selectLineOne;
    @BindView(R.id.unselect_line_one)
    View unselectLineOne;
    @BindView(R.id.second_tv)
    TextView secondTv;
    @BindView(R.id.select_line_second)
    View selectLineSecond;
    @BindView(R.id.unselect_line_second)
    View unselectLineSecond;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.week)
    TextView week;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.gridview)
    XGridView gridview;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.textview)
    TextView textview;

    /**
     * Grid adapter for recommendation records. Its contents are cleared and replaced on every
     * successful recommendation response.
     */
    private QuickAdapter<LeaveTypeBean.DataBean.RecordsBean> quickAdapter;
    /**
     * Last successful time response. It is null until one arrives, and the tab clicks depend on
     * the catch in onViewClicked for that case.
     */
    private BehaviorBean mBehaviorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_behavior);
    }

    @Override
    protected void initView() {

        // Preselects the day tab to match the "day" request made by initData.
        day.setSelected(true);
        week.setSelected(false);
        month.setSelected(false);

        // Draws a ring with no description, labels or legend, because the minutes per category are
        // shown in separate text views. A hole radius of 70 is a percentage of the chart radius.
        pieChart.getDescription().setEnabled(false);
        pieChart.setTransparentCircleRadius(0f);
        pieChart.setHoleRadius(70f);
        pieChart.setDrawEntryLabels(false);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);

        quickAdapter = new QuickAdapter<LeaveTypeBean.DataBean.RecordsBean>(this, R.layout.item_behavior) {
            @Override
            protected void convert(BaseAdapterHelper helper, LeaveTypeBean.DataBean.RecordsBean item) {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.count, item.getNum() + "人气");
                ImageView fire = helper.getView(R.id.fire);
                // Only positions 0 to 3 can show the fire icon, and only when num is nonzero. The
                // list is sorted before display, so these are the first four records in sorted
                // order.
                if (helper.getPosition() > 3) {
                    fire.setVisibility(View.GONE);
                } else {
                    if (item.getNum() == 0) {
                        fire.setVisibility(View.GONE);
                    } else {
                        fire.setVisibility(View.VISIBLE);
                    }
                }

                CircleImageView photo = helper.getView(R.id.photo);
                // Falls back to the loading image when the URL fails to load.
                Glide.with(context).load(item.getBackUrl()).error(R.mipmap.normal_loading_imag).dontAnimate().into(photo);

                // Opens AddCompleteActivity for the tapped record. The id is passed as a string
                // through the + "" concatenation.
                helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BehaviorActivity.this, AddCompleteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getName());
                        bundle.putString("id", item.getId() + "");
                        intent.putExtras(bundle);
                        BehaviorActivity.this.startActivity(intent);
                    }
                });
            }
        };
        gridview.setAdapter(quickAdapter);
        gridview.setFocusable(false);
    }


    @Override
    protected void initData() {
        //请求饼状图视数据
        requestData("day");
    }


    /**
     * period is sent as the "type" parameter and selects the hint text. initData and the tab clicks
     * use "day", "week" or "month".
     */
    private void requestData(final String period) {

        // This dialog stays open through both chained requests. It is closed in whichever callback
        // ends the chain.
        showDialog(this, null);

        // Clears the old chart and indices so that the max search below starts at index 0 and no
        // index from the previous period is reused.
        pieChart.clear();
        maxPosition = 0;
        minPosition = 0;
        minSecondPosition = 0;

        HttpParams httpParams = new HttpParams();
        httpParams.put("type", period);
        finalOkGo.requestHead("postHead", "https://api.example/blade-activity/activity/timeCount", httpParams, "https://api.example/blade-activity/activity/timeCount", new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<BehaviorBean>() {
            @Override
            public void onSuccess(BehaviorBean behaviorBean) {
                // The data is used only when both the success flag and the code match.
                if (behaviorBean.isSuccess() && behaviorBean.getCode() == Contacts.SUCCESS) {
                    mBehaviorBean = behaviorBean;
                    // Sums all times and keeps the first index with the largest time. For example,
                    // times [30, 60, 60, 0] give total 150 and maxPosition 1, because the strict <
                    // skips the second 60.
                    int total = 0;
                    for (int i = 0; i < behaviorBean.getData().size(); ++i) {
                        total += behaviorBean.getData().get(i).getTime();
                        if (behaviorBean.getData().get(maxPosition).getTime() < behaviorBean.getData().get(i).getTime()) {
                            maxPosition = i;
                        }
                    }
                    // A largest time of 0 means no activity in the period. The hint then names the
                    // period instead of a category. A period other than the three known values
                    // leaves the text unchanged.
                    if (behaviorBean.getData().get(maxPosition).getTime() == 0) {
                        if (period.equals("day")) {
                            textview.setText("今日还没有任何活动，试试以下推荐吧！");
                        } else if (period.equals("week")) {
                            textview.setText("本周还没有任何活动，试试以下推荐吧！");
                        } else if (period.equals("month")) {
                            textview.setText("本月还没有任何活动，试试以下推荐吧！");
                        }
                    } else {
                        if (period.equals("day")) {
                            textview.setText("今日" + behaviorBean.getData().get(maxPosition).getName() + "太多了，试试以下推荐吧！");
                        } else if (period.equals("week")) {
                            textview.setText("本周" + behaviorBean.getData().get(maxPosition).getName() + "太多了，试试以下推荐吧！");
                        } else if (period.equals("month")) {
                            textview.setText("本月" + behaviorBean.getData().get(maxPosition).getName() + "太多了，试试以下推荐吧！");
                        }
                    }

                    // Times are shown as minutes, so the total is too.
                    time_count.setText(total + "分钟");

                    // The empty hint appears only when all times sum to 0.
                    if (total == 0) {
                        empty_tv.setVisibility(View.VISIBLE);
                    } else {
                        empty_tv.setVisibility(View.GONE);
                    }

                    // Starting from index 0, moves minPosition to any entry with a strictly
                    // smaller time, skipping 课程 entries. It also skips 学习 entries when the largest
                    // category is 课程. For example, with [运动 20, 课程 90, 学习 10, 社交 5] and 课程
                    // largest, minPosition ends at 3.
                    for (int i = 0; i < behaviorBean.getData().size(); ++i) {
                        if (behaviorBean.getData().get(maxPosition).getName().equals("课程")) {
                            if (behaviorBean.getData().get(minPosition).getTime() > behaviorBean.getData().get(i).getTime()
                                    && !"课程".equals(behaviorBean.getData().get(i).getName())
                                    && !"学习".equals(behaviorBean.getData().get(i).getName()))
                                minPosition = i;
                        } else {
                            if (behaviorBean.getData().get(minPosition).getTime() > behaviorBean.getData().get(i).getTime()
                                    && !"课程".equals(behaviorBean.getData().get(i).getName()))
                                minPosition = i;
                        }
                    }
                    // Pie values and colors are built in the same loop so that the color list
                    // follows entry order.
                    List<PieEntry> values = new ArrayList<>();
                    ArrayList<Integer> colors = new ArrayList<>();
                    for (int i = 0; i < behaviorBean.getData().size(); ++i) {
                        if (behaviorBean.getData().get(maxPosition).getTime() != 0) {
                            // The second tab never uses the min or max index.
                            if (i != minPosition && i != maxPosition) {
                                //找第二位小的位子
                                if (behaviorBean.getData().get(maxPosition).getName().equals("课程")) {
                                    if (behaviorBean.getData().get(i).getTime() == (behaviorBean.getData().get(minPosition).getTime()) &&
                                            !"课程".equals(behaviorBean.getData().get(i).getName()) && !"学习".equals(behaviorBean.getData().get(i).getName())) {
                                        minSecondPosition = i;
                                    } else if (behaviorBean.getData().get(minSecondPosition).getTime() > behaviorBean.getData().get(i).getTime()
                                            && !"课程".equals(behaviorBean.getData().get(i).getName()) && !"学习".equals(behaviorBean.getData().get(i).getName())) {
                                        minSecondPosition = i;
                                    } else if (!"学习".equals(behaviorBean.getData().get(i).getName())) {
                                        minSecondPosition = i;
                                    }
                                } else {
                                    if (behaviorBean.getData().get(i).getTime() == (behaviorBean.getData().get(minPosition).getTime()
                                    ) &&
                                            !"课程".equals(behaviorBean.getData().get(i).getName())) {
                                        minSecondPosition = i;
                                    } else if (behaviorBean.getData().get(minSecondPosition).getTime() > behaviorBean.getData().get(i).getTime()
                                            && !"课程".equals(behaviorBean.getData().get(i).getName())) {
                                        minSecondPosition = i;
                                    } else if (!"课程".equals(behaviorBean.getData().get(i).getName())) {
                                        minSecondPosition = i;
                                    }
                                }
                            }
                        } else {
                            // When the largest time is 0, the tabs fall back to the 运动 entry and
                            // the 社交 entry, found by name.
                            if ("运动".equals(behaviorBean.getData().get(i).getName())) {
                                minPosition = i;
                            } else if ("社交".equals(behaviorBean.getData().get(i).getName())) {
                                minSecondPosition = i;
                            }
                        }
                        // Converts minutes to a percentage of the total. For example, 30 of 120
                        // minutes gives 30 / 1.2 = 25.0. With total 0, each value is 0 / 0.0,
                        // which is NaN in Java; the empty hint is shown in that case.
                        values.add(new PieEntry((float) (behaviorBean.getData().get(i).getTime() / (total / 100.0)),
                                behaviorBean.getData().get(i).getName()));

                        // Matches on the category name to choose the text view and color. A name
                        // outside these four cases adds a pie entry but no color.
                        switch (behaviorBean.getData().get(i).getName()) {
                            case "运动":
                                sportTime.setText(behaviorBean.getData().get(i).getTime() + "分钟");
                                colors.add(getResources().getColor(R.color.behavior_red));
                                break;
                            case "课程":
                                courseTime.setText(behaviorBean.getData().get(i).getTime() + "分钟");
                                colors.add(getResources().getColor(R.color.behavior_blue));
                                break;
                            case "学习":
                                studyTime.setText(behaviorBean.getData().get(i).getTime() + "分钟");
                                colors.add(getResources().getColor(R.color.behavior_green));
                                break;
                            case "社交":
                                socialTime.setText(behaviorBean.getData().get(i).getTime() + "分钟");
                                colors.add(getResources().getColor(R.color.behavior_yellow));
                                break;
                        }
                    }
                    // Tab labels are the names at the chosen indices.
                    oneTv.setText(behaviorBean.getData().get(minPosition).getName());
                    secondTv.setText(behaviorBean.getData().get(minSecondPosition).getName());
                    // The empty label is unused because the legend is disabled.
                    PieDataSet dataSet = new PieDataSet(values, "");
                    dataSet.setColors(colors);
                    PieData pieData = new PieData(dataSet);
                    // Hides percentage text on the slices.
                    pieData.setDrawValues(false);
                    pieChart.setData(pieData);
                    // Redraws the chart with the new data.
                    pieChart.invalidate();

                    //请求推荐数据
                    finalOkGo.requestHead("getHead", "https://api.example/blade-system/type/list?pid=" + behaviorBean.getData().get(minPosition).getId() + "&&current=1&&size=1000", null, "https://api.example/blade-system/type/list", new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<LeaveTypeBean>() {
                        // The list request uses the first tab's category id as pid, with page 1
                        // and size 1000.
                        @Override
                        public void onSuccess(LeaveTypeBean leaveTypeBean) {
                            if (leaveTypeBean.isSuccess() && leaveTypeBean.getCode() == Contacts.SUCCESS) {
                                // Sorting uses RecordsBean's natural order, so it must be
                                // Comparable. clear before addAll replaces the list rather than
                                // appending to it.
                                Collections.sort(leaveTypeBean.getData().getRecords());
                                quickAdapter.clear();
                                quickAdapter.addAll(leaveTypeBean.getData().getRecords());
                                quickAdapter.notifyDataSetChanged();
                            } else {
                                showToast(leaveTypeBean.getMsg());
                            }
                            // Closes the dialog opened by requestData, on both success and an
                            // unsuccessful code.
                            dismissDialog();
                        }

                        // A failed list request also closes the dialog so that it does not stay
                        // open.
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissDialog();
                        }
                    });
                } else {
                    // With no chained request to wait for, the dialog is closed here.
                    dismissDialog();
                    showToast(behaviorBean.getMsg());
                }
            }

            // A failed time request ends the chain, so the dialog is closed here.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    /**
     * The period tabs reload everything. The two category tabs only reload the recommendation grid
     * from the stored response.
     */
    @OnClick({R.id.one_ll, R.id.second_ll, R.id.day, R.id.week, R.id.month})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // Before any successful response, mBehaviorBean is null, so the category-tab cases throw.
        // This catch turns that into the "no data yet" toast.
        try {
            switch (view.getId()) {
                case R.id.day:
                    day.setSelected(true);
                    week.setSelected(false);
                    month.setSelected(false);
                    // Resets the category tabs to the first one, since requestData loads
                    // minPosition's recommendations.
                    oneSelected();

                    //请求饼状图视数据
                    requestData("day");

                    break;
                case R.id.week:
                    day.setSelected(false);
                    week.setSelected(true);
                    month.setSelected(false);
                    oneSelected();

                    //请求饼状图视数据
                    requestData("week");
                    break;
                case R.id.month:
                    day.setSelected(false);
                    week.setSelected(false);
                    month.setSelected(true);
                    oneSelected();

                    //请求饼状图视数据
                    requestData("month");
                    break;
                // Reuses the stored response and minPosition, so the chart is not requested again.
                case R.id.one_ll:

                    showDialog(this, null);
                    oneSelected();
                    //请求推荐数据
                    finalOkGo.requestHead("getHead", "https://api.example/blade-system/type/list?pid=" + mBehaviorBean.getData().get(minPosition).getId() + "&&current=1&&size=1000", null, "https://api.example/blade-system/type/list", new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<LeaveTypeBean>() {
                        @Override
                        public void onSuccess(LeaveTypeBean leaveTypeBean) {
                            if (leaveTypeBean.isSuccess() && leaveTypeBean.getCode() == Contacts.SUCCESS) {
                                Collections.sort(leaveTypeBean.getData().getRecords());
                                quickAdapter.clear();
                                quickAdapter.addAll(leaveTypeBean.getData().getRecords());
                                quickAdapter.notifyDataSetChanged();
                            } else {
                                showToast(leaveTypeBean.getMsg());
                            }
                            dismissDialog();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissDialog();
                        }
                    });
                    break;
                // Restyles the tabs to mark the second one active, the mirror of oneSelected. It
                // then loads recommendations for minSecondPosition.
                case R.id.second_ll:
                    showDialog(this, null);
                    oneTv.setTextColor(Color.parseColor("#ff8d92a3"));
                    oneTv.setTextSize(13);
                    secondTv.setTextColor(Color.parseColor("#ff22242a"));
                    secondTv.setTextSize(17);
                    selectLineOne.setVisibility(View.GONE);
                    unselectLineOne.setVisibility(View.VISIBLE);
                    selectLineSecond.setVisibility(View.VISIBLE);
                    unselectLineSecond.setVisibility(View.GONE);

                    //请求推荐数据
                    finalOkGo.requestHead("getHead", "https://api.example/blade-system/type/list?pid=" + mBehaviorBean.getData().get(minSecondPosition).getId() + "&&current=1&&size=1000", null, "https://api.example/blade-system/type/list", new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<LeaveTypeBean>() {
                        @Override
                        public void onSuccess(LeaveTypeBean leaveTypeBean) {
                            if (leaveTypeBean.isSuccess() && leaveTypeBean.getCode() == Contacts.SUCCESS) {
                                Collections.sort(leaveTypeBean.getData().getRecords());
                                quickAdapter.clear();
                                quickAdapter.addAll(leaveTypeBean.getData().getRecords());
                                quickAdapter.notifyDataSetChanged();
                            } else {
                                showToast(leaveTypeBean.getMsg());
                            }
                            dismissDialog();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissDialog();
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            // Shown when a category tab is tapped before any data has loaded, or when anything
            // else in the switch throws.
            showToast("数据还没有获取到呢!");
            Logger.e(e.getMessage());
        }
    }

    /**
     * Marks the first category tab active with dark 17sp text and the selected underline, and
     * greys the second tab at 13sp.
     */
    private void oneSelected() {
        oneTv.setTextColor(Color.parseColor("#ff22242a"));
        oneTv.setTextSize(17);
        secondTv.setTextColor(Color.parseColor("#ff8d92a3"));
        secondTv.setTextSize(13);
        selectLineOne.setVisibility(View.VISIBLE);
        unselectLineOne.setVisibility(View.GONE);
        selectLineSecond.setVisibility(View.GONE);
        unselectLineSecond.setVisibility(View.VISIBLE);
    }

}
