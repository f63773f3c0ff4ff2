/*
 * Lists the user's coupons. initView builds a QuickAdapter that fills each row and hooks its use
 * button. initData requests the coupon list through finalOkGo and, on success, replaces the
 * adapter's contents. The empty layout shows when the request fails or returns no records, and
 * tapping it retries. The callbacks write to quickAdapter and empty, so both must exist before a
 * response arrives.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.CouponBean;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:优惠券
 */

public class CouponActivity extends CommonActivity {

    @BindView(R.id.listvew)
    ListView listvew;

    /**
     * Holds the rows shown by listvew; it is cleared and refilled on each successful load.
     */
    private QuickAdapter<CouponBean.DataBean.RecordsBean> quickAdapter;

    @BindView(R.id.empty)
    LinearLayout empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void initView() {
        setTitle("优惠券");

        quickAdapter = new QuickAdapter<CouponBean.DataBean.RecordsBean>(context,R.layout.item_coupon){

            @Override
            protected void convert(BaseAdapterHelper helper, CouponBean.DataBean.RecordsBean item) {
                // Appending an empty string turns the numeric amount into text, e.g. 5 becomes
                // "5".
                helper.setText(R.id.textview1,item.getMoney() + "");

                // Status 2 and status 1 each choose a label; other status values set no label in
                // this method.
                if (item.getStatus() == 2){
                    helper.setText(R.id.coupon_status,"优惠券");
                }
                else if (item.getStatus() == 1){
                    helper.setText(R.id.coupon_status,"折扣券");
                }

                helper.setText(R.id.use_limit,item.getTitle());
                if (!TextUtils.isEmpty(item.getEndTime())){
                    // Only the part before the first space is shown, so an end time of "A B" is
                    // displayed as "A" followed by the suffix.
                    String[] endtime = item.getEndTime().split(" ");
                    helper.setText(R.id.validity,endtime[0] + "截至");
                }
                else{
                    helper.setText(R.id.validity,"无条件限制");
                }

                TextView couponUse = helper.getView(R.id.coupon_use);
                couponUse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posts the string "service" to the default EventBus, where any subscriber
                        // taking a String receives it, then closes this screen.
                        EventBus.getDefault().post("service");
                        finishActivity();
                    }
                });
            }
        };
        listvew.setAdapter(quickAdapter);

        // Tapping the empty view runs initData again.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        finalOkGo.requestHead("getHead", "https://school.example/blade-user/coupon/list?current=1&&size=1000", null, "https://school.example/blade-user/coupon/list", new Callback<CouponBean>() {
            @Override
            public void onSuccess(CouponBean couponBean) {
                // Hidden on every successful response first, so an empty state left by an earlier
                // failure is cleared.
                empty.setVisibility(View.GONE);
                // Requires both isSuccess and a code equal to Contacts.SUCCESS. Otherwise the
                // server message is shown as a toast and the list is left unchanged.
                if (couponBean.isSuccess() && couponBean.getCode() == Contacts.SUCCESS){
                    if (couponBean.getData().getRecords().size() == 0){
                        empty.setVisibility(View.VISIBLE);
                    }

                    // Clearing before addAll replaces the rows instead of appending, so repeated
                    // loads do not duplicate coupons.
                    quickAdapter.clear();
                    quickAdapter.addAll(couponBean.getData().getRecords());
                    quickAdapter.notifyDataSetChanged();
                }
                else{
                    showToast(couponBean.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // On failure the empty view is shown so the user can tap to retry; rows from a
                // previous load stay in the list.
                empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
