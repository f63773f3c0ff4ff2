package com.example.plantech3.siji.dvp_2_0.main.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.HomeMessageActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.TeamDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.MessageNoticeDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.MessageSquareDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.NoticeBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message centre: square messages (category 67), team messages (66) and notices (68), one
 * tab each. Tapping a row marks it read and opens it: a post, a team invitation (or the team
 * messages when it carries none) or a notice.
 */
public class MessageActivity extends CommonActivity implements OnRefreshListener {
    static final int SQUARE = 67;
    static final int TEAM = 66;
    static final int NOTICE = 68;

    TextView message;
    TextView receive;
    TextView notify;
    LinearLayout empty;
    ListView listview;
    SmartRefreshLayout refreshLayout;
    private int category = SQUARE;
    private QuickAdapter<NoticeBean.DataBean.RecordsBean> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initView() {
        setTitle("消息中心");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        quickAdapter = new QuickAdapter<NoticeBean.DataBean.RecordsBean>(this, R.layout.item_home_message) {
            @Override
            protected void convert(BaseAdapterHelper helper, NoticeBean.DataBean.RecordsBean item) {
                helper.setText(R.id.title, item.getTitle());
                ImageView point = helper.getView(R.id.point);
                point.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
                ImageView photo = helper.getView(R.id.photo);
                if (!TextUtils.isEmpty(item.getSendUser().getHeadUrl())) {
                    Glide.with(context).load(item.getSendUser().getHeadUrl()).error(R.mipmap.normal_headpic).dontAnimate().into(photo);
                } else {
                    photo.setImageResource(item.getSendUser().getSex() == 2 ? R.mipmap.head_woman : R.mipmap.head_man);
                }
            }
        };
        listview.setAdapter(quickAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(quickAdapter.getItem(position));
            }
        });
        message.setSelected(true);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("current", 1);
        params.put("size", 100);
        params.put("category", category);
        final int asked = category;
        finalOkGo.requestHead("postHead", "https://school.campus.example/blade-desk/app/message/findByReceiver", params,
                "https://school.campus.example/blade-desk/app/message/findByReceiver", new Callback<NoticeBean>() {
                    @Override
                    public void onSuccess(NoticeBean response) {
                        refreshLayout.finishRefresh();
                        if (asked != category) {
                            return;
                        }
                        if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                            quickAdapter.clear();
                            quickAdapter.addAll(response.getData().getRecords());
                            quickAdapter.notifyDataSetChanged();
                            empty.setVisibility(quickAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                            refreshLayout.setVisibility(quickAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void open(final NoticeBean.DataBean.RecordsBean item) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", item.getId());
            obj.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-desk/notice/update", null, obj.toString(), new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean response) {
                if (!response.isSuccess() || response.getCode() != Contacts.SUCCESS) {
                    showToast(response.getMsg());
                    return;
                }
                Bundle bundle = new Bundle();
                if (item.getCategory() == TEAM) {
                    if (TextUtils.isEmpty(item.getNote())) {
                        startActivity(HomeMessageActivity.class);
                    } else {
                        bundle.putString("note", item.getNote());
                        startActivity(TeamDetailActivity.class, bundle);
                    }
                } else if (item.getCategory() == SQUARE) {
                    bundle.putString("id", item.getNote());
                    startActivity(MessageSquareDetailActivity.class, bundle);
                } else {
                    bundle.putString("id", "" + item.getId());
                    startActivity(MessageNoticeDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.message:
                category = SQUARE;
                break;
            case R.id.receive:
                category = TEAM;
                break;
            case R.id.notify:
                category = NOTICE;
                break;
        }
        message.setSelected(category == SQUARE);
        receive.setSelected(category == TEAM);
        notify.setSelected(category == NOTICE);
        quickAdapter.clear();
        quickAdapter.notifyDataSetChanged();
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData();
    }
}
