/*
 * Shows a paged list of notices for the current user, with pull-to-refresh and load-more handled
 * by a SmartRefreshLayout. requestData posts the page number, page size and a fixed category. The
 * response then either replaces the adapter's rows (first page) or appends to them (later pages),
 * and load-more is switched off once the page counter passes the total page count. Every request
 * path shares pageNum: it is reset to 1 before a fresh load, incremented as each request is built,
 * and decremented when a request fails. Tapping a row first posts an update that sets that
 * notice's status to 0. Only after that succeeds does it open TeamDetailActivity with the notice's
 * note or reload the first page.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.NoticeBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMessageActivity extends CommonActivity implements OnRefreshLoadMoreListener{
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Because requestData sends pageNum++, the callbacks see this value one higher than the page
     * just fetched, which is why they test pageNum-1.
     */
    private int pageNum = 1;
    /**
     * The same size is sent with each request and used to work out the total page count, so both
     * must stay in step.
     */
    private int pageSize = 20;
    //定义Adapter
    private QuickAdapter<NoticeBean.DataBean.RecordsBean> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_home_message);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);//设置监听器
        setTitle("消息通知");
        // Binds one row: the title, a status marker and the sender's avatar, with the avatar
        // chosen from the head URL or, failing that, from sex.
        quickAdapter = new QuickAdapter<NoticeBean.DataBean.RecordsBean>(this, R.layout.item_home_message) {
            @Override
            protected void convert(BaseAdapterHelper helper, NoticeBean.DataBean.RecordsBean item) {
                helper.setText(R.id.title, item.getTitle());
                ImageView point = helper.getView(R.id.point);
                // Any status other than 1 hides the marker with INVISIBLE rather than GONE, so it
                // still takes its space and row layouts line up.
                if (item.getStatus() ==1 ){//未阅读
                    point.setVisibility(View.VISIBLE);
                }else {
                    point.setVisibility(View.INVISIBLE);
                }
                CircleImageView photo  =helper.getView(R.id.photo);
                // A null or empty head URL falls through to the sex-based default images; a URL
                // that fails to load shows normal_headpic instead.
                if (!TextUtils.isEmpty(item.getSendUser().getHeadUrl())){
                    Glide.with(context)
                            .load(item.getSendUser().getHeadUrl())
                            .error(R.mipmap.normal_headpic)
                            .dontAnimate()
                            .into(photo);
                }else {
                    // Sex values other than 1 and 2 start no image load for the photo view.
                    if(item.getSendUser().getSex()==1){
                        Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(photo);
                    }else if(item.getSendUser().getSex()==2){
                        Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(photo);
                    }
                }
            }
        };
        listview.setAdapter(quickAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // A JSONException here is only printed, and the update is still sent with whatever
                // fields were already put.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("id", quickAdapter.getItem(position).getId());
                    obj.put("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // position is final and read again from the adapter inside the callback, so the
                // row is looked up only after the server accepts the update.
                finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-desk/notice/update",
                        null, obj.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean response) {
                                if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                                    // With a note, the detail screen opens under the key "note";
                                    // without one, page 1 is reloaded so the row shows its new
                                    // status.
                                    if (!TextUtils.isEmpty(quickAdapter.getItem(position).getNote())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("note", quickAdapter.getItem(position).getNote());
                                        startActivity(TeamDetailActivity.class, bundle);
                                    } else {
                                        pageNum = 1;
                                        requestData();
                                    }
                                }else {
                                    showToast(response.getMsg());
                                }
                            }

                        });
            }
        });
        // Tapping the empty view retries from the first page.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum=1;
                requestData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume brings the list back to page 1 after returning from the detail
        // screen or any other screen.
        pageNum=1;
        requestData();
    }

    private void requestData(){
        // The dialog is dismissed in both onSuccess and onError.
        showDialog(this,null);
        HttpParams param = new HttpParams();
        // Post-increment: the request carries the current page, and pageNum already points at the
        // next page before the response arrives.
        param.put("current",pageNum++);
        param.put("size",pageSize);
        param.put("category",66);
        finalOkGo.requestHead("postHead", "https://school.campus.example/blade-desk/app/message/findByReceiver", param, "https://school.campus.example/blade-desk/app/message/findByReceiver", new Callback<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean response) {
                empty.setVisibility(View.GONE);
                if (response.isSuccess()&&response.getCode()==Contacts.SUCCESS){
                    // pageNum-1 is the page just fetched; page 1 replaces the list and shows the
                    // empty view when no records come back.
                    if (pageNum-1 == 1) {
                        if (response.getData().getRecords().size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        }
                        quickAdapter.clear();
                        quickAdapter.addAll(response.getData().getRecords());
                    } else {
                        quickAdapter.addAll(response.getData().getRecords());
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    quickAdapter.notifyDataSetChanged();

                    // Ceiling division, e.g. total 45 and pageSize 20 gives 45/20 = 2 with
                    // remainder 5, so 3 pages; total 40 gives exactly 2.
                    int pages = response.getData().getTotal()%pageSize == 0 ? response.getData().getTotal()/pageSize
                            : (response.getData().getTotal()/pageSize) + 1;
                    // After fetching page 3 of 3, pageNum is 4 > 3, so load-more stops; otherwise
                    // it is re-enabled, as after a refresh.
                    if (pageNum > pages) {
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        refreshLayout.setNoMoreData(false);
                    }
                }else {
                    // A rejected response undoes the increment so the next load-more asks for the
                    // same page again.
                    pageNum--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    showToast(response.getMsg());
                }
                dismissDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error also undoes the increment and shows the empty view, whose click
                // retries from page 1.
                pageNum--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dismissDialog();
                empty.setVisibility(View.VISIBLE);
            }
        });
    }
    @OnClick({})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Load-more continues from whatever pageNum the last response left, without resetting it.
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        pageNum=1;
        requestData();
    }
}
