/*
 * Shows the square feed: a paged list of posts from the trends service, with like, comment,
 * delete, report, blacklist and share actions on each row, plus a daily secret-match status in the
 * header. initView binds the views, registers with EventBus, schedules a timer and builds the row
 * adapter. initData loads page one and the match status. requestData shares the pageNum field with
 * onRefresh, onLoadMore, the blacklist action and the refresh event, and each of them passes
 * pageNum++, so after a call the field names the next page. Other screens report likes, comments
 * and deletions back through string EventBus messages, and share results return through
 * onActivityResult, onNewIntent and the Weibo callbacks.
 */
package com.example.plantech3.siji.dvp_2_0.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.fragment.CommonFragment;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.MessageActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.PublishActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.ReportActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SecretActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SquareCommentActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SquareDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SquareOtherInfoActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SecretMatchBean;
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
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广场页面
 */

public class SquareFragment extends CommonFragment implements OnRefreshLoadMoreListener, WbShareCallback {

    Unbinder unbinder;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //分页
    private int pageNum = 1;
    /**
     * Sent as size on each list request and used to turn the server total into a page count.
     * pageNum above is the next page to fetch: each pageNum++ call advances it, and a failed
     * request steps it back.
     */
    private int pageSize = 10;
    /**
     * Adapter over the loaded post records. Rows are rebuilt in convert, so like counts, comment
     * counts and removals are written to the items and then notifyDataSetChanged redraws them.
     */
    private QuickAdapter<SquareListBean.DataBean.RecordsBean> quickAdapter;
    @BindView(R.id.suqare_message)
    ImageView suqareMessage;
    /**
     * square_like holds the selected icon shown on posts the user has liked (yesLikes 1), and
     * square_unlike holds the plain one. Both are loaded once in initView and reused by every row.
     */
    private Drawable square_like, square_unlike;
    /**
     * Set when a QQ or Qzone share starts, so that onActivityResult can pass the result back to
     * the Tencent SDK.
     */
    private Tencent mTencent;
    /**
     * Set on a Weibo share and null before the first one. onNewIntent uses it to deliver the Weibo
     * client's answer.
     */
    private WbShareHandler shareHandler;
    /**
     * Age in seconds of the last post whose time timecha rendered. Only timecha writes it.
     */
    private long TimeCha;
    /**
     * The current user, read from SharedPreferences under "userInfo". Its user id drives the
     * secret-match request and the invite code in every share link.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Fires requestSecret once at 21:05 today. Each initView replaces it and onDestroyView cancels
     * it.
     */
    private Timer timer;
    /**
     * Creation time, in epoch milliseconds, of the post that timecha last parsed.
     */
    private long formattingtime;
    /**
     * The last successful match response, null until requestSecret succeeds. The secret_match
     * click depends on the catch in onViewClicked for the time before that.
     */
    private SecretMatchBean mSecretMatchBean;
    @BindView(R.id.secret_unmathc)
    ImageView secret_unmatch;
    @BindView(R.id.head_photo)
    CircleImageView head_photo;
    /**
     * Pads the user id to at least six digits for the invite code, so id 42 becomes 000042. Longer
     * ids print in full.
     */
    private DecimalFormat format = new DecimalFormat("000000");

    /**
     * Takes no arguments. All state is set up in initView and initData.
     */
    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fragment itself handles pull-to-refresh (onRefresh) and load-more (onLoadMore).
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeResources(R.color.common_color1));
        // onDestroyView undoes this, so each rebuilt view registers exactly once. Posted strings
        // arrive in OnMessageEvent.
        EventBus.getDefault().register(this);
        // Read before any request is made. requestSecret and the share buttons read the user id
        // from it, so a stored user is needed before initData runs.
        mOtherDetailBean = (OtherDetailBean) SharedPreferencesHelp.getBean("userInfo");
        /**
         * 当天21:05重新请求秘密匹配
         */
        TimerTask task = new TimerTask() {
            public void run() {
                // run executes on the Timer's own thread, so it only posts message 1. The handler
                // then runs requestSecret on the thread that created the fragment.
                handler.sendEmptyMessage(1);
            }
        };
        // Daemon timer, so its thread does not keep the process alive. onDestroyView cancels it.
        timer = new Timer(true);
        // Calendar.MONTH counts from 0, hence the +1. Timer.schedule runs a task at once when its
        // time has passed, so a view created after 21:05 asks for the match status again
        // immediately.
        timer.schedule(task, strToDateLong(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + " 21:05:00"));
        // The plain icon goes to square_unlike and the selected one to square_like, matching how
        // convert chooses by yesLikes.
        square_unlike = getResources().getDrawable(R.mipmap.square_like);
        square_like = getResources().getDrawable(R.mipmap.square_like_select);
        // convert runs every time a row is shown. Every listener is therefore attached afresh and
        // captures that row's current item and helper.
        quickAdapter = new QuickAdapter<SquareListBean.DataBean.RecordsBean>(context, R.layout.item_square_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, SquareListBean.DataBean.RecordsBean item) {
                NineGridView nineGridView = helper.getView(R.id.nineGrid);
                CircleImageView circleImageView = helper.getView(R.id.head_photo);
                // A hreadUrl of "1" or "2" picks the built-in male or female avatar. Any other
                // value is loaded as an image URL, with the generic avatar if loading fails.
                if (item.getHreadUrl().equals("1")) {
                    Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(circleImageView);
                } else if (item.getHreadUrl().equals("2")) {
                    Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(circleImageView);
                } else {
                    Glide.with(context).load(item.getHreadUrl()).error(R.mipmap.normal_headpic).into(circleImageView);
                }
                // Opens the poster's profile, passing createUser as a string id.
                circleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getCreateUser() + "");
                        startActivity(SquareOtherInfoActivity.class, bundle);
                    }
                });
                TextView commentTv = helper.getView(R.id.square_comment);
                // A comment count of -1 is shown as 0.
                if (item.getComments() == -1) {
                    commentTv.setText("0");
                } else {
                    commentTv.setText(item.getComments() + "");
                }
                commentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // helper.getPosition is read when the click happens, so the position sent
                        // is the row's current adapter index.
                        bundle.putInt("position", helper.getPosition());
                        bundle.putSerializable("squareBean", item);
                        startActivity(SquareCommentActivity.class, bundle);
                    }
                });
                TextView textView = helper.getView(R.id.square_like);
                textView.setText(item.getLikes() + "");
                // yesLikes 1 means the user already liked the post: the row shows the selected
                // icon and a click removes the like. Any other value shows the plain icon and a
                // click adds a like.
                if (item.getYesLikes() == 1) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(square_like, null, null, null);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(context, "取消点赞...");
                            // Unlike is a form post naming the table and the post id. The URL is
                            // passed twice, as the address and as the last argument, like every
                            // form-post call in this class.
                            HttpParams params = new HttpParams();
                            params.put("relevanceTable", "blade_trends");
                            params.put("relevanceId", item.getId() + "");
                            finalOkGo.requestHead("postHead", "https://app.example/blade-trends/like/remove", params,
                                    "https://app.example/blade-trends/like/remove", new Callback<GetYzmBean>() {
                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            dismissDialog();
                                            // A response counts as success only when isSuccess is
                                            // true and the code equals Contacts.SUCCESS. Otherwise
                                            // the server's msg is shown as a toast and the row is
                                            // left unchanged.
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                // Example: likes 5 becomes 4 and yesLikes becomes 2,
                                                // so the redrawn row switches to the plain icon and
                                                // its like-adding listener.
                                                item.setLikes(item.getLikes() - 1);
                                                item.setYesLikes(2);
                                                // This is the anonymous QuickAdapter's own
                                                // notifyDataSetChanged, because convert runs inside
                                                // it.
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
                    textView.setCompoundDrawablesWithIntrinsicBounds(square_unlike, null, null, null);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(context, "点赞中...");
                            // Liking takes three chained requests: fetch the current user for
                            // their name, submit the like JSON with that name, then log a tracking
                            // event. The progress dialog stays up until the like submission
                            // answers, or until either of the first two requests fails.
                            finalOkGo.requestHead("postHead", "https://app.example/blade-user/user/getUser", null,
                                    "https://app.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                                        @Override
                                        public void onSuccess(final OtherDetailBean bean) {
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                JSONObject object = new JSONObject();
                                                try {
                                                    object.put("createUserName", bean.getData().getUser().getName());
                                                    object.put("relevanceId", item.getId() + "");
                                                    object.put("relevanceTable", "blade_trends");
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                finalOkGo.requestHead("postJsonHead", "https://app.example/blade-trends/like/submit", null,
                                                        object.toString(), new Callback<GetYzmBean>() {
                                                            @Override
                                                            public void onSuccess(GetYzmBean bean) {
                                                                dismissDialog();
                                                                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                                    // Example: likes 4 becomes 5 and yesLikes becomes 1,
                                                                    // so the redrawn row shows the selected icon and its
                                                                    // unlike listener.
                                                                    item.setLikes(item.getLikes() + 1);
                                                                    item.setYesLikes(1);
                                                                    notifyDataSetChanged();
                                                                    JSONObject object = new JSONObject();
                                                                    try {
                                                                        object.put("name", "广场帖子点赞");
                                                                        object.put("nameAlin", "article_like");
                                                                        object.put("idType", 0);
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    // Tracking call whose result is ignored. It never
                                                                    // changes the row.
                                                                    finalOkGo.requestHead("postJsonHead", "https://app.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                                                                        @Override
                                                                        public void onSuccess(GetYzmBean bean) {
                                                                        }

                                                                        @Override
                                                                        public void onError(Response response) {
                                                                            super.onError(response);
                                                                        }
                                                                    });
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
                    });
                }
                helper.setText(R.id.content, item.getContent());
                helper.setText(R.id.username, item.getName());
                TextView textView1 = helper.getView(R.id.time);
                /**
                 * 时间转换
                 */
                timecha(item.getCreateTime(), textView1);
                helper.getView(R.id.more_square).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The more menu uses DialogUtil's shared centre dialog. Each
                        // showCenterDialog replaces its layout, so the views are looked up again
                        // from dialog_center_layout.
                        DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_more);
                        LinearLayout dialog_center = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                        TextView blacklist = dialog_center.findViewById(R.id.black);
                        View line3 = dialog_center.findViewById(R.id.line3);
                        TextView report = dialog_center.findViewById(R.id.report);
                        View line4 = dialog_center.findViewById(R.id.line4);
                        TextView deleteTv = dialog_center.findViewById(R.id.delete);
                        View line2 = dialog_center.findViewById(R.id.line2);
                        TextView cancelTv = dialog_center.findViewById(R.id.cancel);
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                            }
                        });
                        // The cancel entry is hidden even though it has a listener.
                        cancelTv.setVisibility(View.GONE);
                        // yesId 1 offers only delete, and yesId 2 offers blacklist and report. Any
                        // other value leaves the layout's default visibility. Share is never
                        // changed here.
                        if (item.getYesId() == 1) {
                            blacklist.setVisibility(View.GONE);
                            line3.setVisibility(View.GONE);
                            report.setVisibility(View.GONE);
                            line4.setVisibility(View.GONE);
                            deleteTv.setVisibility(View.VISIBLE);
                            line2.setVisibility(View.GONE);
                        } else if (item.getYesId() == 2) {
                            blacklist.setVisibility(View.VISIBLE);
                            line3.setVisibility(View.VISIBLE);
                            report.setVisibility(View.VISIBLE);
                            line4.setVisibility(View.GONE);
                            deleteTv.setVisibility(View.GONE);
                            line2.setVisibility(View.GONE);
                        }
                        dialog_center.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                showShareDialog();
                            }
                        });
                        // Delete asks for confirmation in a second centre dialog that replaces the
                        // menu. The local dialog_center shadows the outer one and refers to the
                        // confirmation layout.
                        dialog_center.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                                LinearLayout dialog_center = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                dialog_center.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                        showDialog(context, "删除中...");
                                        HttpParams params = new HttpParams();
                                        // ids carries this single post's id.
                                        params.put("ids", item.getId() + "");
                                        finalOkGo.requestHead("postHead", "https://app.example/blade-trends/trends/remove", params,
                                                "https://app.example/blade-trends/trends/remove", new Callback<GetYzmBean>() {
                                                    @Override
                                                    public void onSuccess(GetYzmBean bean) {
                                                        dismissDialog();
                                                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                            // The row is removed at the position helper reports
                                                            // when the server answers.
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
                                dialog_center.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });
                            }
                        });
                        // Passes flag "square" together with the post, so the report screen knows
                        // the source.
                        dialog_center.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", "square");
                                bundle.putSerializable("squareBean", item);
                                startActivity(ReportActivity.class, bundle);
                            }
                        });
                        // Sends the poster's name, id and avatar URL. On success the feed reloads
                        // from page one instead of editing rows locally, and the progress dialog
                        // is shown only once that reload starts.
                        blacklist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("blackName", item.getName());
                                    object.put("blackUser", item.getCreateUser() + "");
                                    object.put("packUserUrl", item.getHreadUrl());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                finalOkGo.requestHead("postJsonHead", "https://app.example/blade-trends/blacklist/submit", null, object.toString(),
                                        new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean bean) {
                                                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                    showDialog(context, null);
                                                    // Resetting to 1 and passing pageNum++ requests page
                                                    // 1 and leaves the field at 2, which makes
                                                    // requestData replace the list rather than append to
                                                    // it.
                                                    pageNum = 1;
                                                    requestData(pageNum++, pageSize);
                                                    showToast("拉黑成功");
                                                } else {
                                                    showToast(bean.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onError(Response response) {
                                                super.onError(response);
                                            }
                                        });
                            }
                        });
                    }
                });
                // picUrl is a comma-separated URL list. For example, "a.jpg,b.jpg" gives two
                // images, each with a thumbnail URL made by appending a fixed query and the raw
                // URL for the full view. A null or empty value hides the grid.
                if (!TextUtils.isEmpty(item.getPicUrl())) {
                    nineGridView.setVisibility(View.VISIBLE);
                    List<String> stringList = Arrays.asList(item.getPicUrl().split(","));
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (int i = 0; i < stringList.size(); i++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(stringList.get(i) + "?imageView2/0/h/345");
                        info.setBigImageUrl(stringList.get(i));
                        imageInfo.add(info);
                    }
                    nineGridView.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
                } else {
                    nineGridView.setVisibility(View.GONE);
                }
            }
        };
        listView.setAdapter(quickAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Glide loads pause while the list moves and resume when it stops, so decoding
                // does not slow scrolling.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Tapping a row opens the detail screen with its position and its post.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                SquareListBean.DataBean.RecordsBean bean = quickAdapter.getItem(position);
                bundle.putSerializable("squareBean", bean);
                startActivity(SquareDetailActivity.class, bundle);
            }
        });
        return view;
    }

    /**
     * Shows a post's age relative to now. createTime must be in yyyy-MM-dd HH:mm:ss form. Example:
     * 150 seconds gives 150 / 60 = 2 minutes, and 7300 seconds gives 7300 / 3600 = 2 hours. An age
     * of 86400 seconds or more, or of 0 or below (a time at or after now), shows createTime
     * unchanged.
     */
    private void timecha(String createTime, TextView time) {
        long cha;
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long nowTime = d.getTime();
        try {
            formattingtime = sdf.parse(createTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division truncates, so ages are whole seconds and the labels below show whole
        // minutes or hours.
        cha = (nowTime - formattingtime) / 1000;
        TimeCha = cha;
        // Ranges: 1 to 59 seconds gives the "just now" text, 60 to 3599 whole minutes, and 3600 to
        // 86399 whole hours.
        if (cha > 0 & cha < 60) {
            time.setText("刚刚");
        } else if (cha >= 60 & cha < 3600) {
            time.setText(cha / 60 + "分钟前");
        } else if (cha >= 3600 & cha < (3600 * 24)) {
            time.setText(cha / 3600 + "小时前");
        } else {
            time.setText(createTime);
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss with a ParsePosition, so an unparsable string returns null
     * instead of throwing. Single-digit months and days, as in the timer string, parse as well.
     */
    public static Date strToDateLong(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    /**
     * Built with the fragment and bound to that thread's looper. Message 1, posted by the timer
     * task, is the only one it acts on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                requestSecret();
            }
        }
    };

    /**
     * Loads page 1 (leaving pageNum at 2) and the match status. Both callbacks dismiss the
     * progress dialog shown first.
     */
    @Override
    protected void initData() {
        showDialog(context, null);
        requestData(pageNum++, pageSize);
        requestSecret();
    }

    /**
     * Asks for the current user's match records and looks only at the first one. The header marker
     * and avatar change only on a successful, non-empty answer. An empty list leaves them as they
     * were.
     */
    private void requestSecret() {
        finalOkGo.requestHead("getHead", "https://app.example/blade-trends/dcrad/list?createUser=" + mOtherDetailBean.getData().getUser().getId(), null,
                "https://app.example/blade-trends/dcrad/list", new Callback<SecretMatchBean>() {
                    @Override
                    public void onSuccess(SecretMatchBean bean) {
                        dismissDialog();
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            // Stored before the empty check. With an empty list, a later
                            // secret_match click hits get(0) and lands in onViewClicked's catch.
                            mSecretMatchBean = bean;
                            if (bean.getData().getRecords().isEmpty()) {
                                return;
                            }
                            // packUser -1 means no partner, so the unmatched marker is shown.
                            // Otherwise the marker is hidden and the partner avatar is chosen as
                            // follows: packUserUrl if set, else packSex 1 gives the male default,
                            // any other sex except -1 gives the female default, and -1 gives the
                            // generic avatar.
                            if (bean.getData().getRecords().get(0).getPackUser() == -1) {
                                secret_unmatch.setVisibility(View.VISIBLE);
                            } else {
                                secret_unmatch.setVisibility(View.GONE);
                                /**
                                 * 匹配到好友，显示头像
                                 *
                                 * */
                                if (!TextUtils.isEmpty(bean.getData().getRecords().get(0).getPackUserUrl())) {
                                    Glide.with(context).load(bean.getData().getRecords().get(0).getPackUserUrl()).error(R.mipmap.normal_headpic).into(head_photo);
                                } else if (bean.getData().getRecords().get(0).getPackSex() != -1) {
                                    if (bean.getData().getRecords().get(0).getPackSex() == 1) {
                                        Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(head_photo);
                                    } else {
                                        Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(head_photo);
                                    }
                                } else {
                                    Glide.with(context).load(R.mipmap.normal_headpic).error(R.mipmap.normal_headpic).into(head_photo);
                                }
                            }
                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        dismissDialog();
                        super.onError(response);
                    }
                });
    }

    /**
     * The parameters shadow the fields. The pageNum parameter is the page being sent, while
     * SquareFragment.this.pageNum has already moved on to the next page.
     */
    private void requestData(final int pageNum, final int pageSize) {
        finalOkGo.requestHead("getHead", "https://app.example/blade-trends/trends/list?current=" + pageNum + "&&size=" + pageSize, null,
                "https://app.example/blade-trends/trends/list", new Callback<SquareListBean>() {
                    @Override
                    public void onSuccess(SquareListBean bean) {
                        dismissDialog();
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            // The field minus one equals 1 only when page 1 was just requested. A
                            // refresh therefore replaces the list, and later pages append to it.
                            if (SquareFragment.this.pageNum - 1 == 1) {
                                quickAdapter.clear();
                                quickAdapter.addAll(bean.getData().getRecords());
                            } else {
                                quickAdapter.addAll(bean.getData().getRecords());
                            }
                            // Both are finished because either gesture, refresh or load-more, may
                            // have started this request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            quickAdapter.notifyDataSetChanged();
                            int pages;
                            // Example: total 23 with size 10 gives 23 % 10 = 3, so pages = 2 + 1 =
                            // 3. After page 3 the field is 4, which is more than 3, so load-more
                            // turns off. A total of 20 gives exactly 2 pages. A total of 0 gives 0
                            // pages, so load-more turns off at once.
                            if (bean.getData().getTotal() % pageSize == 0) {
                                pages = bean.getData().getTotal() / pageSize;
                            } else {
                                pages = bean.getData().getTotal() / pageSize + 1;
                            }
                            if (SquareFragment.this.pageNum > pages) {
                                refreshLayout.setNoMoreData(true);
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // Re-enabled here so that a refresh after reaching the end allows
                                // loading more again.
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            showToast(bean.getMsg());
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Steps the field back so the next load-more asks for the same page
                            // again.
                            SquareFragment.this.pageNum--;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissDialog();
                        // A reply can fail after onDestroyView has unbound the layout.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        SquareFragment.this.pageNum--;
                    }
                });
    }

    /**
     * Undoes the bind, the EventBus registration and the timer made in initView. Each new view
     * registers and schedules again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A cancelled Timer accepts no more tasks, which is why initView builds a new one each
        // time.
        timer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Messages are colon-separated strings, checked with contains in this order. "squareLike:3:1"
     * adds a like to item 3 and sets yesLikes 1; "squareLike:3:2" removes one and sets yesLikes 2.
     * "squareDelete:3" removes item 3, "squareComments:3" adds one comment to it, and
     * "refresh_square" reloads from page 1. POSTING runs the handler on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String message) {
        if (message.contains("refresh_square")) {
            showDialog(context, null);
            pageNum = 1;
            requestData(pageNum++, pageSize);
        } else if (message.contains("squareLike")) {
            if (1 == Integer.parseInt(message.split(":")[2])) {
                quickAdapter.getItem(Integer.parseInt(message.split(":")[1])).setLikes(quickAdapter.getItem(Integer.parseInt(message.split(":")[1])).getLikes() + 1);
            } else {
                quickAdapter.getItem(Integer.parseInt(message.split(":")[1])).setLikes(quickAdapter.getItem(Integer.parseInt(message.split(":")[1])).getLikes() - 1);
            }
            quickAdapter.getItem(Integer.parseInt(message.split(":")[1])).setYesLikes(Integer.parseInt(message.split(":")[2]));
            quickAdapter.notifyDataSetChanged();
        } else if (message.contains("squareDelete")) {
            quickAdapter.remove(Integer.parseInt(message.split(":")[1]));
            quickAdapter.notifyDataSetChanged();
        } else if (message.contains("squareComments")) {
            quickAdapter.getItem(Integer.parseInt(message.split(":")[1])).setComments(quickAdapter.getItem(Integer.parseInt(message.split(":")[1])).getComments() + 1);
            quickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the header buttons for messages, publishing and the secret match.
     */
    @OnClick({R.id.suqare_message, R.id.publish, R.id.secret_match})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        try {
            switch (view.getId()) {
                case R.id.suqare_message:
                    startActivity(MessageActivity.class);
                    break;
                case R.id.publish:
                    startActivity(PublishActivity.class);
                    break;
                case R.id.secret_match:
                    // SecretActivity opens only when the first record has a partner. Before the
                    // data arrives, mSecretMatchBean is null or its list is empty; the exception
                    // is caught and a toast says the data is not loaded yet.
                    if (mSecretMatchBean.getData().getRecords().get(0).getPackUser() != -1) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("secretMatchBean", mSecretMatchBean);
                        startActivity(SecretActivity.class, bundle);
                    }
                    break;
            }
        } catch (Exception e) {
            showToast("数据还没有获取到呢！");
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page held in pageNum and moves the field on by one.
        showDialog(context, null);
        requestData(pageNum++, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        showDialog(context, null);
        // Goes back to page 1 and also refreshes the match status.
        pageNum = 1;
        requestData(pageNum++, pageSize);
        requestSecret();
    }

    /**
     * The host activity hands on its onNewIntent here, where the Weibo client's answer to a share
     * arrives.
     */
    public void onNewIntent(Intent intent) {
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    /**
     * 邀请好友弹窗
     */
    private void showShareDialog() {
        // Each of the five buttons logs a tracking event naming the platform, closes the sheet,
        // then starts the share. Every link carries the invite code made from the padded user id.
        // QQ and Qzone results come back through onActivityResult to BaseUiListener, and Weibo
        // results through onNewIntent to the onWbShare callbacks.
        DialogUtil.getInstance().showBottomDialog(context, R.layout.dialog_share);
        LinearLayout dialog_bottom = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
        dialog_bottom.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "qq");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://app.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean bean) {
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });

                DialogUtil.getInstance().dialog_bottom.dismiss();
                // A fresh Tencent instance is made for each share and kept in mTencent for
                // onActivityResult.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                final Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", "校园神器送奖励，抽奖不能停！");// 标题
                params.putString("summary", "管理时间的好APP");// 摘要
                // The invite link ends with the six-digit code, for example code=000042 for user
                // id 42.
                params.putString("targetUrl", "http://share.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));// 内容地址
                mTencent.shareToQQ(getActivity(), params, new BaseUiListener());
            }
        });
        dialog_bottom.findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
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
                finalOkGo.requestHead("postJsonHead", "https://app.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean bean) {
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil wxShareUtil = new WXShareUtil(context);
                //注册到微信
                wxShareUtil.registerWx();
                // Same link, title and summary as the wechat_friend_share button; only the last
                // argument, the share target, differs.
                wxShareUtil.share("http://share.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOFRIEND);
            }
        });
        dialog_bottom.findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "weibo");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://app.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean bean) {
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                // The Weibo SDK is installed on every tap, then a new handler is registered and
                // stored in shareHandler so that onNewIntent can route the answer back here.
                WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
                        "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                shareHandler = new WbShareHandler(context);
                shareHandler.registerApp();
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // The message carries only a text object built from the current user.
                weiboMessage.textObject = getTextObj(mOtherDetailBean);
                shareHandler.shareMessage(weiboMessage, false);
            }
        });
        dialog_bottom.findViewById(R.id.wechat_friend_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    // Logged as "wechat", the same platform name as wechat_share.
                    object.put("nameSecond", "wechat");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://app.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean bean) {
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil wxShareUtil = new WXShareUtil(context);
                //注册到微信
                wxShareUtil.registerWx();
                wxShareUtil.share("http://share.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()), "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOPYQ);
            }
        });
        dialog_bottom.findViewById(R.id.qzone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    // Logged as "qq", the same platform name as the QQ button.
                    object.put("nameSecond", "qq");
                    object.put("idType", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://app.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean bean) {
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });
                DialogUtil.getInstance().dialog_bottom.dismiss();
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                final Bundle params = new Bundle();
                // Qzone gets no title or targetUrl key here; the link is placed inside the summary
                // text.
                params.putInt("req_type", 3);
                params.putString("summary", "校园神器送奖励，抽奖不能停！\n" + "管理时间的好APP\n" + "http://share.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));
                mTencent.publishToQzone(context, params, new BaseUiListener());
            }
        });
    }

    /**
     * 分享到qq实现的接口
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object arg0) {
            showToast("分享成功");
        }

        @Override
        public void onError(UiError arg0) {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    }

    /**
     * Builds two promotional lines followed by the invite link, and sets the same link as
     * actionUrl. The code comes from mOtherDetailBean's user id.
     */
    private TextObject getTextObj(OtherDetailBean bean) {
        TextObject textObject = new TextObject();
        textObject.text = "校园神器送奖励，抽奖不能停！\n" + "管理时间的好APP\n" + "http://share.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        textObject.title = "示例应用";
        textObject.actionUrl = "http://share.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        return textObject;
    }

    /**
     * Decodes the app icon into a bitmap and wraps it as a Weibo ImageObject.
     */
    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
        imageObject.setImageObject(bitmap);
        return imageObject;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
