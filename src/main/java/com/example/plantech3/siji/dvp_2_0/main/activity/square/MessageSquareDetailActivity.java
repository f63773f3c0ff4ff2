/*
 * Shows one square post (author, text, images, like and comment counts) above a paged list of
 * comments, each with its own nested replies, and lets the viewer like, comment, reply, delete,
 * report, block and share. initView wires the views, the keyboard-following input bar and the
 * two-level comment adapter. initData loads the post first, then the viewer's own profile, and
 * only when both have arrived calls requestData for the first comment page. Tap handlers share
 * state through commentFlag, dataBean and commentsBean, which decide what the send button posts.
 * Share results come back through onNewIntent for Weibo and onActivityResult for QQ.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareCommentBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.example.plantech3.siji.dvp_2_0.main.util.WXShareUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own refresh/load-more listener for the SmartRefreshLayout and as the Weibo share
 * callback, so both report straight to this activity.
 */
public class MessageSquareDetailActivity extends CommonActivity implements OnRefreshLoadMoreListener, WbShareCallback {

    /**
     * Because && binds tighter than ||, the test reads as (not 0x0, 0x9, 0xA or 0xD, and below
     * 0x20 or above 0xD7FF) or in 0xE000–0xFFFD or in 0x10000–0x10FFFF. For example 0x1 passes the
     * first group and returns true, while 'A' (0x41) fails every group and returns false.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));

    }

    @BindView(R.id.head_photo)
    CircleImageView headPhoto;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.square_comment)
    TextView squareComment;
    @BindView(R.id.square_like)
    TextView squareLike;
    /**
     * Hosts quickAdapter, the top-level comments; each row holds its own nested list of replies.
     */
    @BindView(R.id.comment_list)
    XListView commentList;
    /**
     * Shared input for comments and both kinds of reply; what it posts depends on commentFlag at
     * the moment send is tapped.
     */
    @BindView(R.id.send_message)
    EditText sendMessage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.nineGrid)
    NineGridView nineGrid;
    /**
     * Created again on every QQ or Qzone share tap; onActivityResult forwards results to it only
     * once it exists.
     */
    private Tencent mTencent;
    @BindView(R.id.delete_ll)
    LinearLayout delete_ll;
    /**
     * Bottom input bar that the global layout listener moves up by the keyboard height.
     */
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    /**
     * Holds the selected like icon, while square_unlike holds the plain one; the post like
     * handlers swap them as the left drawable of squareLike.
     */
    private Drawable square_like;
    private Drawable square_unlike;
    /**
     * Adapter for top-level comments; each bind builds a fresh reply adapter for that row's nested
     * list.
     */
    private QuickAdapter<SquareCommentBean.DataBean.ResultBean> quickAdapter;
    /**
     * Post id from the launching Intent's "id" extra; it stays null when there are no extras, and
     * string concatenation then puts "null" into the detail query.
     */
    private String id;
    /**
     * One of "comment", "comment_receive" or "receive"; tap handlers set it before showEdit and
     * the send case branches on it. Defaults to a top-level comment.
     */
    private String commentFlag = "comment";
    /**
     * Post detail from initData; null until that request succeeds, and most click paths and the
     * comment menus read it.
     */
    private SquareDetailBean.DataBean recordsBean;
    /**
     * Next page to request. requestData sends the current value and then increments it, so after a
     * response it is one past the page just loaded.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Top-level comment being replied to; set by both reply taps, and its id is the parent id for
     * both reply kinds.
     */
    private SquareCommentBean.DataBean.ResultBean dataBean;
    /**
     * Reply being answered when commentFlag is "receive"; its sender becomes the receiver of the
     * new reply.
     */
    private SquareCommentBean.DataBean.ResultBean.CommentsBean commentsBean;
    /**
     * Viewer's own profile from getUser; supplies the sender name, id and avatar for comments,
     * replies and likes, and the id encoded in share links.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Parsed post time in epoch milliseconds; keeps its previous value, 0 at first, when parsing
     * fails.
     */
    private long formattingtime;
    /**
     * Seconds between now and the post time, computed by timecha.
     */
    private long TimeCha;
    /**
     * Zero-pads the viewer id to at least six digits for share links, e.g. 42 becomes "000042";
     * ids with more digits print in full.
     */
    private DecimalFormat format = new DecimalFormat("000000");
    /**
     * Created on a Weibo share tap; onNewIntent passes the returning intent to it only when it is
     * set.
     */
    private WbShareHandler shareHandler;


    /**
     * Only sets the status style and the layout; view wiring and loading live in the initView and
     * initData overrides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_detail);
    }

    /**
     * Wires the back button, reads the post id, sets up the refresh layout, the keyboard-following
     * input bar and the two-level comment adapter. No network request is made here.
     */
    @Override
    protected void initView() {
        setTitle("详情");
        // Leaving with a draft in the input asks for confirmation through showOutEdit; an empty
        // input closes right away, the same rule onBackPressed applies.
        findView(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(sendMessage.getText().toString())) {
                    showOutEdit();
                } else {
                    finishActivity();
                }
            }
        });
        // Extras may be absent, so id is read only when a bundle exists.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.id = bundle.getString("id");
        }
        square_unlike = getResources().getDrawable(R.mipmap.square_like);
        square_like = getResources().getDrawable(R.mipmap.square_like_select);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeResources(R.color.common_color1));
        // Non-focusable at rest so a tap reaches the send_message click case, which sets
        // commentFlag to "comment" and calls showEdit to make the field editable and raise the
        // keyboard.
        sendMessage.setFocusable(false);
        sendMessage.setFocusableInTouchMode(false);
        // Runs on every layout pass of the window and keeps the input bar just above the soft
        // keyboard.
        sendMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
//获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
//获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
//此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                // Negative translation moves the bar up: with a root height of 2340 and a visible
                // bottom of 1500 the difference is 840, so the bar shifts 840 px up; when the
                // keyboard closes the difference returns to 0 and so does the bar.
                bottomRl.setTranslationY(-heightDifference);
            }
        });
        // Binds one top-level comment row: its menu, like toggle, reply tap, avatar, text and the
        // nested reply list with its collapse toggle. Every handler captures this row's item, so
        // they act on that comment even after scrolling.
        quickAdapter = new QuickAdapter<SquareCommentBean.DataBean.ResultBean>(this, R.layout.item_comment) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final SquareCommentBean.DataBean.ResultBean item) {
                // Opens the shared centre dialog as a per-comment menu; the dialog is built fresh
                // on each tap, so listeners are attached to the new layout every time.
                helper.getView(R.id.comment_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_more);
                        LinearLayout pop = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                        TextView black = pop.findViewById(R.id.black);
                        View line3 = pop.findViewById(R.id.line3);
                        TextView report = pop.findViewById(R.id.report);
                        View line4 = pop.findViewById(R.id.line4);
                        TextView delete = pop.findViewById(R.id.delete);
                        View line2 = pop.findViewById(R.id.line2);
                        TextView share = pop.findViewById(R.id.share);
                        View line1 = pop.findViewById(R.id.line1);
                        pop.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                            }
                        });
                        // Share and block entries are always hidden for comments, leaving only
                        // report or delete.
                        share.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        black.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        // yesId 1 shows delete and hides report; yesId 2 shows report and hides
                        // delete whatever the post's yesId is. Any other value leaves the layout's
                        // default visibility.
                        if (item.getYesId() == 1) {
                            report.setVisibility(View.GONE);
                            line4.setVisibility(View.GONE);
                            delete.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.VISIBLE);
                        } else if (item.getYesId() == 2) {
                            if (recordsBean.getYesId() == 1) {
                                report.setVisibility(View.VISIBLE);
                                line4.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.GONE);
                                line2.setVisibility(View.GONE);
                            } else {
                                report.setVisibility(View.VISIBLE);
                                line4.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.GONE);
                                line2.setVisibility(View.GONE);
                            }
                        }
                        pop.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                            }
                        });
                        // Delete swaps the menu for a confirmation dialog; the request runs only
                        // on "sure".
                        pop.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                                LinearLayout pop = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                pop.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        showDialog(context, "删除中...");
                                        HttpParams params = new HttpParams();
                                        // The post id goes as relevantId and the comment's own id
                                        // as id.
                                        params.put("model", "blade_trends", true);
                                        params.put("relevantId", recordsBean.getId(), true);
                                        params.put("id", item.getId() + "", true);
                                        finalOkGo.requestHead("postHead", "https://api.campus-app.example/blade-activity/activity/deleteComment",
                                                params, "https://api.campus-app.example/blade-activity/activity/deleteComment", new Callback<GetYzmBean>() {
                                                    @Override
                                                    public void onSuccess(GetYzmBean bean) {
                                                        dismissDialog();
                                                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                            // Removes by the row position the helper reports
                                                            // when the response arrives, then redraws the list.
                                                            quickAdapter.remove(helper.getPosition());
                                                            quickAdapter.notifyDataSetChanged();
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
                                });
                                pop.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });
                            }
                        });
                        // Report hands the comment bean to ReportActivity with flag "comment" so
                        // that screen knows which kind of object it got.
                        pop.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", "comment");
                                bundle.putSerializable("resultBean", item);
                                startActivity(ReportActivity.class, bundle);
                            }
                        });

                    }
                });
                // Icon and handler both follow yesLikes: 1 means liked, so the tap removes the
                // like; any other value shows the outline icon and the tap adds one.
                ImageView comment_like = helper.getView(R.id.comment_like);
                if (item.getYesLikes() == 1) {
                    comment_like.setImageResource(R.mipmap.comment_like);
                    comment_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(context, "取消点赞...");
                            HttpParams params = new HttpParams();
                            params.put("relevanceTable", "blade_trends", true);
                            params.put("relevanceId", item.getId() + "", true);
                            finalOkGo.requestHead("postHead", "https://api.campus-app.example/blade-trends/like/remove",
                                    params, "https://api.campus-app.example/blade-trends/like/remove", new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            dismissDialog();
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                // Updates the bean locally instead of reloading;
                                                // notifyDataSetChanged rebinds the row, which flips
                                                // the icon and swaps in the opposite handler.
                                                item.setLikes(item.getLikes() - 1);
                                                item.setYesLikes(2);
                                                notifyDataSetChanged();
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
                    });
                } else {
                    comment_like.setImageResource(R.mipmap.comment_unlike);
                    comment_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The like is posted as a JSON body carrying the viewer's name from
                            // mOtherDetailBean, so it needs the profile to have loaded.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("createUserName", mOtherDetailBean.getData().getUser().getName());
                                object.put("relevanceId", item.getId() + "");
                                object.put("relevanceTable", "blade_trends");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This path shows no progress dialog, so neither callback dismisses
                            // one.
                            finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-trends/like/submit", null, object.toString(),
                                    new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                item.setLikes(item.getLikes() + 1);
                                                item.setYesLikes(1);
                                                notifyDataSetChanged();
                                            } else {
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
                // Tapping reply on a comment targets that comment and its author through the
                // "comment_receive" flag.
                helper.getView(R.id.comment_receive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentFlag = "comment_receive";
                        dataBean = item;
                        showEdit();
                    }
                });
                CircleImageView circleImageView = helper.getView(R.id.head_photo);
                // An avatar of "1" or "2" picks a built-in image; the send code stores the
                // sender's sex as that string when the sender has no avatar URL. Any other value
                // is loaded as a URL with a default fallback.
                if (item.getSendHreadUrl().equals("1")) {
                    Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man)
                            .into(circleImageView);
                } else if (item.getSendHreadUrl().equals("2")) {
                    Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman)
                            .into(circleImageView);
                } else {
                    Glide.with(context).load(item.getSendHreadUrl()).error(R.mipmap.normal_headpic)
                            .into(circleImageView);
                }
                // Avatar tap opens the commenter's profile, keyed by the comment's creator id.
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getCreateUser() + "");
                        startActivity(SquareOtherInfoActivity.class, bundle);
                    }
                });
                helper.setText(R.id.username, item.getSendName());
                helper.setText(R.id.content, item.getNotifyMsg());
                // Each top-level row owns a nested list; a new reply adapter is created on every
                // bind, so nothing carries over between recycled rows.
                XListView listView = helper.getView(R.id.receive_listview);
                // Binds one reply inside the current comment; it reads both the reply (item1) and
                // its parent comment (item).
                QuickAdapter<SquareCommentBean.DataBean.ResultBean.CommentsBean> receiveAdapter = new QuickAdapter<SquareCommentBean.DataBean.ResultBean.CommentsBean>(context, R.layout.item_receive) {
                    @Override
                    protected void convert(final BaseAdapterHelper helper1, final SquareCommentBean.DataBean.ResultBean.CommentsBean item1) {
                        // Reply menu built like the comment menu, but its visibility rules differ
                        // for the post owner.
                        helper1.getView(R.id.receive_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_more);
                                LinearLayout pop = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                TextView black = pop.findViewById(R.id.black);
                                View line3 = pop.findViewById(R.id.line3);
                                TextView report = pop.findViewById(R.id.report);
                                View line4 = pop.findViewById(R.id.line4);
                                TextView delete = pop.findViewById(R.id.delete);
                                View line2 = pop.findViewById(R.id.line2);
                                TextView share = pop.findViewById(R.id.share);
                                View line1 = pop.findViewById(R.id.line1);
                                pop.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();

                                    }
                                });
                                share.setVisibility(View.GONE);
                                line1.setVisibility(View.GONE);
                                black.setVisibility(View.GONE);
                                line3.setVisibility(View.GONE);
                                // yesId 1 shows only delete. For yesId 2, a viewer whose post
                                // yesId is 1 gets both report and delete, and anyone else gets
                                // only report.
                                if (item1.getYesId() == 1) {
                                    report.setVisibility(View.GONE);
                                    line4.setVisibility(View.GONE);
                                    delete.setVisibility(View.VISIBLE);
                                    line2.setVisibility(View.VISIBLE);
                                } else if (item1.getYesId() == 2) {
                                    if (recordsBean.getYesId() == 1) {
                                        report.setVisibility(View.VISIBLE);
                                        line4.setVisibility(View.VISIBLE);
                                        delete.setVisibility(View.VISIBLE);
                                        line2.setVisibility(View.VISIBLE);
                                    } else {
                                        report.setVisibility(View.VISIBLE);
                                        line4.setVisibility(View.VISIBLE);
                                        delete.setVisibility(View.GONE);
                                        line2.setVisibility(View.GONE);
                                    }
                                }
                                pop.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });
                                pop.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                                        LinearLayout pop = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                        pop.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DialogUtil.getInstance().dialog_center.dismiss();
                                                showDialog(context, "删除中...");
                                                HttpParams params = new HttpParams();
                                                // replyId is the reply's row index within its nested
                                                // list and id is the parent comment's id; the server
                                                // gets both to locate the reply.
                                                params.put("model", "blade_trends", true);
                                                params.put("relevantId", recordsBean.getId(), true);
                                                params.put("replyId", helper1.getPosition(), true);
                                                params.put("id", item.getId() + "", true);
                                                finalOkGo.requestHead("postHead", "https://api.campus-app.example/blade-activity/activity/deleteCommentReply",
                                                        params, "https://api.campus-app.example/blade-activity/activity/deleteCommentReply", new Callback<GetYzmBean>() {
                                                            @Override
                                                            public void onSuccess(GetYzmBean bean) {
                                                                dismissDialog();
                                                                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                                    // Removes the reply from the parent's list and
                                                                    // redraws the outer adapter, which rebuilds this
                                                                    // nested list from the shortened data.
                                                                    item.getComments().remove(helper1.getPosition());
                                                                    quickAdapter.notifyDataSetChanged();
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
                                        });
                                        pop.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DialogUtil.getInstance().dialog_center.dismiss();
                                            }
                                        });
                                    }
                                });
                                pop.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        Bundle bundle = new Bundle();
                                        // Report sends the reply bean with flag "receive" so
                                        // ReportActivity treats it as a reply.
                                        bundle.putString("flag", "receive");
                                        bundle.putSerializable("commentsBean", item1);
                                        startActivity(ReportActivity.class, bundle);
                                    }
                                });


                            }
                        });
                        // Shows the sender and receiver names joined by the reply marker, e.g. "A
                        // 回复 B".
                        helper1.setText(R.id.receive_name, item1.getSendName() + " 回复 " + item1.getReceiveName());
                        helper1.setText(R.id.receive_content, item1.getNotifyMsg());
                        CircleImageView head_photo = helper1.getView(R.id.receive_head_photo);
                        if (item1.getSendHreadUrl().equals("1")) {
                            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man)
                                    .into(head_photo);
                        } else if (item1.getSendHreadUrl().equals("2")) {
                            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman)
                                    .into(head_photo);
                        } else {
                            Glide.with(context).load(item1.getSendHreadUrl()).error(R.mipmap.normal_headpic)
                                    .into(head_photo);
                        }
                        head_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", item1.getCreateUser() + "");
                                startActivity(SquareOtherInfoActivity.class, bundle);
                            }
                        });
                        // Tapping a reply sets the "receive" flag and keeps both the parent
                        // comment and the reply, since the send code needs the parent id and the
                        // reply's sender.
                        helper1.getView(R.id.receive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commentFlag = "receive";
                                dataBean = item;
                                commentsBean = item1;
                                showEdit();
                            }
                        });
                    }
                };
                listView.setAdapter(receiveAdapter);
                listView.setFocusable(false);
                TextView receive_more = helper.getView(R.id.receive_more);
                // More than two replies get a toggle. Closed, the row shows the first two and the
                // label counts the rest, e.g. 5 replies show 2 and "展开其他3条回复"; open, it shows all
                // with a collapse label.
                if (item.getComments().size() > 2) {
                    receive_more.setVisibility(View.VISIBLE);
                    if (item.isOpen()) {
                        receive_more.setText("收起回复");
                        receiveAdapter.clear();
                        receiveAdapter.addAll(item.getComments());
                        receiveAdapter.notifyDataSetChanged();
                        receive_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips the row's open flag and rebinds through the outer adapter;
                                // the state lives on the bean, so it survives scrolling but not a
                                // page reload.
                                item.setOpen(false);
                                notifyDataSetChanged();
                            }
                        });
                    } else {
                        receive_more.setText("展开其他" + (item.getComments().size() - 2) + "条回复");
                        receiveAdapter.clear();
                        for (int i = 0; i < 2; i++) {
                            receiveAdapter.add(item.getComments().get(i));
                        }
                        receiveAdapter.notifyDataSetChanged();
                        receive_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                item.setOpen(true);
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    // Two or fewer replies are all shown and the toggle is hidden.
                    receive_more.setVisibility(View.GONE);
                    receiveAdapter.clear();
                    receiveAdapter.addAll(item.getComments());
                    receiveAdapter.notifyDataSetChanged();
                }
            }
        };
        commentList.setAdapter(quickAdapter);
        commentList.setFocusable(false);

    }

    /**
     * Loads the post, then the viewer's profile, then the first comment page. Each step starts
     * only inside the previous step's success callback, so recordsBean is set before getUser runs
     * and both are set before requestData reads them.
     */
    @Override
    protected void initData() {
        showDialog(this, null);
        // The post id is appended as a query parameter; the second URL is the cache key passed to
        // requestHead.
        finalOkGo.requestHead("getHead", "https://api.campus-app.example/blade-trends/trends/detail?id=" + id, null,
                "https://api.campus-app.example/blade-trends/trends/detail", new Callback<SquareDetailBean>() {
                    @Override
                    public void onSuccess(SquareDetailBean bean) {
                        dismissDialog();
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            // A successful load hides the "deleted" banner shown by the failure
                            // branch.
                            delete_ll.setVisibility(View.GONE);
                            recordsBean = bean.getData();
                            // Profile request nested in the detail success; comments are fetched
                            // only once it succeeds, and the header below is filled in the
                            // meantime.
                            finalOkGo.requestHead("postHead", "https://api.campus-app.example/blade-user/user/getUser", null,
                                    "https://api.campus-app.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                                        @Override
                                        public void onSuccess(OtherDetailBean bean) {
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                mOtherDetailBean = bean;
                                                // pageNum is still 1 here, so this loads and
                                                // replaces the first page.
                                                requestData();
                                            } else {
                                                // requestData will not run on this path, so the
                                                // dialog is dismissed here instead of in its
                                                // callback.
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
                            // Same avatar rule as for comments: "1" and "2" are built-in images,
                            // anything else is a URL.
                            if (recordsBean.getHreadUrl().equals("1")) {
                                Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man)
                                        .into(headPhoto);
                            } else if (recordsBean.getHreadUrl().equals("2")) {
                                Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman)
                                        .into(headPhoto);
                            } else {
                                Glide.with(context).load(recordsBean.getHreadUrl()).error(R.mipmap.normal_headpic)
                                        .into(headPhoto);
                            }
                            // A comment count of -1 is shown as 0.
                            if (recordsBean.getComments() == -1) {
                                squareComment.setText("0");
                            } else {
                                squareComment.setText(recordsBean.getComments() + "");
                            }

                            squareLike.setText(recordsBean.getLikes() + "");
                            if (recordsBean.getYesLikes() == 1) {
                                squareLike.setCompoundDrawablesWithIntrinsicBounds(square_like, null, null, null);
                            } else {
                                squareLike.setCompoundDrawablesWithIntrinsicBounds(square_unlike, null, null, null);
                            }
                            content.setText(recordsBean.getContent());
                            username.setText(recordsBean.getName());
                            timecha(recordsBean.getCreateTime(),time);
                            // picUrl is a comma-separated list; each entry becomes one grid image
                            // with a fixed query suffix for the thumbnail and the bare URL for the
                            // full view.
                            if (!TextUtils.isEmpty(recordsBean.getPicUrl())) {
                                nineGrid.setVisibility(View.VISIBLE);
                                List<String> mList = Arrays.asList(recordsBean.getPicUrl().split(","));
                                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                                for (int i = 0; i < mList.size(); i++) {
                                    ImageInfo info = new ImageInfo();
                                    info.setThumbnailUrl(mList.get(i) + "?imageView2/0/h/345");
                                    info.setBigImageUrl(mList.get(i));
                                    imageInfo.add(info);
                                }
                                nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
                            } else {
                                nineGrid.setVisibility(View.GONE);
                            }
                        } else {
                            // Only this exact server message reveals the "deleted" banner; the
                            // message is shown as a toast in every failure case.
                            if (bean.getMsg().equals("该数据已被删除")) {
                                delete_ll.setVisibility(View.VISIBLE);
                            }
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
     * Writes a relative label for a "yyyy-MM-dd HH:mm:ss" time into the given TextView, using the
     * formattingtime and TimeCha fields as scratch.
     */
    private void timecha(String enddate, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeInMillis = calendar.getTimeInMillis();
        try {
            // On a parse failure the exception is only printed and formattingtime keeps its old
            // value, 0 on the first call, so the gap becomes very large and the raw string is
            // shown.
            formattingtime = simpleDateFormat.parse(enddate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division leaves whole seconds, e.g. 125400 ms gives 125.
        TimeCha = (timeInMillis - formattingtime) / 1000;
        Logger.e("" + TimeCha);
        // Buckets by seconds: 1–59 shows the "just now" text, 125 gives 125/60 = 2 minutes, 7300
        // gives 7300/3600 = 2 hours. A gap of 0 or less (a future time) and 86400 or more fall to
        // the raw date string.
        if (TimeCha > 0 & TimeCha < 60) {
            textView.setText("刚刚");
        } else if (TimeCha >= 60 && TimeCha < 3600) {
            textView.setText(TimeCha / 60 + "分钟前");

        } else if (TimeCha >= 3600 && TimeCha < 3600 * 24) {
            textView.setText(TimeCha / 3600 + "小时前");
        } else {
            textView.setText(enddate);
        }
    }

    /**
     * Posts one page request for the current post's comments and merges the result into
     * quickAdapter. Reads recordsBean, so it may only run after initData has set it, and it
     * advances pageNum.
     */
    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("model", "blade_trends", true);
        params.put("relevantId", recordsBean.getId() + "", true);
        // The post's yesId is sent as the comment query type.
        params.put("type", recordsBean.getYesId(), true);
        // Post-increment: the request asks for the current page while pageNum moves one past it
        // for the next call.
        params.put("current", pageNum++, true);
        params.put("size", pageSize, true);
        finalOkGo.requestHead("postHead", "https://api.campus-app.example/blade-activity/activity/findComment",
                params, "https://api.campus-app.example/blade-activity/activity/findComment", new Callback<SquareCommentBean>() {


                    @Override
                    public void onSuccess(SquareCommentBean bean) {
                        dismissDialog();
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            // pageNum - 1 is the page just fetched, so the first page replaces the
                            // list and later pages append.
                            if ((pageNum - 1) == 1) {
                                quickAdapter.clear();
                                quickAdapter.addAll(bean.getData().getResult());
                            } else {
                                quickAdapter.addAll(bean.getData().getResult());
                            }
                            // Ends both the refresh and the load-more animations, whichever of
                            // them is running.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            quickAdapter.notifyDataSetChanged();
                            int total;
                            // Ceiling division for the page count: a total of 23 with size 10
                            // gives 23/10 + 1 = 3 pages, while 20 gives exactly 2.
                            if (bean.getData().getTotal() % pageSize == 0) {
                                total = bean.getData().getTotal() / pageSize;
                            } else {
                                total = bean.getData().getTotal() / pageSize + 1;
                            }
                            // With 3 pages, after page 3 pageNum is 4 > 3, so load-more is closed;
                            // otherwise it stays open.
                            if (pageNum > total) {
                                refreshLayout.setNoMoreData(true);
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });

    }

    /**
     * Handles the header avatar, the post menu, the comment entry points, the like toggle and
     * send. Any exception thrown in a case, such as reading recordsBean or mOtherDetailBean before
     * initData has filled them, is caught below and shown as a "data not loaded yet" toast.
     */
    @OnClick({R.id.square_comment, R.id.square_like, R.id.send_message, R.id.send, R.id.more_square, R.id.head_photo})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        try {
            // One bundle serves the avatar case now and the report handler later; the report
            // handler fills it when its tap happens.
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.head_photo:
                    bundle.putString("id", recordsBean.getCreateUser() + "");
                    startActivity(SquareOtherInfoActivity.class, bundle);
                    break;
                case R.id.more_square:
                    // Post menu in the shared centre dialog; the share entry is never hidden here
                    // and opens showShareDialog.
                    DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_more);
                    LinearLayout pop = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                    TextView black = pop.findViewById(R.id.black);
                    View line3 = pop.findViewById(R.id.line3);
                    TextView report = pop.findViewById(R.id.report);
                    View line4 = pop.findViewById(R.id.line4);
                    TextView delete = pop.findViewById(R.id.delete);
                    View line2 = pop.findViewById(R.id.line2);
                    TextView cancel = pop.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                        }
                    });
                    // The cancel entry is hidden, so this menu has no visible cancel item.
                    cancel.setVisibility(View.GONE);
                    // The post's own author (yesId 1) sees only delete; others (yesId 2) see block
                    // and report. Other values keep the layout defaults.
                    if (recordsBean.getYesId() == 1) {
                        black.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        report.setVisibility(View.GONE);
                        line4.setVisibility(View.GONE);
                        delete.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.GONE);
                    } else if (recordsBean.getYesId() == 2) {
                        black.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.VISIBLE);
                        report.setVisibility(View.VISIBLE);
                        line4.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                    }
                    pop.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                            showShareDialog();
                        }
                    });
                    pop.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                            DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                            LinearLayout pop = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                            pop.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.getInstance().dialog_center.dismiss();
                                    showDialog(context, "删除中...");
                                    HttpParams params = new HttpParams();
                                    // Post removal sends the id as "ids"; on success the list
                                    // screen is told to refresh through the "refresh_square" event
                                    // and this screen closes.
                                    params.put("ids", recordsBean.getId() + "", true);
                                    finalOkGo.requestHead("postHead", "https://api.campus-app.example/blade-trends/trends/remove",
                                            params, "https://api.campus-app.example/blade-trends/trends/remove", new Callback<GetYzmBean>() {
                                                @Override
                                                public void onSuccess(GetYzmBean bean) {
                                                    dismissDialog();
                                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                        //刷新
                                                        EventBus.getDefault().post("refresh_square");
                                                        finishActivity();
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
                            });
                            pop.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtil.getInstance().dialog_center.dismiss();
                                }
                            });
                        }
                    });
                    pop.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //举报
                            DialogUtil.getInstance().dialog_center.dismiss();
                            // The "messageSuare" flag and squareBean key are what this screen
                            // hands ReportActivity for a whole post.
                            bundle.putString("flag", "messageSuare");
                            bundle.putSerializable("squareBean", recordsBean);
                            startActivity(ReportActivity.class, bundle);
                        }
                    });
                    // Block sends the author's name, id and avatar value; on success the square is
                    // refreshed and this screen closes.
                    black.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                            showDialog(context, "拉黑中...");
                            JSONObject object = new JSONObject();
                            try {
                                object.put("blackName", recordsBean.getName());
                                object.put("blackUser", recordsBean.getCreateUser() + "");
                                object.put("packUserUrl", recordsBean.getHreadUrl());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-trends/blacklist/submit", null,
                                    object.toString(), new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            dismissDialog();
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                //刷新
                                                EventBus.getDefault().post("refresh_square");
                                                showToast("拉黑成功");
                                                finishActivity();
                                            } else {
                                                showToast(bean.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onError(Response response) {
                                            super.onError(response);
                                            dismissDialog();
                                        }
                                    });
                        }
                    });
                    break;
                case R.id.square_comment:
                    // The comment icon and the input field both reset the target to a top-level
                    // comment before opening the keyboard.
                    commentFlag = "comment";
                    showEdit();
                    break;
                case R.id.square_like:
                    // Unlike shows a progress dialog and on success flips the icon and lowers the
                    // shown count.
                    if (recordsBean.getYesLikes() == 1) {
                        showDialog(context, "取消点赞...");
                        HttpParams params = new HttpParams();
                        params.put("relevanceTable", "blade_trends", true);
                        params.put("relevanceId", recordsBean.getId() + "", true);
                        finalOkGo.requestHead("postHead", "https://api.campus-app.example/blade-trends/like/remove",
                                params, "https://api.campus-app.example/blade-trends/like/remove", new Callback<GetYzmBean>() {
                                    @Override
                                    public void onSuccess(GetYzmBean bean) {
                                        dismissDialog();
                                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                            recordsBean.setYesLikes(2);
                                            squareLike.setCompoundDrawablesWithIntrinsicBounds(square_unlike, null, null, null);
                                            // The count comes from the TextView text rather than
                                            // the bean, e.g. "12" becomes "11"; parseInt throws on
                                            // non-numeric text.
                                            squareLike.setText((Integer.parseInt(squareLike.getText().toString()) - 1) + "");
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
                    } else {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("createUserName", recordsBean.getName());
                            object.put("relevanceId", recordsBean.getId() + "");
                            object.put("relevanceTable", "blade_trends");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Like posts a JSON body without a progress dialog; on success it also
                        // sends a tracking log entry whose result is ignored.
                        finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-trends/like/submit", null, object.toString(),
                                new Callback<GetYzmBean>() {
                                    @Override
                                    public void onSuccess(GetYzmBean bean) {
                                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                            JSONObject object = new JSONObject();
                                            try {
                                                object.put("name", "广场帖子点赞");
                                                object.put("nameAlin", "article_like");
                                                object.put("idType", 0);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                                                    object.toString(), new Callback<GetYzmBean>() {
                                                        @Override
                                                        public void onSuccess(GetYzmBean bean) {

                                                        }

                                                        @Override
                                                        public void onError(Response response) {
                                                            super.onError(response);
                                                        }
                                                    });
                                            // Local state is updated right after the log request
                                            // is sent, without waiting for it.
                                            recordsBean.setYesLikes(1);
                                            squareLike.setCompoundDrawablesWithIntrinsicBounds(square_like, null, null, null);
                                            squareLike.setText((Integer.parseInt(squareLike.getText().toString()) + 1) + "");
                                        } else {
                                            showToast(bean.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);

                                    }
                                });

                    }
                    break;
                case R.id.send_message:
                    commentFlag = "comment";
                    showEdit();
                    break;
                case R.id.send:
                    // Blank or whitespace-only input is rejected, but the text sent as notifyMsg
                    // is the untrimmed original.
                    if (!TextUtils.isEmpty(sendMessage.getText().toString().trim())) {
                        // commentFlag picks the body: a new comment on the post, a reply to a
                        // comment, or a reply to a reply.
                        if (commentFlag.equals("comment")) {
                            showDialog(this, "评论中...");
                            //评论
                            JSONObject object = new JSONObject();
                            try {
                                object.put("model", "blade_trends");
                                object.put("relevantId", recordsBean.getId() + "");
                                // Sender fields come from the viewer profile, so sending needs
                                // mOtherDetailBean loaded.
                                object.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                object.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                // Without an avatar URL the sender's sex is stored as the avatar
                                // value, which the row binders turn into a built-in image.
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    object.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());

                                } else {
                                    object.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getSex() + "");
                                }
                                // A top-level comment is addressed to the post's author.
                                object.put("receiveName", recordsBean.getName());
                                object.put("receiveId", recordsBean.getCreateUser());
                                object.put("receiveHreadUrl", recordsBean.getHreadUrl());
                                object.put("notifyMsg", sendMessage.getText().toString());
                                object.put("privates", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-activity/activity/saveComment", null,
                                    object.toString(), new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            dismissDialog();
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                JSONObject object = new JSONObject();
                                                try {
                                                    object.put("name", "广场帖子评论");
                                                    object.put("nameAlin", "article_review");
                                                    object.put("idType", 0);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                                                        object.toString(), new Callback<GetYzmBean>() {
                                                            @Override
                                                            public void onSuccess(GetYzmBean bean) {

                                                            }

                                                            @Override
                                                            public void onError(Response response) {
                                                                super.onError(response);
                                                            }
                                                        });
                                                //刷新
                                                sendMessage.setText("");
                                                // getComments() + 1 is integer addition done before
                                                // the string join, so 5 shows "6".
                                                squareComment.setText(recordsBean.getComments() + 1 + "");
                                                showToast("评论成功");
                                                EventBus.getDefault().post("refresh_square");
                                                hideEdit();
                                                // After a successful post the list is reloaded from
                                                // page 1, which replaces the rows with fresh server
                                                // data.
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
                        } else if (commentFlag.equals("comment_receive")) {
                            showDialog(this, "回复中...");
                            //回复
                            JSONObject object = new JSONObject();
                            // A reply is sent as a one-element "comments" array under the parent
                            // comment's id.
                            JSONArray array = new JSONArray();
                            JSONObject reply = new JSONObject();
                            try {
                                reply.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                reply.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    reply.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());

                                } else {
                                    reply.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getSex() + "");
                                }
                                // A reply to a comment is addressed to that comment's sender.
                                reply.put("receiveName", dataBean.getSendName());
                                reply.put("receiveId", dataBean.getSendId());
                                reply.put("receiveHreadUrl", dataBean.getSendHreadUrl());
                                reply.put("notifyMsg", sendMessage.getText().toString());
                                array.put(reply);
                                object.put("model", "blade_trends");
                                object.put("relevantId", recordsBean.getId() + "");
                                object.put("id", dataBean.getId());
                                object.put("privates", 1);
                                object.put("comments", array);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-activity/activity/saveComment", null,
                                    object.toString(), new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            dismissDialog();
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {

                                                JSONObject object = new JSONObject();
                                                try {
                                                    object.put("name", "广场帖子评论");
                                                    object.put("nameAlin", "article_review");
                                                    object.put("idType", 0);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                                                        object.toString(), new Callback<GetYzmBean>() {
                                                            @Override
                                                            public void onSuccess(GetYzmBean bean) {

                                                            }

                                                            @Override
                                                            public void onError(Response response) {
                                                                super.onError(response);
                                                            }
                                                        });
                                                //刷新
                                                sendMessage.setText("");
                                                showToast("回复成功");
                                                // Closes the keyboard and makes the field
                                                // non-focusable again, so the next tap goes back
                                                // through a click case that sets commentFlag.
                                                hideEdit();
                                                pageNum = 1;
                                                requestData();
                                            } else {
                                                showToast(bean.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onError(Response response) {
                                            super.onError(response);
                                            dismissDialog();
                                        }
                                    });

                        } else if (commentFlag.equals("receive")) {
                            showDialog(this, "回复中...");
                            //评论的回复
                            JSONObject object = new JSONObject();
                            JSONArray array = new JSONArray();
                            JSONObject reply = new JSONObject();
                            try {
                                reply.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                reply.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    reply.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());

                                } else {
                                    reply.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getSex() + "");
                                }
                                // A reply to a reply is addressed to that reply's sender, while id
                                // stays the parent comment's id from dataBean.
                                reply.put("receiveName", commentsBean.getSendName());
                                reply.put("receiveId", commentsBean.getSendId());
                                reply.put("receiveHreadUrl", commentsBean.getSendHreadUrl());
                                reply.put("notifyMsg", sendMessage.getText().toString());
                                array.put(reply);
                                object.put("model", "blade_trends");
                                object.put("relevantId", recordsBean.getId() + "");
                                object.put("id", dataBean.getId());
                                object.put("privates", 1);
                                object.put("comments", array);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-activity/activity/saveComment", null,
                                    object.toString(), new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            dismissDialog();
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                JSONObject object = new JSONObject();
                                                try {
                                                    object.put("name", "广场帖子评论");
                                                    object.put("nameAlin", "article_review");
                                                    object.put("idType", 0);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                                                        object.toString(), new Callback<GetYzmBean>() {
                                                            @Override
                                                            public void onSuccess(GetYzmBean bean) {

                                                            }

                                                            @Override
                                                            public void onError(Response response) {
                                                                super.onError(response);
                                                            }
                                                        });
                                                //刷新
                                                sendMessage.setText("");
                                                showToast("回复成功");
                                                hideEdit();
                                                pageNum = 1;
                                                requestData();

                                            } else {
                                                showToast(bean.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onError(Response response) {
                                            super.onError(response);
                                            dismissDialog();
                                        }
                                    });
                        }
                    } else {
                        showToast("请填写点内容吧");
                    }
                    break;
            }
        } catch (Exception e) {
            // Also covers failures that happen while building a request, since the whole switch
            // sits inside this try.
            showToast("数据还没有获取到呢!");
        }
    }

    /**
     * Only resets paging, so the next requestData call fetches page 1 and replaces the list.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
    }

    /**
     * Makes the input editable, focuses it and asks for the soft keyboard; the global layout
     * listener then lifts the bar.
     */
    private void showEdit() {
        sendMessage.setFocusable(true);
        sendMessage.setFocusableInTouchMode(true);
        sendMessage.requestFocus();
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) sendMessage.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(sendMessage, 0);

    }

    /**
     * Returns the input to its non-focusable resting state and closes the keyboard through the
     * field's window token.
     */
    private void hideEdit() {
        sendMessage.setFocusable(false);
        sendMessage.setFocusableInTouchMode(false);
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) sendMessage.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sendMessage.getWindowToken(), 0);
    }

    /**
     * A non-empty draft needs confirmation before leaving; an empty input falls through to the
     * normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(sendMessage.getText().toString())) {
            showOutEdit();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Confirm closes the screen and drops the draft; cancel only dismisses the dialog and keeps
     * editing.
     */
    private void showOutEdit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("消息提示"); // 设置标题
        builder.setMessage("确定退出编辑？"); // 设置内容
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { // 设置确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActivity();
            }

        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { // 设置取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // 关闭提示框
            }
        });
        builder.create().show();  // 在按键响应事件中显示此对话框
    }

    /**
     * Weibo returns its share result as a new intent to this activity; it is handed on only after
     * a Weibo share has created shareHandler.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    //显示dialog
    private void showShareDialog() {
        // Bottom sheet with five share targets. Each tap first posts a tracking log with the
        // platform name, then dismisses the sheet and shares a download link built from the
        // viewer's zero-padded id, so all targets need mOtherDetailBean.
        DialogUtil.getInstance().showBottomDialog(this, R.layout.dialog_share);
        LinearLayout pop = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
        pop.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到QQ
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "qq");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean bean) {

                            }

                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }
                        });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // A new Tencent instance per tap; req_type 1 with title, summary and target URL
                // describes a link share to QQ.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                        getApplicationContext());
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", "校园神器送奖励，抽奖不能停！");
                bundle.putString("summary", "管理时间的好APP");
                // e.g. viewer id 42 gives a link ending in code=000042.
                bundle.putString("targetUrl", "http://web.campus-app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));
                mTencent.shareToQQ(MessageSquareDetailActivity.this, bundle, new BaseUiListener());
            }
        });
        pop.findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到微信
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "wechat");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean bean) {

                            }

                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }
                        });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // WeChat chat share through the helper, registered on every tap; SHARETOFRIEND
                // selects a chat rather than moments.
                WXShareUtil util = new WXShareUtil(MessageSquareDetailActivity.this);
                util.registerWx();
                util.share("http://web.campus-app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()),
                        "校园神器送奖励，抽奖不能停！", "管理时间的好APP",
                        "使用其他图片请修改方法中的配置", util.SHARETOFRIEND);
            }
        });
        pop.findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到微博
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "weibo");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean bean) {

                            }

                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }
                        });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // Initialises the Weibo SDK and registers a share handler on each tap; the handler
                // is kept in the field so onNewIntent can deliver the result.
                WbSdk.install(MessageSquareDetailActivity.this, new AuthInfo(MessageSquareDetailActivity.this,
                        "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write," +
                                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                                "follow_app_official_microblog," + "invitation_write"));
                shareHandler = new WbShareHandler(MessageSquareDetailActivity.this);
                shareHandler.registerApp();

                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                // Only a text object is attached; the text and link come from getTextObj.
                weiboMultiMessage.textObject = getTextObj(mOtherDetailBean);

                shareHandler.shareMessage(weiboMultiMessage, false);
            }
        });
        // Moments share: it logs with the same "wechat" platform name as the chat share and
        // differs only in SHARETOPYQ.
        pop.findViewById(R.id.wechat_friend_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "wechat");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean bean) {

                            }

                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }
                        });
                //分享到朋友圈
                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil util = new WXShareUtil(MessageSquareDetailActivity.this);
                util.registerWx();
                util.share("http://web.campus-app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()),
                        "校园神器送奖励，抽奖不能停！", "管理时间的好APP",
                        "使用其他图片请修改方法中的配置", util.SHARETOPYQ);
            }
        });
        pop.findViewById(R.id.qzone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到QQ空间
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "qq");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://api.campus-app.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {

                            @Override
                            public void onSuccess(GetYzmBean bean) {

                            }

                            @Override
                            public void onError(Response response) {
                                super.onError(response);
                            }
                        });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                        getApplicationContext());
                Bundle bundle = new Bundle();
                // req_type 3 with a summary holding slogan, tagline and link on separate lines is
                // sent through publishToQzone.
                bundle.putInt("req_type", 3);
                bundle.putString("summary", "校园神器送奖励，抽奖不能停！\n管理时间的好APP\nhttp://web.campus-app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));
                mTencent.publishToQzone(MessageSquareDetailActivity.this, bundle, new BaseUiListener());
            }
        });
    }

    /**
     * Builds the Weibo text from two slogan lines and the download link, and sets the same link as
     * actionUrl; the id is read from the mOtherDetailBean field.
     */
    private TextObject getTextObj(OtherDetailBean bean) {
        TextObject textObject = new TextObject();
        textObject.text = "校园神器送奖励，抽奖不能停！\n管理时间的好APP\nhttp://web.campus-app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        textObject.title = "星途学苑";
        textObject.actionUrl = "http://web.campus-app.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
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
     * Weibo share outcomes arrive here after onNewIntent hands the result to shareHandler.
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
     * QQ and Qzone shares return through activity results; forwarding them lets the Tencent SDK
     * call the BaseUiListener given to the share call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns QQ and Qzone share outcomes into the same three toasts used for Weibo.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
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
