/*
 * Lists the classes the signed-in user belongs to and offers two ways to join one. initData
 * fetches up to 1000 records for the user id stored under "userInfo" and replaces the adapter
 * contents. The same load runs again whenever the string "refresh_mine_class" is posted on the
 * default EventBus. The subscription is registered in initView and removed in onDestroy. Tapping a
 * row opens the detail screen with the class id and record id. The header action opens a dialog
 * offering a QR scan, once camera permission is held, or manual code entry.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.QrScanActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.MineClassBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.Response;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineClassActivity extends CommonActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.right_tv)
    TextView rightTv;
    private QuickAdapter<MineClassBean.DataBean.RecordsBean> quickAdapter;
    private OtherDetailBean mOtherDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_mine_class);
    }

    @Override
    protected void initView() {
        setTitle("我的班级");
        rightTv.setText("加入班级");
        // Paired with the unregister in onDestroy; skipping that would keep the activity receiving
        // events after it closes.
        EventBus.getDefault().register(this);
        // initData reads the user id from this bean, so it must be loaded before any request is
        // made.
        mOtherDetailBean = SharedPreferencesHelp.getBean("userInfo");
        quickAdapter = new QuickAdapter<MineClassBean.DataBean.RecordsBean>(context, R.layout.item_mine_class) {
            @Override
            protected void convert(BaseAdapterHelper helper, MineClassBean.DataBean.RecordsBean item) {
                helper.setText(R.id.class_name, item.getClaszName());
            }
        };
        listview.setAdapter(quickAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // Both ids are passed as strings, built by appending "" whatever their numeric
                // type.
                bundle.putString("claszId", quickAdapter.getItem(i).getClaszId() + "");
                bundle.putString("id", quickAdapter.getItem(i).getId() + "");
                startActivity(MineClassDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        showDialog(context, null);
        // Asks for page 1 with size 1000 and relevanceType=0, so only the first 1000 related
        // classes can appear.
        finalOkGo.requestHead("getHead", "https://school.campus.example/blade-signIn/claszrelevance/list" + "?relevanceId=" + mOtherDetailBean.getData().getUser().getId() + "&&relevanceType=0&&current=1&&size=1000", null,
                "https://school.campus.example/blade-signIn/claszrelevance/list", new Callback<MineClassBean>() {
                    @Override
                    public void onSuccess(MineClassBean mineClassBean) {
                        dismissDialog();
                        if (mineClassBean.isSuccess() && mineClassBean.getCode() == Contacts.SUCCESS) {
                            // Clearing before addAll makes each refresh replace the list rather
                            // than append duplicates.
                            quickAdapter.clear();
                            quickAdapter.addAll(mineClassBean.getData().getRecords());
                            quickAdapter.notifyDataSetChanged();
                        } else {
                            showToast(mineClassBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only hides the progress dialog; the previously loaded list stays as it
                        // was.
                        dismissDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING mode runs the handler on whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void OnMessageEvent(String str) {
        // Any other string event is ignored.
        if (str.equals("refresh_mine_class")) {
            initData();
        }
    }

    @Override
    @OnClick(R.id.right_tv)
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        if (view.getId() == R.id.right_tv) {
            DialogUtil.getInstance().showCenterDialog(context, R.layout.dialog_add_class);
            LinearLayout dialog_center_layout = (LinearLayout) DialogUtil.getInstance().dialog_center_layout;
            dialog_center_layout.findViewById(R.id.scan_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the permission check so the system prompt or
                    // scanner is not hidden behind it.
                    DialogUtil.getInstance().dialog_center.dismiss();
                    // With permission already held, the scanner opens at once; otherwise it opens
                    // only if the user grants the request.
                    if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                        startActivity(new Intent(context, QrScanActivity.class));
                    } else {
                        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startActivity(new Intent(context, QrScanActivity.class));
                                } else {
                                    showToast("拒绝权限可能导致功能不能正常使用");
                                }
                            }
                        });
                    }
                    // A tracking record for the scan entry is submitted on every tap, whatever the
                    // permission outcome; its reply is not used.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("name", "扫一扫");
                        jsonObject.put("nameAlin", "qrcode");
                        jsonObject.put("idType", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    finalOkGo.requestHead("postJsonHead", "https://school.campus.example/blade-operate/burypointlog/submit", null, jsonObject.toString(), new Callback<GetYzmBean>() {
                        @Override
                        public void onSuccess(GetYzmBean getYzmBean) {

                        }

                        @Override
                        public void onError(Response response) {
                            super.onError(response);
                        }
                    });
                }
            });
            dialog_center_layout.findViewById(R.id.input_code_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The manual route needs no permission; the dialog closes before the
                    // code-entry screen opens.
                    DialogUtil.getInstance().dialog_center.dismiss();
                    startActivity(InputClassCodeActivity.class);
                }
            });
        }
    }
}
