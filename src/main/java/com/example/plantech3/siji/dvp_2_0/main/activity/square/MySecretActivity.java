/*
 * Shows the signed-in user's profile next to their first record from the trends card list, and
 * lets them toggle which of phone, WeChat, QQ and sex appear on that card. initData fetches the
 * user, fills the info rows, then chains requestSecret with that user's id, and the dialog opened
 * in initData stays up until the list response arrives. Each toggle in onViewClicked updates its
 * icon at once and posts the changed fields through changeMineSecret or changeSex. On success it
 * calls requestSecret again, so the card is redrawn from what the server saved. mOtherDetailBean
 * and mSecretMatchBean hold the latest responses, and both must be set before any toggle can work.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.SecretMatchBean;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MySecretActivity extends CommonActivity {
    /**
     * Latest user profile response, set only by a successful getUser call; card rendering and
     * toggles read it to check which contact details the user has filled in.
     */
    private OtherDetailBean mOtherDetailBean;
    /**
     * Latest card list response, replaced on every successful requestSecret, so toggles read the
     * flags the server last returned.
     */
    private SecretMatchBean mSecretMatchBean;
    /**
     * MySecretActivity_ViewBinding assigns the views below; the icons named with Selet are also
     * click targets routed to onViewClicked.
     */
    @BindView(R.id.head_photo)
    CircleImageView headPhoto;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.college)
    TextView college;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.qq)
    TextView qq;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.info_phone)
    TextView infoPhone;
    @BindView(R.id.secret_phone_selet)
    ImageView secretPhoneSelet;
    @BindView(R.id.info_wechat)
    TextView infoWechat;
    @BindView(R.id.secret_wechat_selet)
    ImageView secretWechatSelet;
    @BindView(R.id.info_qq)
    TextView infoQq;
    @BindView(R.id.secret_qq_selet)
    ImageView secretQqSelet;
    @BindView(R.id.info_college)
    TextView infoCollege;
    @BindView(R.id.secret_college_selet)
    ImageView secretCollegeSelet;
    @BindView(R.id.info_sex)
    TextView infoSex;
    @BindView(R.id.secret_sex_selet)
    ImageView secretSexSelet;
    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_my_secret);
    }

    @Override
    protected void initView() {
        setTitle("我的SECRET");
    }

    @Override
    protected void initData() {
        // The dialog is not closed when this request succeeds; requestSecret's callbacks close it,
        // so both requests share one loading state.
        showDialog(this,null);
        finalOkGo.requestHead("postHead", "https://campus.example/blade-user/user/getUser", null, "https://campus.example/blade-user/user/getUser", new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean bean) {
                // Success needs both the success flag and the code; otherwise the dialog is
                // closed, the server message is shown and no card request follows.
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    mOtherDetailBean = bean;
                    infoPhone.setText(bean.getData().getUser().getAccount());
                    infoWechat.setText(bean.getData().getUser().getWechat());
                    infoQq.setText(bean.getData().getUser().getQq());
                    infoCollege.setText(bean.getData().getXxName());
                    // Sex 1 picks the first label; any other value picks the second.
                    infoSex.setText(bean.getData().getUser().getSex()==1?"汉子":"妹子");
                    // Chained only after mOtherDetailBean is assigned, because rendering the card
                    // reads the profile's WeChat and QQ.
                    requestSecret(bean);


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

    /**
     * Loads the card list filtered by the user's id and renders only its first record. It runs
     * after the profile loads and again after every successful toggle, so the icons always end up
     * matching the server's flags.
     */
    private void requestSecret(OtherDetailBean bean) {
        finalOkGo.requestHead("getHead", "https://campus.example/blade-trends/dcrad/list?createUser=" + bean.getData().getUser().getId(), null, "https://campus.example/blade-trends/dcrad/list", new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<SecretMatchBean>() {
            @Override
            public void onSuccess(SecretMatchBean bean) {
                // Closes the dialog opened by initData, changeSex or changeMineSecret, whatever
                // the response says.
                dismissDialog();
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    mSecretMatchBean = bean;
                    // An empty list leaves the card views as they were; later toggles then fail on
                    // get(0) and land in onViewClicked's catch.
                    if (bean.getData().getRecords().isEmpty()) {
                        return;
                    }
                    // Avatar order: the record's URL when it is non-empty, else a default chosen
                    // by sex 1 or 2, else the blank URL with the generic picture as the error
                    // image.
                    if (!TextUtils.isEmpty(bean.getData().getRecords().get(0).getCreateUrl())) {
                        Glide.with(context).load(bean.getData().getRecords().get(0).getCreateUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
                    } else {
                        if (bean.getData().getRecords().get(0).getSex() == 1) {
                            Glide.with(context).load(R.mipmap.head_man).error(R.mipmap.head_man).into(headPhoto);
                        } else if (bean.getData().getRecords().get(0).getSex() == 2) {
                            Glide.with(context).load(R.mipmap.head_woman).error(R.mipmap.head_woman).into(headPhoto);
                        } else {
                            Glide.with(context).load(bean.getData().getRecords().get(0).getCreateUrl()).error(R.mipmap.normal_headpic).into(headPhoto);
                        }
                    }
                    name.setText(bean.getData().getRecords().get(0).getName());
                    college.setText(bean.getData().getRecords().get(0).getSchool());
                    // WeChat is shown only when the record's flag is 1 and the profile also has a
                    // non-blank WeChat; a flag of 1 with a blank profile value is still masked and
                    // marked unselected.
                    if (bean.getData().getRecords().get(0).getYesWeChat() == 1) {
                        if(mOtherDetailBean.getData().getUser().getWechat() == null || TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getWechat().trim())){
                            wechat.setText("********");
                            secretWechatSelet.setImageResource(R.mipmap.secret_info_unselect);
                        }else{
                            wechat.setText(bean.getData().getRecords().get(0).getWechat());

                            secretWechatSelet.setImageResource(R.mipmap.secret_info_select);
                        }


                    } else {
                        wechat.setText("********");
                        secretWechatSelet.setImageResource(R.mipmap.secret_info_unselect);
                    }
                    // Same rule as WeChat, checked against the profile's QQ.
                    if (bean.getData().getRecords().get(0).getYesQq() == 1) {
                        if(mOtherDetailBean.getData().getUser().getQq() == null || TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getQq().trim())){
                            qq.setText("********");
                            secretQqSelet.setImageResource(R.mipmap.secret_info_unselect);
                        }else{
                            qq.setText(bean.getData().getRecords().get(0).getQq());
                            secretQqSelet.setImageResource(R.mipmap.secret_info_select);
                        }

                    } else {
                        qq.setText("********");
                        secretQqSelet.setImageResource(R.mipmap.secret_info_unselect);
                    }
                    // Phone depends only on the flag, with no profile check.
                    if (bean.getData().getRecords().get(0).getYesPhone() == 1) {
                        phone.setText(bean.getData().getRecords().get(0).getPhone());
                        secretPhoneSelet.setImageResource(R.mipmap.secret_info_select);
                    } else {
                        phone.setText("********");
                        secretPhoneSelet.setImageResource(R.mipmap.secret_info_unselect);
                    }
                    // Only yesSex 2 hides the sex icon; 1 or any other value shows it, with sex 1
                    // drawing one icon and every other value the other.
                    if (bean.getData().getRecords().get(0).getYesSex() == 2) {
                        sex.setVisibility(View.INVISIBLE);
                        secretSexSelet.setImageResource(R.mipmap.secret_info_unselect);
                    } else {
                        sex.setVisibility(View.VISIBLE);
                        if (bean.getData().getRecords().get(0).getSex() == 1) {
                            sex.setImageResource(R.mipmap.idtentify_man);

                        } else {
                            sex.setImageResource(R.mipmap.idtentify_woman);
                        }
                        secretSexSelet.setImageResource(R.mipmap.secret_info_select);
                    }

                } else {
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Response response) {
                // Closes the dialog before handing the response to the base handler.
                dismissDialog();
                super.onError(response);
            }
        });
    }


    /**
     * Flags are 1 for shown and 2 for hidden, as in the rendering. Hiding one of phone, WeChat or
     * QQ is refused when the other two are both 2, so at least one contact stays visible. For
     * example, with phone 2, QQ 2 and WeChat 1, tapping WeChat only shows a toast. Icons flip
     * before the request, and the refresh in requestSecret redraws them from the server.
     */
    @Override
    @OnClick({R.id.secret_phone_selet, R.id.secret_wechat_selet, R.id.secret_qq_selet, R.id.secret_college_selet, R.id.secret_sex_selet})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // Any exception is caught here and reported with one toast, for example when both beans
        // are still null before the requests finish or when the record list is empty.
        try {
            switch (view.getId()) {
                case R.id.secret_wechat_selet:
                    if (mSecretMatchBean.getData().getRecords().get(0).getYesWeChat() == 1) {
                        if (mSecretMatchBean.getData().getRecords().get(0).getYesPhone() == 2 && mSecretMatchBean.getData().getRecords().get(0).getYesQq() == 2) {
                            showToast("请至少展示一项联系方式");
                        } else {
                            secretWechatSelet.setImageResource(R.mipmap.secret_info_unselect);
                            // A hidden contact is sent with a single space as its value and flag
                            // 2.
                            changeMineSecret("wechat", " ", "yesWechat", 2);
                        }
                    } else {
                        // Showing WeChat needs a non-blank profile WeChat, which is copied onto
                        // the card.
                        if(mOtherDetailBean.getData().getUser().getWechat() != null && !TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getWechat().trim())){
                            secretWechatSelet.setImageResource(R.mipmap.secret_info_select);
                            changeMineSecret("wechat", mOtherDetailBean.getData().getUser().getWechat(), "yesWechat", 1);
                        }else{
                            showToast("请先完善您的微信号");
                        }

                    }

                    break;
                case R.id.secret_qq_selet:
                    if (mSecretMatchBean.getData().getRecords().get(0).getYesQq() == 1) {
                        if (mSecretMatchBean.getData().getRecords().get(0).getYesPhone() == 2 && mSecretMatchBean.getData().getRecords().get(0).getYesWeChat() == 2) {
                            showToast("请至少展示一项联系方式");
                        } else {
                            secretQqSelet.setImageResource(R.mipmap.secret_info_unselect);
                            changeMineSecret("qq", " ", "yesQq", 2);
                        }
                    } else {
                        if(mOtherDetailBean.getData().getUser().getQq() != null && !TextUtils.isEmpty(mOtherDetailBean.getData().getUser().getQq().trim())){
                            secretQqSelet.setImageResource(R.mipmap.secret_info_select);
                            changeMineSecret("qq", mOtherDetailBean.getData().getUser().getQq(), "yesQq", 1);
                        }else{
                            showToast("请先完善您的QQ号");
                        }


                    }
                    break;
                case R.id.secret_phone_selet:
                    if (mSecretMatchBean.getData().getRecords().get(0).getYesPhone() == 1) {
                        if (mSecretMatchBean.getData().getRecords().get(0).getYesQq() == 2 && mSecretMatchBean.getData().getRecords().get(0).getYesWeChat() == 2) {
                            showToast("请至少展示一项联系方式");
                        } else {
                            secretPhoneSelet.setImageResource(R.mipmap.secret_info_unselect);
                            changeMineSecret("phone", " ", "yesPhone", 2);
                        }
                    } else {
                        secretPhoneSelet.setImageResource(R.mipmap.secret_info_select);
                        // Showing the phone copies the profile account, with no blank check.
                        changeMineSecret("phone", mOtherDetailBean.getData().getUser().getAccount(), "yesPhone", 1);
                    }

                    break;
                case R.id.secret_college_selet:
                    // College has no toggle; the click only shows a message.
                    showToast("大学为必展示项 不能隐藏");
                    break;
                case R.id.secret_sex_selet:
                    // Showing sex sends the profile's sex with flag 1; hiding it sends -1 with
                    // flag 2.
                    if (mSecretMatchBean.getData().getRecords().get(0).getYesSex() == 2) {
                        secretSexSelet.setImageResource(R.mipmap.secret_info_select);
                        changeSex(mOtherDetailBean.getData().getUser().getSex(), 1);
                    } else {
                        secretSexSelet.setImageResource(R.mipmap.secret_info_unselect);
                        changeSex(-1, 2);
                    }
                    break;
            }
        }catch (Exception ea) {
            showToast("数据还没有获取到呢!");
        }

    }

    /**
     * Posts the card id with the new sex and yesSex to submit. On success it refreshes through
     * requestSecret, which closes the dialog; on failure it closes the dialog here.
     */
    private void changeSex(int sex,int flag) {
        showDialog(context, "修改中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",mSecretMatchBean.getData().getRecords().get(0).getId());
            jsonObject.put("sex", sex);
            jsonObject.put("yesSex", flag);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were already put.
            e.printStackTrace();
        }
        finalOkGo.requestHead("postJsonHead", "https://campus.example/blade-trends/dcrad/submit", null, jsonObject.toString(), new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean bean) {
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    requestSecret(mOtherDetailBean);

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

    /**
     * Same flow as changeSex, but for one contact: field names the value key and showField names
     * its flag key. A call such as ("qq", " ", "yesQq", 2) sends id, qq and yesQq together.
     */
    private void changeMineSecret(String field, String value, String showField, int flag) {
        showDialog(context, "修改中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",mSecretMatchBean.getData().getRecords().get(0).getId());
            jsonObject.put(field, value);
            jsonObject.put(showField, flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finalOkGo.requestHead("postJsonHead", "https://campus.example/blade-trends/dcrad/submit", null, jsonObject.toString(), new com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean bean) {
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    requestSecret(mOtherDetailBean);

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
}
