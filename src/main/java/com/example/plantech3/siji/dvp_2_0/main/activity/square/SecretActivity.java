/*
 * Shows one matched SECRET card: the other person's profile, the mutual-like state, shared
 * interest tags and a paged list of private messages, with a box to leave a new one. The card
 * passed in the launching intent holds the current user's own record; initView reads it, then
 * initData fetches the other side's record by packUser, keeps it in secretMatch, fills the header
 * and finally calls requestData for page one of messages. pageNum is shared by requestData,
 * refresh, load-more, the EventBus handler and the like and send callbacks, each of which resets
 * or advances it before requesting.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.view.XListView;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SecretMatchBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareCommentBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the refresh layout's listener, so pull-to-refresh and load-more both end in
 * requestData and differ only in whether pageNum is reset first.
 */
public class SecretActivity extends CommonActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.head_photo)
    CircleImageView headPhoto;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.college)
    TextView college;
    @BindView(R.id.each_other)
    ImageView eachOther;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.send_message)
    EditText sendMessage;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.unmatch)
    LinearLayout unmatch;
    @BindView(R.id.match)
    RelativeLayout match;
    @BindView(R.id.secret_tip)
    TextView secret_tip;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.same_label)
    TextView sameLabel;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.right_tv)
    TextView rightTv;
    /**
     * Adapter for message rows; requestData either replaces or appends its contents depending on
     * which page came back.
     */
    private QuickAdapter<SquareCommentBean.DataBean.ResultBean> quickAdapter;
    /**
     * Next page to request: requestData sends the current value and increments it, so after a
     * request it is one past the page just asked for.
     */
    private int pageNum = 1;
    /**
     * Also the divisor used to work out the total number of pages from the server's total.
     */
    private int pageSize = 10;
    /**
     * Card handed in through the intent's "secretMatchBean" extra; its first record is the current
     * user's side and supplies own name, id, avatar, relevantId and the id and packUser for the
     * like request.
     */
    private SecretMatchBean secretMatchBean;
    /**
     * Interest tags of the passed-in record; initData narrows this list in place to the tags
     * shared with the other person.
     */
    private List<String> list;
    private long formattingtime;
    private long TimeCha;
    /**
     * Other person's record from the lookup in initData; null until that request succeeds, which
     * is why click handling is wrapped in a catch.
     */
    private SecretMatchBean secretMatch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_secret);
    }

    @Override
    protected void initView() {
        setTitle("SECRET");
        rightTv.setText("我的SECRET");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeResources(R.color.common_color1));

        // Paired with the unregister in onDestroy; while registered, OnMessageEvent receives
        // posted String events.
        EventBus.getDefault().register(this);

        // initData and requestData dereference secretMatchBean and list, so they depend on this
        // extra being present.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            secretMatchBean = (SecretMatchBean) bundle.getSerializable("secretMatchBean");
            list = secretMatchBean.getData().getRecords().get(0).getTypeList();
        }

        // Each message row shows sender name, avatar, a relative time and the message text.
        quickAdapter = new QuickAdapter<SquareCommentBean.DataBean.ResultBean>(SecretActivity.this, R.layout.item_secret_message) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SquareCommentBean.DataBean.ResultBean item) {
                CircleImageView headPhoto = helper.getView(R.id.head_photo);
                helper.setText(R.id.name, item.getSendName());
                // sendHreadUrl holds either a URL or, for senders without an avatar, their sex as
                // a string (see the send case in onViewClicked): "1" picks the male default, "2"
                // the female one, anything else is loaded as a URL with normal_headpic as the
                // error image.
                if (item.getSendHreadUrl().equals("1")) {
                    Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(headPhoto);
                } else if (item.getSendHreadUrl().equals("2")) {
                    Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(headPhoto);
                } else {
                    Glide.with(context).load(item.getSendHreadUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
                }
                // Opens the sender's profile, passing createUser as the "id" string.
                headPhoto.setOnClickListener(new View.OnClickListener() {//跳转到陌生人资料
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getCreateUser() + "");
                        startActivity(SquareOtherInfoActivity.class, bundle);
                    }
                });

                TextView time = helper.getView(R.id.time);
                timecha(item.getCreateTime(), time);
                helper.setText(R.id.content, item.getNotifyMsg());
            }
        };
        listview.setAdapter(quickAdapter);
        listview.setFocusable(false);
    }

    /**
     * Turns a server timestamp in yyyy-MM-dd HH:mm:ss, parsed in the device's default time zone,
     * into a relative label. Example: 90 s ago gives TimeCha 90 and 90 / 60 = 1, so "1分钟前"; 7200 s
     * gives "2小时前"; 86400 s or more, or a difference of zero or less, shows the original string
     * unchanged.
     */
    private void timecha(String timecha, TextView time) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long nowtime = cal.getTimeInMillis();
        try {
            formattingtime = sd.parse(timecha).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimeCha = (nowtime - formattingtime) / 1000;
        Logger.e(TimeCha + "");
        if (TimeCha > 0 & TimeCha < 60) {       //小于60秒
            time.setText("刚刚");
        } else if (TimeCha >= 60 & TimeCha < 3600) {    //大于等于60秒小于3600秒
            time.setText((TimeCha / 60) + "分钟前");
        } else if (TimeCha >= 3600 & TimeCha < 86400) { //大于等于3600秒小于86400秒
            time.setText((TimeCha / 3600) + "小时前");
        } else {
            time.setText(timecha);
        }
    }


    @Override
    protected void initData() {
        // The input starts unfocusable so opening the screen does not pop up the keyboard; the
        // send_message click turns focus back on and shows the soft input.
        sendMessage.setFocusable(false);
        sendMessage.setFocusableInTouchMode(false);

        // Runs on every layout pass: the gap between the root view's height and the bottom of the
        // visible frame is taken as the keyboard height and the bottom bar is lifted by it.
        // Example: root 1920 px and visible bottom 1100 px give 820, so bottomRl moves 820 px up;
        // when the visible frame reaches the root's bottom the gap is 0 and the bar returns.
        sendMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                SecretActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = SecretActivity.this.getWindow().getDecorView().getRootView().getHeight();
                //计算被键盘挡住的那一部分的高度
                int keyboardHeight = screenHeight - r.bottom;

                bottomRl.setTranslationY(-keyboardHeight);

            }
        });

        // This dialog stays up through the whole chain; it is closed in the failure branches here
        // or by requestData's callback once the first page arrives.
        showDialog(this, null);
        // Looks up the other person's card by passing the packUser of the passed-in record as
        // createUser; the first record of the response is treated as the other side.
        finalOkGo.requestHead("getHead", "https://campus.example/blade-trends/dcrad/list" + "?" + "createUser=" + secretMatchBean.getData().getRecords().get(0).getPackUser(), null, "https://campus.example/blade-trends/dcrad/list", new Callback<SecretMatchBean>() {
            @Override
            public void onSuccess(SecretMatchBean secretMatchBean) {
                if (secretMatchBean.isSuccess() && secretMatchBean.getCode() == Contacts.SUCCESS) {
                    secretMatch = secretMatchBean;
                    // Intersects in place, keeping the current user's tag order; because the same
                    // list object is kept, a later initData run narrows the already-narrowed list
                    // again.
                    list.retainAll(secretMatchBean.getData().getRecords().get(0).getTypeList());

                    name.setText(secretMatchBean.getData().getRecords().get(0).getName());
                    college.setText(secretMatchBean.getData().getRecords().get(0).getSchool());
                    // Avatar uses the record's URL when present; otherwise sex 1 gives the male
                    // default, -1 the generic picture and any other value the female default.
                    if (!TextUtils.isEmpty(secretMatchBean.getData().getRecords().get(0).getCreateUrl())) {
                        Glide.with(context).load(secretMatchBean.getData().getRecords().get(0).getCreateUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
                    } else {
                        if (secretMatchBean.getData().getRecords().get(0).getSex() != -1) {
                            if (secretMatchBean.getData().getRecords().get(0).getSex() == 1) {
                                Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(headPhoto);
                            } else {
                                Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(headPhoto);
                            }
                        } else {
                            Glide.with(context).load(R.mipmap.normal_headpic).error(R.mipmap.normal_headpic).into(headPhoto);
                        }
                    }

                    // Sex -1 hides the icon entirely; 1 shows the male icon and any other value
                    // the female one.
                    if (secretMatchBean.getData().getRecords().get(0).getSex() != -1) {
                        sex.setVisibility(View.VISIBLE);
                        if (secretMatchBean.getData().getRecords().get(0).getSex() == 1) {
                            sex.setImageResource(R.mipmap.idtentify_man);
                        } else {
                            sex.setImageResource(R.mipmap.idtentify_woman);
                        }
                    } else {
                        sex.setVisibility(View.GONE);
                    }

                    // Both flags equal to 1 means a mutual like: the contact panel replaces the
                    // like panel and shows WeChat, QQ and phone, each masked with asterisks when
                    // the value is empty.
                    if (secretMatchBean.getData().getRecords().get(0).getBeLiked() == 1 && secretMatchBean.getData().getRecords().get(0).getLikes() == 1) {
                        unmatch.setVisibility(View.GONE);
                        match.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(secretMatchBean.getData().getRecords().get(0).getWechat())) {
                            wechat.setText(secretMatchBean.getData().getRecords().get(0).getWechat());
                        } else {
                            wechat.setText("********");
                        }
                        if (!TextUtils.isEmpty(secretMatchBean.getData().getRecords().get(0).getQq())) {
                            qq.setText(secretMatchBean.getData().getRecords().get(0).getQq());
                        } else {
                            qq.setText("********");
                        }
                        if (!TextUtils.isEmpty(secretMatchBean.getData().getRecords().get(0).getPhone())) {
                            phone.setText(secretMatchBean.getData().getRecords().get(0).getPhone());
                        } else {
                            phone.setText("***********");
                        }
                    } else {
                        unmatch.setVisibility(View.VISIBLE);
                        match.setVisibility(View.GONE);
                        // beLiked picks the heart image shown on this side's like button; the
                        // each_other click sends the opposite of this same flag.
                        if (secretMatchBean.getData().getRecords().get(0).getBeLiked() == 1) {
                            eachOther.setImageResource(R.mipmap.each_other_like);
                        } else {
                            eachOther.setImageResource(R.mipmap.each_other_unlike);
                        }
                        // likes == 1 shows a two-second tip addressed by the passed-in record's
                        // name, then hides it with INVISIBLE so the layout keeps its space.
                        if (secretMatchBean.getData().getRecords().get(0).getLikes() == 1) {//对方喜欢了我
                            secret_tip.setVisibility(View.VISIBLE);
                            secret_tip.setText(SecretActivity.this.secretMatchBean.getData().getRecords().get(0).getName() + ",对方已经点击喜欢你，你喜欢他吗？");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    secret_tip.setVisibility(View.INVISIBLE);//2秒后隐藏提示
                                }
                            }, 2000);
                        } else {
                            secret_tip.setVisibility(View.INVISIBLE);
                        }

                    }

                    // With no shared tags the label is hidden; otherwise tags such as [a, b]
                    // become "#a#、#b#", the separator following every tag but the last.
                    if (list.size() == 0) {
                        sameLabel.setVisibility(View.GONE);
                    } else {
                        sameLabel.setVisibility(View.VISIBLE);
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                builder.append("#" + list.get(i) + "#");
                            } else {
                                builder.append("#" + list.get(i) + "#、");
                            }
                        }
                        sameLabel.setText("你与" + secretMatchBean.getData().getRecords().get(0).getName() + "有" + builder.toString() + "等共同爱好！");
                    }

                    // Messages load only after the header succeeds, and requestData's callback
                    // closes the dialog opened at the start of initData.
                    requestData();

                } else {
                    // On a business failure the dialog is closed here and the message list is not
                    // requested.
                    dismissDialog();
                    showToast(secretMatchBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks for one page of messages on the passed-in record's relevantId. pageNum is sent and then
     * incremented, so inside the callback pageNum - 1 is the page that was fetched.
     */
    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("model", "blade_dcard");
        params.put("relevantId", secretMatchBean.getData().getRecords().get(0).getRelevantId() + "");
        params.put("type", 1);
        params.put("current", pageNum++);
        params.put("size", pageSize);

        finalOkGo.requestHead("postHead", "https://campus.example/blade-activity/activity/findComment", params, "https://campus.example/blade-activity/activity/findComment", new Callback<SquareCommentBean>() {
            @Override
            public void onSuccess(SquareCommentBean squareCommentBean) {
                dismissDialog();
                if (squareCommentBean.isSuccess() && squareCommentBean.getCode() == Contacts.SUCCESS) {
                    // Page one replaces the adapter's rows (refresh, reload after send or event);
                    // later pages are appended.
                    if (pageNum - 1 == 1) {
                        quickAdapter.clear();
                        quickAdapter.addAll(squareCommentBean.getData().getResult());
                    } else {
                        quickAdapter.addAll(squareCommentBean.getData().getResult());
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    quickAdapter.notifyDataSetChanged();
                    int pager = 0;
                    //得到总页数
                    if (squareCommentBean.getData().getTotal() % pageSize == 0) {
                        pager = squareCommentBean.getData().getTotal() / pageSize;
                    } else {
                        pager = squareCommentBean.getData().getTotal() / pageSize + 1;
                    }
                    //判断当前页数是否大于总页数
                    if (pageNum > pager) {
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    showToast(squareCommentBean.getMsg());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Undoes the increment made when the request was sent, so the next load-more
                    // asks for the same page again.
                    pageNum--;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Same rollback as the business-failure branch, for transport errors.
                pageNum--;
            }
        });
    }

    /**
     * Any exception in the switch, such as secretMatch still being null before the first lookup
     * succeeded, ends in the "data not ready" toast instead of escaping the handler.
     */
    @OnClick({R.id.each_other, R.id.head_photo, R.id.send_message, R.id.send, R.id.right_tv})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        try {
            switch (view.getId()) {
                case R.id.right_tv:
                    startActivity(MySecretActivity.class);
                    break;
                case R.id.head_photo:
                    Bundle bundle = new Bundle();
                    // Opens the other person's profile using the createUser of the fetched record.
                    bundle.putString("id", secretMatch.getData().getRecords().get(0).getCreateUser() + "");
                    startActivity(SquareOtherInfoActivity.class, bundle);
                    break;
                case R.id.send_message:
                    // Focus is re-enabled here because initData made the field unfocusable;
                    // requestFocus must come first so showSoftInput has a focused view to attach
                    // to.
                    sendMessage.setFocusable(true);
                    sendMessage.setFocusableInTouchMode(true);
                    sendMessage.requestFocus();

                    InputMethodManager inputManager = (InputMethodManager) sendMessage.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(sendMessage, 0);
                    break;
                case R.id.each_other:
                    showDialog(this, "喜欢中...");
                    // Sends the card id and packUser with likes set to the opposite of the fetched
                    // beLiked: 1 becomes 0, anything else becomes 1.
                    JSONObject eachOther = new JSONObject();
                    try {
                        eachOther.put("id", secretMatchBean.getData().getRecords().get(0).getId());
                        eachOther.put("packUser", secretMatchBean.getData().getRecords().get(0).getPackUser());
                        if (secretMatch.getData().getRecords().get(0).getBeLiked() == 1) {
                            eachOther.put("likes", 0);
                        } else {
                            eachOther.put("likes", 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finalOkGo.requestHead("postJsonHead", "https://campus.example/blade-trends/dcrad/likeOrNO", null, eachOther.toString(), new Callback<GetYzmBean>() {
                        @Override
                        public void onSuccess(GetYzmBean getYzmBean) {
                            dismissDialog();
                            if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                // After a successful like, initData rebuilds the whole screen: it
                                // reissues the lookup, recomputes the shared tags and reloads page
                                // one of messages.
                                pageNum = 1;
                                initData();
                            } else {
                                showToast(getYzmBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            dismissDialog();
                        }
                    });
                    break;
                case R.id.send:
                    // Only non-blank text is sent, though notifyMsg below carries the untrimmed
                    // text.
                    if (!TextUtils.isEmpty(sendMessage.getText().toString().trim())) {
                        showDialog(this, "留言中...");
                        JSONObject sendData = new JSONObject();
                        try {
                            sendData.put("model", "blade_dcard");//模块名
                            sendData.put("relevantId", secretMatchBean.getData().getRecords().get(0).getRelevantId() + "");//当前动态id
                            sendData.put("sendName", secretMatchBean.getData().getRecords().get(0).getName());//自己的名字
                            sendData.put("sendId", secretMatchBean.getData().getRecords().get(0).getCreateUser());//自己的id
                            // Without an avatar URL the sex is sent as a string, which the message
                            // row adapter turns back into a default picture.
                            if (!TextUtils.isEmpty(secretMatchBean.getData().getRecords().get(0).getCreateUrl())) {
                                sendData.put("sendHreadUrl", secretMatchBean.getData().getRecords().get(0).getCreateUrl());//自己的头像
                            } else {
                                sendData.put("sendHreadUrl", secretMatchBean.getData().getRecords().get(0).getSex() + "");//没有头像时用性别代替
                            }
                            // Receiver fields come from the fetched record, so sending needs the
                            // lookup in initData to have succeeded first.
                            sendData.put("receiveName", secretMatch.getData().getRecords().get(0).getName());//接收者的名字
                            sendData.put("receiveId", secretMatch.getData().getRecords().get(0).getCreateUser());//接收者的id
                            if (!TextUtils.isEmpty(secretMatch.getData().getRecords().get(0).getCreateUrl())) {
                                sendData.put("receiveHreadUrl", secretMatch.getData().getRecords().get(0).getCreateUrl());//接收者的头像
                            } else {
                                sendData.put("receiveHreadUrl", secretMatch.getData().getRecords().get(0).getSex() + "");//没有头像时用性别代替
                            }
                            sendData.put("notifyMsg", sendMessage.getText().toString());//评论内容
                            sendData.put("privates", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead", "https://campus.example/blade-activity/activity/saveComment", null, sendData.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {
                                dismissDialog();
                                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                    sendMessage.setText("");
                                    showToast("留言成功");
                                    // The dialog was just dismissed, so it is reopened for the
                                    // reload of page one that follows.
                                    showDialog(context, null);
                                    pageNum = 1;
                                    requestData();
                                } else {
                                    showToast(getYzmBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                dismissDialog();
                            }
                        });
                    } else {
                        showToast("请填写点内容吧");
                    }
                    break;
            }
        } catch (Exception e) {
            showToast("数据还没有获取到呢!");
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        showDialog(this, null);
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        showDialog(this, null);
        pageNum = 1;
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String message) {
        if (message.contains("blade_dcard")) {//留言有变化时刷新留言列表
            showDialog(this, null);
            pageNum = 1;
            requestData();
        }
    }
}
