/*
 * Shows the campus card wallet screen and sends each button to the matching card feature once the
 * user's card binding record has loaded. initData asks the server for the binding record. A
 * successful answer is kept in mIsBindOneCardBean, and any other answer closes the screen.
 * onViewClicked is the single click entry point for every bound button. Each branch checks that
 * the record is present and passes it as a Serializable extra to the scanner, the pay screen or
 * OneCardWebViewActivity. Unbinding is the exception: it posts the record's id and closes the
 * screen on success.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.QrScanActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.IsBindOneCardBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：校园一卡通
 */

public class OneCardWalletActivity extends CommonActivity {



    /**
     * Holds the card binding record from the detail request. It stays null until that request
     * succeeds, so every click branch tests it first and shows the failure toast when it is
     * absent.
     */
    private IsBindOneCardBean mIsBindOneCardBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_card_wallet);
    }

    @Override
    protected void initView() {
        setTitle("校园一卡通");


    }

    @Override
    protected void initData() {

        // Both callbacks dismiss this progress dialog, so every outcome of the request hides it.
        showDialog(context,null);
        // In this call the fourth argument repeats the URL, while the analytics call below puts
        // its JSON body in that slot.
        finalOkGo.requestHead("getHead", "https://campus.example/blade-user/passcrad/detail", null, "https://campus.example/blade-user/passcrad/detail", new Callback<IsBindOneCardBean>() {

            @Override
            public void onSuccess(IsBindOneCardBean isBind) {
                dismissDialog();
                // Only a response that has success set and a code equal to Contacts.SUCCESS is
                // kept; any other answer closes the screen. A network error goes to onError
                // instead, which leaves the screen open with the field still null.
                if (isBind.isSuccess() && isBind.getCode()==Contacts.SUCCESS){
                    mIsBindOneCardBean=isBind;
                }else {
                    finishActivity();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
            }
        });

    }


    @Override
    @OnClick({R.id.one_card_scan, R.id.one_card_pay, R.id.recharge, R.id.balance, R.id.turnover_query, R.id.mine_reckoning, R.id.bind_back_card, R.id.change_password, R.id.one_card_report, R.id.one_card_unreport,R.id.unbind})
    public void onViewClicked(View view) {
        // The base class handler runs before the switch for every bound id.
        super.onViewClicked(view);
        Bundle bundle;
        switch (view.getId()) {

            case R.id.one_card_scan:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                // If camera permission is already granted, the scanner opens at once with flag
                // "oneCard". Otherwise the result of the permission request decides, and a denial
                // only shows a toast.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    bundle = new Bundle();
                    bundle.putString("flag", "oneCard");
                    bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                    startActivity(QrScanActivity.class, bundle);
                }else {
                    // This callback runs later and reads the field at that moment, not the value
                    // checked above.
                    rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if(aBoolean){
                                Bundle bundle = new Bundle();
                                bundle.putString("flag", "oneCard");
                                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                                startActivity(QrScanActivity.class, bundle);
                            }else {
                                showToast("拒绝权限可能导致功能不能正常使用");
                            }
                        }
                    });

                }
                // 上报扫一扫埋点
                JSONObject jsonObject=new JSONObject();
                // The analytics event is posted whenever the record exists, whether or not
                // permission is granted or the scanner opens. A JSONException is only printed, and
                // the object is still sent. Neither callback does anything beyond the base error
                // handling.
                try {
                    jsonObject.put("name","扫一扫");
                    jsonObject.put("nameAlin", "qrcode");
                    jsonObject.put("idType",0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finalOkGo.requestHead("postJsonHead", "https://campus.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {

                    @Override
                    public void onSuccess(GetYzmBean o) {

                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }
                });

                break;
            // Payment is the one branch that opens OneCardPayActivity rather than the web view
            // screen.
            case R.id.one_card_pay:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", "付款码");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardPayActivity.class, bundle);
                break;
            // The web view branches differ only in title and flag. The flag becomes the flowID
            // form field, for example 13 for recharge, 14 for balance, 15 for turnover_query and
            // 150 for mine_reckoning.
            case R.id.recharge:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", "卡片充值");
                bundle.putString("flag", "13");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardWebViewActivity.class, bundle);
                break;
            case R.id.balance:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", "余额查询");
                bundle.putString("flag", "14");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardWebViewActivity.class, bundle);
                break;
            case R.id.turnover_query:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", "流水查询");
                bundle.putString("flag", "15");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardWebViewActivity.class, bundle);
                break;
            case R.id.mine_reckoning:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", "我的账单");
                bundle.putString("flag", "150");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardWebViewActivity.class, bundle);
                break;
            case R.id.bind_back_card:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", "绑定银行卡");
                bundle.putString("flag", "57");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardWebViewActivity.class, bundle);
                break;
            // No title is put here, so the web screen calls setTitle with null.
            case R.id.change_password:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("flag", "3");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardWebViewActivity.class, bundle);
                break;
            case R.id.one_card_report:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", "卡片挂失");
                bundle.putString("flag", "2");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardWebViewActivity.class, bundle);
                break;
            case R.id.one_card_unreport:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                bundle = new Bundle();
                bundle.putString("title", "卡片解挂");
                bundle.putString("flag", "12");
                bundle.putSerializable("mIsBindOneCardBean", mIsBindOneCardBean);
                startActivity(OneCardWebViewActivity.class, bundle);
                break;
            case R.id.unbind:
                if(mIsBindOneCardBean==null){
                    showToast("数据请求失败，请退出重新访问");
                    break;
                }
                // showCenterDialog fills the singleton's dialog_center_layout, which is read right
                // after this call. The confirm and cancel listeners are attached again on each tap
                // of the unbind button.
                DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_unbind);
                 final LinearLayout dialog_center_layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
                dialog_center_layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().dialog_center.dismiss();
                        showDialog(context,"解绑中...");
                        HttpParams httpParams=new HttpParams();
                        // The bound record's id is sent as the ids parameter, so this relies on
                        // getData() being non-null.
                        httpParams.put("ids",mIsBindOneCardBean.getData().getId());
                        finalOkGo.requestHead("postHead", "https://campus.example/blade-user/passcrad/remove", httpParams, "https://campus.example/blade-user/passcrad/remove", new Callback<GetYzmBean>() {
                            @Override
                            public void onSuccess(GetYzmBean result) {
                                dismissDialog();
                                // On success a toast is shown and the screen closes. On a rejected
                                // answer the server's message is shown and the screen stays open.
                                if (result.isSuccess() && result.getCode()==Contacts.SUCCESS){
                                    showToast("解绑成功");
                                    finishActivity();
                                }else {
                                    showToast(result.getMsg());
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
                dialog_center_layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance().dialog_center.dismiss();
                    }
                });
                break;
        }
    }


}
