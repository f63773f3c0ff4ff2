/*
 * Shows another user's profile and lets the viewer team up with them or reach them through contact
 * buttons. initView reads the intent extras and the cached logged-in user, then sets up the label
 * grid. initData fetches the profile and fills the views. When the shown id differs from the
 * cached user's id, it then runs two label-list requests in sequence to show the viewed user's
 * first-record labels and the labels both users share. onViewClicked depends on mOtherDetailBean
 * from that fetch and on the extras read in initView; clicks that need missing data end in the
 * catch block's toast.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.MineSecretLabelBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherDetailActivity extends CommonActivity {
    @BindView(R.id.head_photo)
    CircleImageView headPhoto;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.signature)
    TextView signature;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.college)
    TextView college;
    @BindView(R.id.major)
    TextView major;
    @BindView(R.id.gridview)
    XGridView gridview;
    @BindView(R.id.same_label)
    TextView sameLabel;
    @BindView(R.id.same_label_rl)
    RelativeLayout same_label_rl;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.call_team)
    TextView call_team;
    @BindView(R.id.relativelayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.qq_wechat_phone)
    RelativeLayout qq_wechat_phone;

    /**
     * User id of the profile shown, taken from the "id" extra. It is sent as the profile request's
     * "id" param and as createUser of the first label query, and it is compared with the cached
     * user's id.
     */
    private String id;
    /**
     * Text placed on call_team. The value "与他/她组队" turns on team-up mode, both here for reading
     * the extra fields and in the click handler, which compares the button text to the same
     * string.
     */
    private String flag;

    /**
     * Holds the viewed user's labels from the first record of the first label query; it is cleared
     * before each refill.
     */
    private QuickAdapter<String> quickAdapter;
    /**
     * Profile response, stored before its success flag is checked. It stays null until the profile
     * request's onSuccess runs, and the contact handlers read it without a null check inside their
     * try block.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Logged-in user's bean cached under "userInfo". Its id decides whether labels are loaded, and
     * it is the createUser of the second label query.
     */
    private OtherDetailBean mOtherDetailBean1;
    /**
     * create, isTeam and update are only assigned in team-up mode and are otherwise null. update
     * is sent as "id" and create as "ids"; isTeam equal to "1" picks the accept-invite request,
     * and any other value picks the start-invite request.
     */
    private String create;
    private String isTeam;
    private String update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_square_other_info);
    }

    @Override
    protected void initView() {
        call_team.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        qq_wechat_phone.setVisibility(View.VISIBLE);

        // Read once here; initData's callback dereferences it to compare user ids.
        mOtherDetailBean1 = (OtherDetailBean) SharedPreferencesHelp.getBean("userInfo");

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            flag = bundle.getString("flag");
            // Only the team-up flag carries create, update and isTeam. With any other flag these
            // stay null, and the click handler reads isTeam only when the button text equals this
            // same string.
            if (flag.equals("与他/她组队")) {
                create = bundle.getString("create");
                update = bundle.getString("update");
                isTeam = bundle.getString("isTeam");
            }

            id = bundle.getString("id");
            // The button label is the flag itself, which is why onViewClicked detects team-up mode
            // from the button text.
            call_team.setText(flag);
        }
        // Each grid cell shows one label string. setSelected(true) puts every cell into its
        // selected state, so the item layout's selected-state styling applies to all labels.
        quickAdapter = new QuickAdapter<String>(this.context, R.layout.item_secret_label) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                TextView label = helper.getView(R.id.label);
                label.setText(item);
                label.setSelected(true);
            }
        };
        gridview.setAdapter(quickAdapter);

        gridview.setFocusable(false);
    }

    @Override
    protected void initData() {
        // The loading dialog opened here is dismissed on each outcome of the request chain.
        showDialog(this, null);
        HttpParams params = new HttpParams();
        params.put("id", id);

        // Posts the shown user's id to the user-detail endpoint; the response is parsed into
        // OtherDetailBean.
        finalOkGo.requestHead("postHead", "https://api.service.example/blade-user/user/getUser", params,
                "https://api.service.example/blade-activity/activity/getUserInfo", new Callback<OtherDetailBean>() {

                    @Override
                    public void onSuccess(OtherDetailBean bean) {
                        // Stored even when the response reports failure, so later clicks see
                        // whatever data it carries.
                        mOtherDetailBean = bean;
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            name.setText(bean.getData().getUser().getName());
                            signature.setText(bean.getData().getUser().getPersonalSignature());
                            birthday.setText(bean.getData().getUser().getBirthday());
                            college.setText(bean.getData().getXxName());

                            // An empty major falls back to "--", while the college text is set as
                            // received.
                            if (!TextUtils.isEmpty(bean.getData().getZy())) {
                                major.setText(bean.getData().getZy());
                            } else {
                                major.setText("--");
                            }

                            // A non-empty head URL is loaded with normal_headpic as the error
                            // image. Otherwise sex 1 shows head_man and sex 2 shows head_woman;
                            // any other value leaves the avatar as the layout has it.
                            if (!TextUtils.isEmpty(bean.getData().getUser().getHeadUrl())) {
                                Glide.with(context).load(bean.getData().getUser().getHeadUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
                            } else {
                                if (bean.getData().getUser().getSex() == 1) {
                                    Glide.with(context).load(R.mipmap.head_man)
                                            .error(R.mipmap.head_man).into(headPhoto);
                                } else if (bean.getData().getUser().getSex() == 2) {
                                    Glide.with(context).load(R.mipmap.head_woman)
                                            .error(R.mipmap.head_woman).into(headPhoto);
                                }
                            }

                            // Sex 1 shows the male icon and sex 2 the female icon; other values
                            // leave the image view unchanged.
                            if (bean.getData().getUser().getSex() == 1) {
                                sex.setImageResource(R.mipmap.idtentify_man);
                            } else if (bean.getData().getUser().getSex() == 2) {
                                sex.setImageResource(R.mipmap.idtentify_woman);
                            }

                            // The cached id is turned into a string with "" + id before comparing.
                            // For example, cached id 42 and extra "42" are equal, so the viewer is
                            // looking at their own profile: no labels are loaded and only the
                            // dialog is dismissed.
                            if (!("" + mOtherDetailBean1.getData().getUser().getId()).equals(id)) {
                                // First label query, for the viewed user: page 1 with size 1000.
                                // Only the first record's typeList is used.
                                finalOkGo.requestHead("getHead",
                                        "https://api.service.example/blade-trends/dcrad/list?createUser=" + id + "&&current=1&&size=1000", null,
                                        "https://api.service.example/blade-trends/dcrad/list", new Callback<MineSecretLabelBean>() {

                                            @Override
                                            public void onSuccess(MineSecretLabelBean bean) {
                                                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                    // The grid is cleared first, so an empty records
                                                    // list leaves it empty instead of showing older
                                                    // labels.
                                                    quickAdapter.clear();

                                                    if (bean.getData().getRecords().size() > 0) {
                                                        quickAdapter.addAll(bean.getData().getRecords().get(0).getTypeList());
                                                    }
                                                    quickAdapter.notifyDataSetChanged();

                                                    // The viewed user's label list, or an empty list
                                                    // when there are no records. It is captured so the
                                                    // nested callback can intersect it with the viewer's
                                                    // own labels.
                                                    List<String> list = bean.getData().getRecords().size() > 0 ? bean.getData().getRecords().get(0).getTypeList() : new ArrayList<String>();

                                                    // Second query, for the logged-in user's labels. It
                                                    // is nested so it runs only after the first query
                                                    // succeeds.
                                                    finalOkGo.requestHead("getHead",
                                                            "https://api.service.example/blade-trends/dcrad/list?createUser=" + mOtherDetailBean1.getData().getUser().getId() + "&&current=1&&size=1000", null,
                                                            "https://api.service.example/blade-trends/dcrad/list", new Callback<MineSecretLabelBean>() {

                                                                @Override
                                                                public void onSuccess(MineSecretLabelBean bean) {
                                                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                                        // The grid and divider are shown only after both
                                                                        // label queries succeed.
                                                                        gridview.setVisibility(View.VISIBLE);
                                                                        line.setVisibility(View.VISIBLE);
                                                                        // 只保留双方共有的标签
                                                                        list.retainAll(bean.getData().getRecords().size() > 0 ? bean.getData().getRecords().get(0).getTypeList() : new ArrayList<String>());
                                                                        // Example: viewed labels [a, b, c] and own labels
                                                                        // [b, c, d] leave [b, c], giving "你们有共同标签 b c". Each
                                                                        // label is prefixed by a space, and the order of the
                                                                        // viewed user's list is kept.
                                                                        if (list.size() > 0) {
                                                                            same_label_rl.setVisibility(View.VISIBLE);
                                                                            StringBuilder builder = new StringBuilder();
                                                                            for (int i = 0; i < list.size(); i++) {
                                                                                builder.append(" " + list.get(i));
                                                                            }
                                                                            sameLabel.setText("你们有共同标签" + builder.toString());
                                                                        } else {
                                                                            // INVISIBLE keeps the row's space in the layout, so
                                                                            // the views below do not shift when there are no
                                                                            // shared labels.
                                                                            same_label_rl.setVisibility(View.INVISIBLE);
                                                                        }
                                                                    } else {
                                                                        showToast(bean.getMsg());
                                                                    }
                                                                    dismissDialog();
                                                                }

                                                                @Override
                                                                public void onError(Response<String> response) {
                                                                    super.onError(response);
                                                                    dismissDialog();
                                                                }
                                                            });
                                                } else {
                                                    // The first label query returned a failure code; the
                                                    // second query is not sent.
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
                            } else {
                                // The viewer is looking at their own profile, so the label grid
                                // and the shared-label row keep their layout visibility.
                                dismissDialog();
                            }
                        } else {
                            showToast(bean.getMsg());
                        }
                        // Runs after every outer success branch, including while label queries are
                        // still pending; the nested callbacks call dismissDialog again when they
                        // finish.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }

    /**
     * Dispatches by view id. The whole switch is inside a try, so any exception, for example from
     * reading the profile before it has loaded, becomes a toast plus a log entry instead of a
     * crash.
     */
    @Override
    @OnClick({R.id.call_team, R.id.qq, R.id.wechat, R.id.phone})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        try {
            switch (view.getId()) {
                case R.id.call_team:

                    // Team-up mode is detected from the button text. With any other label the
                    // button only toasts that contact details are already available.
                    if (call_team.getText().toString().equals("与他/她组队")) {
                        // With isTeam "1" this accepts an invitation and then posts a tracking
                        // event; otherwise it starts an invitation. Both requests send update as
                        // "id" and create as "ids".
                        if (isTeam.equals("1")) {
                            // Only this accept path opens a loading dialog; the start path still
                            // calls dismissDialog in its callbacks.
                            showDialog(this, null);
                            HttpParams params = new HttpParams();
                            params.put("id", update);
                            params.put("ids", create);

                            finalOkGo.requestHead("postHead",
                                    "https://api.service.example/blade-activity/activity/appectInvited", params,
                                    "https://api.service.example/blade-activity/activity/appectInvited", new Callback<GetYzmBean>() {

                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                showToast("申请入队成功");

                                                // Body for the tracking submit: a display name, the
                                                // key "group_join" and idType 0.
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put("name", "加入组队活动");
                                                    jsonObject.put("nameAlin", "group_join");
                                                    jsonObject.put("idType", 0);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                // Posts the JSON string with no form params. The
                                                // activity finishes only when this submit succeeds;
                                                // on error it stays open even though joining
                                                // succeeded.
                                                finalOkGo.requestHead("postJsonHead",
                                                        "https://api.service.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {

                                                            @Override
                                                            public void onSuccess(GetYzmBean bean) {
                                                                finishActivity();
                                                            }

                                                            @Override
                                                            public void onError(Response response) {
                                                                super.onError(response);
                                                            }
                                                        });


                                            } else {
                                                showToast(bean.getMsg());
                                            }
                                            // Runs right after the tracking request is sent,
                                            // without waiting for its result.
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            dismissDialog();
                                        }
                                    });


                        } else {
                            HttpParams params = new HttpParams();
                            params.put("id", update);
                            params.put("ids", create);

                            finalOkGo.requestHead("postHead",
                                    "https://api.service.example/blade-activity/activity/startInvited", params,
                                    "https://api.service.example/blade-activity/activity/startInvited", new Callback<GetYzmBean>() {

                                        @Override
                                        public void onSuccess(GetYzmBean bean) {
                                            if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                                showToast("发起组队成功");
                                                // Leaves the page only when the start-invite request
                                                // succeeds; on failure the server message is shown
                                                // and the page stays open.
                                                finishActivity();
                                            } else {
                                                showToast(bean.getMsg());
                                            }
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            dismissDialog();
                                        }
                                    });
                        }

                    } else {
                        showToast("联系方式已获取");
                    }
                    break;
                case R.id.qq:
                    // The id is copied to the clipboard only when the target package is installed
                    // and the id is non-empty. The chat intent is then opened with the id as the
                    // uin query value.
                    if (isAvilible(context, "com.tencent.mobileqq")) {
                        if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getQq())) {
                            ClipboardManager qqcm = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                            qqcm.setText(mOtherDetailBean.getData().getUser().getQq());
                            showToast("已复制：" + mOtherDetailBean.getData().getUser().getQq());

                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mOtherDetailBean.getData().getUser().getQq();
                            Intent intentqq = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intentqq);
                        } else {
                            showToast("对方没有填写qq号");
                        }

                    } else {
                        showToast("请先安装qq");
                    }
                    break;
                case R.id.wechat:
                    // This intent opens only the app's root scheme without the id, so the copied
                    // value is what the user pastes there.
                    if (isAvilible(context, "com.tencent.mm")) {
                        if (!TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getWechat())) {
                            ClipboardManager wechatcm = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                            wechatcm.setText(mOtherDetailBean.getData().getUser().getWechat());
                            showToast("已复制：" + mOtherDetailBean.getData().getUser().getWechat());

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("weixin://"));
                            startActivity(intent);
                        } else {
                            showToast("对方没有填写微信号");
                        }
                    } else {
                        showToast("请先安装微信");

                    }

                    break;
                case R.id.phone:
                    // Unlike the other two buttons, there is no install or emptiness check here.
                    // The account field is copied and handed to call().
                    ClipboardManager cm = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                    cm.setText(mOtherDetailBean.getData().getUser().getAccount());
                    showToast("已复制：" + mOtherDetailBean.getData().getUser().getAccount());

                    call(mOtherDetailBean.getData().getUser().getAccount());
                    break;
            }
        } catch (Exception e) {
            showToast("数据还没有获取到呢!");
            Logger.e(e.getMessage());
        }

    }

    // 判断 user 是否安装了某应用
    public boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            // Collects every installed package name, then matches packageName exactly; an empty or
            // null package list yields false. From Android 11 on, the returned list only contains
            // packages visible to this app.
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
