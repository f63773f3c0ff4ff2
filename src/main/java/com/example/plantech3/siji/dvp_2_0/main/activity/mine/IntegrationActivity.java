/*
 * Shows the signed-in user's point balance and a checklist of point-earning tasks, with a button
 * per task that opens the matching screen or a share sheet. onStart loads the user record, then
 * the rule list; once the rule list succeeds it loads the point log and marks as done each task
 * whose rule id appears in the log. Pull-to-refresh simply reruns onStart. The user record cached
 * in mOtherDetailBean feeds the profile button and every share link, so those paths check it or
 * run only after it is set. QQ and Weibo share results come back through onActivityResult and
 * onNewIntent, which forward them to the SDK objects kept in fields.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.LoginInfoActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.AddActivityActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.AddCourseActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.RuleIdBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TaskBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.example.plantech3.siji.dvp_2_0.main.util.WXShareUtil;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegrationActivity extends CommonActivity implements WbShareCallback, OnRefreshLoadMoreListener {


    @BindView(R.id.integration_count)
    TextView integrationCount;
    @BindView(R.id.textview1)
    TextView textview1;
    @BindView(R.id.go_complete1)
    TextView goComplete1;
    @BindView(R.id.textview2)
    TextView textview2;
    @BindView(R.id.go_complete2)
    TextView goComplete2;
    @BindView(R.id.textview3)
    TextView textview3;
    @BindView(R.id.go_complete3)
    TextView goComplete3;
    @BindView(R.id.textview4)
    TextView textview4;
    @BindView(R.id.go_complete4)
    TextView goComplete4;
    @BindView(R.id.textview5)
    TextView textview5;
    @BindView(R.id.go_complete5)
    TextView goComplete5;
    @BindView(R.id.textview6)
    TextView textview6;
    @BindView(R.id.go_complete6)
    TextView goComplete6;
    @BindView(R.id.textview7)
    TextView textview7;
    @BindView(R.id.go_complete7)
    TextView goComplete7;
    @BindView(R.id.textview8)
    TextView textview8;
    @BindView(R.id.go_complete8)
    TextView goComplete8;
    @BindView(R.id.textview9)
    TextView textview9;
    @BindView(R.id.go_complete9)
    TextView goComplete9;

    /**
     * Replaced on each QQ or Qzone tap and kept so onActivityResult can pass the QQ result back to
     * the SDK.
     */
    private Tencent mTencent;
    /**
     * Kept after a Weibo share so onNewIntent can hand the returned intent to it; it stays null
     * until the first Weibo tap.
     */
    private WbShareHandler shareHandler;
    /**
     * Null until the user request succeeds; the profile button, the invite button and all share
     * link builders read the user name or id from it.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Pads the user id to at least six digits for the invite code, e.g. id 42 gives "000042";
     * longer ids print in full.
     */
    private DecimalFormat format = new DecimalFormat("000000");
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.CONTENT_INVASION_STATUS);
        setContentView(R.layout.activity_integration);
        // Pull-down refresh is handled here, and load-more is switched off on the next line, so
        // only onRefresh ever fires.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeResources(R.color.common_color1));
        // Registered for the whole activity lifetime and paired with the unregister in onDestroy;
        // without it the "home" broadcast could not close this screen.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String msg) {
        if (msg.contains("home")) {
            finishActivity();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("我的积分");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The loading dialog is closed only in the rule-list callbacks, not by the user request.
        showDialog(this, null);
        //获取用户信息
        finalOkGo.requestHead("postHead", "https://school.campus.example/blade-user/user/getUser", null, "https://school.campus.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean otherDetailBean) {
                // Both the success flag and the code must match; otherwise the server message is
                // toasted and mOtherDetailBean keeps its previous value.
                if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = otherDetailBean;
                    integrationCount.setText("我的积分：" + otherDetailBean.getData().getUser().getIntegral());
                } else {
                    showToast(otherDetailBean.getMsg());
                }
            }
        });

        //规则id
        finalOkGo.requestHead("getHead", "https://school.campus.example/blade-integral/integral-rule/list?algorithm=add&&size=100", null, "https://school.campus.example/blade-integral/integral-rule/list", new Callback<RuleIdBean>() {
            @Override
            public void onSuccess(RuleIdBean ruleIdBean) {
                // The dialog and refresh spinner stop as soon as the rule list answers, whether or
                // not it succeeded, before the log request below is even sent.
                dismissDialog();
                refreshLayout.finishRefresh();
                if (ruleIdBean.isSuccess() && ruleIdBean.getCode() == Contacts.SUCCESS) {
                    // The log request is nested so that ruleIdBean is in scope when the log
                    // arrives; if the rule list fails, the log is never requested.
                    finalOkGo.requestHead("getHead", "https://school.campus.example/blade-log/integral-log/list?size=100", null, "https://school.campus.example/blade-log/integral-log/list", new Callback<TaskBean>() {
                        @Override
                        public void onSuccess(TaskBean taskBean) {
                            if (taskBean.isSuccess() && taskBean.getCode() == Contacts.SUCCESS) {
                                // Every rule is checked against every log record, and a row is
                                // marked done when any record's ruleId equals the rule's id.
                                // Example: rule baseInfo with id 5 and num 10, and a log record
                                // with ruleId 5, gives textview1 "+10积分奖励" and goComplete1 "已完成".
                                for (int i = 0; i < ruleIdBean.getData().getRecords().size(); i++) {
                                    for (int j = 0; j < Math.max(1, taskBean.getData().getRecords().size()); j++) {
                                        //还没有积分记录时也走一遍，奖励文字照样填上
                                        long ruleId = taskBean.getData().getRecords().isEmpty() ? -1 : taskBean.getData().getRecords().get(j).getRuleId();
                                        //完善个人信息
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("baseInfo")) {
                                            textview1.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                // A done row keeps this text, color and background
                                                // for the life of the view; a refresh can mark more
                                                // rows done but never resets one.
                                                goComplete1.setText("已完成");
                                                goComplete1.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete1.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        //完善教务信息
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("allInfo")) {
                                            textview2.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                goComplete2.setText("已完成");
                                                goComplete2.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete2.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        //完善钱包信息 无去完成按钮
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("wallet")) {
                                            textview3.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                goComplete3.setText("已完成");
                                                goComplete3.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete3.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        //课程
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("course")) {
                                            textview4.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                goComplete4.setText("已完成");
                                                goComplete4.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete4.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        //活动
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("activity")) {
                                            textview8.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                goComplete8.setText("已完成");
                                                goComplete8.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete8.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        //课程签到
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("couRegister")) {
                                            textview5.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                goComplete5.setText("已完成");
                                                goComplete5.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete5.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        //活动报名
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("actRegister")) {
                                            textview9.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                goComplete9.setText("已完成");
                                                goComplete9.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete9.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        //连续签到
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("login")) {
                                            // The login and share rows show fixed text rather than
                                            // the rule's num.
                                            textview6.setText("连续签到赢大奖");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                goComplete6.setText("已完成");
                                                goComplete6.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete6.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        //分享
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("share")) {
                                            textview7.setText("邀请越多积分越多");
                                            if (ruleIdBean.getData().getRecords().get(i).getId() == ruleId) {
                                                goComplete7.setText("已完成");
                                                goComplete7.setTextColor(Color.parseColor("#ffadb6ae"));
                                                goComplete7.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                    }
                                }
                            } else {
                                showToast(taskBean.getMsg());
                            }
                        }
                    });
                } else {
                    showToast(ruleIdBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Reruns all three requests; the refresh spinner is stopped by finishRefresh in the
        // rule-list callbacks.
        onStart();
    }

    @Override
    @OnClick({R.id.go_complete1, R.id.go_complete2, R.id.go_complete3, R.id.go_complete4,
            R.id.go_complete5, R.id.go_complete6, R.id.go_complete7, R.id.go_complete8,
            R.id.go_complete9, R.id.lottery})
    public void onViewClicked(View view) {
        // Each task button acts only while it still reads "去完成", so rows marked "已完成" by onStart
        // ignore taps; the lottery entry has no such check.
        switch (view.getId()) {
            case R.id.go_complete1:
                if (goComplete1.getText().toString().equals("去完成")) {
                    Bundle bundle = new Bundle();
                    // The "first" flag opens LoginInfoActivity for basic info; the academic-info
                    // button below passes "second" plus the cached user name.
                    bundle.putString("flag", "first");
                    startActivity(LoginInfoActivity.class, bundle);
                }
                break;
            case R.id.go_complete2:
                if (goComplete2.getText().toString().equals("去完成")) {
                    // The name comes from the user request, so the tap is refused with a toast
                    // until that request has succeeded.
                    if (mOtherDetailBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "second");
                        bundle.putString("name", mOtherDetailBean.getData().getUser().getName());
                        startActivity(LoginInfoActivity.class, bundle);
                    } else {
                        showToast("数据还没有获取到呢！");
                    }
                }
                break;
            case R.id.go_complete4:
                if (goComplete4.getText().toString().equals("去完成")) {
                    startActivity(new Intent(this,AddCourseActivity.class));
                }
                break;
            case R.id.go_complete5:
                if (goComplete5.getText().toString().equals("去完成")) {
                    // Broadcasts "home" to every subscriber on the bus, then closes this screen.
                    EventBus.getDefault().post("home");
                    finish();
                }
                break;
            case R.id.go_complete6:
                if (goComplete6.getText().toString().equals("去完成")) {
                    startActivity(SignActivity.class);
                }
                break;
            case R.id.go_complete7:
                if (goComplete7.getText().toString().equals("去完成")) {
                    if (mOtherDetailBean == null) { //分享链接要用到用户id
                        showToast("数据还没有获取到呢！");
                        break;
                    }
                    // Notifies the server of the share and only toasts on failure; the share sheet
                    // below opens straight away without waiting for this reply.
                    finalOkGo.requestHead("postHead", "https://school.campus.example/blade-user/user/share", null, "https://school.campus.example/blade-user/user/share", new Callback<GetYzmBean>() {
                        @Override
                        public void onSuccess(GetYzmBean getYzmBean) {
                            if (!getYzmBean.isSuccess() || getYzmBean.getCode() != Contacts.SUCCESS) {
                                showToast(getYzmBean.getMsg());
                            }
                        }
                    });
                    showShareDialog();
                }
                break;
            case R.id.go_complete8:
                if (goComplete8.getText().toString().equals("去完成")) {
                    startActivity(new Intent(this,AddActivityActivity.class));
                }
                break;
            case R.id.go_complete9:
                if (goComplete9.getText().toString().equals("去完成")) {
                    EventBus.getDefault().post("home");
                    finish();
                }
                break;

            case R.id.lottery:
                // The lottery page address travels to the next screen as the "hrefUrl" extra.
                startActivity(new Intent(this,IntegrationLotteryNewActivity.class).putExtra("hrefUrl", "https://www.campus.example/lottery/#/activity"));
                break;
        }
    }

    /**
     * Builds the bottom share sheet and binds five targets; every target builds its invite link
     * from the cached user id, so this must run only after mOtherDetailBean is set.
     */
    private void showShareDialog() {

        // The sheet is shown first, and its layout is then read back from the same DialogUtil
        // instance so the lookups below find the buttons of dialog_share.
        DialogUtil.getInstance().showBottomDialog(this, R.layout.dialog_share);

        LinearLayout bottom = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;

        View qq = bottom.findViewById(R.id.qq_share);

        View wechat = bottom.findViewById(R.id.wechat_share);

        View weibo = bottom.findViewById(R.id.weibo_share);

        View wechat_friend = bottom.findViewById(R.id.wechat_friend_share);

        View qzone = bottom.findViewById(R.id.qzone_share);

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every target closes the sheet before starting its share.
                DialogUtil.getInstance().dialog_bottom.dismiss();
                //QQ
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", "校园神器送奖励，抽奖不能停！");
                bundle.putString("summary", "管理时间的好APP");
                // The invite code is the padded user id, e.g. id 42 gives code=000042.
                bundle.putString("targetUrl", "http://www.campus.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));
                mTencent.shareToQQ(IntegrationActivity.this, bundle, new BaseUiListener());
            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                //微信
                WXShareUtil wxShareUtil = new WXShareUtil(IntegrationActivity.this);
                wxShareUtil.registerWx();
                // The WeChat chat and Moments buttons send the same link, title and text; only the
                // last constant, which picks the target, differs.
                wxShareUtil.share("http://www.campus.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOFRIEND);
            }
        });

        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                //微博
                AuthInfo authInfo = new AuthInfo(IntegrationActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                // The Weibo SDK is set up again on each tap, before the share handler is created.
                WbSdk.install(IntegrationActivity.this, authInfo);

                // Kept in the field so onNewIntent can pass the Weibo reply to it, which then
                // calls the onWbShare callbacks below.
                shareHandler = new WbShareHandler(IntegrationActivity.this);
                shareHandler.registerApp();
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // Only a text object is set, so the Weibo post carries the invite text and link
                // without an image.
                weiboMessage.textObject = getTextObj();
                shareHandler.shareMessage(weiboMessage, false);
            }
        });

        wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                //朋友圈
                WXShareUtil wxShareUtil = new WXShareUtil(IntegrationActivity.this);
                wxShareUtil.registerWx();
                wxShareUtil.share("http://www.campus.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOPYQ);
            }
        });

        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                //QQ空间
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 3);
                // Qzone gets the title, tagline and invite link joined by newlines in the summary,
                // rather than separate title and targetUrl keys.
                bundle.putString("summary", "校园神器送奖励，抽奖不能停！\n管理时间的好APP\nhttp://www.campus.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));
                mTencent.publishToQzone(IntegrationActivity.this, bundle, new BaseUiListener());
            }
        });

    }

    /**
     * Shared by the QQ and Qzone shares and maps each SDK outcome to a toast.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    }

    /**
     * Builds the Weibo text: the text field holds the tagline with the invite link, and actionUrl
     * holds the same link on its own; it reads mOtherDetailBean, so the user record must already
     * be loaded.
     */
    private TextObject getTextObj() {

        TextObject textObject = new TextObject();
        textObject.text = "校园神器送奖励，抽奖不能停！\n管理时间的好APP\nhttp://www.campus.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        textObject.title = "晨曦学堂";
        textObject.actionUrl = "http://www.campus.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        return textObject;
    }

    /**
     * Decodes the app icon from resources into a Weibo image object.
     */
    private ImageObject getImageObj(Context context) {

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
        return imageObject;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    @Override
    public void onWbShareSuccess() {
        showToast("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        showToast("分享取消");
    }

    @Override
    public void onWbShareFail() {
        showToast("分享失败");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mTencent != null) {

            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
