/*
 * Shows one square post passed in through the intent, together with a paged list of its comments
 * and their nested replies, and lets the user like, comment, reply, delete, report, blacklist and
 * share. initView wires the toolbar, the keyboard-following input bar and the two-level comment
 * adapter. initData fills the post header and then fetches the current user; only after that user
 * arrives does requestData load the first comment page. pageNum drives paging, commentFlag with
 * dataBean and commentsBean decides what the send button posts, and mOtherDetailBean supplies the
 * sender identity for comments, likes and share links. Changes to the post are announced on the
 * default EventBus as strings keyed by the list position that came in with the intent.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareListBean;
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
 * Implements OnRefreshLoadMoreListener so pull-down resets paging and pull-up appends the next
 * comment page, and WbShareCallback so Weibo share results come back here as toasts.
 */
public class SquareDetailActivity extends CommonActivity implements OnRefreshLoadMoreListener, WbShareCallback {
    /**
     * Post shown by this screen, read from the "squareBean" extra in initView. The header, every
     * request and the menus read it, so initData and all click handlers assume the extra was
     * present. Its getYesId() value also picks which menu entries are visible.
     */
    private SquareListBean.DataBean.RecordsBean recordsBean;
    @BindView(R.id.head_photo)
    CircleImageView headPhoto;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.square_comment)
    TextView squareComment;
    @BindView(R.id.square_like)
    TextView squareLike;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.nineGrid)
    NineGridView nineGrid;
    @BindView(R.id.time)
    TextView time;
    /**
     * Age of the post in whole seconds, written by timecha as the current time minus
     * formattingtime, divided by 1000.
     */
    private long TimeCha;
    /**
     * Parsed creation time in epoch milliseconds. If parsing fails it keeps whatever value it
     * already held, which is 0 on the first call.
     */
    private long formattingtime;
    @BindView(R.id.comment_list)
    XListView commentList;
    @BindView(R.id.send_message)
    EditText sendMessage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter for top-level comments; each row builds its own inner reply adapter inside convert.
     */
    private QuickAdapter<SquareCommentBean.DataBean.ResultBean> quickAdapter;
    /**
     * Current user's profile from the getUser request in initData. It stays null until that
     * request succeeds. Code that needs the sender's name, id or avatar either checks it for null
     * first or relies on the try/catch around onViewClicked.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Selects the payload built when send is tapped. "comment" posts a top-level comment on the
     * post, "comment_receive" replies to dataBean, and "receive" replies to commentsBean under
     * dataBean. Each click that opens the keyboard sets it just before calling showEdit.
     */
    private String commentFlag = "comment";
    /**
     * Top-level comment that a reply is attached to. Its id goes into the reply payload in both
     * reply modes.
     */
    private SquareCommentBean.DataBean.ResultBean dataBean;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    /**
     * Reply being answered when commentFlag is "receive"; its sender becomes the receiver of the
     * new reply.
     */
    private SquareCommentBean.DataBean.ResultBean.CommentsBean commentsBean;
    /**
     * Left drawables for the post's like counter, loaded once in initView and swapped by the like
     * handler.
     */
    private Drawable square_unlike,square_like;
    /**
     * Next comment page to request. requestData sends this value and then increments it, so after
     * a call it is one past the page in flight. Refresh and a successful send reset it to 1, and a
     * failed request steps it back by one.
     */
    private int pageNum = 1;
    /**
     * Sent to the server as the page size and also used to turn the returned total into a page
     * count.
     */
    private int pageSize = 10;
    /**
     * Index of this post in the screen that opened it, taken from the "position" extra. It is
     * echoed back inside the EventBus strings for like, delete and comment events.
     */
    private int position;
    /**
     * Created on demand by the QQ and Qzone share buttons; onActivityResult forwards results to it
     * only once it exists.
     */
    private Tencent mTencent;
    /**
     * Pads the user id to at least six digits for the share link code: id 42 becomes 000042, while
     * a seven-digit id keeps all seven digits.
     */
    private DecimalFormat format = new DecimalFormat("000000");
    /**
     * Created by the Weibo share button; onNewIntent hands the returned intent to it so the
     * WbShareCallback methods fire.
     */
    private WbShareHandler shareHandler;
    /**
     * Sets the status-bar mode through CommonActivity before inflating the detail layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_detail);
    }

    /**
     * Builds everything that does not depend on server data: toolbar, extras, drawables, refresh
     * layout, input bar and the comment adapter. It must run before initData, which reads
     * recordsBean and the like drawables set here.
     */
    @Override
    protected void initView() {
        setTitle("详情");
        // The toolbar back button mirrors onBackPressed: with unsent text in the input bar it asks
        // for confirmation through showOutEdit, otherwise it closes the screen directly.
        findView(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(sendMessage.getText().toString())) {
                    showOutEdit();
                } else {
                    finishActivity();
                }
            }
        });
        // Without extras, recordsBean stays null and position stays 0; initData then fails on its
        // first recordsBean access, so the opener must pass "squareBean".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("position");
            recordsBean = (SquareListBean.DataBean.RecordsBean) bundle.getSerializable("squareBean");
        }
        // The field names are crossed with the resource names: square_unlike holds the square_like
        // image and square_like holds square_like_select. initData and the like handler choose
        // between them by the post's getYesLikes() value.
        square_unlike = getResources().getDrawable(R.mipmap.square_like);
        square_like = getResources().getDrawable(R.mipmap.square_like_select);
        // This activity receives both pull-to-refresh and load-more, through onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeResources(R.color.common_color1));
        // The input starts unfocusable, so a tap on it is delivered to onViewClicked as a click
        // instead of raising the keyboard. showEdit turns focus on for typing and hideEdit turns
        // it off again after a send.
        sendMessage.setFocusable(false);
        sendMessage.setFocusableInTouchMode(false);

        // Keep the input bar above the soft keyboard
        sendMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Runs on every global layout pass of the window, which includes the keyboard
                // opening and closing.
                Rect r = new Rect();

                // The visible display frame excludes the area covered by the soft keyboard, so its
                // bottom moves up when the keyboard opens.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = getWindow().getDecorView().getRootView().getHeight();

                // Example: with a root view 1920 pixels tall and a visible frame ending at 1100,
                // heightDifference is 820 and the bar is moved up 820 pixels. Once the frame
                // reaches the root's bottom again the difference is 0 and the bar returns to its
                // layout position.
                int heightDifference = screenHeight - r.bottom;

                // Translation only shifts where the bar is drawn; it does not change the layout,
                // so the list above keeps its size.
                bottomRl.setTranslationY(-heightDifference);

            }
        });
        // Binds one top-level comment per row: a more-menu, the like toggle, a reply trigger, the
        // avatar, the text and a nested list of replies. Every listener captures this row's item,
        // and convert runs again on each notifyDataSetChanged. Changing fields on the item and
        // then notifying is therefore how a row is updated.
        quickAdapter = new QuickAdapter<SquareCommentBean.DataBean.ResultBean>(this, R.layout.item_comment) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final SquareCommentBean.DataBean.ResultBean item) {
                // The comment's more-menu reads the shared center dialog's root through DialogUtil
                // right after showing it, and looks up every menu entry inside that root.
                helper.getView(R.id.comment_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_more);
                        LinearLayout layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                        TextView black = layout.findViewById(R.id.black);
                        View line3 = layout.findViewById(R.id.line3);
                        TextView report = layout.findViewById(R.id.report);
                        View line4 = layout.findViewById(R.id.line4);
                        TextView delete = layout.findViewById(R.id.delete);
                        View line2 = layout.findViewById(R.id.line2);
                        TextView share = layout.findViewById(R.id.share);
                        View line1 = layout.findViewById(R.id.line1);
                        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                            }
                        });
                        // For comments the share and blacklist entries and their divider lines are
                        // always hidden, leaving either report or delete plus cancel.
                        share.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        black.setVisibility(View.GONE);
                        line3.setVisibility(View.GONE);
                        // A comment whose getYesId() is 1 shows delete and hides report. One with
                        // 2 shows report and hides delete, and both branches on the post's own
                        // getYesId() set that same visibility. Any other value leaves the layout's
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
                        // The share entry was hidden above; its listener only closes the dialog.
                        layout.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                            }
                        });

                        // Delete swaps the menu for a confirmation dialog, and only that dialog's
                        // sure button sends the request.
                        layout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                                LinearLayout layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The comment is addressed by the post id as relevantId
                                        // plus the comment's own id.
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        showDialog(context, "删除中...");
                                        HttpParams httpParams = new HttpParams();
                                        httpParams.put("model", "blade_trends");
                                        httpParams.put("relevantId", recordsBean.getId());
                                        httpParams.put("id", item.getId() + "");
                                        finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-activity/activity/deleteComment", httpParams, "https://school.campusapp.example/blade-activity/activity/deleteComment", new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean getYzmBean) {
                                                dismissDialog();
                                                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                                    // On success the row is removed locally by its
                                                    // adapter position instead of reloading from the
                                                    // server. Paging and the header's comment counter
                                                    // are left as they were.
                                                    quickAdapter.remove(helper.getPosition());
                                                    quickAdapter.notifyDataSetChanged();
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

                                    }
                                });
                                layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });
                            }
                        });
                        // Report opens ReportActivity with flag "comment" and the whole comment
                        // bean under "resultBean".
                        layout.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", "comment");
                                bundle.putSerializable("resultBean", item);
                                startActivity(ReportActivity.class, bundle);
                            }
                        });
                    }
                });
                // The like icon and its click action both follow item.getYesLikes(): 1 shows the
                // liked icon and removes the like, any other value shows the unliked icon and
                // submits one.
                ImageView imageView = helper.getView(R.id.comment_like);
                if (item.getYesLikes() == 1) {
                    imageView.setImageResource(R.mipmap.comment_like);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removing a comment like is a form post keyed by relevanceTable and
                            // the comment id as relevanceId, shown with a progress dialog.
                            showDialog(context, "取消点赞...");
                            HttpParams httpParams = new HttpParams();
                            httpParams.put("relevanceTable", "blade_trends");
                            httpParams.put("relevanceId", item.getId() + "");
                            finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-trends/like/remove", httpParams, "https://school.campusapp.example/blade-trends/like/remove", new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean getYzmBean) {
                                    dismissDialog();
                                    if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                        // On success the local count drops by one and
                                        // getYesLikes() becomes 2; notifyDataSetChanged then
                                        // reruns convert so this row takes the unliked branch.
                                        item.setLikes(item.getLikes() - 1);
                                        item.setYesLikes(2);
                                        notifyDataSetChanged();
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
                        }
                    });
                } else {
                    imageView.setImageResource(R.mipmap.comment_unlike);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Submitting a like needs the current user's name from
                            // mOtherDetailBean, so it stops with a toast until getUser has
                            // answered.
                            if (mOtherDetailBean == null) {
                                showToast("数据还没有获取到呢!");
                                return;
                            }
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("createUserName", mOtherDetailBean.getData().getUser().getName());
                                jsonObject.put("relevanceId", item.getId() + "");
                                jsonObject.put("relevanceTable", "blade_trends");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The like is posted as a JSON body without a progress dialog. On a
                            // non-success answer the server message is shown and the item is left
                            // unchanged.
                            finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-trends/like/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean getYzmBean) {
                                    if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                        // The count rises by one and getYesLikes() is set to 1
                                        // before the row is rebound with the liked icon.
                                        item.setLikes(item.getLikes() + 1);
                                        item.setYesLikes(1);
                                        notifyDataSetChanged();
                                    } else {
                                        showToast(getYzmBean.getMsg());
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
                // Tapping reply on a comment switches to "comment_receive" mode with this comment
                // as dataBean and opens the keyboard; the text itself is only sent from
                // onViewClicked.
                helper.getView(R.id.comment_receive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentFlag = "comment_receive";
                        dataBean = item;
                        showEdit();
                    }
                });
                // A head URL of exactly "1" or "2" selects a built-in avatar; any other value is
                // loaded as a URL with a default avatar on error. getSendHreadUrl() is called
                // directly, so it must not be null.
                final CircleImageView headPhoto = helper.getView(R.id.head_photo);
                if (item.getSendHreadUrl().equals("1")) {
                    Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(headPhoto);
                } else if (item.getSendHreadUrl().equals("2")) {
                    Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(headPhoto);
                } else {
                    Glide.with(context).load(item.getSendHreadUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
                }
                // Avatar taps open SquareOtherInfoActivity with the sender's getCreateUser() as
                // the "id" extra.
                headPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getCreateUser() + "");
                        startActivity(SquareOtherInfoActivity.class, bundle);
                    }
                });
                // Sender name and comment body come straight from the item; the body is the
                // getNotifyMsg() field that send fills from the input.
                helper.setText(R.id.username, item.getSendName());
                helper.setText(R.id.content, item.getNotifyMsg());
                // A new reply adapter is created on every bind, so the nested list is rebuilt from
                // the item's current comments list and open flag each time the outer adapter is
                // notified.
                XListView receiveList = helper.getView(R.id.receive_listview);
                // Binds one reply: a more-menu like the comment's, a header joining sender and
                // receiver names around " 回复 ", the text, an avatar and a reply trigger. The
                // listeners capture both the parent item and this receiveItem.
                final QuickAdapter<SquareCommentBean.DataBean.ResultBean.CommentsBean> receiveAdapter = new QuickAdapter<SquareCommentBean.DataBean.ResultBean.CommentsBean>(context, R.layout.item_receive) {
                    @Override
                    protected void convert(final BaseAdapterHelper receiveHelper, final SquareCommentBean.DataBean.ResultBean.CommentsBean receiveItem) {
                        // The reply's more-menu follows the same layout steps as the comment menu
                        // above, hiding share and blacklist.
                        receiveHelper.getView(R.id.receive_more).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_more);
                                LinearLayout layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                TextView black = layout.findViewById(R.id.black);
                                View line3 = layout.findViewById(R.id.line3);
                                TextView report = layout.findViewById(R.id.report);
                                View line4 = layout.findViewById(R.id.line4);
                                TextView delete = layout.findViewById(R.id.delete);
                                View line2 = layout.findViewById(R.id.line2);
                                TextView share = layout.findViewById(R.id.share);
                                View line1 = layout.findViewById(R.id.line1);
                                layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });
                                share.setVisibility(View.GONE);
                                line1.setVisibility(View.GONE);
                                black.setVisibility(View.GONE);
                                line3.setVisibility(View.GONE);
                                // Same visibility rule as for comments, driven by the reply's own
                                // getYesId().
                                if (receiveItem.getYesId() == 1) {
                                    report.setVisibility(View.GONE);
                                    line4.setVisibility(View.GONE);
                                    delete.setVisibility(View.VISIBLE);
                                    line2.setVisibility(View.VISIBLE);
                                } else if (receiveItem.getYesId() == 2) {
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
                                layout.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });

                                // Deleting a reply also goes through the confirmation dialog
                                // before any request is sent.
                                layout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                                        LinearLayout layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                        layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DialogUtil.getInstance().dialog_center.dismiss();
                                                showDialog(context, "删除中...");
                                                // The reply delete sends the post id, the parent
                                                // comment id as id, and as replyId the reply's
                                                // position inside the nested list.
                                                HttpParams httpParams = new HttpParams();
                                                httpParams.put("model", "blade_trends");
                                                httpParams.put("relevantId", recordsBean.getId());
                                                httpParams.put("replyId", receiveHelper.getPosition());
                                                httpParams.put("id", item.getId() + "");
                                                finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-activity/activity/deleteCommentReply", httpParams, "https://school.campusapp.example/blade-activity/activity/deleteCommentReply", new Callback<GetYzmBean>() {
                                                    @Override
                                                    public void onSuccess(GetYzmBean getYzmBean) {
                                                        dismissDialog();
                                                        if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                                            // On success the reply is removed from the parent's
                                                            // comments list at that same position. Notifying the
                                                            // outer adapter rebinds the row, which rebuilds the
                                                            // nested adapter from the shorter list. While
                                                            // collapsed only positions 0 and 1 are shown, and
                                                            // those match the list indices.
                                                            item.getComments().remove(receiveHelper.getPosition());
                                                            quickAdapter.notifyDataSetChanged();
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

                                            }
                                        });
                                        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                DialogUtil.getInstance().dialog_center.dismiss();
                                            }
                                        });
                                    }
                                });
                                // Reply report uses flag "receive" and passes the reply bean under
                                // "commentsBean".
                                layout.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("flag", "receive");
                                        bundle.putSerializable("commentsBean", receiveItem);
                                        startActivity(ReportActivity.class, bundle);
                                    }
                                });
                            }
                        });
                        receiveHelper.setText(R.id.receive_name, receiveItem.getSendName() + " 回复 " + receiveItem.getReceiveName());
                        receiveHelper.setText(R.id.receive_content, receiveItem.getNotifyMsg());
                        // Reply avatars use the same "1" / "2" / URL rule as comment avatars.
                        final CircleImageView receiveHeadPhoto = receiveHelper.getView(R.id.receive_head_photo);
                        if (receiveItem.getSendHreadUrl().equals("1")) {
                            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(receiveHeadPhoto);
                        } else if (receiveItem.getSendHreadUrl().equals("2")) {
                            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(receiveHeadPhoto);
                        } else {
                            Glide.with(context).load(receiveItem.getSendHreadUrl()).error(R.mipmap.normal_headpic).into(receiveHeadPhoto);
                        }
                        receiveHeadPhoto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", receiveItem.getCreateUser() + "");
                                startActivity(SquareOtherInfoActivity.class, bundle);
                            }
                        });
                        // Replying to a reply switches to "receive" mode; dataBean keeps the
                        // parent comment whose id anchors the new reply, and commentsBean names
                        // the person being answered.
                        receiveHelper.getView(R.id.receive).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                commentFlag = "receive";
                                dataBean = item;
                                commentsBean = receiveItem;
                                showEdit();
                            }
                        });
                    }
                };
                // The nested list is made non-focusable, like the outer list at the end of
                // initView, so focus is only handed out by showEdit.
                receiveList.setAdapter(receiveAdapter);
                receiveList.setFocusable(false);
                TextView more = helper.getView(R.id.receive_more);

                // Replies beyond the first two are collapsed until expanded
                if (item.getComments().size() > 2) {
                    // Example: with five replies, the collapsed label reads 展开其他3条回复 and only two
                    // rows appear. The open flag lives on the item, so the chosen state survives
                    // rebinding and scrolling.
                    more.setVisibility(View.VISIBLE);
                    // Expanded: all replies are listed, and tapping the label clears the open flag
                    // and rebinds the row back to collapsed.
                    if (item.isOpen()) {
                        more.setText("收起回复");
                        receiveAdapter.clear();
                        receiveAdapter.addAll(item.getComments());
                        receiveAdapter.notifyDataSetChanged();
                        more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                item.setOpen(false);
                                notifyDataSetChanged();

                            }
                        });
                    } else {
                        // The label counts the hidden replies as the total minus the two shown.
                        more.setText("展开其他" + (item.getComments().size() - 2) + "条回复");
                        receiveAdapter.clear();
                        // Collapsed: exactly the first two entries are added; this branch only
                        // runs when there are more than two, so indices 0 and 1 always exist.
                        for (int i = 0; i < 2; i++) {
                            receiveAdapter.add(item.getComments().get(i));
                        }
                        receiveAdapter.notifyDataSetChanged();
                        more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                item.setOpen(true);
                                notifyDataSetChanged();
                            }
                        });
                    }
                } else {
                    // Two or fewer replies are all shown and the label is hidden. getComments() is
                    // used for the size check without a null guard, so it must always be a list.
                    more.setVisibility(View.GONE);
                    receiveAdapter.clear();
                    receiveAdapter.addAll(item.getComments());
                    receiveAdapter.notifyDataSetChanged();
                }
            }
        };
        // Attaching the adapter here means every row is bound with the listeners defined above
        // once requestData fills it.
        commentList.setAdapter(quickAdapter);
        commentList.setFocusable(false);
    }

    /**
     * Fills the post header from recordsBean, then fetches the current user. The comment list is
     * requested only from that success callback, so comment rows never render before
     * mOtherDetailBean exists.
     */
    @Override
    protected void initData() {
        // Post avatar: "1" and "2" select built-in images, anything else is loaded as a URL.
        if (recordsBean.getHreadUrl().equals("1")) {
            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(headPhoto);
        } else if (recordsBean.getHreadUrl().equals("2")) {
            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(headPhoto);
        } else {
            Glide.with(context).load(recordsBean.getHreadUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
        }
        // A comment count of -1 is shown as 0; any other value is shown as it is.
        if (recordsBean.getComments() == -1) {
            squareComment.setText("0");
        } else {
            squareComment.setText(recordsBean.getComments() + "");
        }
        squareLike.setText(recordsBean.getLikes() + "");
        // getYesLikes() of 1 selects the liked drawable; any other value the unliked one.
        if (recordsBean.getYesLikes() == 1) {
            squareLike.setCompoundDrawablesWithIntrinsicBounds(square_like, null, null, null);
        } else {
            squareLike.setCompoundDrawablesWithIntrinsicBounds(square_unlike, null, null, null);
        }
        content.setText(recordsBean.getContent());
        username.setText(recordsBean.getName());
        timecha(recordsBean.getCreateTime(), time);
        if (!TextUtils.isEmpty(recordsBean.getPicUrl())) {
            nineGrid.setVisibility(View.VISIBLE);
            // getPicUrl() is a comma-separated list, so "a.jpg,b.jpg" gives two ImageInfo entries.
            // Each thumbnail URL gets a fixed query suffix, while the preview URL is the bare
            // entry.
            List<String> picList = Arrays.asList(recordsBean.getPicUrl().split(","));
            ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            for (int j = 0; j < picList.size(); j++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(picList.get(j) + "?imageView2/0/h/345");
                info.setBigImageUrl(picList.get(j));//小图设置大图路径，用于预览
                imageInfos.add(info);
            }
            nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfos));
        } else {
            // An empty picture string hides the grid completely.
            nineGrid.setVisibility(View.GONE);
        }
        // getUser is posted with no parameters. If it fails, by a non-success answer or a network
        // error, the comment list is never loaded and the actions that need mOtherDetailBean stay
        // unavailable until the screen is opened again.
        finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-user/user/getUser", null, "https://school.campusapp.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean otherDetailBean) {
                if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = otherDetailBean;
                    requestData();
                } else {
                    showToast(otherDetailBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" timestamp as a relative age. A post created 150 seconds ago
     * gives TimeCha 150, which lands in the minutes band and shows 150 / 60 = 2 followed by 分钟前;
     * 7200 seconds shows 2 小时前.
     */
    private void timecha(String time, TextView timeText) {
        // 获得当前数据
        Calendar calendar = Calendar.getInstance();
        // The formatter uses the device's default time zone, and so does the current time from
        // Calendar.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获得当前时间戳
        long timelone = calendar.getTimeInMillis();
        try {
            // 将时间转换成时间戳
            formattingtime = formatter.parse(time).getTime();
        } catch (ParseException e) {
            // On a parse failure formattingtime keeps its earlier value; from 0 that yields an age
            // of decades, and the raw string is shown.
            e.printStackTrace();
        }
        //时间相减得到描述时间的秒
        TimeCha = (timelone - formattingtime) / 1000;
        // Logs the computed age in seconds.
        Logger.e(TimeCha + "");
        // Bands: above 0 and under a minute shows 刚刚, under an hour whole minutes, under a day
        // whole hours. Integer division truncates, so 3599 seconds reads 59 minutes.
        if (TimeCha > 0 & TimeCha < 60) {
            timeText.setText("刚刚");
        } else if (TimeCha >= 60 && TimeCha < 3600) {
            timeText.setText(TimeCha / 60 + "分钟前");
        } else if (TimeCha >= 3600 && TimeCha < 24 * 3600) {
            timeText.setText(TimeCha / 3600 + "小时前");
        } else {
            // Ages of 0 or less, a day or more, or from a failed parse show the raw time string.
            timeText.setText(time);
        }
    }

    /**
     * Loads one page of comments for the post. The page number is sent and then incremented, so
     * the success handler recognises the first page by pageNum - 1 == 1 and replaces the list;
     * later pages are appended. A failed call steps pageNum back so the same page is requested
     * again.
     */
    private void requestData() {
        showDialog(this, null);
        HttpParams httpParams = new HttpParams();
        httpParams.put("model", "blade_trends");
        httpParams.put("relevantId", recordsBean.getId() + "");
        // type carries the post's getYesId() value.
        httpParams.put("type", recordsBean.getYesId());
        httpParams.put("current", pageNum++);
        httpParams.put("size", pageSize);
        finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-activity/activity/findComment", httpParams, "https://school.campusapp.example/blade-activity/activity/findComment", new Callback<SquareCommentBean>() {
            @Override
            public void onSuccess(SquareCommentBean squareCommentBean) {
                dismissDialog();
                if (squareCommentBean.isSuccess() && squareCommentBean.getCode() == Contacts.SUCCESS) {
                    // pageNum was already incremented when the request was built, so pageNum - 1
                    // is the page this response belongs to.
                    if (pageNum - 1 == 1) {
                        quickAdapter.clear();
                        quickAdapter.addAll(squareCommentBean.getData().getResult());
                    } else {
                        quickAdapter.addAll(squareCommentBean.getData().getResult());
                    }
                    // Both finish calls are made whether this was a refresh or a load-more, ending
                    // whichever one is running.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    quickAdapter.notifyDataSetChanged();
                    // The page count is the total divided by pageSize, rounded up: a total of 23
                    // gives 23 / 10 = 2 with remainder 3, so 3 pages; a total of 20 gives exactly
                    // 2.
                    int pageTotal = 0;
                    if (squareCommentBean.getData().getTotal() % pageSize == 0) {
                        pageTotal = squareCommentBean.getData().getTotal() / pageSize;
                    } else {
                        pageTotal = squareCommentBean.getData().getTotal() / pageSize + 1;
                    }
                    // After page 3 of 3 loads, pageNum is 4, which exceeds the count and disables
                    // further load-more. A total of 0 gives 0 pages and stops at once.
                    if (pageNum > pageTotal) {
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A non-success answer shows the server message and ends the refresh
                    // indicators without touching the list.
                    showToast(squareCommentBean.getMsg());
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Undo the increment so the failed page is requested again on the next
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
                // Network errors also roll the page back, leaving the list as it was.
                pageNum--;
            }
        });
    }

    /**
     * Central click handler for the header and the input bar. Everything runs inside a try/catch
     * that turns any exception, for instance a null mOtherDetailBean when sending, into the
     * 数据还没有获取到呢! toast.
     */
    @OnClick({R.id.more_square, R.id.send, R.id.head_photo, R.id.square_like, R.id.send_message, R.id.square_comment})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        try {
            switch (view.getId()) {
                // Author avatar opens SquareOtherInfoActivity with the post's getCreateUser() as
                // "id".
                case R.id.head_photo:
                    Bundle bundle = new Bundle();
                    bundle.putString("id", recordsBean.getCreateUser() + "");
                    startActivity(SquareOtherInfoActivity.class, bundle);
                    break;
                // Post menu. Cancel is hidden outright, and share is never hidden here; it opens
                // showShareDialog.
                case R.id.more_square:
                    DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_more);
                    LinearLayout layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                    final TextView black = layout.findViewById(R.id.black);
                    View line3 = layout.findViewById(R.id.line3);
                    TextView report = layout.findViewById(R.id.report);
                    View line4 = layout.findViewById(R.id.line4);
                    TextView delete = layout.findViewById(R.id.delete);
                    View line2 = layout.findViewById(R.id.line2);
                    TextView cancel = layout.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                        }
                    });
                    cancel.setVisibility(View.GONE);
                    // A post with getYesId() 1 shows delete only; one with 2 shows blacklist and
                    // report. Any other value keeps the layout defaults.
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
                    layout.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                            showShareDialog();

                        }
                    });
                    // Deleting the post goes through the confirmation dialog; only its sure button
                    // sends the request.
                    layout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                            DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                            LinearLayout layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                            layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtil.getInstance().dialog_center.dismiss();
                                    showDialog(context, "删除中...");
                                    HttpParams httpParams = new HttpParams();
                                    // The post is removed by its id, sent as ids.
                                    httpParams.put("ids", recordsBean.getId() + "");
                                    finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-trends/trends/remove", httpParams, "https://school.campusapp.example/blade-trends/trends/remove", new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean getYzmBean) {
                                            dismissDialog();
                                            if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                                // On success the opener is told through
                                                // "squareDelete:<position>" and this screen closes.
                                                EventBus.getDefault().post("squareDelete:" + position);
                                                finishActivity();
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
                                }
                            });
                            layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtil.getInstance().dialog_center.dismiss();
                                }
                            });
                        }
                    });
                    // Report opens ReportActivity with flag "square" and the post bean under
                    // "squareBean".
                    layout.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", "square");
                            bundle.putSerializable("squareBean", recordsBean);
                            startActivity(ReportActivity.class, bundle);
                        }
                    });
                    // Blacklisting sends the author's name, user id and head URL as JSON. On
                    // success it posts "refresh_square", confirms with a toast and closes this
                    // screen.
                    black.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtil.getInstance().dialog_center.dismiss();
                            showDialog(context, "拉黑中...");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("blackName", recordsBean.getName());
                                jsonObject.put("blackUser", recordsBean.getCreateUser() + "");
                                jsonObject.put("packUserUrl", recordsBean.getHreadUrl());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-trends/blacklist/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean getYzmBean) {
                                    dismissDialog();
                                    if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                        EventBus.getDefault().post("refresh_square");
                                        showToast("拉黑成功");
                                        finishActivity();
                                    } else {
                                        showToast(getYzmBean.getMsg());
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
                case R.id.square_like:
                    // Like state comes from recordsBean.getYesLikes(). The counter is changed by
                    // parsing the TextView's current text, so that text must hold a plain integer.
                    if (recordsBean.getYesLikes() == 1) {
                        showDialog(context, "取消点赞...");
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("relevanceTable", "blade_trends");
                        httpParams.put("relevanceId", recordsBean.getId() + "");
                        finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-trends/like/remove", httpParams, "https://school.campusapp.example/blade-trends/like/remove", new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {
                                dismissDialog();
                                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                    recordsBean.setYesLikes(2);
                                    squareLike.setCompoundDrawablesWithIntrinsicBounds(square_unlike, null, null, null);
                                    // After removal the bean's state, the icon and the counter are
                                    // updated, then "squareLike:<position>:2" carries the new
                                    // state together with the list position.
                                    squareLike.setText((Integer.parseInt(squareLike.getText().toString()) - 1) + "");
                                    EventBus.getDefault().post("squareLike:" + position + ":2");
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
                        // A like submit carries the post author's name as createUserName and the
                        // post id as relevanceId.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("createUserName", recordsBean.getName());
                            jsonObject.put("relevanceId", recordsBean.getId() + "");
                            jsonObject.put("relevanceTable", "blade_trends");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-trends/like/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {
                                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                    // After a successful like a tracking event is logged; its
                                    // result is ignored, and the local like state is updated
                                    // without waiting for it.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("name", "广场帖子点赞");
                                        jsonObject.put("nameAlin", "article_like");
                                        jsonObject.put("idType", 0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean getYzmBean) {

                                        }

                                        @Override
                                        public void onError(Response response) {
                                            super.onError(response);
                                        }
                                    });
                                    // The bean, icon and counter switch to liked, and
                                    // "squareLike:<position>:1" is posted.
                                    recordsBean.setYesLikes(1);
                                    squareLike.setCompoundDrawablesWithIntrinsicBounds(square_like, null, null, null);
                                    squareLike.setText((Integer.parseInt(squareLike.getText().toString()) + 1) + "");
                                    EventBus.getDefault().post("squareLike:" + position + ":1");

                                } else {
                                    showToast(getYzmBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                            }
                        });
                    }
                    break;
                // Tapping the header comment counter and tapping the input both open the keyboard
                // for a top-level comment.
                case R.id.square_comment:
                    commentFlag = "comment";
                    showEdit();
                    break;
                case R.id.send:
                    // Whitespace-only input is rejected with a toast; the text actually sent is
                    // the untrimmed input.
                    if (!TextUtils.isEmpty(sendMessage.getText().toString().trim())) {
                        if (commentFlag.equals("comment")) {
                            // Top-level comment: the sender comes from mOtherDetailBean and the
                            // receiver is the post author.
                            showDialog(this, "评论中...");
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("model", "blade_trends");
                                jsonObject.put("relevantId", recordsBean.getId() + "");
                                jsonObject.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                jsonObject.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                // Without a head URL the user's sex value is sent as a string in
                                // its place; rows treat "1" and "2" as built-in avatars.
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    jsonObject.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());
                                } else {
                                    jsonObject.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getSex() + "");
                                }
                                jsonObject.put("receiveName", recordsBean.getName());
                                jsonObject.put("receiveId", recordsBean.getCreateUser());
                                jsonObject.put("receiveHreadUrl", recordsBean.getHreadUrl());
                                jsonObject.put("notifyMsg", sendMessage.getText().toString());
                                jsonObject.put("privates", 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Top-level comments and both kinds of reply all go to the same
                            // saveComment endpoint; only the JSON shape differs.
                            finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-activity/activity/saveComment", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean getYzmBean) {
                                    dismissDialog();
                                    if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("name", "广场帖子评论");
                                            jsonObject.put("nameAlin", "article_review");
                                            jsonObject.put("idType", 0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean getYzmBean) {

                                            }

                                            @Override
                                            public void onError(Response response) {
                                                super.onError(response);
                                            }
                                        });
                                        // After success: clear the input, set the header counter
                                        // to the bean's count plus one, post
                                        // "squareComments:<position>", close the keyboard and
                                        // reload from page 1 so the new comment appears.
                                        sendMessage.setText("");
                                        squareComment.setText((recordsBean.getComments() + 1) + "");
                                        showToast("评论成功");
                                        EventBus.getDefault().post("squareComments:" + position);
                                        hideEdit();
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
                        } else if (commentFlag.equals("comment_receive")) {
                            // A reply is a saveComment call on the parent comment: id is the
                            // parent's id and comments holds one entry, whose receiver is the
                            // parent's sender.
                            showDialog(this, "回复中...");
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                jsonObject1.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    jsonObject1.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());
                                } else {
                                    jsonObject1.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getSex() + "");
                                }
                                jsonObject1.put("receiveName", dataBean.getSendName());
                                jsonObject1.put("receiveId", dataBean.getSendId());
                                jsonObject1.put("receiveHreadUrl", dataBean.getSendHreadUrl());
                                jsonObject1.put("notifyMsg", sendMessage.getText().toString());
                                jsonArray.put(jsonObject1);
                                jsonObject.put("model", "blade_trends");
                                jsonObject.put("relevantId", recordsBean.getId() + "");
                                jsonObject.put("id", dataBean.getId());
                                jsonObject.put("privates", 1);
                                jsonObject.put("comments", jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-activity/activity/saveComment", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean getYzmBean) {
                                    dismissDialog();
                                    if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("name", "广场帖子评论");
                                            jsonObject.put("nameAlin", "article_review");
                                            jsonObject.put("idType", 0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean getYzmBean) {

                                            }

                                            @Override
                                            public void onError(Response response) {
                                                super.onError(response);
                                            }
                                        });
                                        // Replies leave the header counter and the EventBus alone;
                                        // they only reset paging and reload the list.
                                        sendMessage.setText("");
                                        showToast("回复成功");
                                        hideEdit();
                                        pageNum = 1;
                                        requestData();
                                    } else {
                                        showToast(getYzmBean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Response response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        } else if (commentFlag.equals("receive")) {
                            // Same shape as the reply above, but the receiver is commentsBean's
                            // sender, while the parent id still comes from dataBean.
                            showDialog(this, "回复中...");
                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonArray = new JSONArray();
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("sendName", mOtherDetailBean.getData().getUser().getName());
                                jsonObject1.put("sendId", mOtherDetailBean.getData().getUser().getId());
                                if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getHeadUrl())) {
                                    jsonObject1.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getHeadUrl());
                                } else {
                                    jsonObject1.put("sendHreadUrl", mOtherDetailBean.getData().getUser().getSex() + "");
                                }
                                jsonObject1.put("receiveName", commentsBean.getSendName());
                                jsonObject1.put("receiveId", commentsBean.getSendId());
                                jsonObject1.put("receiveHreadUrl", commentsBean.getSendHreadUrl());
                                jsonObject1.put("notifyMsg", sendMessage.getText().toString());
                                jsonArray.put(jsonObject1);
                                jsonObject.put("model", "blade_trends");
                                jsonObject.put("relevantId", recordsBean.getId() + "");
                                jsonObject.put("id", dataBean.getId());
                                jsonObject.put("privates", 1);
                                jsonObject.put("comments", jsonArray);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-activity/activity/saveComment", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean getYzmBean) {
                                    dismissDialog();
                                    if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("name", "广场帖子评论");
                                            jsonObject.put("nameAlin", "article_review");
                                            jsonObject.put("idType", 0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean getYzmBean) {

                                            }

                                            @Override
                                            public void onError(Response response) {
                                                super.onError(response);
                                            }
                                        });
                                        sendMessage.setText("");
                                        showToast("回复成功");
                                        hideEdit();
                                        pageNum = 1;
                                        requestData();
                                    } else {
                                        showToast(getYzmBean.getMsg());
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
                // Because the input is unfocusable until showEdit, its first tap arrives here and
                // starts a top-level comment.
                case R.id.send_message:
                    commentFlag = "comment";
                    showEdit();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Catches any failure in the handlers above, including a missing mOtherDetailBean or
            // an unparsable counter.
            showToast("数据还没有获取到呢!");
        }
    }

    /**
     * Load-more asks for the next page using the already advanced pageNum.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        requestData();
    }

    /**
     * Refresh resets to page 1, so the response replaces the list instead of appending.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageNum = 1;
        requestData();

    }

    /**
     * Makes the input focusable, focuses it and asks the input method to show the keyboard; the
     * layout listener from initView then lifts the bar.
     */
    private void showEdit() {
        sendMessage.setFocusable(true);
        sendMessage.setFocusableInTouchMode(true);
        sendMessage.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) sendMessage.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(sendMessage, 0);
    }

    /**
     * Reverses showEdit: the input becomes unfocusable again, so the next tap is handled as a
     * click, and the keyboard is hidden.
     */
    private void hideEdit() {

        sendMessage.setFocusable(false);
        sendMessage.setFocusableInTouchMode(false);
        InputMethodManager inputManager = (InputMethodManager) sendMessage.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(sendMessage.getWindowToken(), 0);
    }

    /**
     * With unsent text the system back press asks for confirmation instead of closing.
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
     * Confirmation for leaving with unsent text: confirm closes the screen and drops the text,
     * cancel only closes the dialog and keeps editing.
     */
    private void showOutEdit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("消息提示");
        builder.setMessage("确定退出编辑？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finishActivity();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * The Weibo SDK returns its share result as a new intent; doResultIntent routes it to
     * onWbShareSuccess, onWbShareCancel or onWbShareFail. This requires shareHandler, which is
     * only set after the Weibo button was used.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.doResultIntent(intent, this);
    }

    /**
     * Opens the bottom share sheet. Every link embeds the current user's id padded by format, so
     * the sheet does not open until mOtherDetailBean is loaded. Each button logs a tracking event
     * naming the platform in nameSecond, closes the sheet and hands off to that platform's SDK.
     */
    private void showShareDialog() {
        if (mOtherDetailBean == null) {
            showToast("数据还没有获取到呢!");
            return;
        }
        DialogUtil.getInstance().showBottomDialog(this, R.layout.dialog_share);
        LinearLayout dialog_bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
        dialog_bottom_layout.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "广场帖子分享");
                    jsonObject.put("nameAlin", "article_share_platformname");
                    jsonObject.put("nameSecond", "qq");
                    jsonObject.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // A new Tencent instance is created on each tap; its result comes back through
                // onActivityResult to a BaseUiListener.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "校园神器送奖励，抽奖不能停！");
                params.putString("summary", "管理时间的好APP");
                // Example: for user id 42 the link ends in code=000042.
                params.putString("targetUrl", "http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));
                mTencent.shareToQQ(SquareDetailActivity.this, params, new BaseUiListener());
            }
        });
        dialog_bottom_layout.findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "广场帖子分享");
                    jsonObject.put("nameAlin", "article_share_platformname");
                    jsonObject.put("nameSecond", "wechat");
                    jsonObject.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // WeChat chat share goes through WXShareUtil with its SHARETOFRIEND target, after
                // registering the app.
                WXShareUtil util = new WXShareUtil(SquareDetailActivity.this);
                util.registerWx();
                util.share("http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", util.SHARETOFRIEND);

            }
        });
        dialog_bottom_layout.findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "广场帖子分享");
                    jsonObject.put("nameAlin", "article_share_platformname");
                    jsonObject.put("nameSecond", "weibo");
                    jsonObject.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // The SDK is installed with an AuthInfo on every tap, then a new WbShareHandler is
                // registered and stored in the field for onNewIntent. The message carries only the
                // text object from getTextObj.
                WbSdk.install(SquareDetailActivity.this, new AuthInfo(SquareDetailActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                shareHandler = new WbShareHandler(SquareDetailActivity.this);
                shareHandler.registerApp();
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = getTextObj(mOtherDetailBean);
                shareHandler.shareMessage(weiboMessage, false);
            }
        });
        dialog_bottom_layout.findViewById(R.id.wechat_friend_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "广场帖子分享");
                    jsonObject.put("nameAlin", "article_share_platformname");
                    // The moments button logs the same nameSecond "wechat" as the chat button.
                    jsonObject.put("nameSecond", "wechat");
                    jsonObject.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil util = new WXShareUtil(SquareDetailActivity.this);
                util.registerWx();
                // Same WXShareUtil call as the chat button, but with the SHARETOPYQ target.
                util.share("http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", util.SHARETOPYQ);
            }
        });
        dialog_bottom_layout.findViewById(R.id.qzone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", "广场帖子分享");
                    jsonObject.put("nameAlin", "article_share_platformname");
                    // The Qzone button logs nameSecond "qq", the same as the QQ button.
                    jsonObject.put("nameSecond", "qq");
                    jsonObject.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean getYzmBean) {

                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                final Bundle params = new Bundle();
                params.putInt("req_type", 3);
                // Qzone receives the slogan lines and the download link joined by newlines in
                // summary.
                params.putString("summary", "校园神器送奖励，抽奖不能停！\n管理时间的好APP\nhttp://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));
                mTencent.publishToQzone(SquareDetailActivity.this, params, new BaseUiListener());
            }
        });

    }

    /**
     * Builds the Weibo text from the slogan lines and the download link, with the same link as
     * actionUrl. Both read the id from the mOtherDetailBean field, not from the bean parameter.
     */
    private TextObject getTextObj(OtherDetailBean bean) {
        TextObject textObject = new TextObject();
        textObject.text = "校园神器送奖励，抽奖不能停！\n管理时间的好APP\nhttp://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        textObject.title = "示例应用";
        textObject.actionUrl = "http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        return textObject;
    }

    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * The three Weibo callbacks only report the outcome with a toast.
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
     * Forwards results to the Tencent SDK so QQ and Qzone shares reach their BaseUiListener;
     * before any QQ share mTencent is null and nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * Listener for QQ and Qzone shares that maps complete, error and cancel to toasts; the
     * response and error details are not inspected.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError e) {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    }
}
