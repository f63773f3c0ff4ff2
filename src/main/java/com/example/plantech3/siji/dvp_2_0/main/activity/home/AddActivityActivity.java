/*
 * Lets the user pick an activity type from two levels: a row of top-level categories and a grid of
 * sub-types for the selected category. initData fetches the categories, marks the first one
 * selected, fills the title adapter and then loads that category's children through getChildData.
 * Tapping a title selects it and either reloads the children or, for the last title, opens
 * AddCompleteActivity in custom mode. Tapping a child opens AddCompleteActivity with that child's
 * name and id. The activity is registered with EventBus from initView until onDestroy, and a
 * "coustom" message makes it reselect the first category and reload its children.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import com.example.plantech3.siji.dvp_2_0.main.bean.LeaveTypeBean;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddActivityActivity extends CommonActivity {

    @BindView(R.id.gridview_title)
    GridView gridviewTitle;
    @BindView(R.id.gridview_child)
    XGridView gridviewChild;

    /**
     * Holds the category records. Each record's isSelect flag drives the title styling, and the
     * click handler, initData and OnMessageEvent each leave exactly one record flagged.
     */
    private QuickAdapter<LeaveTypeBean.DataBean.RecordsBean> quickAdapter;
    /**
     * Holds the sub-types of the selected category. Each successful getChildData call replaces its
     * whole contents.
     */
    private QuickAdapter<LeaveTypeBean.DataBean.RecordsBean> child_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_add_activity);
    }

    @Override
    protected void initView() {
        setTitle("添加活动");
        // Pairs with the unregister call in onDestroy, so OnMessageEvent can receive messages
        // posted by AddCompleteActivity while this screen is alive.
        EventBus.getDefault().register(this);
        quickAdapter = new QuickAdapter<LeaveTypeBean.DataBean.RecordsBean>(this, R.layout.item_activity_title) {
            @Override
            protected void convert(BaseAdapterHelper helper, LeaveTypeBean.DataBean.RecordsBean item) {
                TextView one_tv = helper.getView(R.id.one_tv);
                View select_line_one = helper.getView(R.id.select_line_one);
                View unselect_line_one = helper.getView(R.id.unselect_line_one);

                one_tv.setText(item.getName());

                // The selected title gets larger text and the selected underline, and every other
                // title gets the plain line.
                if (item.isSelect()) {
                    one_tv.setTextSize(17);
                    select_line_one.setVisibility(View.VISIBLE);
                    unselect_line_one.setVisibility(View.GONE);
                } else {
                    one_tv.setTextSize(13);
                    select_line_one.setVisibility(View.GONE);
                    unselect_line_one.setVisibility(View.VISIBLE);
                }
            }
        };
        gridviewTitle.setAdapter(quickAdapter);
        gridviewTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is rewritten on each click, so the previously selected title is
                // cleared, not just the new one set.
                for (int i = 0; i < quickAdapter.getCount(); i++) {
                    if (i == position) {
                        quickAdapter.getItem(i).setSelect(true);
                    } else {
                        quickAdapter.getItem(i).setSelect(false);
                    }
                }
                // The adapter is redrawn before branching, so the new highlight also shows when
                // the click opens another screen.
                quickAdapter.notifyDataSetChanged();

                // the last title opens the custom activity form
                if (position == quickAdapter.getCount() - 1) {
                    Intent intent = new Intent(AddActivityActivity.this, AddCompleteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "自定义");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // getChildData's callbacks dismiss this dialog on success, on a failure code
                    // and on error.
                    showDialog(context, null);
                    getChildData(quickAdapter.getItem(position).getId());
                }
            }
        });


        child_adapter = new QuickAdapter<LeaveTypeBean.DataBean.RecordsBean>(this, R.layout.item_behavior) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LeaveTypeBean.DataBean.RecordsBean item) {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.count, item.getNum() + "人气");

                ImageView fire = helper.getView(R.id.fire);
                // Only positions 0 to 3 can show the flame, and only when their count is nonzero.
                // For example, position 2 with num 5 shows it, and position 4 never does. Because
                // getChildData sorts the list first, these are the first four items in sorted
                // order.
                if (helper.getPosition() > 3) {
                    fire.setVisibility(View.GONE);
                } else {
                    if(item.getNum()==0){
                        fire.setVisibility(View.GONE);
                    }else {
                        fire.setVisibility(View.VISIBLE);
                    }
                }

                CircleImageView photo = helper.getView(R.id.photo);

                // If the image fails to load, the placeholder drawable is shown instead.
                Glide.with(context)
                        .load(item.getBackUrl())
                        .error(R.mipmap.normal_loading_imag)
                        .dontAnimate()
                        .into(photo);

                helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records an analytics event keyed by the sub-type id.
                        MobclickAgent.onEvent(getApplicationContext(), "costomize=" + item.getId());
                        Intent intent = new Intent(AddActivityActivity.this, AddCompleteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", item.getName());
                        // The id is passed as a string because AddCompleteActivity reads it with
                        // getString and sends it as the category.
                        bundle.putString("id", item.getId() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };
        gridviewChild.setAdapter(child_adapter);
    }

    @Override
    protected void initData() {
        // This dialog stays open through the chained getChildData call on the success path. Only
        // the failure branches below close it here.
        showDialog(this, null);
        finalOkGo.requestHead("getHead",
                "https://campus.example/blade-system/type/list?pid=15&&size=1000",
                null,
                "https://campus.example/blade-system/type/list",
                new Callback<LeaveTypeBean>() {
                    @Override
                    public void onSuccess(LeaveTypeBean bean) {
                        if (bean.isSuccess()) {
                            if (bean.getCode() == Contacts.SUCCESS) {
                                // Selecting the first record keeps the highlighted title
                                // consistent with the children loaded at the end of this block.
                                for (int i = 0; i < bean.getData().getRecords().size(); i++) {
                                    if (i == 0) {
                                        bean.getData().getRecords().get(i).setSelect(true);
                                    } else {
                                        bean.getData().getRecords().get(i).setSelect(false);
                                    }
                                }
                                quickAdapter.clear();
                                quickAdapter.addAll(bean.getData().getRecords());
                                quickAdapter.notifyDataSetChanged();

                                // The dialog is left open here, and getChildData's callbacks close
                                // it.
                                getChildData(bean.getData().getRecords().get(0).getId());
                            } else {
                                dismissDialog();
                                showToast(bean.getMsg());
                            }
                        } else {
                            dismissDialog();
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        dismissDialog();
                    }
                });
    }

    /**
     * Requests the sub-types whose pid equals type, sorts them, and replaces the child grid with
     * them. The loading dialog is dismissed in every outcome.
     */
    private void getChildData(int type) {
        finalOkGo.requestHead("getHead",
                "https://campus.example/blade-system/type/list?pid=" + type + "&&current=1&&size=1000",
                null,
                "https://campus.example/blade-system/type/list",
                new Callback<LeaveTypeBean>() {
                    @Override
                    public void onSuccess(LeaveTypeBean bean) {
                        if (bean.isSuccess()) {
                            if (bean.getCode() == Contacts.SUCCESS) {
                                // Sorting uses the records' natural ordering. Positions after the
                                // sort decide which items can get the flame icon.
                                Collections.sort(bean.getData().getRecords());
                                child_adapter.clear();
                                child_adapter.addAll(bean.getData().getRecords());
                                child_adapter.notifyDataSetChanged();
                            } else {
                                showToast(bean.getMsg());
                            }
                        } else {
                            showToast(bean.getMsg());
                        }

                        // Runs after either branch, so the dialog closes whether the response code
                        // succeeded or not.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        dismissDialog();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers the message on the thread that posted it, with no switch to the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String message) {
        // Matching is by substring, so "refresh_home" from AddCompleteActivity is ignored, while
        // "coustom" triggers a reload.
        if (message.contains("coustom")) {
            for (int i = 0; i < quickAdapter.getCount(); i++) {
                if (i == 0) {
                    quickAdapter.getItem(i).setSelect(true);
                } else {
                    quickAdapter.getItem(i).setSelect(false);
                }
            }
            quickAdapter.notifyDataSetChanged();

            showDialog(context, null);
            getChildData(quickAdapter.getItem(0).getId());
        }
    }
}
