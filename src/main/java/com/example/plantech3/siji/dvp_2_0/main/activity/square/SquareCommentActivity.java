/*
 * Shows the comment thread of one square post passed in through the launch extras. The user can
 * comment, reply to a comment or to a reply, like or unlike comments, and delete or report them,
 * while a pull-to-refresh list pages the thread in. Loading starts in initData, which first
 * fetches the signed-in user's profile; only after that succeeds does requestData page in
 * comments, because every send body and the like body copy the user's name, id or avatar from that
 * profile. Row tap handlers set commentFlag, dataBean and commentsBean, and the send button later
 * reads them to choose the request body and its target. Each comment row builds its own nested
 * adapter for replies, collapsed to two behind an expand toggle whose state is stored on the
 * comment bean.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareCommentBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareListBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the screen and the refresh listener: the SmartRefreshLayout calls onRefresh and
 * onLoadMore here, and both end in requestData.
 */
public class SquareCommentActivity extends CommonActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * The input bar that the global-layout listener in initView moves up by the measured keyboard
     * height.
     */
    @BindView(R.id.bottom_rl)
    RelativeLayout bottom_rl;
    /**
     * Holds the draft text. A non-empty draft makes both back paths ask for confirmation, and its
     * text becomes notifyMsg in every send.
     */
    @BindView(R.id.send_message)
    EditText send_message;

    /**
     * Top-level comments shown in listview. Rows are bound by the convert defined in initView, and
     * a successful delete removes an entry by row position.
     */
    private QuickAdapter<SquareCommentBean.DataBean.ResultBean> quickAdapter;
    /**
     * Next page to request, starting at 1. requestData sends the current value and increments it
     * at once, so while a response is handled the counter is one ahead of the fetched page;
     * failures step it back.
     */
    private int pageNum = 1;
    /**
     * Used both as the request size and as the divisor when counting pages for the load-more
     * state.
     */
    private int pageSize = 10;
    /**
     * Index of the post in the launching list, read from the extras and only echoed back in the
     * EventBus message after a new top-level comment.
     */
    private int position;
    /**
     * The post whose comments are shown. Its id is the relevantId of every request, its yesId is
     * sent as type and checked by the reply menu. It comes from the extras in initView; without
     * extras it stays null.
     */
    private SquareListBean.DataBean.RecordsBean recordsBean;
    /**
     * Top-level comment being replied to. The reply taps in the row binders set it, and both reply
     * branches of the send handler read it.
     */
    private SquareCommentBean.DataBean.ResultBean dataBean;
    /**
     * Chooses what the send button posts: "comment" for a new comment on the post,
     * "comment_receive" for a reply to dataBean, "receive" for a reply to commentsBean within
     * dataBean. It goes back to "comment" after a reply succeeds or when the input box is tapped.
     */
    private String commentFlag = "comment";
    /**
     * Reply being answered in "receive" mode. The nested binder's parameter of the same name hides
     * this field, so the binder writes it through SquareCommentActivity.this.
     */
    private SquareCommentBean.DataBean.ResultBean.CommentsBean commentsBean;
    /**
     * Profile of the signed-in user from getUser. It stays null until the request in initData
     * succeeds; the send branches and the like submit read its name, id, head URL and sex.
     */
    private OtherDetailBean mOtherDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The workaround runs only on API 26, where the platform refuses a fixed screen
        // orientation for a translucent or floating window. Clearing the orientation before
        // super.onCreate keeps that check from firing.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_square_comment);
    }

    /**
     * Reads Activity's private mActivityInfo field by reflection and sets its screenOrientation to
     * unspecified for this instance only. Returns true when that works; any reflection failure is
     * printed and yields false, which the caller ignores.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks the platform's own test rather than reading theme flags directly. It resolves the
     * internal Window styleable array against this activity's theme and passes the result to the
     * hidden ActivityInfo.isTranslucentOrFloating. Any failure is printed and leaves the answer
     * false, so the orientation workaround is then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // The styleable array is a static field, so get receives null as its instance.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The target method is static, so invoke receives null as its receiver.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Reads the launch extras and wires back navigation, the refresh header and the input bar that
     * follows the keyboard. It also builds the two-level adapter; no data is requested here, that
     * starts in initData.
     */
    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        // Without extras, position stays 0 and recordsBean stays null.
        if (extras!=null){
            position = extras.getInt("position");
            recordsBean = (SquareListBean.DataBean.RecordsBean) extras.getSerializable("squareBean");
        }
        findView(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty draft shows the discard confirmation instead of leaving at once, the
                // same rule onBackPressed applies.
                if (!TextUtils.isEmpty(send_message.getText().toString())){
                    showOutEdit();
                }else{
                    finishActivity();
                }

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The pull-down header uses the app's common_color1 for its spinner.
        MaterialHeader materialHeader = new MaterialHeader(context);
        materialHeader.setColorSchemeResources(R.color.common_color1);
        refreshLayout.setRefreshHeader(materialHeader);

        send_message.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the window. Example: with a root view 2000 px tall
                // and a visible frame ending at 1300 px while the keyboard is up, the bar moves up
                // 700 px. When the keyboard closes, the frame bottom returns toward the root
                // height and the offset falls back toward zero.
                Rect r = new Rect();
                //判断窗口可见区域大小
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                //获取键盘高度
                int keyboardHeight = screenHeight - (r.bottom);

                //底部输入栏随键盘上移
                bottom_rl.setTranslationY(-keyboardHeight);
            }
        });

        // Binds one top-level comment per row: the more-menu, the like toggle, the reply tap, the
        // avatar, name and text, and a nested reply list. Every listener is created again on each
        // bind, so each handler captures the bean and helper of the row as last bound.
        quickAdapter = new QuickAdapter<SquareCommentBean.DataBean.ResultBean>(this, R.layout.item_comment) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final SquareCommentBean.DataBean.ResultBean resultBean) {
                helper.getView(R.id.comment_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog helper is a singleton, and its dialog_center_layout field
                        // points at the layout just inflated, so it is read straight after
                        // showCenterDialog.
                        DialogUtil.getInstance().showCenterDialog(context,R.layout.dialog_square_more);
                        LinearLayout linearLayout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;

                        TextView black = linearLayout.findViewById(R.id.black);
                        View line3 = linearLayout.findViewById(R.id.line3);
                        TextView report = linearLayout.findViewById(R.id.report);
                        View line4 = linearLayout.findViewById(R.id.line4);
                        TextView delete = linearLayout.findViewById(R.id.delete);
                        View line2 = linearLayout.findViewById(R.id.line2);
                        TextView share = linearLayout.findViewById(R.id.share);
                        View line1 = linearLayout.findViewById(R.id.line1);
                        TextView cancel = linearLayout.findViewById(R.id.cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                            }
                        });

                        // Share and block entries are always hidden for comments, leaving only
                        // report or delete plus cancel.
                        share.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        black.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        // A comment with yesId 1 offers delete without report. With yesId 2 it
                        // offers report without delete, and both inner branches give the same
                        // result whatever the post's yesId is. Any other value keeps the layout's
                        // default visibility.
                        if (resultBean.getYesId()==1){
                            report.setVisibility(View.GONE);
                            line4.setVisibility(View.GONE);
                            delete.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);

                        }else if (resultBean.getYesId()==2){
                            if (recordsBean.getYesId()==1){
                                report.setVisibility(View.VISIBLE);
                                line4.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.GONE);
                                line2.setVisibility(View.GONE);
                            }else{
                                report.setVisibility(View.VISIBLE);
                                line4.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.GONE);
                                line2.setVisibility(View.GONE);
                            }

                        }
                        linearLayout.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                            }
                        });
                        // Delete closes the menu, then opens a confirmation dialog in the same
                        // helper; only its sure button sends the request.
                        linearLayout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                DialogUtil.getInstance().showCenterDialog(context,R.layout.dialog_square_delete);
                                LinearLayout linearLayout1 = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                linearLayout1.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        showDialog(context,"删除中...");
                                        HttpParams params = new HttpParams();
                                        params.put("model","blade_trends");
                                        params.put("relevantId",recordsBean.getId());
                                        params.put("id",""+resultBean.getId());
                                        // requestHead takes the request kind, the URL, the form
                                        // params and a fourth argument. Form posts repeat the URL
                                        // there, while JSON posts pass the serialized body in it
                                        // instead.
                                        finalOkGo.requestHead("postHead","https://api.plaza.example/blade-activity/activity/deleteComment",params,"https://api.plaza.example/blade-activity/activity/deleteComment",new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean bean) {
                                                // The progress dialog is closed before either
                                                // outcome is handled.
                                                dismissDialog();
                                                if (bean.isSuccess()&&bean.getCode()==Contacts.SUCCESS){
                                                    // The comment is dropped from the local list by the
                                                    // helper's position, with no refetch. The total
                                                    // shown in the title stays as it was until the next
                                                    // load.
                                                    quickAdapter.remove(helper.getPosition());
                                                    quickAdapter.notifyDataSetChanged();

                                                }else{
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
                                });
                                linearLayout1.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });

                            }
                        });
                        // Report passes the whole comment bean to ReportActivity tagged with flag
                        // "comment"; reply reports use "receive".
                        linearLayout.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("flag","comment");
                                bundle.putSerializable("resultBean",resultBean);
                                startActivity(ReportActivity.class,bundle);
                            }
                        });
                    }
                });

                final ImageView comment_like = helper.getView(R.id.comment_like);

                // yesLikes 1 means the current user already likes this comment: the icon shows
                // liked and a tap removes the like. Any other value shows unliked and a tap
                // submits a like.
                if (resultBean.getYesLikes()==1){
                    comment_like.setImageResource(R.mipmap.comment_like);
                    comment_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removal shows a progress dialog; both callbacks close it.
                            showDialog(context,"取消点赞...");
                            HttpParams params = new HttpParams();
                            params.put("relevanceTable","blade_trends");
                            params.put("relevanceId",""+resultBean.getId());
                            finalOkGo.requestHead("postHead","https://api.plaza.example/blade-trends/like/remove",params,"https://api.plaza.example/blade-trends/like/remove",new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    dismissDialog();
                                    if (bean.isSuccess()&&bean.getCode()==Contacts.SUCCESS){
                                        // On success the bean is patched in place: count down by
                                        // one, yesLikes set to 2. The rows are then rebound so the
                                        // icon and its listener switch without a refetch.
                                        resultBean.setLikes(resultBean.getLikes()-1);
                                        resultBean.setYesLikes(2);
                                        notifyDataSetChanged();
                                    }else{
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
                    });
                }else{
                    comment_like.setImageResource(R.mipmap.comment_unlike);
                    comment_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The like body names the liker by the profile's name, so this tap
                            // relies on the getUser request having succeeded.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("createUserName",mOtherDetailBean.getData().getUser().getName());
                                jsonObject.put("relevanceId",""+resultBean.getId());
                                jsonObject.put("relevanceTable","blade_trends");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Unlike removal, no progress dialog is shown for a like, so neither
                            // callback has one to close.
                            finalOkGo.requestHead("postJsonHead","https://api.plaza.example/blade-trends/like/submit",null,jsonObject.toString(),new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    if (bean.isSuccess()&&bean.getCode()==Contacts.SUCCESS){
                                        // Mirrors removal: count up by one, yesLikes set to 1,
                                        // rows rebound.
                                        resultBean.setLikes(resultBean.getLikes()+1);
                                        resultBean.setYesLikes(1);
                                        notifyDataSetChanged();
                                    }else{
                                        showToast(bean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);

                                }
                            });


                        }
                    });
                }

                // Replying to a comment stores it as dataBean and switches send to
                // "comment_receive" mode before opening the keyboard.
                helper.getView(R.id.comment_receive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentFlag = "comment_receive";
                        dataBean = resultBean;
                        showEdit();

                    }
                });

                CircleImageView circleImageView = helper.getView(R.id.head_photo);
                // sendHreadUrl is either an image address or a sex code, which this screen sends
                // when the user has no head URL. "1" and "2" pick the bundled head_man and
                // head_woman images. Any other value loads as a URL, with normal_headpic if that
                // fails.
                if (resultBean.getSendHreadUrl().equals("1")){
                    Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(circleImageView);
                }else if (resultBean.getSendHreadUrl().equals("2")){
                    Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(circleImageView);
                }else{
                    Glide.with(context).load(resultBean.getSendHreadUrl()).error(R.mipmap.normal_headpic).into(circleImageView);
                }

                // The avatar opens the sender's profile screen, keyed by the createUser value as a
                // string.
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id",""+resultBean.getCreateUser());
                        startActivity(SquareOtherInfoActivity.class,bundle);

                    }
                });

                helper.setText(R.id.username,resultBean.getSendName());
                helper.setText(R.id.content,resultBean.getNotifyMsg());

                // The reply list is an XListView inside the row. A new adapter is built on each
                // bind and filled from resultBean's comments further down.
                XListView xListView = helper.getView(R.id.receive_listview);

                // Binds one reply: its more-menu, the "sender 回复 receiver" caption, the avatar and
                // the reply tap.
                final QuickAdapter<SquareCommentBean.DataBean.ResultBean.CommentsBean> adapter = new QuickAdapter<SquareCommentBean.DataBean.ResultBean.CommentsBean>(context,R.layout.item_receive) {
                    @Override
                    protected void convert(final BaseAdapterHelper helper1, final SquareCommentBean.DataBean.ResultBean.CommentsBean commentsBean) {
                        helper1.getView(R.id.receive_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().showCenterDialog(context,R.layout.dialog_square_more);
                                LinearLayout linearLayout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;

                                TextView black = linearLayout.findViewById(R.id.black);
                                View line3 = linearLayout.findViewById(R.id.line3);
                                TextView report = linearLayout.findViewById(R.id.report);
                                View line4 = linearLayout.findViewById(R.id.line4);
                                TextView delete = linearLayout.findViewById(R.id.delete);
                                View line2 = linearLayout.findViewById(R.id.line2);
                                TextView share = linearLayout.findViewById(R.id.share);
                                View line1 = linearLayout.findViewById(R.id.line1);
                                TextView cancel = linearLayout.findViewById(R.id.cancel);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });

                                share.setVisibility(View.GONE);
                                line1.setVisibility(View.GONE);
                                black.setVisibility(View.GONE);
                                line3.setVisibility(View.GONE);
                                // Same menu rules as a comment, with one difference. When the
                                // reply has yesId 2 and the post has yesId 1, both report and
                                // delete are shown.
                                if (commentsBean.getYesId()==1){
                                    report.setVisibility(View.GONE);
                                    line4.setVisibility(View.GONE);
                                    delete.setVisibility(View.VISIBLE);
                                    line2.setVisibility(View.VISIBLE);

                                }else if (commentsBean.getYesId()==2){
                                    if (recordsBean.getYesId()==1){
                                        report.setVisibility(View.VISIBLE);
                                        line4.setVisibility(View.VISIBLE);
                                        delete.setVisibility(View.VISIBLE);
                                        line2.setVisibility(View.VISIBLE);
                                    }else{
                                        report.setVisibility(View.VISIBLE);
                                        line4.setVisibility(View.VISIBLE);
                                        delete.setVisibility(View.GONE);
                                        line2.setVisibility(View.GONE);
                                    }

                                }
                                linearLayout.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });
                                linearLayout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        DialogUtil.getInstance().showCenterDialog(context,R.layout.dialog_square_delete);
                                        LinearLayout linearLayout1 = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                        linearLayout1.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DialogUtil.getInstance().dialog_center.dismiss();
                                                showDialog(context,"删除中...");
                                                // The reply delete sends the post as relevantId, the
                                                // parent comment as id, and the reply's position in
                                                // the nested list as replyId.
                                                HttpParams params = new HttpParams();
                                                params.put("model","blade_trends");
                                                params.put("relevantId",recordsBean.getId());
                                                params.put("replyId",helper1.getPosition());
                                                params.put("id",""+resultBean.getId());
                                                finalOkGo.requestHead("postHead","https://api.plaza.example/blade-activity/activity/deleteCommentReply",params,"https://api.plaza.example/blade-activity/activity/deleteCommentReply",new Callback<GetYzmBean>() {
                                                    @Override
                                                    public void onSuccess(GetYzmBean bean) {
                                                        dismissDialog();
                                                        if (bean.isSuccess()&&bean.getCode()==Contacts.SUCCESS){
                                                            // The reply is removed from the parent bean's list
                                                            // at the same position. The outer adapter is then
                                                            // refreshed, so the row rebinds and rebuilds its
                                                            // nested list.
                                                            resultBean.getComments().remove(helper1.getPosition());
                                                            quickAdapter.notifyDataSetChanged();

                                                        }else{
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
                                        });
                                        linearLayout1.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DialogUtil.getInstance().dialog_center.dismiss();
                                            }
                                        });
                                    }
                                });
                                linearLayout.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        Bundle bundle = new Bundle();
                                        // flag "receive" marks a reply report, as opposed to
                                        // "comment" for a top-level one.
                                        bundle.putString("flag","receive");
                                        bundle.putSerializable("commentsBean",commentsBean);
                                        startActivity(ReportActivity.class,bundle);
                                    }
                                });
                            }
                        });
                        // The caption joins sender and receiver names with " 回复 " ("replies to").
                        helper1.setText(R.id.receive_name,commentsBean.getSendName()+" 回复 "+commentsBean.getReceiveName());
                        helper1.setText(R.id.receive_content,commentsBean.getNotifyMsg());
                        CircleImageView receive_head_photo = helper1.getView(R.id.receive_head_photo);
                        if (commentsBean.getSendHreadUrl().equals("1")){
                            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(receive_head_photo);
                        }else if (commentsBean.getSendHreadUrl().equals("2")){
                            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(receive_head_photo);
                        }else{
                            Glide.with(context).load(commentsBean.getSendHreadUrl()).error(R.mipmap.normal_headpic).into(receive_head_photo);
                        }

                        receive_head_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id",""+commentsBean.getCreateUser());
                                startActivity(SquareOtherInfoActivity.class,bundle);
                            }
                        });

                        // Tapping a reply targets that reply. Mode becomes "receive", dataBean is
                        // its parent comment, and the activity's commentsBean field is set through
                        // the outer instance because the parameter hides it.
                        helper1.getView(R.id.receive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commentFlag = "receive";
                                dataBean = resultBean;
                                SquareCommentActivity.this.commentsBean = commentsBean;
                                showEdit();
                            }
                        });
                    }
                };
                xListView.setAdapter(adapter);

                TextView receive_more = helper.getView(R.id.receive_more);
                // More than two replies can be collapsed, and the open flag lives on the bean so
                // it survives row recycling. Example: five replies, collapsed, show the first two
                // and the label "展开其他3条回复" (expand the other 3).
                if (resultBean.getComments().size()>2){
                    receive_more.setVisibility(View.VISIBLE);
                    if (resultBean.isOpen()){
                        // When open, every reply is shown and the label reads "收起回复" (collapse). A
                        // tap clears the flag and rebinds.
                        receive_more.setText("收起回复");
                        adapter.clear();
                        adapter.addAll(resultBean.getComments());
                        adapter.notifyDataSetChanged();
                        receive_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resultBean.setOpen(false);
                                notifyDataSetChanged();
                            }
                        });

                    }else{
                        receive_more.setText("展开其他"+(resultBean.getComments().size()-2)+"条回复");
                        adapter.clear();
                        // The loop takes indexes 0 and 1, which exist because this branch needs
                        // more than two replies.
                        for (int i = 0; i < 2; i++) {
                            adapter.add(resultBean.getComments().get(i));
                        }
                        adapter.notifyDataSetChanged();
                        receive_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resultBean.setOpen(true);
                                notifyDataSetChanged();
                            }
                        });
                    }
                }else{
                    // Two or fewer replies show no toggle and are listed in full; an empty list
                    // leaves the nested list empty.
                    receive_more.setVisibility(View.GONE);
                    adapter.clear();
                    adapter.addAll(resultBean.getComments());
                    adapter.notifyDataSetChanged();
                }

            }
        };
        listview.setAdapter(quickAdapter);
    }

    /**
     * Loads the signed-in user's profile first, and only on success stores it and asks for the
     * first page of comments. A failed code shows the server message and loads nothing. A
     * transport error does nothing more, so the list stays empty until the user pulls to refresh.
     */
    @Override
    protected void initData() {
        finalOkGo.requestHead("postHead", "https://api.plaza.example/blade-user/user/getUser", null, "https://api.plaza.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean bean) {
                if (bean.isSuccess()&&bean.getCode()==Contacts.SUCCESS){
                    mOtherDetailBean = bean;
                    requestData();
                }else{
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Handles taps on the input box and the send button. Tapping the input resets the mode to a
     * plain comment. Send needs non-blank text, then builds one of three bodies chosen by
     * commentFlag; all three go to saveComment.
     */
    @Override
    @OnClick({R.id.send_message, R.id.send})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // The catch covers the whole handler. If the profile or the post is not loaded yet,
        // reading mOtherDetailBean or recordsBean throws, and the user sees "数据还没有获取到呢!" (data not
        // fetched yet) instead.
        try {
            switch (view.getId()) {
                case R.id.send_message:
                    commentFlag = "comment";
                    showEdit();
                    break;
                case R.id.send:
                    // Only the trimmed text decides emptiness; the untrimmed text is what is sent
                    // as notifyMsg.
                    if (!TextUtils.isEmpty(send_message.getText().toString().trim())) {
                        if (commentFlag.equals("comment")) {
                            showDialog(this, "评论中...");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // A top-level comment names the post as relevantId, the current
                                // user as sender and the post's author as receiver.
                                jsonObject.put("model", "blade_trends");
                                jsonObject.put("relevantId", "" + recordsBean.getId());
                                jsonObject.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                jsonObject.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                // With no head URL, the sender's sex is sent as a string instead;
                                // the row binder turns "1" and "2" back into default avatars.
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    jsonObject.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());
                                } else {
                                    jsonObject.put("sendHreadUrl", "" + mOtherDetailBean.getData().getUser().getSex());
                                }
                                jsonObject.put("receiveName", recordsBean.getName());
                                jsonObject.put("receiveId", recordsBean.getCreateUser());
                                jsonObject.put("receiveHreadUrl", recordsBean.getHreadUrl());
                                jsonObject.put("notifyMsg", send_message.getText().toString());
                                jsonObject.put("privates", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://api.plaza.example/blade-activity/activity/saveComment", null, jsonObject.toString(), new Callback<GetYzmBean>() {

                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    dismissDialog();
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        //添加埋点
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("name","广场帖子评论");
                                            jsonObject.put("nameAlin","article_review");
                                            jsonObject.put("idType",0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        finalOkGo.requestHead("postJsonHead","https://api.plaza.example/blade-operate/burypointlog/submit",null,jsonObject.toString(),new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean bean) {

                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                            }
                                        });

                                        // Clears the draft and posts "squareComments:" plus the
                                        // list position on EventBus so listeners learn which post
                                        // changed. Then it closes the keyboard and reloads from
                                        // page 1. The reply branches do not post this event.
                                        send_message.setText("");
                                        showToast("评论成功");
                                        EventBus.getDefault().post("squareComments:"+position);
                                        hideEdit();
                                        pageNum = 1;
                                        requestData();
                                    } else {
                                        showToast(bean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });

                        }else if (commentFlag.equals("comment_receive")){
                            // A reply to a top-level comment wraps one reply object in a comments
                            // array and sends it with the parent comment's id. The receiver is the
                            // parent comment's sender.
                            showDialog(this,"回复中...");
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                obj.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    obj.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());
                                } else {
                                    obj.put("sendHreadUrl", "" + mOtherDetailBean.getData().getUser().getSex());
                                }
                                obj.put("receiveName", dataBean.getSendName());
                                obj.put("receiveId", dataBean.getSendId());
                                obj.put("receiveHreadUrl", dataBean.getSendHreadUrl());
                                obj.put("notifyMsg", send_message.getText().toString());
                                jsonArray.put(obj);

                                jsonObject.put("model","blade_trends");
                                jsonObject.put("relevantId",""+recordsBean.getId());
                                jsonObject.put("id",dataBean.getId());
                                jsonObject.put("privates",1);
                                jsonObject.put("comments",jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://api.plaza.example/blade-activity/activity/saveComment", null, jsonObject.toString(), new Callback<GetYzmBean>() {

                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    dismissDialog();
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        //添加埋点
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("name","广场帖子评论");
                                            jsonObject.put("nameAlin","article_review");
                                            jsonObject.put("idType",0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        finalOkGo.requestHead("postJsonHead","https://api.plaza.example/blade-operate/burypointlog/submit",null,jsonObject.toString(),new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean bean) {

                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                            }
                                        });

                                        send_message.setText("");
                                        showToast("回复成功");
                                        // Back to plain-comment mode, so the next send is a new
                                        // comment unless another reply target is picked.
                                        commentFlag = "comment";
                                        hideEdit();
                                        pageNum = 1;
                                        requestData();
                                    } else {
                                        showToast(bean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });

                        }else if (commentFlag.equals("receive")){
                            // Reply to a reply: same body shape as above, but the receiver is the
                            // chosen reply's sender while id still names the parent comment held
                            // in dataBean.
                            showDialog(this,"回复中...");
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                obj.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    obj.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());
                                } else {
                                    obj.put("sendHreadUrl", "" + mOtherDetailBean.getData().getUser().getSex());
                                }
                                obj.put("receiveName", commentsBean.getSendName());
                                obj.put("receiveId", commentsBean.getSendId());
                                obj.put("receiveHreadUrl", commentsBean.getSendHreadUrl());
                                obj.put("notifyMsg", send_message.getText().toString());
                                jsonArray.put(obj);

                                jsonObject.put("model","blade_trends");
                                jsonObject.put("relevantId",""+recordsBean.getId());
                                jsonObject.put("id",dataBean.getId());
                                jsonObject.put("privates",1);
                                jsonObject.put("comments",jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://api.plaza.example/blade-activity/activity/saveComment", null, jsonObject.toString(), new Callback<GetYzmBean>() {

                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    dismissDialog();
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        //添加埋点
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("name","广场帖子评论");
                                            jsonObject.put("nameAlin","article_review");
                                            jsonObject.put("idType",0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        finalOkGo.requestHead("postJsonHead","https://api.plaza.example/blade-operate/burypointlog/submit",null,jsonObject.toString(),new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean bean) {

                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                            }
                                        });

                                        send_message.setText("");
                                        showToast("回复成功");
                                        commentFlag = "comment";
                                        hideEdit();
                                        pageNum = 1;
                                        requestData();
                                    } else {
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
                    }else{
                        // Shown when the trimmed draft is empty; nothing is sent.
                        showToast("请填写点内容吧");
                    }
                    break;
            }
        }catch (Exception e){
            showToast("数据还没有获取到呢!");
        }

    }

    /**
     * pageNum already points at the next page, because requestData advanced it when the previous
     * page was requested.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        pageNum = 1;
        requestData();
    }

    /**
     * Sends one page request for the current pageNum and advances the counter at once. On success
     * the title shows the total, page 1 replaces the list, later pages append, and the page count
     * decides whether load-more stays on. On a failed code or an error the counter steps back, so
     * the same page is requested next time.
     */
    private void requestData() {

        showDialog(this, null);
        HttpParams params = new HttpParams();
        params.put("model", "blade_trends");
        params.put("relevantId", "" + recordsBean.getId());
        params.put("type", recordsBean.getYesId());
        // Post-increment: page 1 is sent and pageNum becomes 2 before the response arrives.
        params.put("current", pageNum++);
        params.put("size", pageSize);
        finalOkGo.requestHead("postHead", "https://api.plaza.example/blade-activity/activity/findComment", params, "https://api.plaza.example/blade-activity/activity/findComment", new Callback<SquareCommentBean>() {

            @Override
            public void onSuccess(SquareCommentBean bean) {
                dismissDialog();
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    // Title reads "全部N条评论" (all N comments), N being the server total, not the
                    // number loaded.
                    setTitle("全部"+bean.getData().getTotal() +"条评论");

                    // pageNum - 1 is the page this response answers, since the counter was
                    // advanced when the request went out.
                    if (pageNum - 1 == 1) {
                        quickAdapter.clear();
                        quickAdapter.addAll(bean.getData().getResult());
                    } else {
                        quickAdapter.addAll(bean.getData().getResult());
                    }

                    // Both are finished because either a pull-down or a load-more gesture may have
                    // started this request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    quickAdapter.notifyDataSetChanged();

                    // Ceiling division of total by page size. Example: total 23 gives 2 remainder
                    // 3, so 3 pages; after page 3 loads pageNum is 4, above 3, so load-more is
                    // shut off. Total 20 gives exactly 2 pages; total 0 gives 0 pages and shuts it
                    // off after the first load.
                    int pages = 0;
                    if (bean.getData().getTotal() % pageSize == 0) {
                        pages = bean.getData().getTotal() / pageSize;
                    } else {
                        pages = bean.getData().getTotal() / pageSize + 1;
                    }
                    if (pageNum > pages) {
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    showToast(bean.getMsg());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Undoes the advance so the failed page is requested again on the next
                    // load-more.
                    pageNum--;
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
                dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                pageNum--;
            }
        });

    }

    //弹出编辑框
    private void showEdit(){
        // Focusability is switched back on because hideEdit turns it off. Then the input takes
        // focus and the soft keyboard is asked for.
        send_message.setFocusable(true);
        send_message.setFocusableInTouchMode(true);
        send_message.requestFocus();
        InputMethodManager imm = (InputMethodManager) send_message.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(send_message,0);

    }

    /**
     * 隐藏编辑框
     */
    private void hideEdit(){
        // Turning off focusability drops focus from the input, and the keyboard is closed through
        // the input's window token. The next showEdit restores focusability.
        send_message.setFocusable(false);
        send_message.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) send_message.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(send_message.getWindowToken(), 0);

    }

    /**
     * Returns false only for null, tab, line feed, carriage return and chars from 0x20 to 0xD7FF.
     * Every other char counts, so in effect control chars other than those three and every char
     * from 0xD800 up. Example: 'A' (0x41) gives false, a UTF-16 surrogate such as 0xD83D gives
     * true, and 0x07 gives true.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * System back follows the same rule as the toolbar back button: a draft asks for confirmation,
     * otherwise normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if(!TextUtils.isEmpty(send_message.getText().toString())) {
            showOutEdit();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 弹出提示-退出编辑
     */
    private void showOutEdit(){
        // Asks "确定退出编辑？" (leave editing?). Confirming closes the dialog and finishes the activity
        // through finishActivity, dropping the draft; cancelling only closes the dialog.
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setTitle("消息提示");
        builder.setMessage("确定退出编辑？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                finishActivity();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}
