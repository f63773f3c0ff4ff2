/*
 * Shows the user's leave records in a pull-to-refresh list, ten per page, with a popup that
 * filters them by approval status. initView wires the refresh layout, builds the row adapter and
 * registers for EventBus. initData, onRefresh, the popup choices and a sticky
 * "refresh_student_apply" event all reset pageNum to 1 and then call requestData with the
 * post-incremented value, while onLoadMore requests the next page. So pageNum already points at
 * the following page while a request is in flight. The callbacks read it to decide whether to
 * replace or append rows and whether more pages remain, and statusFilter carries the chosen filter
 * into later refreshes and page loads.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.LeaveRecordsBean;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists leave records page by page, optionally filtered by status. A filter of -1 means no filter.
 */
public class LeaveRecordsActivity extends CommonActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created on first use and then reused; its content view is replaced on every showPop call.
     */
    private PopupWindow mPopupWindow;
    private QuickAdapter<LeaveRecordsBean.DataBean.RecordsBean> quickAdapter;
    /**
     * Number of the next page to request; it starts at 1 and is stepped back by one when a request
     * fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Holds -1, 1, 2 or 3 as set by the popup; onRefresh, onLoadMore and initData reuse it.
     */
    private int statusFilter = -1;
    /**
     * Written by timecha for each row, so these keep only the last row's values.
     */
    private long TimeCha;
    private long formattingtime;

    /**
     * Writes a relative age into the given view: the seconds since a yyyy-MM-dd HH:mm:ss
     * timestamp, measured against the device clock. Example: a time 150 seconds ago gives 150,
     * which falls in the 60 to 3599 band, so the view shows 150 / 60 = 2 followed by the
     * minutes-ago text. A difference of 0, a negative difference (a time in the future) or one of
     * 86400 or more falls through to the raw string.
     */
    private void timecha(String times, TextView time) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeN = cal.getTimeInMillis();
        try {
            formattingtime = df.parse(times).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // An unreadable time gives a difference of zero, so the raw string is shown.
            formattingtime = timeN;
        }
        TimeCha = (timeN - formattingtime) / 1000;
        // The single & is the non-short-circuit boolean and; both sides are evaluated, and the
        // result is the same as with &&.
        if (TimeCha > 0 & TimeCha < 60) {
            time.setText("刚刚");
        } else if (TimeCha >= 60 & TimeCha < 3600) {
            time.setText(TimeCha / 60 + "分钟前");
        } else if (TimeCha >= 3600 & TimeCha < 86400) {
            time.setText(TimeCha / 3600 + "小时前");
        } else {
            time.setText(times);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_records);
    }

    @Override
    protected void initView() {
        setTitle("请假记录");
        rightTv.setText("全部 ▼");
        // This pairs with the unregister in onDestroy; because the subscriber is sticky, a refresh
        // event posted earlier is delivered as soon as it registers.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeResources(R.color.common_color1));
        // Each row shows the referring user, the reason and a relative time, and the photo view
        // shows the last two characters of the user name. Example: a four-character name yields
        // the characters at index 2 and 3, while names of two or fewer characters are shown whole.
        quickAdapter = new QuickAdapter<LeaveRecordsBean.DataBean.RecordsBean>(context, R.layout.item_mine_notify) {
            @Override
            protected void convert(BaseAdapterHelper helper, LeaveRecordsBean.DataBean.RecordsBean item) {
                helper.setText(R.id.type, item.getReferUser());
                helper.setText(R.id.content, item.getReason());
                TextView time = helper.getView(R.id.time);
                timecha(item.getCreateTime(), time);
                if (item.getReferUser().length() > 2) {
                    helper.setText(R.id.photo, item.getReferUser().substring(item.getReferUser().length() - 2, item.getReferUser().length()));
                } else {
                    helper.setText(R.id.photo, item.getReferUser());
                }

                ImageView enclosure = helper.getView(R.id.enclosure);
                // INVISIBLE, unlike GONE, keeps the icon's layout space in the row.
                if (!TextUtils.isEmpty(item.getFileId())) {
                    enclosure.setVisibility(View.VISIBLE);
                } else {
                    enclosure.setVisibility(View.INVISIBLE);
                }

                ImageView statusImg = helper.getView(R.id.status_img);
                // Status 1, 2 and 3 pick the approval, pass and no-pass icons; any other value
                // leaves whatever image the reused row view already had.
                if (item.getStatus() == 1) {
                    statusImg.setImageResource(R.mipmap.icon_approval);
                } else if (item.getStatus() == 2) {
                    statusImg.setImageResource(R.mipmap.icon_pass);
                } else if (item.getStatus() == 3) {
                    statusImg.setImageResource(R.mipmap.icon_nopass);
                }
            }
        };
        listview.setAdapter(quickAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        pageNum = 1;
        // pageNum is reset, page 1 is passed to the request, and the field becomes 2; the
        // callbacks rely on that offset.
        requestData(pageNum++, pageSize, statusFilter);
    }

    /**
     * Requests one page while the loading dialog is shown. A status of -1 leaves out the status
     * parameter, and any other value is added to the query as status. Both branches handle the
     * reply in the same way.
     */
    private void requestData(int current, final int size, int status) {
        showDialog(this, null);
        if (status == -1) {            //全部
            finalOkGo.requestHead("getHead", "https://school.example/blade-activiti/activiti/list?current=" + current + "&&size=" + size, null, "https://school.example/blade-activiti/activiti/list", new Callback<LeaveRecordsBean>() {
                @Override
                public void onSuccess(LeaveRecordsBean result) {
                    dismissDialog();
                    if (result.isSuccess() && result.getCode() == Contacts.SUCCESS) {
                        // pageNum - 1 equals the page this request asked for, as long as no other
                        // request advanced the counter meanwhile. Page 1 replaces the list, and
                        // later pages are appended.
                        if (pageNum - 1 == 1) {
                            quickAdapter.clear();
                            quickAdapter.addAll(result.getData().getRecords());
                        } else {
                            quickAdapter.addAll(result.getData().getRecords());
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        quickAdapter.notifyDataSetChanged();

                        // The total page count is the ceiling of total / size. Example: a total of
                        // 23 with size 10 gives 23 % 10 = 3, so 2 + 1 = 3 pages; after page 3
                        // loads pageNum is 4, which is greater than 3, so loading more is switched
                        // off. A total of 20 gives exactly 2 pages.
                        int allPage = result.getData().getTotal() % size == 0 ? result.getData().getTotal() / size : (result.getData().getTotal() / size) + 1;
                        if (pageNum > allPage) {
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                    } else {
                        // On a non-success result only the server message is shown, and the list
                        // stays as it was. The indicators end and the page is asked for again.
                        pageNum--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToast(result.getMsg());
                    }
                }

                // On a request failure the counter is stepped back, so the next load-more asks for
                // the same page again.
                @Override
                public void onError(Response<String> response) {

                    super.onError(response);
                    dismissDialog();
                    pageNum--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            });
        } else {
            // Same request and reply handling as the unfiltered branch, with the status filter
            // added to the query.
            finalOkGo.requestHead("getHead", "https://school.example/blade-activiti/activiti/list?current=" + current + "&&size=" + size + "&&status=" + status, null, "https://school.example/blade-activiti/activiti/list", new Callback<LeaveRecordsBean>() {
                @Override
                public void onSuccess(LeaveRecordsBean result) {
                    dismissDialog();
                    if (result.isSuccess() && result.getCode() == Contacts.SUCCESS) {
                        if (pageNum - 1 == 1) {
                            quickAdapter.clear();
                            quickAdapter.addAll(result.getData().getRecords());
                        } else {
                            quickAdapter.addAll(result.getData().getRecords());
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        quickAdapter.notifyDataSetChanged();

                        int allPage = result.getData().getTotal() % size == 0 ? result.getData().getTotal() / size : (result.getData().getTotal() / size) + 1;
                        if (pageNum > allPage) {
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.setNoMoreData(false);
                        }
                    } else {
                        pageNum--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        showToast(result.getMsg());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissDialog();
                    pageNum--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            });
        }
    }

    /**
     * Only the right_tv id opens the filter popup; the parent's handler is called first for every
     * click.
     */
    @Override
    @OnClick({R.id.right_tv})
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.right_tv:
                showPop();
                break;
        }
    }

    /**
     * Inflates the filter menu anew each time and shows it 20 pixels below rightTv. Each choice
     * dismisses the popup, updates the label, stores the status and restarts from page 1, so the
     * list is replaced rather than appended.
     */
    private void showPop() {
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(context);
        }
        mPopupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.pop_change_course, null));
        mPopupWindow.getContentView().findViewById(R.id.all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                rightTv.setText("全部 ▼");
                pageNum = 1;
                statusFilter = -1;
                requestData(pageNum++, pageSize, -1);
            }
        });
        mPopupWindow.getContentView().findViewById(R.id.pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                rightTv.setText("已通过 ▼");
                pageNum = 1;
                statusFilter = 2;
                requestData(pageNum++, pageSize, 2);
            }
        });
        mPopupWindow.getContentView().findViewById(R.id.checking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                rightTv.setText("审批中 ▼");
                pageNum = 1;
                statusFilter = 1;
                requestData(pageNum++, pageSize, 1);
            }
        });
        mPopupWindow.getContentView().findViewById(R.id.no_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                rightTv.setText("未通过 ▼");
                pageNum = 1;
                statusFilter = 3;
                requestData(pageNum++, pageSize, 3);
            }
        });
        mPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_home_item));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPopupWindow.setElevation(10);
        }
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Measuring with unspecified specs lets the content report its natural size before the
        // wrap-content popup is shown.
        mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopupWindow.showAsDropDown(rightTv, 0, 20);
    }

    /**
     * Delivered on the posting thread; because it is sticky, the last such string is also
     * delivered right after registration, which reloads page 1 with the current statusFilter.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void OnMessageEvent(String event) {
        if ("refresh_student_apply".equals(event)) {
            initData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(pageNum++, pageSize, statusFilter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes a successful reply clear the list before adding rows.
        pageNum = 1;
        requestData(pageNum++, pageSize, statusFilter);
    }
}
