/*
 * Shows the user's withdrawal history as a list. initView creates quickAdapter, which renders each
 * record's time, account, amount and status. initData then fetches the records in one request and
 * refills that same adapter from its callback. Records with status 1 are dropped before they reach
 * the list.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.CashRecordBean;
import com.lzy.okgo.model.Response;

public class CashRecordActivity extends CommonActivity {

    @BindView(R.id.listview)
    ListView listview;
    private QuickAdapter<CashRecordBean.DataBean.RecordsBean> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_cash_record);
    }

    @Override
    protected void initView() {
        // Each row is bound from one record. The status line depends on the numeric status code,
        // so the row content differs by record state.
        quickAdapter = new QuickAdapter<CashRecordBean.DataBean.RecordsBean>(context, R.layout.item_cash_record) {
            @Override
            protected void convert(BaseAdapterHelper helper, CashRecordBean.DataBean.RecordsBean item) {
                helper.setText(R.id.time, item.getUpdateTime());
                helper.setText(R.id.account, "支付宝号：" + item.getAccount());
                // The amount is the drop in balance, beforeNum minus afterNum. For example, 100
                // before and 80 after shows 20 between the "金额：" prefix and the "元" suffix.
                helper.setText(R.id.money, "金额：" + (item.getBeforeNum().subtract(item.getAfterNum())) + "元");
                // Status 2 shows "processing", 3 shows "withdrawal succeeded" and 4 shows
                // "withdrawal failed". Any other value sets no status text on this row.
                if (item.getStatus()==2){
                    helper.setText(R.id.status,"处理中");
                }else if (item.getStatus()==3){
                    helper.setText(R.id.status,"提现成功");
                }else if (item.getStatus()==4){
                    helper.setText(R.id.status,"提现失败");
                }


            }
        };

        listview.setAdapter(quickAdapter);
    }

    @Override
    protected void initData() {
        showDialog(this, null);
        // Asks for page 1 with a page size of 1000, so at most 1000 records can ever appear. No
        // further pages are requested.
        finalOkGo.requestHead("getHead", "https://app.example/blade-log/walletlog/list?current=1&&size=1000", null, "https://app.example/blade-log/walletlog/list", new Callback<CashRecordBean>() {
            @Override
            public void onSuccess(CashRecordBean response) {
                dismissDialog();
                if (response.isSuccess() && response.getCode() == Contacts.SUCCESS) {
                    // Clearing before adding means a repeated load replaces the list instead of
                    // appending to it.
                    quickAdapter.clear();
                    for (int a = 0; a < response.getData().getRecords().size(); a++) {
                        // Records whose status is 1 are left out. Every other record is added,
                        // including status values that convert has no label for.
                        if (response.getData().getRecords().get(a).getStatus()!=1){
                            quickAdapter.add(response.getData().getRecords().get(a));
                        }
                    }
                    quickAdapter.notifyDataSetChanged();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The loading dialog is closed on the error path as well, so a failed request does
                // not leave it open.
                super.onError(response);
                dismissDialog();
            }
        });
    }
}
