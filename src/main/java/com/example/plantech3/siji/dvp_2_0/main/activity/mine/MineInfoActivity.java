/*
 * Loads the user profile returned by the getUser endpoint into an edit form, lets the user change
 * avatar, sex, birthday and college, and saves the form back through chained network calls.
 * initData fetches the profile and then starts two requests against the same list endpoint: one
 * keeps its response for later, the other fills the tag labels and grid and closes the loading
 * dialog. Saving may upload a new avatar first, then posts the student and user JSON, marks the
 * cached token bean, broadcasts refresh strings and, when a list record was kept, submits changed
 * contact and sex fields. Strings arriving on the EventBus update the college or reload the tags,
 * so the registration in initView and the unregistration in onDestroy must stay paired.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.androidlongs.androidpoptimeandoptionlibrary.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.common.view.XGridView;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.MineSecretLabelBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SecretMatchBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.UpImageBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MineInfoActivity
 * @Description: 个人信息
 */

public class MineInfoActivity extends CommonActivity {

    /**
     * Labelled as the finish action in initView; tapping it runs the save branch of onViewClicked.
     */
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.head_photo)
    CircleImageView headPhoto;
    @BindView(R.id.college)
    TextView college;
    @BindView(R.id.faculty)
    EditText faculty;
    @BindView(R.id.profession)
    EditText profession;
    @BindView(R.id.classes)
    EditText classes;
    @BindView(R.id.studentId)
    EditText studentId;
    @BindView(R.id.signature)
    EditText signature;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.birthday)
    TextView birthday;
    /**
     * Sex code sent on save. It is 1 or 2 once set from the profile or confirmed in the picker,
     * and stays 0 if the profile held any other value and the picker was never confirmed.
     */
    private int sexInt;
    @BindView(R.id.wechat)
    EditText wechat;
    @BindView(R.id.qq)
    EditText qq;
    @BindView(R.id.gridview)
    XGridView gridView;
    /**
     * Holds the tags after the first two; it is filled only by requestLabel's branch for three or
     * more tags.
     */
    private QuickAdapter<String> quickAdapter;
    @BindView(R.id.label1)
    TextView label1;
    @BindView(R.id.label2)
    TextView label2;
    /**
     * School id as text, first taken from the profile and replaced by OnMessageEvent when a colon
     * string arrives; it goes out as xxId in the student JSON.
     */
    private String xxId;
    @BindView(R.id.username)
    EditText username;
    /**
     * Profile from the last successful getUser call. Save and the tag screen launch read it, so
     * before the profile has loaded they throw, and onViewClicked's catch turns that into a toast.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Student number as loaded; after a successful save it is compared with the trimmed field to
     * decide whether refresh_home is also posted.
     */
    private String loadedStudentId;

    /**
     * Avatar files picked in showPhoto; null or empty makes save skip the upload and send no
     * headUrl.
     */
    private List<File> fileList;
    /**
     * Response of requestSecret, kept only when it succeeds. Save submits contact changes against
     * its first record and skips that step when this is null or has no records.
     */
    private SecretMatchBean mSecretMatchBean;

    /**
     * Only sets the status style and the layout; view setup and loading live in the initView and
     * initData overrides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_mine_info);
    }

    /**
     * Sets the header texts, routes the back icon to the exit prompt, attaches the tag adapter and
     * registers for the EventBus strings handled by OnMessageEvent.
     */
    @Override
    protected void initView() {
        setTitle("个人信息");
        rightTv.setText("完成");

        // Paired with the unregister in onDestroy; without it OnMessageEvent receives neither the
        // college strings nor refresh_label.
        EventBus.getDefault().register(this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOutEdit();
            }
        });

        // Each grid cell shows one tag string and is drawn in its selected state.
        quickAdapter = new QuickAdapter<String>(context, R.layout.item_secret_label) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                TextView label = helper.getView(R.id.label);
                label.setText(item);
                label.setSelected(true);
            }
        };
        gridView.setAdapter(quickAdapter);
    }

    /**
     * Hardware back goes through the same confirmation as the back icon, so neither back path
     * closes the screen without a prompt.
     */
    @Override
    public void onBackPressed() {
        showOutEdit();
    }

    /**
     * Confirming finishes the screen without saving anything typed; cancelling only closes the
     * dialog and keeps the edits.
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

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Balances the registration made in initView so a destroyed screen stops receiving EventBus
     * strings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a loading dialog and fetches the profile; on success it fills the form and starts
     * requestSecret and requestLabel, and the dialog is then closed by requestLabel's response
     * rather than here.
     */
    @Override
    protected void initData() {
        //查询用户信息
        showDialog(MineInfoActivity.this, null);

        finalOkGo.requestHead("postHead", "https://api.campus.example/blade-user/user/getUser", null, "https://api.campus.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(final OtherDetailBean otherDetailBean) {

                // Both the success flag and the code must match; otherwise the dialog closes, the
                // server message is shown, and neither follow-up request starts.
                if(otherDetailBean.isSuccess()&&otherDetailBean.getCode()==Contacts.SUCCESS){
                    mOtherDetailBean = otherDetailBean;

                    // A stored avatar URL wins; without one a default picture is chosen by sex
                    // code, and for a code other than 1 or 2 no image is loaded, so the view keeps
                    // what the layout gave it.
                    if (!TextUtils.isEmpty(otherDetailBean.getData().getUser().getHeadUrl())) {
                        Glide.with(context).load(otherDetailBean.getData().getUser().getHeadUrl())
                                .error(R.mipmap.normal_headpic).into(headPhoto);
                    }else {
                        if (otherDetailBean.getData().getUser().getSex() == 1) {
                            Glide.with(context).load(R.mipmap.head_man)
                                    .error(R.mipmap.head_man).into(headPhoto);
                        } else if (otherDetailBean.getData().getUser().getSex() == 2) {
                            Glide.with(context).load(R.mipmap.head_woman)
                                    .error(R.mipmap.head_woman).into(headPhoto);
                        }
                    }


                    // Name, birthday and contact fields are set directly, while the signature is
                    // set only when non-empty, so an empty value leaves that field as the layout
                    // left it.
                    username.setText(otherDetailBean.getData().getUser().getName());
                    if(!TextUtils.isEmpty(otherDetailBean.getData().getUser().getPersonalSignature())){
                        signature.setText(otherDetailBean.getData().getUser().getPersonalSignature());
                    }

                            // Sex codes 1 and 2 map to the same two labels the picker uses; for
                            // any other code sexInt keeps its default 0 and the text is left
                            // unchanged.
                            if (otherDetailBean.getData().getUser().getSex() == 1) {
                                sex.setText("汉子");
                                sexInt = 1;
                            } else if (otherDetailBean.getData().getUser().getSex() == 2) {
                                sexInt = 2;
                                sex.setText("妹子");
                            }

                    birthday.setText(otherDetailBean.getData().getUser().getBirthday());
                    college.setText(otherDetailBean.getData().getXxName());
                    faculty.setText(otherDetailBean.getData().getYxb());
                    profession.setText(otherDetailBean.getData().getZy());
                    classes.setText(otherDetailBean.getData().getBanji());
                    studentId.setText(otherDetailBean.getData().getXh());
                    // Kept apart from the editable field because the save path compares the edited
                    // number against this copy.
                    loadedStudentId = otherDetailBean.getData().getXh();
                    wechat.setText(otherDetailBean.getData().getUser().getWechat());
                    qq.setText(otherDetailBean.getData().getUser().getQq());

                    // Concatenating with an empty string stores the school id as text, the same
                    // form OnMessageEvent writes into xxId.
                    xxId = otherDetailBean.getData().getXxId()+"";

                    // Both requests start together and may finish in either order; only
                    // requestLabel closes the loading dialog.
                    requestSecret(otherDetailBean);
                    requestLabel();
                }else {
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

    /**
     * Fetches the list for this user's id and keeps the response on success; it neither closes the
     * loading dialog nor changes the screen, so a failure code only shows a toast.
     */
    private void requestSecret(OtherDetailBean otherDetailBean) {
        // The user id goes in the createUser query parameter with no paging parameters, unlike the
        // otherwise identical request in requestLabel.
        finalOkGo.requestHead("getHead", "https://api.campus.example/blade-trends/dcrad/list" + "?createUser=" + otherDetailBean.getData().getUser().getId(), null, "https://api.campus.example/blade-trends/dcrad/list", new Callback<SecretMatchBean>() {
            @Override
            public void onSuccess(SecretMatchBean secretMatchBean) {
                if(secretMatchBean.isSuccess()&&secretMatchBean.getCode()==Contacts.SUCCESS){
                    mSecretMatchBean = secretMatchBean;
                }else {
                    showToast(secretMatchBean.getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                super.onError(response);
            }
        });

    }

    /**
     * Fetches up to 1000 records of the same list for the current user, closes the loading dialog
     * and lays out the tags of the first record only; it reads mOtherDetailBean, so it needs a
     * loaded profile.
     */
    private void requestLabel() {

        finalOkGo.requestHead("getHead", "https://api.campus.example/blade-trends/dcrad/list" + "?createUser=" + mOtherDetailBean.getData().getUser().getId() + "&&current=1&&size=1000", null, "https://api.campus.example/blade-trends/dcrad/list", new Callback<MineSecretLabelBean>() {
            @Override
            public void onSuccess(final MineSecretLabelBean mineSecretLabelBean) {
                // Closed before the result check so the dialog goes away for success and failure
                // codes alike.
                dismissDialog();
                if(mineSecretLabelBean.isSuccess()&&mineSecretLabelBean.getCode()==Contacts.SUCCESS){
                    // Layout by the first record's tag count n: no records or n of 0 hide
                    // everything, n of 1 shows label1 only, n of 2 shows both labels, and 3 or
                    // more add the grid. For example five tags put tags 0 and 1 in the labels and
                    // tags 2, 3 and 4 in the grid.
                    if (mineSecretLabelBean.getData().getRecords().size() == 0) {
                        label1.setVisibility(View.GONE);
                        label2.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                    } else if ((mineSecretLabelBean.getData().getRecords().get(0).getTypeList().size() > 0) && (mineSecretLabelBean.getData().getRecords().get(0).getTypeList().size() < 2)) {
                        label1.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the space label2 takes in the layout
                        // while hiding it.
                        label2.setVisibility(View.INVISIBLE);
                        gridView.setVisibility(View.GONE);
                        label1.setText(mineSecretLabelBean.getData().getRecords().get(0).getTypeList().get(0));
                    } else if ((mineSecretLabelBean.getData().getRecords().get(0).getTypeList().size() > 1) && (mineSecretLabelBean.getData().getRecords().get(0).getTypeList().size() < 3)) {
                        label1.setVisibility(View.VISIBLE);
                        label1.setText(mineSecretLabelBean.getData().getRecords().get(0).getTypeList().get(0));
                        label2.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        label2.setText(mineSecretLabelBean.getData().getRecords().get(0).getTypeList().get(1));
                    } else if(mineSecretLabelBean.getData().getRecords().get(0).getTypeList().size() == 0){
                        label1.setVisibility(View.GONE);
                        label2.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                    }else {
                        label1.setVisibility(View.VISIBLE);
                        label1.setText(mineSecretLabelBean.getData().getRecords().get(0).getTypeList().get(0));
                        label2.setVisibility(View.VISIBLE);
                        label2.setText(mineSecretLabelBean.getData().getRecords().get(0).getTypeList().get(1));
                        gridView.setVisibility(View.VISIBLE);
                        // Clearing first keeps a refresh_label reload from appending to the tags
                        // already shown; the loop starts at index 2 because tags 0 and 1 sit in
                        // the labels.
                        quickAdapter.clear();
                        for (int i = 2; i < mineSecretLabelBean.getData().getRecords().get(0).getTypeList().size(); i++) {
                            quickAdapter.add(mineSecretLabelBean.getData().getRecords().get(0).getTypeList().get(i));
                        }
                        quickAdapter.notifyDataSetChanged();
                    }
                }else {
                    showToast(mineSecretLabelBean.getMsg());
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
     * Handles each bound tap: avatar, college, sex, birthday, the tag row and the finish button.
     * The try covers only the synchronous work of each case; network and permission callbacks run
     * later, outside it.
     */
    @Override
    @OnClick({R.id.head_photo, R.id.college, R.id.sex, R.id.birthday, R.id.label_rl, R.id.right_tv})
    public void onViewClicked(View view) {
        super.onViewClicked(view);

        try {
            switch (view.getId()) {
                // Camera permission is checked or requested first, then storage; showPhoto opens
                // only once both are granted, and a denial at either step shows a toast instead.
                case R.id.head_photo:
                    // 拍照/相册需要相机和存储权限
                    if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showPhoto();
                        } else {
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        showPhoto();
                                    } else {
                                        showToast("拒绝权限可能导致功能不能正常使用");
                                    }
                                }
                            });
                        }
                    } else {
                        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        showPhoto();
                                    } else {
                                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    showPhoto();
                                                } else {
                                                    showToast("拒绝权限可能导致功能不能正常使用");
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    showToast("拒绝权限可能导致功能不能正常使用");
                                }
                            }
                        });
                    }
                    break;
                // Opens the college chooser; after the initial load, the form's college text and
                // xxId change only through OnMessageEvent's colon form.
                case R.id.college:
                    startActivity(BelongsCollegeActivity.class);
                    break;
                case R.id.sex:
                    showSexPicker();
                    break;
                case R.id.birthday:
                    showDatePicker();
                    break;
                // Passes the mine flag and the user id as text to the tag screen; a refresh_label
                // string reloads the tags here through OnMessageEvent.
                case R.id.label_rl:
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "mine");
                    bundle.putString("id", mOtherDetailBean.getData().getUser().getId() + "");
                    startActivity(SecretLabelActivity.class, bundle);
                    break;
                case R.id.right_tv:
                    // With no picked avatar the profile JSON is sent straight away; the else
                    // branch uploads the file first and adds its URL as headUrl, and otherwise
                    // both branches build the same JSON and run the same follow-ups.
                    if (fileList == null || fileList.size() == 0) {

                        // At least one of WeChat and QQ must be non-blank after trimming, or
                        // nothing is sent and no dialog appears.
                        if (TextUtils.isEmpty(wechat.getText().toString().trim()) && TextUtils.isEmpty(qq.getText().toString().trim())) {
                            showToast("微信和QQ请填写其中一个");
                        } else {
                            showDialog(MineInfoActivity.this, "提交中...");

                            // The body holds two objects, student and user, each built from the
                            // trimmed form fields.
                            JSONObject jsonObject = new JSONObject();
                            JSONObject studentJson = new JSONObject();
                            JSONObject userJson = new JSONObject();

                            try {
                                studentJson.put("xxId", xxId);
                                // A blank field is sent as a single space instead of an empty
                                // string; for example a faculty of three spaces trims to nothing
                                // and goes out as one space.
                                studentJson.put("yxb", faculty.getText().toString().trim().equals("") ? " " : faculty.getText().toString().trim());
                                studentJson.put("zy", profession.getText().toString().trim().equals("") ? " " : profession.getText().toString().trim());
                                studentJson.put("banji", classes.getText().toString().trim().equals("") ? " " : classes.getText().toString().trim());
                                studentJson.put("xh", studentId.getText().toString().trim().equals("") ? " " : studentId.getText().toString().trim());
                                // The user's identifyId serves as the student id and is repeated
                                // in the user object, with idType fixed to 0.
                                studentJson.put("id", mOtherDetailBean.getData().getUser().getIdentifyId());

                                userJson.put("name", username.getText().toString().trim().equals("") ? " " : username.getText().toString().trim());
                                userJson.put("personalSignature", signature.getText().toString().trim().equals("") ? " " : signature.getText().toString().trim());
                                userJson.put("sex", sexInt);
                                userJson.put("birthday", birthday.getText().toString().trim().equals("") ? " " : birthday.getText().toString().trim());
                                userJson.put("wechat", wechat.getText().toString().trim().equals("") ? " " : wechat.getText().toString().trim());
                                userJson.put("qq", qq.getText().toString().trim().equals("") ? " " : qq.getText().toString().trim());
                                userJson.put("identifyId", mOtherDetailBean.getData().getUser().getIdentifyId());
                                userJson.put("idType", 0);


                                jsonObject.put("student", studentJson);
                                jsonObject.put("user", userJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissDialog();
                            }

                            // Sends the form as a JSON body; the loading dialog stays up until the
                            // chain ends in success, an error code or onError.
                            finalOkGo.requestHead("postJsonHead", "https://api.campus.example/blade-user/user/secendCompletezc", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(final GetYzmBean getYzmBean) {


                                    // On success the cached token bean's allInfo is set to 1 and
                                    // written back before any refresh string is posted.
                                    if(getYzmBean.isSuccess()&&getYzmBean.getCode()==Contacts.SUCCESS){
                                        TokenBean tokenBean = SharedPreferencesHelp.getBean("tokenBean");
                                        tokenBean.setAllInfo("1");
                                        SharedPreferencesHelp.putBean("tokenBean", tokenBean);

                                        // Posted after every successful save; this activity
                                        // receives it too, but OnMessageEvent ignores it because
                                        // it has no colon and is not refresh_label.
                                        EventBus.getDefault().post("refresh_mine");

                                        // refresh_home follows only when the trimmed student
                                        // number differs from the loaded one; leaving the number
                                        // as loaded posts refresh_mine alone.
                                        if(!loadedStudentId.equals(studentId.getText().toString().trim())){
                                            EventBus.getDefault().post("refresh_home");

                                        }

                                        //提交暗号
                                        if (mSecretMatchBean == null || mSecretMatchBean.getData().getRecords().size() == 0) {
                                            // With no kept list record there is nothing more to
                                            // submit, so the save ends here and the screen closes.
                                            dismissDialog();
                                            finishActivity();
                                            return;
                                        }

                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            // The first record's id is always sent; each of
                                            // WeChat, QQ and sex is added only when it differs
                                            // from the loaded profile, together with its matching
                                            // yes flag. Changing only QQ, for instance, sends id,
                                            // qq and yesQq. The comparison trims both sides while
                                            // the value sent is the untrimmed text.
                                            jsonObject.put("id", mSecretMatchBean.getData().getRecords().get(0).getId());

                                            if (!wechat.getText().toString().trim().equals(mOtherDetailBean.getData().getUser().getWechat().trim())) {
                                                jsonObject.put("wechat", wechat.getText().toString());
                                                jsonObject.put("yesWechat", mSecretMatchBean.getData().getRecords().get(0).getYesWeChat());

                                            }
                                            if (!qq.getText().toString().trim().equals(mOtherDetailBean.getData().getUser().getQq().trim())) {
                                                jsonObject.put("qq", qq.getText().toString());
                                                jsonObject.put("yesQq", mSecretMatchBean.getData().getRecords().get(0).getYesQq());
                                            }
                                            // Sex is compared numerically with the loaded code, so
                                            // confirming the picker on the same value adds
                                            // nothing.
                                            if (sexInt != mOtherDetailBean.getData().getUser().getSex()) {
                                                jsonObject.put("sex", sexInt);
                                                jsonObject.put("yesSex", mSecretMatchBean.getData().getRecords().get(0).getYesSex());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                        // Success closes the dialog and finishes the screen; an
                                        // error code keeps the screen open and shows the server
                                        // message.
                                        finalOkGo.requestHead("postJsonHead", "https://api.campus.example/blade-trends/dcrad/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(final GetYzmBean getYzmBean) {
                                                if(getYzmBean.isSuccess()&&getYzmBean.getCode()==Contacts.SUCCESS){
                                                    dismissDialog();
                                                    finishActivity();
                                                }else {
                                                    dismissDialog();
                                                    showToast(getYzmBean.getMsg());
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
                    } else {
                        // Same contact rule as the no-photo branch, checked before the upload
                        // starts.
                        if (TextUtils.isEmpty(wechat.getText().toString().trim()) && TextUtils.isEmpty(qq.getText().toString().trim())) {
                            showToast("微信和QQ请填写其中一个");
                        } else {
                            showDialog(MineInfoActivity.this, "提交中...");


                            // The picked files go out as a multipart file field; the profile JSON
                            // is sent only after the upload reports success.
                            final HttpParams params = new HttpParams();
                            params.putFileParams("file", fileList);
                            finalOkGo.requestHead("postFileHead", "https://api.campus.example/blade-activiti/activiti/upload", params, "https://api.campus.example/blade-activiti/activiti/upload", new Callback<UpImageBean>() {
                                @Override
                                public void onSuccess(final UpImageBean upImageBean) {

                                    if(upImageBean.isSuccess()&&upImageBean.getCode()==Contacts.SUCCESS){
                                        JSONObject jsonObject = new JSONObject();
                                        JSONObject studentJson = new JSONObject();
                                        JSONObject userJson = new JSONObject();

                                        try {
                                            studentJson.put("xxId", xxId);
                                            studentJson.put("yxb", faculty.getText().toString().trim().equals("") ? " " : faculty.getText().toString().trim());
                                            studentJson.put("zy", profession.getText().toString().trim().equals("") ? " " : profession.getText().toString().trim());
                                            studentJson.put("banji", classes.getText().toString().trim().equals("") ? " " : classes.getText().toString().trim());
                                            studentJson.put("xh", studentId.getText().toString().trim().equals("") ? " " : studentId.getText().toString().trim());
                                            studentJson.put("id", mOtherDetailBean.getData().getUser().getIdentifyId());

                                            userJson.put("name", username.getText().toString().trim().equals("") ? " " : username.getText().toString().trim());
                                            userJson.put("personalSignature", signature.getText().toString().trim().equals("") ? " " : signature.getText().toString().trim());
                                            userJson.put("sex", sexInt);
                                            userJson.put("birthday", birthday.getText().toString().trim().equals("") ? " " : birthday.getText().toString().trim());
                                            // The one difference from the no-photo body: headUrl
                                            // carries the URL returned by the upload.
                                            userJson.put("headUrl", upImageBean.getData().getUrl());
                                            userJson.put("wechat", wechat.getText().toString().trim().equals("") ? " " : wechat.getText().toString().trim());
                                            userJson.put("qq", qq.getText().toString().trim().equals("") ? " " : qq.getText().toString().trim());
                                            userJson.put("identifyId", mOtherDetailBean.getData().getUser().getIdentifyId());
                                            userJson.put("idType", 0);


                                            jsonObject.put("student", studentJson);
                                            jsonObject.put("user", userJson);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            dismissDialog();
                                        }

                                        // From here the steps match the no-photo branch: token
                                        // flag, refresh strings, then the optional list submit.
                                        finalOkGo.requestHead("postJsonHead", "https://api.campus.example/blade-user/user/secendCompletezc", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(final GetYzmBean getYzmBean) {

                                                if(getYzmBean.isSuccess()&&getYzmBean.getCode()==Contacts.SUCCESS){
                                                    TokenBean tokenBean = SharedPreferencesHelp.getBean("tokenBean");
                                                    tokenBean.setAllInfo("1");
                                                    SharedPreferencesHelp.putBean("tokenBean", tokenBean);

                                                    EventBus.getDefault().post("refresh_mine");

                                                    if(!loadedStudentId.equals(studentId.getText().toString().trim())){
                                                        EventBus.getDefault().post("refresh_home");

                                                    }


                                                    //提交暗号
                                                    if (mSecretMatchBean == null || mSecretMatchBean.getData().getRecords().size() == 0) {
                                                        dismissDialog();
                                                        finishActivity();
                                                        return;
                                                    }

                                                    // Built exactly as in the no-photo branch: the
                                                    // record id plus each changed contact or sex field
                                                    // with its yes flag.
                                                    JSONObject jsonObject = new JSONObject();
                                                    try {
                                                        jsonObject.put("id", mSecretMatchBean.getData().getRecords().get(0).getId());

                                                        if (!wechat.getText().toString().trim().equals(mOtherDetailBean.getData().getUser().getWechat().trim())) {
                                                            jsonObject.put("wechat", wechat.getText().toString());
                                                            jsonObject.put("yesWechat", mSecretMatchBean.getData().getRecords().get(0).getYesWeChat());

                                                        }
                                                        if (!qq.getText().toString().trim().equals(mOtherDetailBean.getData().getUser().getQq().trim())) {
                                                            jsonObject.put("qq", qq.getText().toString());
                                                            jsonObject.put("yesQq", mSecretMatchBean.getData().getRecords().get(0).getYesQq());
                                                        }
                                                        if (sexInt != mOtherDetailBean.getData().getUser().getSex()) {
                                                            jsonObject.put("sex", sexInt);
                                                            jsonObject.put("yesSex", mSecretMatchBean.getData().getRecords().get(0).getYesSex());
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }


                                                    finalOkGo.requestHead("postJsonHead", "https://api.campus.example/blade-trends/dcrad/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                                                        @Override
                                                        public void onSuccess(final GetYzmBean getYzmBean) {

                                                            if(getYzmBean.isSuccess()&&getYzmBean.getCode()==Contacts.SUCCESS){
                                                                dismissDialog();
                                                                finishActivity();
                                                            }else {
                                                                dismissDialog();
                                                                showToast(getYzmBean.getMsg());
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
                                                    showToast(getYzmBean.getMsg());
                                                }

                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                dismissDialog();
                                            }
                                        });
                                    }else {
                                        // A failed upload shows the message and sends no profile
                                        // data.
                                        showToast(upImageBean.getMsg());
                                        dismissDialog();
                                    }

                                }

                                @Override
                                public void onError(Response response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        }


                    }

                    break;
            }
        } catch (Exception e) {
            // Any synchronous exception in the switch, such as reading mOtherDetailBean before the
            // profile has loaded, ends as this toast plus a log entry.
            showToast("数据还没有获取到呢！");
            Logger.e(e.getMessage());
        }
    }

    /**
     * Wheel position while the sex picker is open: 0 maps to sex code 1 and 1 maps to code 2.
     */
    private int sexIndex = 0;

    /**
     * Opens a bottom sheet with a two-item wheel; sexInt and the sex text change only when the
     * confirm button is tapped, and cancel leaves them as they were.
     */
    private void showSexPicker() {
        DialogUtil.getInstance().showBottomDialog(context, R.layout.dialog_sex_bottom);
        LinearLayout dialog_bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
        dialog_bottom_layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
            }
        });
        dialog_bottom_layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sexIndex == 0) {
                    sexInt = 1;
                    sex.setText("汉子");
                } else {
                    sexInt = 2;
                    sex.setText("妹子");
                }

                DialogUtil.getInstance().dialog_bottom.dismiss();
            }
        });

        WheelListView sexWheel = dialog_bottom_layout.findViewById(R.id.sex);
        sexWheel.setItems(new String[]{"汉子", "妹子"});
        sexWheel.setSelectedTextColor(Color.parseColor("#22242A"));
        sexWheel.setUnSelectedTextColor(Color.parseColor("#8D92A3"));
        sexWheel.setTextSize(18);
        LineConfig config = new LineConfig();
        config.setColor(getResources().getColor(R.color.white));
        config.setAlpha(100);
        config.setThick(ConvertUtils.toPx(context, 0));
        config.setShadowVisible(false);
        sexWheel.setLineConfig(config);
        // Starts the wheel on the current code; any code other than 1, including the default 0,
        // starts at index 1, so confirming without scrolling then sets code 2.
        sexIndex = sexInt == 1 ? 0 : 1;
        if (sexInt == 1) {
            sexWheel.setSelectedIndex(0);
        } else {
            sexWheel.setSelectedIndex(1);
        }

        // Tracks the wheel position so the confirm handler reads the latest choice.
        sexWheel.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
            @Override
            public void onItemSelected(int i, String s) {
                sexIndex = i;
            }
        });
    }

    /**
     * Runs on the posting thread, so strings that change views here must be posted from the main
     * thread. A string with a colon is split into text and id: East:42 shows East as the college
     * and sets xxId to 42. refresh_label reloads the tags with the loading dialog, and other
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String str) {
        if (str.contains(":")) {
            xxId = str.split(":")[1];
            college.setText(str.split(":")[0]);
        } else if(str.equals("refresh_label")) {
            showDialog(MineInfoActivity.this, null);
            requestLabel();
        }

    }

    /**
     * Clears the picked file list, then offers camera or gallery in a bottom sheet; each choice
     * closes the sheet before opening its picker with editing and square cropping enabled.
     */
    private void showPhoto() {
        // Reset on every opening, so only a photo picked after the latest opening is uploaded;
        // backing out of the pickers leaves it empty and save then skips the upload.
        fileList = new ArrayList<>();
        DialogUtil.getInstance().showBottomDialog(this, R.layout.dialog_take_photo);
        LinearLayout dialog_bottom_layout = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
        dialog_bottom_layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
            }
        });
        dialog_bottom_layout.findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();

                FunctionConfig functionConfig = new FunctionConfig.Builder()
                        .setEnableEdit(true)
                        .setEnableCrop(true)
                        .setEnableRotate(true)
                        .setEnableCamera(true)
                        .setCropSquare(true)
                        .build();
                GalleryFinal.openCamera(300, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Checks the request code passed to openCamera; only the first result is
                        // used, both as the preview and as the file to upload.
                        if (reqeustCode == 300) {
                            Glide.with(context).load(resultList.get(0).getPhotoPath()).into(headPhoto);
                            fileList.add(new File(resultList.get(0).getPhotoPath()));
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
        dialog_bottom_layout.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dialog_bottom.dismiss();
                FunctionConfig functionConfig = new FunctionConfig.Builder()
                        .setEnableEdit(true)
                        .setEnableCrop(true)
                        .setEnableRotate(true)
                        .setCropSquare(true)
                        .setEnablePreview(true)
                        .build();
                // Single-pick gallery with preview, using request code 200, which the callback
                // checks before using the first result.
                GalleryFinal.openGallerySingle(200, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        if (reqeustCode == 200) {
                            Glide.with(context).load(resultList.get(0).getPhotoPath()).into(headPhoto);
                            fileList.add(new File(resultList.get(0).getPhotoPath()));
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
    }

    /**
     * Opens a year-month-day picker and writes the chosen date into the birthday field as
     * yyyy-MM-dd.
     */
    private void showDatePicker() {
        TimePickerView timePickerView = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setCyclic(false);
        // Years run from 25 to 13 years before the current one; with current year Y the wheel
        // offers Y-25 through Y-13.
        timePickerView.setRange(Calendar.getInstance().get(Calendar.YEAR) - 25, Calendar.getInstance().get(Calendar.YEAR) - 13);
        if (!TextUtils.isEmpty(birthday.getText().toString())) {
            // The stored birthday is preselected only if it lies strictly between the fixed lower
            // date and the day exactly 13 years ago; otherwise, or when the field is empty, the
            // picker starts on that 13-year date. A birthday 14 years back is kept, while one 10
            // years back falls back to the 13-year date.
            if (DateFormatUtil.parseDate(birthday.getText().toString(), "yyyy-MM-dd").getTime() < DateFormatUtil.parseDate(Calendar.getInstance().get(Calendar.YEAR) - 13 + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd").getTime() &&
                    DateFormatUtil.parseDate(birthday.getText().toString(), "yyyy-MM-dd").getTime() > DateFormatUtil.parseDate("1990-01-01", "yyyy-MM-dd").getTime()) {
                timePickerView.setTime(DateFormatUtil.parseDate(birthday.getText().toString(), "yyyy-MM-dd"));
            } else {
                timePickerView.setTime(DateFormatUtil.parseDate(Calendar.getInstance().get(Calendar.YEAR) - 13 + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd"));
            }
        } else {
            timePickerView.setTime(DateFormatUtil.parseDate(Calendar.getInstance().get(Calendar.YEAR) - 13 + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "yyyy-MM-dd"));
        }
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Only a confirmed date is written; this text is what save sends as birthday.
                birthday.setText(DateFormatUtil.format(date, "yyyy-MM-dd"));
            }
        });
        timePickerView.show();
    }
}
