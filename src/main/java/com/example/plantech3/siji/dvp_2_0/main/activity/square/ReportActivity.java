/*
 * Lets the user report a post or comment. One of four kinds of item arrives in the intent extras,
 * the user toggles one or more of seven report reasons, and submit sends a multipart request that
 * carries the reasons as a comma-separated list. initView reads the extras and fills secondType;
 * onViewClicked then flips entries in that map and swaps the matching check image, and the submit
 * branch reads the map back in key order. The flag read in initView decides which stored bean
 * supplies the reported user and item id, so initView must run before any submit.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareCommentBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SquareListBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说说举报
 */

public class ReportActivity extends CommonActivity {


    /**
     * Each reason row has a text and check-image pair; only the image changes with selection, and
     * the text views are bound but not touched here.
     */
    @BindView(R.id.rubbish_tv)
    TextView rubbishTv;
    @BindView(R.id.rubbish_iv)
    ImageView rubbishIv;
    @BindView(R.id.salacity_tv)
    TextView salacityTv;
    @BindView(R.id.salacity_iv)
    ImageView salacityIv;
    @BindView(R.id.politics_tv)
    TextView politicsTv;
    @BindView(R.id.politics_iv)
    ImageView politicsIv;
    @BindView(R.id.infringement_tv)
    TextView infringementTv;
    @BindView(R.id.infringement_iv)
    ImageView infringementIv;
    @BindView(R.id.rumor_tv)
    TextView rumorTv;
    @BindView(R.id.rumor_iv)
    ImageView rumorIv;
    @BindView(R.id.other_tv)
    TextView otherTv;
    @BindView(R.id.other_iv)
    ImageView otherIv;
    @BindView(R.id.tort_tv)
    TextView tort_tv;
    @BindView(R.id.tort_iv)
    ImageView tort_iv;

    /**
     * Reason selection keyed by the strings "1" to "7"; each value mirrors whether its row's check
     * image shows the selected icon.
     */
    private HashMap<String, Boolean> secondType;
    /**
     * Says which source the report is about; it is matched exactly against "square", "comment",
     * "receive" or "messageSuare".
     */
    private String flag;
    /**
     * Only the bean matching flag is set; the other three stay null.
     */
    private SquareListBean.DataBean.RecordsBean recordsBean;
    private SquareCommentBean.DataBean.ResultBean resultBean;
    private SquareCommentBean.DataBean.ResultBean.CommentsBean commentsBean;
    private SquareDetailBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initView() {
        setTitle("举报");
        // With no extras, flag stays null and no bean is loaded, so the submit branch adds neither
        // beUser nor relevanceId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag");
            if ("square".equals(flag)) {
                // "square" and "messageSuare" read the same extra key but cast it to different
                // bean types.
                recordsBean = (SquareListBean.DataBean.RecordsBean) bundle.getSerializable("squareBean");
            } else if ("comment".equals(flag)) {
                resultBean = (SquareCommentBean.DataBean.ResultBean) bundle.getSerializable("resultBean");
            } else if ("receive".equals(flag)) {
                commentsBean = (SquareCommentBean.DataBean.ResultBean.CommentsBean) bundle.getSerializable("commentsBean");
            } else if ("messageSuare".equals(flag)) {
                dataBean = (SquareDetailBean.DataBean) bundle.getSerializable("squareBean");

            }
        }

        // Every key is pre-filled with false so the toggle cases and the submit loop always find
        // an entry to unbox.
        secondType = new HashMap<>();
        // i runs from 1 to 7, giving exactly seven reason keys.
        for (int i = 1; i < 8; i++) {
            secondType.put(i + "", false);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rubbish, R.id.salacity, R.id.politics, R.id.infringement, R.id.rumor, R.id.other, R.id.submit, R.id.tort})
    @Override
    public void onViewClicked(View view) {
        // super handles any shared clicks first; the switch then acts only on this screen's ids.
        super.onViewClicked(view);
        switch (view.getId()) {
            // Keys are fixed per row: rubbish 1, salacity 2, politics 3, tort 4, infringement 5,
            // rumor 6, other 7; the case order does not follow the keys.
            case R.id.rubbish:
                // Each case is a toggle: a selected reason becomes unselected and the reverse,
                // with the image and the map changed together.
                if (secondType.get("1")) {
                    rubbishIv.setImageResource(R.mipmap.ticket_unselect);
                    secondType.put("1", false);
                } else {
                    rubbishIv.setImageResource(R.mipmap.ticket_select);
                    secondType.put("1", true);
                }
                break;
            case R.id.salacity:
                if (secondType.get("2")) {
                    salacityIv.setImageResource(R.mipmap.ticket_unselect);
                    secondType.put("2", false);
                } else {
                    salacityIv.setImageResource(R.mipmap.ticket_select);
                    secondType.put("2", true);
                }
                break;
            case R.id.politics:
                if (secondType.get("3")) {
                    politicsIv.setImageResource(R.mipmap.ticket_unselect);
                    secondType.put("3", false);
                } else {
                    politicsIv.setImageResource(R.mipmap.ticket_select);
                    secondType.put("3", true);
                }
                break;
            // infringement uses key 5, not 4; key 4 belongs to tort further down.
            case R.id.infringement:
                if (secondType.get("5")) {
                    infringementIv.setImageResource(R.mipmap.ticket_unselect);
                    secondType.put("5", false);
                } else {
                    infringementIv.setImageResource(R.mipmap.ticket_select);
                    secondType.put("5", true);
                }
                break;
            case R.id.rumor:
                if (secondType.get("6")) {
                    rumorIv.setImageResource(R.mipmap.ticket_unselect);
                    secondType.put("6", false);
                } else {
                    rumorIv.setImageResource(R.mipmap.ticket_select);
                    secondType.put("6", true);
                }
                break;
            case R.id.other:
                if (secondType.get("7")) {
                    otherIv.setImageResource(R.mipmap.ticket_unselect);
                    secondType.put("7", false);
                } else {
                    otherIv.setImageResource(R.mipmap.ticket_select);
                    secondType.put("7", true);
                }
                break;
            case R.id.tort:
                if (secondType.get("4")) {
                    tort_iv.setImageResource(R.mipmap.ticket_unselect);
                    secondType.put("4", false);
                } else {
                    tort_iv.setImageResource(R.mipmap.ticket_select);
                    secondType.put("4", true);
                }
                break;
            case R.id.submit:
                StringBuilder secondTypeStr = new StringBuilder();
                int typeSize = 0;
                // Walks keys 1 to size in numeric order, so the output is sorted whatever the
                // click order; for example, selecting other and then salacity gives ",2,7".
                for (int i = 1; i < secondType.size() + 1; i++) {
                    if (secondType.get(i + "")) {
                        typeSize++;
                        secondTypeStr.append("," + i);
                    }
                }
                // Nothing selected: stop before showing the progress dialog or building the
                // request.
                if (typeSize == 0) {
                    showToast("请选择举报类型");
                    return;
                }
                // The dialog is dismissed in both onSuccess and onError.
                showDialog(this, "提交中...");
                HttpParams params = new HttpParams();
                if ("square".equals(flag)) {
                    params.put("beUser", "" + recordsBean.getCreateUser());
                    params.put("relevanceId", "" + recordsBean.getId());
                } else if ("comment".equals(flag)) {
                    params.put("beUser", "" + resultBean.getCreateUser());
                    params.put("relevanceId", "" + resultBean.getId());
                } else if ("receive".equals(flag)) {
                    params.put("beUser", "" + commentsBean.getCreateUser());
                    params.put("relevanceId", "" + commentsBean.getId());
                } else if ("messageSuare".equals(flag)) {
                    params.put("beUser", "" + dataBean.getCreateUser());
                    params.put("relevanceId", "" + dataBean.getId());
                }
                // type and relevanceName are fixed values sent with every report.
                params.put("type", "5");
                params.put("relevanceName", "blade_trends");
                // Drops the leading comma, so ",2,7" becomes "2,7"; typeSize > 0 guarantees the
                // string is not empty here.
                params.put("secondType", secondTypeStr.toString().substring(1));
                // An empty file list is still attached under "file", so the request goes out as a
                // file upload with no files.
                List<HttpParams.FileWrapper> list = new ArrayList<>();
                params.putFileParams("file", list);

                // requestHead receives the mode "postFileHead", the address twice, the params and
                // a callback typed to parse the reply as GetYzmBean.
                finalOkGo.requestHead("postFileHead", "https://campus.example/blade-lifeServe/complaint/submit", params, "https://campus.example/blade-lifeServe/complaint/submit", new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean data) {
                        dismissDialog();
                        // Only a success flag together with the expected code closes the screen;
                        // otherwise the server's message is shown and the selections stay for
                        // another try.
                        if (data.isSuccess() && data.getCode() == Contacts.SUCCESS) {
                            showToast("您的举报我们已经收到了");
                            finishActivity();
                        } else {
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a transport error only the dialog is closed here; the screen and the
                        // selections remain.
                        super.onError(response);
                        dismissDialog();
                    }
                });
                break;
            default:
                break;
        }
    }
}
