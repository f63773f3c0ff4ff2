/*
 * Shows a paged list of universities from the server, grouped under initial-letter headers, with a
 * name search; tapping a row posts "name:id" on EventBus and closes the screen. initView sets up
 * the row adapter, the letter side bar and the row click. initData then loads page 1. requestData
 * fetches one page and either replaces the list, for page 1, or appends to it. It also marks which
 * rows show a letter header and decides whether more pages remain. pageNum, the number of the next
 * page to request, is shared by the first load, the search and load-more. Each request increments
 * it after the call, and a failed response decrements it.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.example.plantech3.siji.dvp_2_0.main.bean.ColleageBean;
import com.example.plantech3.siji.dvp_2_0.main.view.indexsidebar.IndexSideBar;
import com.example.plantech3.siji.dvp_2_0.main.view.indexsidebar.LetterComparator;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class BelongsCollegeActivity extends CommonActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.indesideBar)
    IndexSideBar indesideBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_et)
    EditText searchEt;
    private QuickAdapter<ColleageBean.DataBean.RecordsBean> quickAdapter;
    /**
     * Every request passes pageNum++, so while a response is handled, pageNum - 1 is the page that
     * was requested.
     */
    private int pageNum = 1;
    /**
     * Sent to the server as the page size and also used to work out the last page number from the
     * total.
     */
    private int pageSize = 30;
    /** The keyword of the last search; load-more asks for the next page of the same search. */
    private String searchKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_belongs_college);
    }

    @Override
    protected void initView() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh is off, so only load-more and the search button fetch data, and
        // onRefresh is left empty.
        refreshLayout.setEnableRefresh(false);
        quickAdapter = new QuickAdapter<ColleageBean.DataBean.RecordsBean>(this, R.layout.item_college) {
            @Override
            protected void convert(BaseAdapterHelper helper, ColleageBean.DataBean.RecordsBean item) {
                helper.setText(R.id.name, item.getName());
                TextView letter = helper.getView(R.id.letter);
                CircleImageView photo = helper.getView(R.id.photo);
                Glide.with(context).load(item.getLogo()).error(R.drawable.ic_gf_default_photo).into(photo);
                // Only header rows (type 1) show the letter. Other rows hide it with INVISIBLE,
                // which keeps its space so the names stay aligned.
                if (item.getType() == 1) {
                    letter.setVisibility(View.VISIBLE);
                    letter.setText(item.getInitial());
                } else {
                    letter.setVisibility(View.INVISIBLE);
                }
            }
        };
        listview.setAdapter(quickAdapter);
        indesideBar.setOnTouchLetterChangeListener(new IndexSideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // The loop keeps the last header row whose initial matches the touched letter. If
                // no row matches, pos stays 0 and the list scrolls to the top.
                int pos = 0;
                for (int i = 0; i < quickAdapter.getCount(); i++) {
                    if (quickAdapter.getItem(i).getInitial().equals(letter) && quickAdapter.getItem(i).getType() == 1) {
                        pos = i;
                    }
                }
                if (pos != -1) {
                    listview.smoothScrollToPosition(pos);
                    // The second call places the target row at the very top of the list rather
                    // than just bringing it into view.
                    listview.smoothScrollToPositionFromTop(pos, 0);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is sent as one string, the university's name and id joined by a
                // colon, for whichever screen subscribes to String events.
                EventBus.getDefault().post(quickAdapter.getItem(position).getName() + ":" + quickAdapter.getItem(position).getId());
                finishActivity();
            }
        });
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with no keyword and leaves pageNum at 2.
        requestData(pageNum++, "");
    }

    private void requestData(int page, String keyword) {
        showDialog(this, null);
        // The query adds current, size and name to the URL; the keyword is appended as it is, with
        // no encoding.
        finalOkGo.request("get", "https://school.example/blade-user/university/list" + "?current=" + page + "&&size=" + pageSize + "&&name=" + keyword, null, "https://school.example/blade-user/university/list", new Callback<ColleageBean>() {
            @Override
            public void onSuccess(ColleageBean res) {
                dismissDialog();
                if (res.isSuccess() && res.getCode() == Contacts.SUCCESS) {
                    // Type 1 marks the first record of each initial, which shows the letter header.
                    // Records are sorted first, so the flags belong to the rows as shown.
                    Collections.sort(res.getData().getRecords(), new LetterComparator());
                    // True only when the request was for page 1, which happens on the first load
                    // and after each search. Example: a search sets pageNum to 1, requests page 1
                    // and leaves pageNum at 2, so 2 - 1 == 1 and the list is replaced.
                    if (pageNum - 1 == 1) {
                        // The first record is always a header, and each later one is a header when
                        // its initial differs from the record before it. Initials A, A, B give
                        // types 1, 0, 1.
                        for (int i = 0; i < res.getData().getRecords().size(); i++) {
                            if (i != 0) {
                                if (!res.getData().getRecords().get(i).getInitial().equals(res.getData().getRecords().get(i - 1).getInitial())) {
                                    res.getData().getRecords().get(i).setType(1);
                                } else {
                                    res.getData().getRecords().get(i).setType(0);
                                }
                            } else {
                                res.getData().getRecords().get(i).setType(1);
                            }
                        }
                        // Clearing first means a new search replaces the old results instead of
                        // adding to them.
                        quickAdapter.clear();
                        quickAdapter.addAll(res.getData().getRecords());
                    } else {
                        // Appended pages mark headers the same way, except that the first record
                        // is compared with the last row already in the adapter.
                        for (int i = 0; i < res.getData().getRecords().size(); i++) {
                            if (i != 0) {
                                if (!res.getData().getRecords().get(i).getInitial().equals(res.getData().getRecords().get(i - 1).getInitial())) {
                                    res.getData().getRecords().get(i).setType(1);
                                } else {
                                    res.getData().getRecords().get(i).setType(0);
                                }
                            } else {
                                // Example: the adapter ends with a C row and the new page starts
                                // with C, so that record gets type 0 and no second C header
                                // appears.
                                if (!quickAdapter.getItem(quickAdapter.getCount() - 1).getInitial().equals(res.getData().getRecords().get(i).getInitial())) {
                                    res.getData().getRecords().get(i).setType(1);
                                } else {
                                    res.getData().getRecords().get(i).setType(0);
                                }
                            }
                        }
                        quickAdapter.addAll(res.getData().getRecords());
                    }

                    // Both are called because the request may have come from a search or from a
                    // load-more gesture.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    quickAdapter.notifyDataSetChanged();
                    int maxpagenum;
                    // maxpagenum is total / pageSize rounded up. A total of 61 gives 61 / 30 = 2
                    // with remainder 1, so 3; a total of 60 gives 2; a total of 0 gives 0.
                    if (res.getData().getTotal() % pageSize == 0) {
                        maxpagenum = res.getData().getTotal() / pageSize;
                    } else {
                        maxpagenum = res.getData().getTotal() / pageSize + 1;
                    }
                    // pageNum is already the next page, so it exceeds the last page once that page
                    // has loaded. With a total of 61, pageNum is 4 after page 3, and 4 > 3 turns
                    // load-more off.
                    if (pageNum > maxpagenum) {
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // This turns load-more back on after a new search, because an earlier
                        // no-more-data state would otherwise stay in place.
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // The page was not received: load-more ends and asks for it again next time.
                    pageNum--;
                    refreshLayout.finishLoadMore();
                    showToast(res.getMsg());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissDialog();
                // A network error undoes the increment in the same way as a failed response, so
                // the same page is requested on the next load-more.
                pageNum--;
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    @OnClick(R.id.search_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // The search runs only when the trimmed text is non-empty; otherwise a toast asks
                // for input and the current list and keyword stay as they are.
                if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    // Setting pageNum back to 1 makes the response take the replace branch, and
                    // storing the keyword lets load-more continue the same search.
                    pageNum = 1;
                    searchKeyword = searchEt.getText().toString().trim();
                    requestData(pageNum++, searchKeyword);
                } else {
                    showToast("请输入大学");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more sends the keyword of the last search, or an empty one before any search.
        requestData(pageNum++, searchKeyword);
    }
}
