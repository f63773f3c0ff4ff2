/*
 * Shows the signed-in user's own square posts as a paged list with pull-to-refresh and load-more,
 * and lets the user like, delete, report, block and share them. initData must run first: it
 * fetches the current user into mOtherDetailBean, and both requestData (its id filters the list)
 * and the share dialog build their requests from that user. Each row binds click handlers in the
 * adapter's convert. Those handlers change the row's bean and call notifyDataSetChanged, so the
 * row is bound again with handlers that match the new state. String events on EventBus from the
 * detail and comment screens update rows by position. The QQ and Weibo share results come back
 * through onActivityResult, onNewIntent and the callback methods at the end.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.ReportActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SquareCommentActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SquareDetailActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.square.SquareOtherInfoActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareListBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.example.plantech3.siji.dvp_2_0.main.util.WXShareUtil;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.model.HttpParams;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishActivity extends CommonActivity implements OnRefreshLoadMoreListener,WbShareCallback{
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The next page number to request. Every caller passes pageNum++, so the request asks for the
     * current value and the field is already one higher when the response arrives; the callbacks
     * in requestData depend on that.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The current user, filled in by initData; it stays null until that request succeeds, and
     * requestData and every share action read it.
     */
    private OtherDetailBean mOtherDetailBean;
    private Tencent mTencent;
    /**
     * Pads the user id to six digits for the share link, e.g. id 42 becomes "000042".
     */
    private DecimalFormat format = new DecimalFormat("000000");
    /**
     * Created only when a Weibo share is started; onNewIntent passes the returned intent to it
     * when it exists.
     */
    private WbShareHandler shareHandler;
    private QuickAdapter<SquareListBean.DataBean.RecordsBean> quickAdapter;
    /**
     * Age of the post in seconds, shared by every timecha call and overwritten on each row bind.
     */
    private long TimeCha;
    /**
     * Parsed creation time in milliseconds. When a parse fails it keeps the value from the
     * previous call.
     */
    private long formattingtime;
    /**
     * square_unlike holds the unselected icon and square_like the selected one; they are loaded
     * once in initView and reused by every row.
     */
    private Drawable square_unlike, square_like;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status flag is set before setContentView, the same order as in the base class's
        // other subclasses that use it.
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_my_publish);
    }

    @Override
    protected void initView() {

        //设置刷新
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The load-more and refresh callbacks both go to this activity, and both end up in
        // requestData.
        refreshLayout.setRefreshHeader(new MaterialHeader(context).setColorSchemeResources(R.color.common_color1));

        // Registered here and unregistered in onDestroy so OnMessageEvent receives list updates
        // only while the activity exists.
        EventBus.getDefault().register(this);
        //点赞和取消点赞的图标
        square_unlike = getResources().getDrawable(R.mipmap.square_like);
        square_like = getResources().getDrawable(R.mipmap.square_like_select);


        //广场列表适配器
        quickAdapter = new QuickAdapter<SquareListBean.DataBean.RecordsBean>(context, R.layout.item_square_list) {
            @Override
            protected void convert(BaseAdapterHelper helper, final SquareListBean.DataBean.RecordsBean item) {
                //九宫格控件
                NineGridView nineGrid = helper.getView(R.id.nineGrid);
                //用户头像
                CircleImageView headPhoto = helper.getView(R.id.head_photo);
                //加载头像
                if (item.getHreadUrl().equals("1")) {
                    Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(headPhoto);
                } else if (item.getHreadUrl().equals("2")) {
                    Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(headPhoto);
                } else {
                    Glide.with(context).load(item.getHreadUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
                }
                headPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        // The poster's user id is passed as a string under "id" so the profile
                        // screen can load that user.
                        bundle.putString("id",""+item.getCreateUser());
                        startActivity(SquareOtherInfoActivity.class,bundle);
                    }
                });
                //评论
                TextView comment = helper.getView(R.id.square_comment);
                comment.setVisibility(View.GONE);
                // A count of -1 from the server is shown as 0.
                if (item.getComments() == -1) {
                    comment.setText("0");
                } else {
                    comment.setText(item.getComments() + "");
                }
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        // The row position goes along with the bean so the comment screen can send
                        // back a squareComments event naming this position.
                        bundle.putInt("position", helper.getPosition());
                        bundle.putSerializable("squareBean", item);
                        startActivity(SquareCommentActivity.class, bundle);
                    }
                });


                //点赞
                TextView like = helper.getView(R.id.square_like);
                like.setVisibility(View.GONE);
                like.setText(item.getLikes() + "");
                // A YesLikes value of 1 means the current user has liked the post; the icon and
                // the click action are both chosen from it.
                if (item.getYesLikes() == 1) {
                    like.setCompoundDrawablesWithIntrinsicBounds(square_like, null, null, null);
                    like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog(context, "取消点赞...");
                            HttpParams params = new HttpParams();
                            params.put("relevanceTable", "blade_trends");
                            // The like is removed by table name plus post id, sent as form
                            // parameters.
                            params.put("relevanceId", item.getId() + "");
                            finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-trends/like/remove", params, "https://school.campusapp.example/blade-trends/like/remove", new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean getYzmBean) {
                                    dismissDialog();
                                    if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                        item.setLikes(item.getLikes() - 1);
                                        // On success the count drops by one and YesLikes becomes
                                        // 2. The rebind from notifyDataSetChanged then shows the
                                        // unselected icon and attaches the like action.
                                        item.setYesLikes(2);
                                        notifyDataSetChanged();
                                    } else {
                                        showToast(getYzmBean.getMsg());
                                    }
                                }

                                @Override
                                public void onError(com.lzy.okgo.model.Response<String> response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });


                        }
                    });
                } else {
                    like.setCompoundDrawablesWithIntrinsicBounds(square_unlike, null, null, null);
                    like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //查询当前用户信息
                            showDialog(context, "点赞中...");
                            // Liking takes two requests in a row: the user is fetched again for
                            // their name, and only then is the like submitted. The progress dialog
                            // stays up until the second request finishes or either one fails.
                            finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-user/user/getUser", null,
                                    "https://school.campusapp.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                                        @Override
                                        public void onSuccess(OtherDetailBean otherDetailBean) {
                                            if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                                                // The like body carries the user's name, the post id
                                                // and the table name; if a put fails, the trace is
                                                // printed and the body goes out without that key.
                                                JSONObject likeobject = new JSONObject();
                                                try {
                                                    likeobject.put("createUserName", otherDetailBean.getData().getUser().getName());
                                                    likeobject.put("relevanceId", item.getId() + "");
                                                    likeobject.put("relevanceTable", "blade_trends");

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-trends/like/submit", null,
                                                        likeobject.toString(), new Callback<GetYzmBean>() {
                                                            @Override
                                                            public void onSuccess(GetYzmBean getYzmBean) {
                                                                dismissDialog();
                                                                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                                                    // Mirrors the unlike branch: count plus one,
                                                                    // YesLikes 1, then a rebind so the row shows the
                                                                    // selected icon and the unlike action.
                                                                    item.setLikes(item.getLikes() + 1);
                                                                    item.setYesLikes(1);
                                                                    notifyDataSetChanged();

                                                                    //加入大数据的采点
                                                                    JSONObject object = new JSONObject();
                                                                    try {
                                                                        object.put("name", "广场帖子点赞");
                                                                        object.put("nameAlin", "article_like");

                                                                        object.put("idType", 0);

                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                    finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null,
                                                                            object.toString(), new Callback<GetYzmBean>() {
                                                                                @Override
                                                                                public void onError(com.lzy.okgo.model.Response response) {
                                                                                    super.onError(response);

                                                                                }

                                                                                @Override
                                                                                public void onSuccess(GetYzmBean getYzmBean) {

                                                                                }
                                                                            });

                                                                } else {
                                                                    showToast(getYzmBean.getMsg());
                                                                }

                                                            }

                                                            @Override
                                                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                                                super.onError(response);
                                                                dismissDialog();

                                                            }
                                                        });
                                            } else {
                                                dismissDialog();
                                                showToast(otherDetailBean.getMsg());
                                            }

                                        }

                                        @Override
                                        public void onError(com.lzy.okgo.model.Response<String> response) {
                                            super.onError(response);
                                            dismissDialog();
                                        }
                                    });


                        }

                    });
                }


                //内容
                helper.setText(R.id.content, item.getContent());
                //用户名
                helper.setText(R.id.username, item.getName());
                //创建时间
                TextView time = helper.getView(R.id.time);
                // Writes a relative time or the raw timestamp into the row's time view.
                timecha(item.getCreateTime(), time);
                //更多
                helper.getView(R.id.more_square).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //分享、删除、举报、拉黑
                        DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_more);
                        // DialogUtil is a singleton that exposes the last dialog it built, so this
                        // field must be read right after showCenterDialog and before any other
                        // dialog is opened.
                        LinearLayout dialog_center_layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                        TextView black = dialog_center_layout.findViewById(R.id.black);
                        View view3 = dialog_center_layout.findViewById(R.id.line3);
                        TextView report = dialog_center_layout.findViewById(R.id.report);
                        View view4 = dialog_center_layout.findViewById(R.id.line4);
                        TextView delete = dialog_center_layout.findViewById(R.id.delete);
                        View view2 = dialog_center_layout.findViewById(R.id.line2);
                        TextView cancel = dialog_center_layout.findViewById(R.id.cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();
                            }
                        });
                        cancel.setVisibility(View.GONE);
                        // YesId 1 shows only the delete action, and 2 shows block and report but
                        // hides delete. For any other value the layout's own visibility is left as
                        // it is.
                        if (item.getYesId() == 1) {
                            black.setVisibility(View.GONE);
                            view3.setVisibility(View.GONE);
                            report.setVisibility(View.GONE);
                            view4.setVisibility(View.GONE);
                            delete.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.GONE);
                        } else if (item.getYesId() == 2) {
                            black.setVisibility(View.VISIBLE);
                            view3.setVisibility(View.VISIBLE);
                            report.setVisibility(View.VISIBLE);
                            view4.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            view2.setVisibility(View.GONE);
                        }

                        //分享功能
                        dialog_center_layout.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DialogUtil.getInstance().dialog_center.dismiss();
                                //调起分享
                                showShareDialog();

                            }
                        });
                        //删除功能
                        dialog_center_layout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_center.dismiss();

                                // Confirmation opens a second centre dialog, which replaces
                                // dialog_center_layout on the singleton; the confirm handlers
                                // therefore read the new layout through dialog_center_delete.
                                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_square_delete);
                                LinearLayout dialog_center_delete = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                                dialog_center_delete.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();

                                        showDialog(context, "删除中...");
                                        HttpParams params = new HttpParams();
                                        // The post id goes in the "ids" form parameter.
                                        params.put("ids", item.getId() + "");
                                        finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-trends/trends/remove", params, "https://school.campusapp.example/blade-trends/trends/remove", new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean getYzmBean) {
                                                dismissDialog();
                                                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                                    // Removes the row at the position captured when this
                                                    // row was last bound. If the list changed since then
                                                    // without a rebind, a different row could be
                                                    // removed.
                                                    quickAdapter.remove(helper.getPosition());
                                                    quickAdapter.notifyDataSetChanged();
                                                } else {
                                                    showToast(getYzmBean.getMsg());
                                                }

                                            }

                                            @Override
                                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                                super.onError(response);
                                                dismissDialog();
                                            }
                                        });

                                    }
                                });
                                dialog_center_delete.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.getInstance().dialog_center.dismiss();
                                    }
                                });
                            }
                        });
                        //举报功能
                        dialog_center_layout.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DialogUtil.getInstance().dialog_center.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", "square");
                                bundle.putSerializable("squareBean", item);
                                startActivity(ReportActivity.class, bundle);
                            }
                        });
                        //拉黑功能
                        black.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSONObject object = new JSONObject();
                                try {
                                    // The block request names the poster by name, id and avatar
                                    // value, taken from the same bean the row shows.
                                    object.put("blackName", item.getName());
                                    object.put("blackUser", item.getCreateUser() + "");
                                    object.put("packUseUrl", item.getHreadUrl());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-trends/blacklist/submit", null,
                                        object.toString(), new Callback<GetYzmBean>() {
                                            @Override
                                            public void onError(com.lzy.okgo.model.Response response) {
                                                super.onError(response);

                                            }

                                            @Override
                                            public void onSuccess(GetYzmBean getYzmBean) {
                                                if (getYzmBean.isSuccess() && getYzmBean.getCode() == Contacts.SUCCESS) {
                                                    //拉黑成功重新请求广场列表
                                                    showDialog(context, null);
                                                    pageNum = 1;
                                                    requestData(pageNum++, pageSize);
                                                    showToast("拉黑成功");
                                                } else {
                                                    showToast(getYzmBean.getMsg());
                                                }


                                            }
                                        });

                            }
                        });

                    }
                });

                if (!TextUtils.isEmpty(item.getPicUrl())) {
                    nineGrid.setVisibility(View.VISIBLE);

                    // picUrl is a comma-separated list of image URLs, e.g. "a.jpg,b.jpg" gives two
                    // grid cells. Each cell's thumbnail is the same URL with an image-resize query
                    // asking for height 345, while the full-size preview uses the bare URL.
                    List<String> imageUrls = Arrays.asList(item.getPicUrl().split(","));
                    List<ImageInfo> imageInfo = new ArrayList<>();
                    for (int j = 0; j < imageUrls.size(); j++) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(imageUrls.get(j) + "?imageView2/0/h/345");
                        info.setBigImageUrl(imageUrls.get(j));
                        imageInfo.add(info);

                    }
                    nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));

                } else {
                    // Rows are recycled, so the grid has to be hidden explicitly for posts without
                    // pictures.
                    nineGrid.setVisibility(View.GONE);
                }
            }
        };

        listview.setAdapter(quickAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Glide requests are paused while the list scrolls and resumed once it is idle, so
                // images load only for rows that settle on screen.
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

        //条目点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                // The detail screen receives the position along with the bean, and the position is
                // what it sends back in squareLike, squareDelete and squareComments events.
                bundle.putInt("position", position);
                bundle.putSerializable("squareBean", quickAdapter.getItem(position));
                startActivity(SquareDetailActivity.class, bundle);
            }
        });
    }


    //时间差方法
    private void timecha(String updateTime,TextView time) {


        // Only the current time is read from this Calendar; it is compared against the parsed
        // creation time.
        Calendar calendarBegin = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeend=calendarBegin.getTimeInMillis();
        try {
            formattingtime=formatter.parse(updateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Worked examples of the branches below: 150 s gives 150/60 = 2 minutes, 7200 s gives 2
        // hours, and 86400 s or more falls through to the raw string. A difference of 0 or less,
        // such as a clock ahead of the device, also falls through to the raw string.
        TimeCha=(timeend-formattingtime)/1000;
        Logger.e(""+TimeCha);
        if(TimeCha>0&&TimeCha<60){
            // Posts between 1 and 59 seconds old show the fixed "just now" text.
            time.setText("刚刚");
        }else if (TimeCha>=60&&TimeCha<60*60){
            time.setText(TimeCha/60+"分钟前");}
        else if (TimeCha>=60*60&&TimeCha<60*60*24){
            time.setText(TimeCha/60/60+"小时前");
        }else  {
            //超过一天则直接显示原时间
            time.setText(updateTime);

        }
    }

    @Override
    protected void initData() {
        // The dialog opened here is closed by requestData's callback on the success path, and here
        // on failure.
        showDialog(this, null);
        finalOkGo.requestHead("postHead", "https://school.campusapp.example/blade-user/user/getUser", null,
                "https://school.campusapp.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                    @Override
                    public void onSuccess(OtherDetailBean otherDetailBean) {
                        if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                            mOtherDetailBean = otherDetailBean;
                            if (mOtherDetailBean != null) {
                                //请求广场列表数据
                                requestData(pageNum++, pageSize);
                            }
                        } else {
                            showToast(otherDetailBean.getMsg());
                            dismissDialog();
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }


    /****
     *
     * 广场列表接口
     *
     *
     *
     * */
    private void requestData(int pageNum, int pageSize) {
        // The list is filtered by createUser set to the current user's id, with current and size
        // for paging. In the callbacks below, pageSize is this method's parameter while
        // MyPublishActivity.this.pageNum is the field, which is already one past the page that was
        // requested.
        finalOkGo.requestHead("getHead",
                "https://school.campusapp.example/blade-trends/trends/list" + "?createUser=" + mOtherDetailBean.getData().getUser().getId() + "&&current=" + pageNum + "&&size=" + pageSize, null,
                "https://school.campusapp.example/blade-trends/trends/list", new Callback<SquareListBean>() {
                    @Override
                    public void onSuccess(SquareListBean squareListBean) {
                        dismissDialog();
                        if (squareListBean.isSuccess() && squareListBean.getCode() == Contacts.SUCCESS) {
                            // The field minus one equals 1 only when page 1 was requested; in that
                            // case the rows are replaced instead of appended, so refresh and block
                            // do not duplicate the list.
                            if (MyPublishActivity.this.pageNum - 1 == 1) {
                                quickAdapter.clear();
                                quickAdapter.addAll(squareListBean.getData().getRecords());
                            } else {
                                quickAdapter.addAll(squareListBean.getData().getRecords());
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            quickAdapter.notifyDataSetChanged();

                            // Total pages is the total divided by the page size, rounded up. For
                            // example, 25 posts with size 10 gives 25 % 10 = 5, so 25/10 + 1 = 3
                            // pages.
                            int totalpages = 0;
                            //如果获取的总数除于每页的数量刚好能整除;总页数=总数/每页的数量
                            if (squareListBean.getData().getTotal() % pageSize == 0) {
                                totalpages = squareListBean.getData().getTotal() / pageSize;
                                //如果获取的总数除于每页的数量带有余数;总页数=总数/每页的数量 + 1
                            } else {
                                totalpages = squareListBean.getData().getTotal() / pageSize + 1;
                            }
                            // The field already points past the page just loaded. In the 25-post
                            // example, after page 3 it is 4, which is greater than 3, so load-more
                            // is disabled. After page 2 it is 3, which is not greater than 3, so
                            // one more load is allowed.
                            if (MyPublishActivity.this.pageNum > totalpages) {
                                refreshLayout.setNoMoreData(true);
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            showToast(squareListBean.getMsg());
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // Undoes the increment made at the call, so the next load-more asks
                            // for the same page again.
                            MyPublishActivity.this.pageNum--;
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        dismissDialog();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        MyPublishActivity.this.pageNum--;
                    }
                });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        showDialog(this, null);
        // Requests the current page number and advances the counter, as the paging rules in
        // requestData expect.
        requestData(pageNum++, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        showDialog(this, null);
        // Resetting to 1 makes the callback's first-page check true, so the adapter is cleared
        // before the rows are added.
        pageNum = 1;
        requestData(pageNum++, pageSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***
     *
     * 接收广场列表的刷新、点赞、删除、评论通知
     *
     *
     *
     * */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String event) {
        if (event.contains("refresh_square")) {
            showDialog(context, null);
            pageNum = 1;
            requestData(pageNum++, pageSize);

        } else if (event.contains("squareLike")) {
            // A state of 1 means the post was liked elsewhere, so the count goes up by one; any
            // other state lowers it by one. The state is then stored as YesLikes, e.g.
            // "squareLike:3:1" raises row 3's count and marks it liked.
            if (1 == Integer.parseInt(event.split(":")[2])) {
                quickAdapter.getItem(Integer.parseInt(event.split(":")[1])).setLikes(quickAdapter.getItem(Integer.parseInt(event.split(":")[1])).getLikes() + 1);
            } else {
                quickAdapter.getItem(Integer.parseInt(event.split(":")[1])).setLikes(quickAdapter.getItem(Integer.parseInt(event.split(":")[1])).getLikes() - 1);
            }
            quickAdapter.getItem(Integer.parseInt(event.split(":")[1])).setYesLikes(Integer.parseInt(event.split(":")[2]));
            quickAdapter.notifyDataSetChanged();
        } else if (event.contains("squareDelete")) {
            // The position comes from the sender, which got it when this list opened its screen,
            // so it refers to this adapter's order at that moment.
            quickAdapter.remove(Integer.parseInt(event.split(":")[1]));
            quickAdapter.notifyDataSetChanged();
        } else if (event.contains("squareComments")) {
            // Each squareComments event adds exactly one to the row's comment count.
            quickAdapter.getItem(Integer.parseInt(event.split(":")[1])).setComments(quickAdapter.getItem(Integer.parseInt(event.split(":")[1])).getComments() + 1);
            quickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 接收微博客户端分享返回的结果。
     *
     * @param intent 微博返回数据intent
     */
    @Override
    protected void onNewIntent(Intent intent) {


        super.onNewIntent(intent);

        // shareHandler exists only after a Weibo share was started from this screen; other new
        // intents just go to the superclass.
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }


    /***
     *
     * 分享弹框
     *
     *
     *
     * */
    private void showShareDialog() {
        // Each of the five share buttons first posts a fire-and-forget tracking event naming the
        // platform, then closes the bottom dialog and starts that platform's share. Every share
        // link carries the current user's id padded to six digits.
        DialogUtil.getInstance().showBottomDialog(MyPublishActivity.this, R.layout.dialog_share);
        // As with the centre dialog, the singleton's bottom layout must be read right after
        // showBottomDialog builds it.
        LinearLayout dialog_bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
        dialog_bottom_layout.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入大数据的采点
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "qq");
                    object.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onError(com.lzy.okgo.model.Response response) {
                                super.onError(response);

                            }

                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {

                            }
                        });

                DialogUtil.getInstance().dialog_bottom.dismiss();
                // The Tencent instance is kept in a field so onActivityResult can hand the QQ
                // result back to it, which then calls BaseUiListener.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyPublishActivity.this.getApplicationContext());
                Bundle qqshare = new Bundle();
                // A req_type of 1 is passed for the QQ share, together with a title, a summary and
                // a target link.
                qqshare.putInt("req_type", 1);
                //标题
                qqshare.putString("title", "校园神器送奖励，抽奖不能停！");
                //描述
                qqshare.putString("summary", "管理时间的好APP");
                //跳转的链接
                qqshare.putString("targetUrl", "http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));
                mTencent.shareToQQ(MyPublishActivity.this, qqshare, new BaseUiListener());

            }
        });
        dialog_bottom_layout.findViewById(R.id.wechat_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入大数据的采点
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "wechat");
                    object.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onError(com.lzy.okgo.model.Response response) {
                                super.onError(response);

                            }

                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {

                            }
                        });

                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil wxShareUtil = new WXShareUtil(MyPublishActivity.this);
                // The WeChat helper registers with WeChat before every share; SHARETOFRIEND here
                // and SHARETOPYQ in the later handler pick the two WeChat targets.
                wxShareUtil.registerWx();
                wxShareUtil.share("http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()),
                        "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOFRIEND);
            }
        });
        dialog_bottom_layout.findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入大数据的采点
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    object.put("nameSecond", "weibo");
                    object.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onError(com.lzy.okgo.model.Response response) {
                                super.onError(response);

                            }

                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {

                            }
                        });

                DialogUtil.getInstance().dialog_bottom.dismiss();
                // The Weibo SDK is installed with this app's auth info before the share handler is
                // created and registered. That order is kept on every click because each click
                // builds a new handler.
                WbSdk.install(MyPublishActivity.this, new AuthInfo(MyPublishActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                shareHandler = new WbShareHandler(MyPublishActivity.this);
                shareHandler.registerApp();

                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                // Only a text object is attached, built from the current user's id.
                weiboMessage.textObject = getTextObj(mOtherDetailBean);

                shareHandler.shareMessage(weiboMessage, false);
            }
        });
        dialog_bottom_layout.findViewById(R.id.wechat_friend_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入大数据的采点
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    // The second WeChat button logs the same platform name as the first; only the
                    // share target passed further down differs.
                    object.put("nameSecond", "wechat");
                    object.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onError(com.lzy.okgo.model.Response response) {
                                super.onError(response);

                            }

                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {

                            }
                        });

                DialogUtil.getInstance().dialog_bottom.dismiss();
                WXShareUtil wxShareUtil = new WXShareUtil(MyPublishActivity.this);
                wxShareUtil.registerWx();
                wxShareUtil.share("http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()),
                        "校园神器送奖励，抽奖不能停！", "管理时间的好APP", "使用其他图片请修改方法中的配置", wxShareUtil.SHARETOPYQ);
            }
        });
        dialog_bottom_layout.findViewById(R.id.qzone_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加入大数据的采点
                JSONObject object = new JSONObject();
                try {
                    object.put("name", "广场帖子分享");
                    object.put("nameAlin", "article_share_platformname");
                    // The Qzone button logs "qq" as its platform name, like the QQ button.
                    object.put("nameSecond", "qq");
                    object.put("idType", 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://school.campusapp.example/blade-operate/burypointlog/submit", null,
                        object.toString(), new Callback<GetYzmBean>() {
                            @Override
                            public void onError(com.lzy.okgo.model.Response response) {
                                super.onError(response);

                            }

                            @Override
                            public void onSuccess(GetYzmBean getYzmBean) {

                            }
                        });

                DialogUtil.getInstance().dialog_bottom.dismiss();
                mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",MyPublishActivity.this.getApplicationContext());
                //分享类型
                Bundle params = new Bundle();
                // The Qzone share uses req_type 3 and puts the title, description and link
                // together in the summary, separated by line breaks.
                params.putInt("req_type", 3);
                //摘要
                params.putString("summary", "校园神器送奖励，抽奖不能停！\n" +
                        "管理时间的好APP\n"+ "http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId()));

                mTencent.publishToQzone(MyPublishActivity.this, params, new BaseUiListener());
            }
        });
    }

    /**
     * Receives the results of both QQ and Qzone shares, once onActivityResult has passed them to
     * mTencent, and shows a toast for success, failure or cancel.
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


    /****
     *
     * 分享文本内容 (必须)
     *
     *
     *
     * */
    private TextObject getTextObj(OtherDetailBean bean) {
        // The text and action link are built from the mOtherDetailBean field, not from the bean
        // parameter, so they use the id of the user loaded in initData.
        TextObject textObject = new TextObject();
        textObject.text = "校园神器送奖励，抽奖不能停！\n管理时间的好APP\n" + "http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        textObject.title = "示例应用";
        textObject.actionUrl = "http://www.campusapp.example/lottery/#/download?code=" + format.format(mOtherDetailBean.getData().getUser().getId());
        return textObject;
    }


    private ImageObject getImageObj(Context mContext) {
        ImageObject imageObject = new ImageObject();
        // Decodes the app icon resource into a bitmap for a Weibo image object.
        imageObject.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_icon));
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //集成qq
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
