/*
 * Shows another user's profile, whose id comes from the intent extras, and the labels they share
 * with the viewer. initView reads the id and a cached user record from shared preferences, and
 * sets up a grid adapter of label strings. initData shows a dialog and posts the id to load the
 * profile, then fills the name, signature, birthday, college, major, avatar and sex icon. If the
 * cached record's user id differs from the viewed id, it then loads the viewed user's labels into
 * the grid and, inside that callback, the cached user's labels. It displays their intersection.
 * Every branch of these nested callbacks ends by dismissing the dialog.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import com.example.plantech3.siji.dvp_2_0.main.bean.MineSecretLabelBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;
import java.util.List;

public class SquareOtherInfoActivity extends CommonActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.college)
    TextView college;
    @BindView(R.id.signature)
    TextView signature;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.major)
    TextView major;
    @BindView(R.id.gridview)
    XGridView gridview;
    @BindView(R.id.same_label)
    TextView sameLabel;
    @BindView(R.id.same_label_rl)
    RelativeLayout same_label_rl;
    @BindView(R.id.head_photo)
    CircleImageView headPhoto;
    @BindView(R.id.line)
    View line;
    /**
     * Viewed user's id, read from the "id" extra; it stays null when the intent has no extras.
     */
    private String id;
    /**
     * Holds the viewed user's labels; its contents are replaced in the first label callback.
     */
    private QuickAdapter<String> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_square_other_info);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // The user record cached under "userInfo" is treated as the viewer's own. Its id decides
        // whether labels are compared and is used for the second label request, so it must be set
        // before the profile callback runs.
        mOtherDetailBean=(OtherDetailBean)SharedPreferencesHelp.getBean("userInfo");

        quickAdapter = new QuickAdapter<String>(context, R.layout.item_secret_label) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                TextView textView = helper.getView(R.id.label);
                textView.setText(item);
                // Every label cell is drawn in its selected state, whatever the label.
                textView.setSelected(true);
            }
        };
        gridview.setAdapter(quickAdapter);
        gridview.setFocusable(false);
    }

    private OtherDetailBean mOtherDetailBean;
    @Override
    protected void initData() {
        // The dialog stays up through as many as three chained requests; each success, failure and
        // onError branch below calls dismissDialog.
        showDialog(this, null);
        HttpParams params = new HttpParams();
        params.put("id", id);
        finalOkGo.requestHead("postHead", "https://api.example/blade-user/user/getUser", params, "https://api.example/blade-activity/activity/getUserInfo", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(final OtherDetailBean otherDetailBean) {
                // Fields are filled only when both the success flag and the code match; otherwise
                // only the server message is shown.
                if (otherDetailBean.isSuccess() && otherDetailBean.getCode() == Contacts.SUCCESS) {
                    name.setText(otherDetailBean.getData().getUser().getName());
                    signature.setText(otherDetailBean.getData().getUser().getPersonalSignature());
                    birthday.setText(otherDetailBean.getData().getUser().getBirthday());
                    college.setText(otherDetailBean.getData().getXxName());
                    // An empty or null major is shown as "--".
                    if (!TextUtils.isEmpty(otherDetailBean.getData().getZy())) {
                        major.setText(otherDetailBean.getData().getZy());
                    }else {
                        major.setText("--");
                    }

                    // A non-empty head URL loads with a generic fallback image. Without one, the
                    // default avatar is picked by sex: 1 selects the male image, 2 the female. Any
                    // other value leaves the avatar as the layout set it.
                    if (!TextUtils.isEmpty(otherDetailBean.getData().getUser().getHeadUrl())) {
                        Glide.with(context).load(otherDetailBean.getData().getUser().getHeadUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
                    }else {
                        if (otherDetailBean.getData().getUser().getSex()==1){
                            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(headPhoto);
                        }else if (otherDetailBean.getData().getUser().getSex()==2){
                            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(headPhoto);
                        }
                    }
                    // The sex icon follows the same rule: other values than 1 or 2 leave it
                    // unchanged.
                    if (otherDetailBean.getData().getUser().getSex()==1){
                        sex.setImageResource(R.mipmap.idtentify_man);
                    }else if (otherDetailBean.getData().getUser().getSex()==2){
                        sex.setImageResource(R.mipmap.idtentify_woman);
                    }
                    Logger.e(id+"***"+mOtherDetailBean.getData().getUser().getId());
                    // Shared labels are only looked up when viewing someone else's profile
                    if (!(""+mOtherDetailBean.getData().getUser().getId()).equals(id)){
                        // Requests the viewed user's label records, page 1 with size 1000. Only
                        // the first record's type list is used.
                        finalOkGo.requestHead("getHead", "https://api.example/blade-trends/dcrad/list?createUser=" + id+"&&current="+1+"&&size="+1000, null, "https://api.example/blade-trends/" +
                                "dcrad/list", new Callback<MineSecretLabelBean>() {
                            @Override
                            public void onSuccess(final MineSecretLabelBean otherLabelBean) {
                                if (otherLabelBean.isSuccess() && otherLabelBean.getCode() == Contacts.SUCCESS) {
                                    // With no records, the second request never runs and the grid
                                    // and line are not made visible, since only the second
                                    // callback shows them.
                                    if (otherLabelBean.getData().getRecords().isEmpty()) {
                                        dismissDialog();
                                        return;
                                    }
                                    // clear then addAll replaces the previous labels instead of
                                    // appending to them.
                                    quickAdapter.clear();
                                    quickAdapter.addAll(otherLabelBean.getData().getRecords().get(0).getTypeList());
                                    quickAdapter.notifyDataSetChanged();

                                    final List<String> other=otherLabelBean.getData().getRecords().get(0).getTypeList();
                                    finalOkGo.requestHead("getHead", "https://api.example/blade-trends/dcrad/list?createUser=" + mOtherDetailBean.getData().getUser().getId()+"&&current="+1+"&&size="+1000, null, "https://api.example/blade-trends/" +
                                            "dcrad/list", new Callback<MineSecretLabelBean>() {
                                        @Override
                                        public void onSuccess(MineSecretLabelBean ownLabelBean) {
                                            if (ownLabelBean.isSuccess() && ownLabelBean.getCode() == Contacts.SUCCESS) {
                                                gridview.setVisibility(View.VISIBLE);
                                                line.setVisibility(View.VISIBLE);
                                                // retainAll keeps the viewed user's labels that the
                                                // viewer also has, in the viewed user's order. For
                                                // example, [a, b, c] and [b, c, d] leave [b, c].
                                                // When the viewer has no records, the list is
                                                // compared against an empty list and ends empty.
                                                other.retainAll(ownLabelBean.getData().getRecords().isEmpty() ? Collections.<String>emptyList() : ownLabelBean.getData().getRecords().get(0).getTypeList());
                                                if (other.size()>0){
                                                    same_label_rl.setVisibility(View.VISIBLE);
                                                    StringBuilder builder = new StringBuilder();
                                                    for (int i = 0; i < other.size(); i++) {
                                                        // Each shared label is added with a leading space,
                                                        // so [b, c] produces the fixed prefix followed by "
                                                        // b c".
                                                        builder.append(" " + other.get(i));
                                                    }
                                                    sameLabel.setText("你们有共同标签" + builder.toString());
                                                }else {
                                                    // INVISIBLE keeps the row's space in the layout even
                                                    // when nothing is shared.
                                                    same_label_rl.setVisibility(View.INVISIBLE);
                                                }
                                            } else {
                                                // On a failed response for the viewer's labels, only
                                                // the message is shown; the grid and line have
                                                // already been made visible.
                                                showToast(ownLabelBean.getMsg());
                                            }
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onError(Response<String> response) {
                                            // The base class's error handling runs first; the
                                            // dialog is dismissed after it.
                                            super.onError(response);
                                            dismissDialog();
                                        }
                                    });
                                } else {
                                    dismissDialog();
                                    showToast(otherLabelBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                dismissDialog();
                            }
                        });
                    }else {
                        dismissDialog();
                    }
                } else {
                    dismissDialog();
                    showToast(otherDetailBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });
    }
}
