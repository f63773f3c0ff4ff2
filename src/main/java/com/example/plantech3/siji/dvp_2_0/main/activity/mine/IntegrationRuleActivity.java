/*
 * Builds the screen that lists ways to earn points and lets the user start each one. On setup it
 * loads a rules page as HTML into a WebView, then fetches the reward rules and, only after those
 * arrive, the user's point log. Each rule whose id appears in the log is marked done by graying
 * its button. Each button acts only while it still shows 去完成: it opens another screen, returns
 * home through EventBus, or opens a share sheet. Share choices fetch the current user to build an
 * invite link from the zero-padded user id, and QQ and Weibo results return through
 * onActivityResult and onNewIntent to the fields mTencent and shareHandler.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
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

/**
 * Implements WbShareCallback so that the Weibo SDK, once handed this activity through
 * doResultIntent, reports share outcomes to the three onWbShare methods below. The textviewN and
 * goCompleteN pairs are assigned by rule name in initView, not in list order: rule activity uses
 * pair 8, couRegister pair 5 and actRegister pair 9.
 */
public class IntegrationRuleActivity extends CommonActivity implements WbShareCallback {
    @BindView(R.id.linear)
    LinearLayout linearLayout;

    @BindView(R.id.textview1)
    TextView textview1;
    @BindView(R.id.textview2)
    TextView textview2;
    @BindView(R.id.textview3)
    TextView textview3;
    @BindView(R.id.textview4)
    TextView textview4;
    @BindView(R.id.textview5)
    TextView textview5;
    @BindView(R.id.textview6)
    TextView textview6;
    @BindView(R.id.textview7)
    TextView textview7;
    @BindView(R.id.textview8)
    TextView textview8;
    @BindView(R.id.textview9)
    TextView textview9;

    @BindView(R.id.go_complete1)
    TextView goComplete1;
    @BindView(R.id.go_complete2)
    TextView goComplete2;
    @BindView(R.id.go_complete3)
    TextView goComplete3;
    @BindView(R.id.go_complete4)
    TextView goComplete4;
    @BindView(R.id.go_complete5)
    TextView goComplete5;
    @BindView(R.id.go_complete6)
    TextView goComplete6;
    @BindView(R.id.go_complete7)
    TextView goComplete7;
    @BindView(R.id.go_complete8)
    TextView goComplete8;
    @BindView(R.id.go_complete9)
    TextView goComplete9;

    /**
     * Created only when the Weibo option is picked; kept as a field so onNewIntent can pass the
     * returning intent to the same handler that sent the message.
     */
    private WbShareHandler shareHandler;
    /**
     * Recreated on each QQ or Qzone pick; onActivityResult forwards results to it only when it is
     * non-null, that is after at least one such pick.
     */
    private Tencent mTencent;
    /**
     * Pads the user id to at least six digits for the invite code, so an id of 42 becomes 000042.
     */
    private DecimalFormat format = new DecimalFormat("000000");

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_integration_rule);
    }

    /**
     * Starts two independent requests, one for the rules HTML and one for the rule list; the point
     * log request is chained inside the rule list callback rather than started here.
     */
    @Override
    protected void initView() {
        setTitle("获取积分");
        // The loading dialog opened here is closed only by the rule-list callback, on success or
        // on error; the HTML request never touches it, so the page may appear after the dialog is
        // gone.
        showDialog(this, null);
        finalOkGo.requestHead("postHead", "https://school.appsite.example/blade-integral/integral-rule/ruleHtml", null,
                "https://school.appsite.example/blade-integral/integral-rule/ruleHtml", new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean getYzmBean) {
                // Both the success flag and a code equal to Contacts.SUCCESS are required;
                // otherwise the server message is toasted and no WebView is added.
                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                    WebView webView = new WebView(context);
                    // Adding an empty string turns the data into a String for loadDataWithBaseURL;
                    // a null value becomes the text null. The WebView is built in code and
                    // appended after any children the container already holds.
                    webView.loadDataWithBaseURL(null, getYzmBean.getData() + "", "text/html", "utf-8", null);
                    linearLayout.addView(webView);
                } else {
                    showToast(getYzmBean.getMsg());
                }
            }
        });
        // The rule list is requested with algorithm=add and size=100 in the query; its records
        // decide which buttons get reward text and which can be marked done.
        finalOkGo.requestHead("getHead", "https://school.appsite.example/blade-integral/integral-rule/list?algorithm=add&&size=100", null,
                "https://school.appsite.example/blade-integral/integral-rule/list", new Callback<RuleIdBean>() {
            @Override
            public void onSuccess(final RuleIdBean ruleIdBean) {
                // Dismissed first so the dialog closes whether or not the response reports
                // success.
                dismissDialog();
                if (ruleIdBean.isSuccess() && ruleIdBean.getCode() == Contacts.SUCCESS) {
                    // The point log is requested only inside a successful rule response, because
                    // the matching below needs ruleIdBean, captured as final for this inner
                    // callback.
                    finalOkGo.requestHead("getHead", "https://school.appsite.example/blade-log/integral-log/list?size=100", null,
                            "https://school.appsite.example/blade-log/integral-log/list", new Callback<TaskBean>() {
                        @Override
                        public void onSuccess(TaskBean taskBean) {
                            if (taskBean.isSuccess() && taskBean.getCode() == Contacts.SUCCESS) {

                                // The outer loop walks the rules; each rule's name picks the
                                // textview and button pair to fill, and its id is compared with
                                // every log record's ruleId. Example: rules [baseInfo id 7 num 5]
                                // and log ruleIds [3, 7]. At j=0 textview1 becomes +5积分奖励 and
                                // nothing matches; at j=1 id 7 matches and goComplete1 turns gray
                                // with 已完成.
                                for (int i = 0; i < ruleIdBean.getData().getRecords().size(); i++) {

                                    // With an empty log the single pass uses ruleId -1, so only
                                    // the reward text is set unless a rule's own id is -1.
                                    for (int j = 0; j < Math.max(1, taskBean.getData().getRecords().size()); j++) {
                                        //还没有积分记录时也走一遍，奖励文字照样填上
                                        long ruleId = taskBean.getData().getRecords().isEmpty() ? -1 : taskBean.getData().getRecords().get(j).getRuleId();
                                        // The reward text is rewritten on every inner pass with
                                        // the same value. Once set, the gray 已完成 state is never
                                        // reset inside the loop, so a match on any one log record
                                        // is enough.
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("baseInfo")) {
                                            textview1.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                // Changing the text to 已完成 also turns off this
                                                // button's action, since onViewClicked acts only on
                                                // the text 去完成.
                                                goComplete1.setText("已完成");
                                                goComplete1.setTextColor(Color.parseColor("#adb6ae"));
                                                goComplete1.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("allInfo")) {
                                            textview2.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                goComplete2.setText("已完成");
                                                goComplete2.setTextColor(Color.parseColor("#adb6ae"));
                                                goComplete2.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("wallet")) {
                                            textview3.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                goComplete3.setText("已完成");
                                                goComplete3.setTextColor(Color.parseColor("#adb6ae"));
                                                goComplete3.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("course")) {
                                            textview4.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                goComplete4.setText("已完成");
                                                goComplete4.setTextColor(Color.parseColor("#adb6ae"));
                                                goComplete4.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("activity")) {
                                            textview8.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                goComplete8.setText("已完成");
                                                goComplete8.setTextColor(Color.parseColor("#adb6ae"));
                                                goComplete8.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("couRegister")) {
                                            textview5.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                goComplete5.setText("已完成");
                                                goComplete5.setTextColor(Color.parseColor("#adb6ae"));
                                                goComplete5.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("actRegister")) {
                                            textview9.setText("+" + ruleIdBean.getData().getRecords().get(i).getNum() + "积分奖励");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                goComplete9.setText("已完成");
                                                goComplete9.setTextColor(Color.parseColor("#adb6ae"));
                                                goComplete9.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        // login and share show fixed phrases instead of the rule's
                                        // num, but they are still marked done by id like the other
                                        // rules.
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("login")) {
                                            textview6.setText("连续签到赢大奖");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                goComplete6.setText("已完成");
                                                goComplete6.setTextColor(Color.parseColor("#adb6ae"));
                                                goComplete6.setBackgroundResource(R.drawable.shape_integration_gray);
                                            }
                                        }
                                        if (ruleIdBean.getData().getRecords().get(i).getName().equals("share")) {
                                            textview7.setText("邀请越多积分越多");
                                            if (ruleIdBean.getData().getRecords().get(i).getId()
                                                    == ruleId) {
                                                goComplete7.setText("已完成");
                                                goComplete7.setTextColor(Color.parseColor("#adb6ae"));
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

            // super.onError runs the Callback's default error handling, then the dialog is closed
            // so a failed rule request does not leave it showing.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }

    /**
     * Each case acts only while its button still reads exactly 去完成; initView replaces that label
     * with 已完成 for tasks found in the point log, which makes the click do nothing.
     */
    @Override
    @OnClick({R.id.go_complete1, R.id.go_complete2, R.id.go_complete3, R.id.go_complete4, R.id.go_complete5, R.id.go_complete6, R.id.go_complete7,
            R.id.go_complete8, R.id.go_complete9})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.go_complete1:
                // Opens LoginInfoActivity with only flag first, while go_complete2 passes flag
                // second together with the user's current name.
                if (goComplete1.getText().toString().equals("去完成")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "first");
                    startActivity(LoginInfoActivity.class, bundle);
                }
                break;
            case R.id.go_complete2:
                if (goComplete2.getText().toString().equals("去完成")) {
                    // The user is fetched before navigating so the current name can be passed
                    // along; on failure the server message is toasted and no screen opens.
                    finalOkGo.requestHead("postHead", "https://school.appsite.example/blade-user/user/getUser", null,
                            "https://school.appsite.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                        @Override
                        public void onSuccess(OtherDetailBean bean) {
                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", "second");
                                bundle.putString("name", bean.getData().getUser().getName());
                                startActivity(LoginInfoActivity.class, bundle);
                            } else {
                                showToast(bean.getMsg());
                            }
                        }
                    });
                }
                break;
            // go_complete4 and go_complete8 open the add-course and add-activity screens directly,
            // with no extra data.
            case R.id.go_complete4:
                if (goComplete4.getText().toString().equals("去完成")) {
                    startActivity(new Intent(this, AddCourseActivity.class));
                }
                break;
            case R.id.go_complete5:
                // Posts the string home on the default EventBus for whichever subscriber handles
                // it, then closes this screen; go_complete9 does the same.
                if (goComplete5.getText().toString().equals("去完成")) {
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
                    // Reports the share to the server; only a failed answer is shown, as a toast.
                    finalOkGo.requestHead("postHead", "https://school.appsite.example/blade-user/user/share", null,
                            "https://school.appsite.example/blade-user/user/share", new Callback<GetYzmBean>() {
                        @Override
                        public void onSuccess(GetYzmBean getYzmBean) {
                            if (!getYzmBean.isSuccess() || getYzmBean.getCode() != Contacts.SUCCESS)
                                showToast(getYzmBean.getMsg());
                        }
                    });
                    // The share sheet opens right away, without waiting for the share request
                    // above to answer.
                    showShareDialog();
                }
                break;
            case R.id.go_complete8:
                if (goComplete8.getText().toString().equals("去完成")) {
                    startActivity(new Intent(this, AddActivityActivity.class));
                }
                break;
            case R.id.go_complete9:
                if (goComplete9.getText().toString().equals("去完成")) {
                    EventBus.getDefault().post("home");
                    finish();
                }
                break;
        }
    }

    /**
     * The Weibo app returns its result as a new intent; doResultIntent routes it to this
     * activity's onWbShareSuccess, onWbShareCancel or onWbShareFail.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // the handler only exists once a Weibo share has been started
        if (shareHandler != null) shareHandler.doResultIntent(intent, this);
    }

    /**
     * Shows the bottom share sheet and wires its five options. Each option first dismisses the
     * sheet, then fetches the current user, because the invite link carries the zero-padded user
     * id, and shares only when that request succeeds.
     */
    private void showShareDialog() {
        DialogUtil.getInstance().showBottomDialog(this, R.layout.dialog_share);
        // Read after showBottomDialog so the singleton's dialog_bottom_layout refers to the sheet
        // just shown; the option buttons are looked up inside it.
        LinearLayout bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;

        bottom_layout.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // A new Tencent instance replaces the field on every pick, so onActivityResult
                // forwards to the instance that started the latest share.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                finalOkGo.requestHead("postHead", "https://school.appsite.example/blade-user/user/getUser", null,
                        "https://school.appsite.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                    @Override
                    public void onSuccess(OtherDetailBean otherDetailBean) {
                        if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                            final Bundle params = new Bundle();
                            // req_type is the share type the Tencent SDK reads from the bundle;
                            // this QQ share sends a title, a summary and a target link, while the
                            // Qzone share below uses 3 and puts the link inside its summary.
                            params.putInt("req_type", 1);
                            params.putString("title", "校园神器送奖励，抽奖不能停！");
                            params.putString("summary", "管理时间的好APP");
                            // Example: a user id of 42 gives a link ending in code=000042.
                            params.putString("targetUrl",
                                    "http://www.appsite.example/lottery/#/download?code=" + format.format(otherDetailBean.getData().getUser().getId()));
                            mTencent.shareToQQ(IntegrationRuleActivity.this, params, new BaseUiListener());
                        } else {
                            showToast(otherDetailBean.getMsg());
                        }
                    }
                });

            }
        });

        bottom_layout.findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                final WXShareUtil wxShareUtil = new WXShareUtil(IntegrationRuleActivity.this);
                // The WeChat helper is registered before the user request is sent; the final local
                // lets the callback reuse the same helper.
                wxShareUtil.registerWx();
                finalOkGo.requestHead("postHead", "https://school.appsite.example/blade-user/user/getUser", null,
                        "https://school.appsite.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                    @Override
                    public void onSuccess(OtherDetailBean otherDetailBean) {
                        if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                            // Uses the same link and texts as the other WeChat option; only the
                            // last argument differs, SHARETOFRIEND here and SHARETOPYQ there.
                            wxShareUtil.share("http://www.appsite.example/lottery/#/download?code=" + format.format(otherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！",
                                    "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOFRIEND);
                        } else {
                            showToast(otherDetailBean.getMsg());
                        }
                    }
                });
            }
        });

        bottom_layout.findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // The SDK is installed with the app key, redirect URL and requested scope before
                // the share handler is created and registered.
                WbSdk.install(IntegrationRuleActivity.this, new AuthInfo(IntegrationRuleActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                                "follow_app_official_microblog,invitation_write"));
                // Stored in the field rather than a local so onNewIntent can hand the returning
                // intent to this handler.
                shareHandler = new WbShareHandler(IntegrationRuleActivity.this);
                shareHandler.registerApp();
                finalOkGo.requestHead("postHead", "https://school.appsite.example/blade-user/user/getUser", null,
                        "https://school.appsite.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                    @Override
                    public void onSuccess(OtherDetailBean otherDetailBean) {
                        if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                            WeiboMultiMessage message = new WeiboMultiMessage();
                            message.textObject = getTextObj(otherDetailBean);
                            // The message holds only the text object built from the fetched user.
                            shareHandler.shareMessage(message, false);
                        } else {
                            showToast(otherDetailBean.getMsg());
                        }
                    }
                });

            }
        });

        // Same flow as the WeChat option above, aimed at the SHARETOPYQ target.
        bottom_layout.findViewById(R.id.wechat_friend_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                final WXShareUtil wxShareUtil = new WXShareUtil(IntegrationRuleActivity.this);
                wxShareUtil.registerWx();
                finalOkGo.requestHead("postHead", "https://school.appsite.example/blade-user/user/getUser", null,
                        "https://school.appsite.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                    @Override
                    public void onSuccess(OtherDetailBean otherDetailBean) {
                        if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                            wxShareUtil.share("http://www.appsite.example/lottery/#/download?code=" + format.format(otherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！",
                                    "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOPYQ);
                        } else {
                            showToast(otherDetailBean.getMsg());
                        }
                    }
                });
            }
        });

        // Like the QQ option, but publishes to Qzone with the slogans and link combined in a
        // single summary string.
        bottom_layout.findViewById(R.id.qzone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                finalOkGo.requestHead("postHead", "https://school.appsite.example/blade-user/user/getUser", null,
                        "https://school.appsite.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                    @Override
                    public void onSuccess(OtherDetailBean otherDetailBean) {
                        if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                            final Bundle params = new Bundle();
                            params.putInt("req_type", 3);
                            params.putString("summary", "校园神器送奖励，抽奖不能停！\n管理时间的好APP\n" + "http://www.appsite.example/lottery/#/download?code="
                                    + format.format(otherDetailBean.getData().getUser().getId()));
                            // publishToQzone reports through the same BaseUiListener as the QQ
                            // share, so both show the same toasts.
                            mTencent.publishToQzone(IntegrationRuleActivity.this, params, new BaseUiListener());
                        } else {
                            showToast(otherDetailBean.getMsg());
                        }
                    }
                });
            }
        });
    }

    //微博分享
    private TextObject getTextObj(OtherDetailBean otherDetailBean) {
        // Builds the Weibo text: the two slogan lines plus the invite link in text, the same link
        // as actionUrl, and a fixed title. The code is the user id padded to six digits, so id
        // 123456 stays 123456 and id 7 becomes 000007.
        TextObject textObject = new TextObject();
        textObject.text = "校园神器送奖励，抽奖不能停！\n管理时间的好APP\n" + "http://www.appsite.example/lottery/#/download?code="
                + format.format(otherDetailBean.getData().getUser().getId());
        textObject.title = "示例应用";
        textObject.actionUrl = "http://www.appsite.example/lottery/#/download?code="
                + format.format(otherDetailBean.getData().getUser().getId());
        return textObject;
    }

    /**
     * Decodes the app icon resource into a bitmap wrapped as a Weibo image object.
     */
    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon));
        return imageObject;
    }

    /**
     * Reached through shareHandler.doResultIntent from onNewIntent; each Weibo outcome is only
     * toasted.
     */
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

    /**
     * QQ and Qzone shares report back through onActivityResult; forwarding lets mTencent call the
     * BaseUiListener given to the share. Before any QQ or Qzone pick mTencent is null and nothing
     * is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) mTencent.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to shareToQQ and publishToQzone; it only toasts the outcome and ignores both the
     * returned object and the error details.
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

}
