/*
 * Lets the student toggle labels in a grid and save them as one record. initData loads the label
 * types first and only then, through requestMine, the saved record, so saved names are marked
 * against types already in the adapter; one loading dialog covers both requests. The names in
 * selected are the shared state: convert reads it to highlight cells, item taps toggle it, and
 * onViewClicked sends it with recordId as the record to save. After a successful save the flag
 * extra decides whether the main screen opens or this screen closes.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.MainActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.LeaveTypeBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.MineSecretLabelBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The student picks labels from the types the server lists and saves them. With flag "login" it
 * goes on to the main screen, with flag "mine" it tells MineInfo to refresh and closes.
 */
public class SecretLabelActivity extends CommonActivity {
    @BindView(R.id.gridview)
    GridView gridview;

    /**
     * Read from the intent extras; any value other than "login", including null, takes the
     * post-event-and-close branch after saving.
     */
    private String flag;
    private String id;
    /**
     * Id of the student's saved record from requestMine; it stays 0 when the student has none, and
     * is then sent as 0.
     */
    private long recordId;
    /**
     * Label names, not ids or positions; a cell is highlighted when its name is in this list.
     */
    private final List<String> selected = new ArrayList<>();
    private QuickAdapter<LeaveTypeBean.DataBean.RecordsBean> quickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_secret_label);
    }

    @Override
    protected void initView() {
        setTitle("我的标签");
        // Expects the intent to carry extras; id goes into requestMine's createUser query.
        flag = getIntent().getExtras().getString("flag");
        id = getIntent().getExtras().getString("id");
        quickAdapter = new QuickAdapter<LeaveTypeBean.DataBean.RecordsBean>(this, R.layout.item_secret_label) {
            @Override
            protected void convert(BaseAdapterHelper helper, LeaveTypeBean.DataBean.RecordsBean item) {
                TextView label = helper.getView(R.id.label);
                label.setText(item.getName());
                // Runs for each visible cell on notifyDataSetChanged, so the highlight is always
                // drawn from the list and never kept in the view.
                label.setSelected(selected.contains(item.getName()));
            }
        };
        gridview.setAdapter(quickAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                String name = quickAdapter.getItem(position).getName();
                // remove returns false when the name was absent, so one call both unselects and
                // detects a new pick: with ["A"], tapping A leaves [], and tapping B gives ["A",
                // "B"].
                if (!selected.remove(name)) {
                    selected.add(name);
                }
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        showDialog(this, null);
        // Asks for page 1 with size 1000, so the whole type list arrives in one response.
        finalOkGo.requestHead("getHead", "https://api.campus.example/blade-system/type/list?pid=30&&current=1&&size=1000", null, "https://api.campus.example/blade-system/type/list", new Callback<LeaveTypeBean>() {
            @Override
            public void onSuccess(LeaveTypeBean bean) {
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    quickAdapter.addAll(bean.getData().getRecords());
                    // Chained here so saved names are applied only after the grid has its items;
                    // the dialog stays open until requestMine answers.
                    requestMine();
                } else {
                    // On a failed response requestMine is skipped, so nothing starts out selected.
                    dismissDialog();
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                dismissDialog();
            }
        });
    }

    private void requestMine() {
        finalOkGo.requestHead("getHead", "https://api.campus.example/blade-trends/dcrad/list?createUser=" + id + "&&current=1&&size=1000", null, "https://api.campus.example/blade-trends/dcrad/list", new Callback<MineSecretLabelBean>() {
            @Override
            public void onSuccess(MineSecretLabelBean bean) {
                dismissDialog();
                // The first record counts as the student's; with no record the selection starts
                // empty and recordId keeps 0.
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS && !bean.getData().getRecords().isEmpty()) {
                    recordId = bean.getData().getRecords().get(0).getId();
                    // Names are added as given; a saved name with no matching type is kept and
                    // submitted again, but no cell shows it.
                    selected.addAll(bean.getData().getRecords().get(0).getTypeList());
                    quickAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                dismissDialog();
            }
        });
    }

    @OnClick(R.id.right_tv)
    @Override
    public void onViewClicked(View view) {
        // Saving needs at least one label, so an empty selection never reaches the server.
        if (selected.isEmpty()) {
            showToast("请至少选择一个标签");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("id", recordId);
            // The collection constructor turns the names into a JSON string array, giving a body
            // such as {"id":12,"typeList":["A","B"]}.
            body.put("typeList", new JSONArray(selected));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showDialog(this, "提交中...");
        // For postJsonHead the fourth argument carries the JSON body.
        finalOkGo.requestHead("postJsonHead", "https://api.campus.example/blade-trends/dcrad/submit", null, body.toString(), new Callback<GetYzmBean>() {
            @Override
            public void onSuccess(GetYzmBean bean) {
                dismissDialog();
                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    if ("login".equals(flag)) {
                        startFinishActivity(MainActivity.class);
                    } else {
                        // The string event goes out on the default EventBus before this screen
                        // finishes.
                        EventBus.getDefault().post("refresh_label");
                        finishActivity();
                    }
                } else {
                    showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                dismissDialog();
            }
        });
    }
}
