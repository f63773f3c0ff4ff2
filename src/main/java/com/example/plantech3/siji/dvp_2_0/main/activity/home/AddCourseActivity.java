/*
 * Lets the user enter one course by hand: name, teacher, term start date and one or more
 * class-time rows. It submits them as a JSON array with one object per row. Each row is a
 * CourseBean held by quickAdapter, and each row has bottom dialogs for clock time, teaching weeks,
 * and weekday with periods; these write straight into that bean and then redraw the list. initData
 * fetches the user record so its xxId can be sent with every row. The finish button validates
 * every field and posts the rows, then posts a tracking record, and only after that succeeds does
 * it broadcast a home refresh and close the screen.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.widget.WheelListView;

import com.androidlongs.androidpoptimeandoptionlibrary.adapter.NumericWheelAdapter;
import com.androidlongs.androidpoptimeandoptionlibrary.lib.WheelView;
import com.androidlongs.androidpoptimeandoptionlibrary.view.TimePickerView;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.adapter.BaseAdapterHelper;
import com.example.plantech3.siji.dvp_2_0.common.adapter.QuickAdapter;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;
import com.example.plantech3.siji.dvp_2_0.common.view.XListView;
import com.example.plantech3.siji.dvp_2_0.main.adapter.CoutomNumericWheelAdapter;
import com.example.plantech3.siji.dvp_2_0.main.bean.CourseBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.DialogWeekBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DateUtils;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCourseActivity extends CommonActivity {

    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.course)
    EditText course;
    @BindView(R.id.teacher)
    EditText teacher;
    @BindView(R.id.start_date)
    TextView start_date;
    @BindView(R.id.listview)
    XListView listview;
    /**
     * Backs the list of class-time rows. It starts with one empty CourseBean, add_time appends
     * more, and each row's delete button removes one, but never the last.
     */
    private QuickAdapter<CourseBean> quickAdapter;


    /**
     * The user's xxId, filled by initData. It stays -1 until that request succeeds, and whatever
     * it holds at submit time is sent with every row.
     */
    private int xxid = -1;
    /**
     * Eighteen period labels, "第1节" to "第18节", shared by both period wheels. Periods are read back
     * by dropping the first and last character, so "第12节" yields 12.
     */
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_add_course);
    }

    @Override
    protected void initView() {
        setTitle("手动添加");
        rightTv.setText("完成");
        // Both text fields reject any typed or pasted chunk that holds a character outside
        // letters, digits, CJK ideographs and underscore; see inputFilter.
        course.setFilters(new InputFilter[]{inputFilter});
        teacher.setFilters(new InputFilter[]{inputFilter});
        list = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            list.add("第" + (i + 1) + "节");
        }

        // convert runs on every row bind, so each listener below is rebuilt per bind and captures
        // that bind's bean as item. Every dialog edits item directly and then calls
        // notifyDataSetChanged to redraw.
        quickAdapter = new QuickAdapter<CourseBean>(context, R.layout.item_course) {
            @Override
            protected void convert(BaseAdapterHelper helper, CourseBean item) {
                TextView item_week = helper.getView(R.id.item_week);
                TextView item_time = helper.getView(R.id.item_time);
                EditText item_address = helper.getView(R.id.item_address);
                // Titles are numbered from the row position, so rows renumber after a delete:
                // removing the first row turns the old second row into "上课时间1".
                helper.setText(R.id.item_title, "上课时间" + (helper.getPosition() + 1));
                // The period summary appears only once a weekday has been confirmed, for example
                // "周三,第3节到第4节".
                if (!TextUtils.isEmpty(item.getWeekStr())) {
                    helper.setText(R.id.item_festivals, item.getWeekStr() + "," + item.getStart_festivals() + "到" + item.getEnd_festivals());
                } else {
                    helper.setText(R.id.item_festivals, "");
                }

                // Weeks are stored as a comma list such as "1,3,5" and shown with a 周 suffix, as
                // "1,3,5周".
                if (item.getWeek().equals("")) {
                    item_week.setText("");

                } else {
                    item_week.setText(item.getWeek() + "周");
                }
                // Times are stored as "HH:mm" and shown as a range such as "08:00-09:40".
                if (item.getStartTime().equals("")) {
                    item_time.setText("");
                } else {
                    item_time.setText(item.getStartTime() + "-" + item.getEndTime());
                }


                item_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DialogUtil exposes the shown dialog and its inflated layout as fields,
                        // which are read right after showBottomDialog opens the time layout.
                        DialogUtil.getInstance().showBottomDialog(context, R.layout.dialog_bottom_time);
                        LinearLayout view = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
                        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_bottom.dismiss();
                            }
                        });

                        // Both hour wheels start at the current hour and both minute wheels at
                        // their first entry, so the initial pick has equal start and end times and
                        // fails the check on confirm until a wheel is moved.
                        final WheelView hour_start = view.findViewById(R.id.hour_start);
                        hour_start.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
                        hour_start.setTime("");
                        hour_start.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

                        final WheelView min_start = view.findViewById(R.id.min_start);
                        min_start.setAdapter(new CoutomNumericWheelAdapter(0, 55, "%02d"));
                        min_start.setTime("");
                        min_start.setCurrentItem(0);


                        final WheelView hour_end = view.findViewById(R.id.hour_end);
                        hour_end.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
                        hour_end.setTime("");
                        hour_end.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

                        final WheelView min_end = view.findViewById(R.id.min_end);
                        min_end.setAdapter(new CoutomNumericWheelAdapter(0, 55, "%02d"));
                        min_end.setTime("");
                        min_end.setCurrentItem(0);


                        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each part is the wheel's current index, padded to two digits:
                                // hour index 9 with minute index 5 gives "09:05", while index 14
                                // with 30 gives "14:30".
                                String startTime = (hour_start.getCurrentItem() < 10 ? "0" + hour_start.getCurrentItem() : hour_start.getCurrentItem()) + ":" + (min_start.getCurrentItem() < 10 ? "0" + min_start.getCurrentItem() : min_start.getCurrentItem());
                                String endTime = (hour_end.getCurrentItem() < 10 ? "0" + hour_end.getCurrentItem() : hour_end.getCurrentItem()) + ":" + (min_end.getCurrentItem() < 10 ? "0" + min_end.getCurrentItem() : min_end.getCurrentItem());
                                Logger.e(DateFormatUtil.gettempData(DateUtils.ms1Date(System.currentTimeMillis()) + startTime) + "*****" + DateFormatUtil.gettempData(DateUtils.ms1Date(System.currentTimeMillis()) + endTime));

                                // Start must be strictly before end on the same day. Both times
                                // are appended to today's date string and the values
                                // DateFormatUtil.gettempData returns are compared. Equal times
                                // fail, and so does a span past midnight such as 23:00 to 01:00,
                                // because both share today's date.
                                if (DateFormatUtil.gettempData(DateUtils.ms1Date(System.currentTimeMillis()) + startTime) < DateFormatUtil.gettempData(DateUtils.ms1Date(System.currentTimeMillis()) + endTime)) {
                                    DialogUtil.getInstance().dialog_bottom.dismiss();
                                    // Only a passing pair is stored and the dialog closed; on
                                    // failure the dialog stays open with the wheels as they were.
                                    item.setStartTime(startTime);
                                    item.setEndTime(endTime);
                                    quickAdapter.notifyDataSetChanged();
                                } else {
                                    showToast("结束时间必须大于开始时间");
                                }


                            }
                        });

                    }
                });

                item_week.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the teaching-week dialog: a grid of weeks plus three preset rows
                        // for odd weeks, even weeks and all weeks.
                        DialogUtil.getInstance().showBottomDialog(context, R.layout.dialog_bottom_week);
                        LinearLayout view = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
                        final TextView sure = view.findViewById(R.id.sure);
                        final GridView gridView = view.findViewById(R.id.gridview);

                        // Selected weeks get a tinted background, unselected ones a near-white
                        // one, redrawn on each notifyDataSetChanged.
                        QuickAdapter<DialogWeekBean> child_adapter = new QuickAdapter<DialogWeekBean>(context, R.layout.dialog_item_week) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, DialogWeekBean item) {
                                TextView textview = helper.getView(R.id.textview);
                                textview.setText(item.getDialog_week() + "");
                                if (item.getIsSelect()) {
                                    textview.setBackgroundColor(Color.parseColor("#4d64c988"));
                                } else {
                                    textview.setBackgroundColor(Color.parseColor("#fffcfffb"));
                                }
                            }
                        };
                        gridView.setAdapter(child_adapter);
                        child_adapter.clear();
                        // Weeks 1 to 18, all unselected, so child_adapter holds exactly 18 items.
                        // The fixed 18-step loops further down rely on that count.
                        for (int i = 1; i < 19; i++) {
                            DialogWeekBean bean = new DialogWeekBean();
                            bean.setDialog_week(i);
                            bean.setIsSelect(false);
                            child_adapter.add(bean);
                        }

                        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_bottom.dismiss();
                            }
                        });

                        // The confirm button's tag holds the pending preset: "single", "double",
                        // "all", or "" for a hand-picked set. It starts as the row's saved type
                        // and is copied into the bean only on confirm, so cancelling leaves the
                        // saved type as it was.
                        sure.setTag(item.getType());
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // isWeekEmpty becomes "0" on any grid tap or preset choice and ""
                                // when a preset is toggled off. Confirm is refused while it is "".
                                if (item.getIsWeekEmpty().equals("")) {
                                    showToast("请选择上课周数");
                                } else {
                                    DialogUtil.getInstance().dialog_bottom.dismiss();
                                    item.setType(sure.getTag() + "");
                                    String week = "";
                                    // Collects selected weeks in grid order: weeks 1, 3 and 5 give
                                    // "1,3,5,", and the trailing comma is cut to leave "1,3,5".
                                    // With none selected the bean stores "".
                                    for (int i = 0; i < child_adapter.getCount(); i++) {
                                        if (child_adapter.getItem(i).getIsSelect()) {
                                            week = week + child_adapter.getItem(i).getDialog_week() + ",";
                                        }
                                    }
                                    item.setWeek(week.isEmpty() ? "" : week.substring(0, week.length() - 1));
                                    Logger.e(week);

                                    quickAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        final ImageView single_img = view.findViewById(R.id.single_img);
                        final ImageView double_img = view.findViewById(R.id.double_img);
                        final ImageView all_img = view.findViewById(R.id.all_img);

                        // Restores the dialog from the saved bean. With no preset, the saved week
                        // list is split and each listed week reselected. With a preset, the
                        // selection is rebuilt from the preset's rule instead.
                        if (item.getType().equals("")) {
                            single_img.setImageResource(R.mipmap.icon_hollow);
                            double_img.setImageResource(R.mipmap.icon_hollow);
                            all_img.setImageResource(R.mipmap.icon_hollow);
                            //回显
                            if (item.getWeek().equals("")) {
                                for (int i = 0; i < 18; i++) {
                                    child_adapter.getItem(i).setIsSelect(false);

                                }
                            } else {
                                // Matching is by string, so the entry "3" reselects the cell whose
                                // week number is 3.
                                List<String> list_week = Arrays.asList(item.getWeek().split(","));

                                for (int i = 0; i < 18; i++) {
                                    if (list_week.contains(child_adapter.getItem(i).getDialog_week() + "")) {
                                        child_adapter.getItem(i).setIsSelect(true);
                                    } else {
                                        child_adapter.getItem(i).setIsSelect(false);
                                    }
                                }
                            }

                            child_adapter.notifyDataSetChanged();
                        } else if (item.getType().equals("single")) {
                            single_img.setImageResource(R.mipmap.icon_solid);
                            double_img.setImageResource(R.mipmap.icon_hollow);
                            all_img.setImageResource(R.mipmap.icon_hollow);

                            for (int i = 0; i < 18; i++) {
                                if (child_adapter.getItem(i).getDialog_week() % 2 != 0) {
                                    child_adapter.getItem(i).setIsSelect(true);
                                } else {
                                    child_adapter.getItem(i).setIsSelect(false);
                                }
                            }
                            child_adapter.notifyDataSetChanged();
                        } else if (item.getType().equals("double")) {
                            single_img.setImageResource(R.mipmap.icon_hollow);
                            double_img.setImageResource(R.mipmap.icon_solid);
                            all_img.setImageResource(R.mipmap.icon_hollow);
                            for (int i = 0; i < 18; i++) {
                                if (child_adapter.getItem(i).getDialog_week() % 2 != 0) {
                                    child_adapter.getItem(i).setIsSelect(false);
                                } else {
                                    child_adapter.getItem(i).setIsSelect(true);
                                }
                            }
                            child_adapter.notifyDataSetChanged();
                        } else if (item.getType().equals("all")) {
                            single_img.setImageResource(R.mipmap.icon_hollow);
                            double_img.setImageResource(R.mipmap.icon_hollow);
                            all_img.setImageResource(R.mipmap.icon_solid);
                            for (int i = 0; i < 18; i++) {
                                child_adapter.getItem(i).setIsSelect(true);
                            }
                            child_adapter.notifyDataSetChanged();
                        }

                        // Tapping a week flips its selection and drops any preset, clearing all
                        // three preset icons and setting the tag to "" so a confirm saves a
                        // hand-picked type.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                sure.setTag("");
                                item.setIsWeekEmpty("0");
                                single_img.setImageResource(R.mipmap.icon_hollow);
                                double_img.setImageResource(R.mipmap.icon_hollow);
                                all_img.setImageResource(R.mipmap.icon_hollow);
                                if (child_adapter.getItem(position).getIsSelect()) {
                                    child_adapter.getItem(position).setIsSelect(false);
                                } else {
                                    child_adapter.getItem(position).setIsSelect(true);
                                }
                                child_adapter.notifyDataSetChanged();
                            }
                        });

                        // Each preset row is a toggle. Tapping the active preset again clears
                        // every week, the tag and isWeekEmpty. Tapping any other preset makes it
                        // active and rewrites the grid to its weeks, here the odd ones.
                        view.findViewById(R.id.single_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sure.getTag().equals("single")) {
                                    sure.setTag("");
                                    item.setIsWeekEmpty("");
                                    single_img.setImageResource(R.mipmap.icon_hollow);
                                    double_img.setImageResource(R.mipmap.icon_hollow);
                                    all_img.setImageResource(R.mipmap.icon_hollow);

                                    for (int i = 0; i < child_adapter.getCount(); i++) {
                                        child_adapter.getItem(i).setIsSelect(false);
                                    }
                                    child_adapter.notifyDataSetChanged();
                                } else {
                                    sure.setTag("single");
                                    item.setIsWeekEmpty("0");
                                    single_img.setImageResource(R.mipmap.icon_solid);
                                    double_img.setImageResource(R.mipmap.icon_hollow);
                                    all_img.setImageResource(R.mipmap.icon_hollow);

                                    for (int i = 0; i < child_adapter.getCount(); i++) {
                                        if (child_adapter.getItem(i).getDialog_week() % 2 != 0) {
                                            child_adapter.getItem(i).setIsSelect(true);
                                        } else {
                                            child_adapter.getItem(i).setIsSelect(false);
                                        }
                                    }
                                    child_adapter.notifyDataSetChanged();
                                }
                            }
                        });

                        // Same toggle as the single row, but the active choice selects the even
                        // weeks.
                        view.findViewById(R.id.double_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sure.getTag().equals("double")) {
                                    sure.setTag("");
                                    item.setIsWeekEmpty("");
                                    single_img.setImageResource(R.mipmap.icon_hollow);
                                    double_img.setImageResource(R.mipmap.icon_hollow);
                                    all_img.setImageResource(R.mipmap.icon_hollow);

                                    for (int i = 0; i < child_adapter.getCount(); i++) {
                                        child_adapter.getItem(i).setIsSelect(false);
                                    }
                                    child_adapter.notifyDataSetChanged();
                                } else {
                                    sure.setTag("double");
                                    item.setIsWeekEmpty("0");
                                    single_img.setImageResource(R.mipmap.icon_hollow);
                                    double_img.setImageResource(R.mipmap.icon_solid);
                                    all_img.setImageResource(R.mipmap.icon_hollow);

                                    for (int i = 0; i < child_adapter.getCount(); i++) {
                                        if (child_adapter.getItem(i).getDialog_week() % 2 != 0) {
                                            child_adapter.getItem(i).setIsSelect(false);
                                        } else {
                                            child_adapter.getItem(i).setIsSelect(true);
                                        }
                                    }
                                    child_adapter.notifyDataSetChanged();
                                }
                            }
                        });

                        // Same toggle again, selecting all 18 weeks when switched on.
                        view.findViewById(R.id.all_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sure.getTag().equals("all")) {
                                    sure.setTag("");
                                    item.setIsWeekEmpty("");
                                    single_img.setImageResource(R.mipmap.icon_hollow);
                                    double_img.setImageResource(R.mipmap.icon_hollow);
                                    all_img.setImageResource(R.mipmap.icon_hollow);

                                    for (int i = 0; i < child_adapter.getCount(); i++) {
                                        child_adapter.getItem(i).setIsSelect(false);
                                    }
                                    child_adapter.notifyDataSetChanged();
                                } else {
                                    sure.setTag("all");
                                    item.setIsWeekEmpty("0");
                                    single_img.setImageResource(R.mipmap.icon_hollow);
                                    double_img.setImageResource(R.mipmap.icon_hollow);
                                    all_img.setImageResource(R.mipmap.icon_solid);
                                    for (int i = 0; i < child_adapter.getCount(); i++) {
                                        child_adapter.getItem(i).setIsSelect(true);
                                    }
                                    child_adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });

                // Addresses use the same character filter as course and teacher.
                item_address.setFilters(new InputFilter[]{inputFilter});
                // A reused row drops the watcher of the row it showed before, then shows this row's address.
                if (item_address.getTag() != null) {
                    item_address.removeTextChangedListener((TextWatcher) item_address.getTag());
                }
                item_address.setText(item.getAddress());
                // The watcher is added only after setText, so filling the field from the bean is
                // not echoed back as an edit. From then on every edit is written into this bind's
                // bean.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setAddress(s.toString());
                    }
                };
                item_address.addTextChangedListener(watcher);
                // The tag keeps this watcher so the next bind of this recycled view can remove it
                // before showing another row.
                item_address.setTag(watcher);

                helper.getView(R.id.item_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A delete is refused when only one row is left, so the form always keeps
                        // at least one row.
                        if (quickAdapter.getCount() > 1) {
                            // Removes by the position captured at this bind; notifyDataSetChanged
                            // then rebinds every row, so titles and positions catch up.
                            quickAdapter.remove(helper.getPosition());
                            quickAdapter.notifyDataSetChanged();
                        } else {
                            showToast("请至少填写一节课程");
                        }
                    }
                });

                helper.getView(R.id.item_festivals_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the weekday and period dialog. Its three wheels write only the
                        // *_copy fields, which are committed together on confirm, so cancel leaves
                        // the shown values untouched.
                        DialogUtil.getInstance().showBottomDialog(context, R.layout.dialog_bottom_festivals);
                        LinearLayout view = (LinearLayout) DialogUtil.getInstance().dialog_bottom_layout;
                        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.getInstance().dialog_bottom.dismiss();
                            }
                        });
                        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Drops the first and last character of each period label and
                                // compares the numbers, so 第5节 to 第3节 is refused while equal
                                // periods such as 第3节 to 第3节 pass.
                                if (Integer.parseInt(item.getStart_festivals_copy().substring(1, item.getStart_festivals_copy().length() - 1)) > Integer.parseInt(item.getEnd_festivals_copy().substring(1, item.getEnd_festivals_copy().length() - 1))) {
                                    showToast("结束节次不能小于开始节次");
                                } else {
                                    DialogUtil.getInstance().dialog_bottom.dismiss();
                                    // Weekday, start period and end period are committed together,
                                    // which is why a non-empty weekday also means the periods were
                                    // set.
                                    item.setWeekStr(item.getWeekStr_copy());
                                    item.setStart_festivals(item.getStart_festivals_copy());
                                    item.setEnd_festivals(item.getEnd_festivals_copy());

                                    quickAdapter.notifyDataSetChanged();
                                }
                            }
                        });


                        WheelListView dialog_week = view.findViewById(R.id.dialog_week);
                        WheelListView festivals_start = view.findViewById(R.id.festivals_start);
                        WheelListView festivals_end = view.findViewById(R.id.festivals_end);


                        // These short weekday labels are what the submit switch maps to their long
                        // forms.
                        dialog_week.setItems(new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"});
                        festivals_start.setItems(list);
                        festivals_end.setItems(list);

                        dialog_week.setSelectedTextColor(Color.parseColor("#22242A"));
                        festivals_start.setSelectedTextColor(Color.parseColor("#22242A"));
                        festivals_end.setSelectedTextColor(Color.parseColor("#22242A"));
                        dialog_week.setUnSelectedTextColor(Color.parseColor("#8D92A3"));
                        festivals_start.setUnSelectedTextColor(Color.parseColor("#8D92A3"));
                        festivals_end.setUnSelectedTextColor(Color.parseColor("#8D92A3"));

                        dialog_week.setTextSize(18);
                        festivals_start.setTextSize(18);
                        festivals_end.setTextSize(18);


                        LineConfig config = new LineConfig();
                        config.setColor(getResources().getColor(R.color.white));//线颜色
                        config.setAlpha(100);//线透明度
                        config.setThick(ConvertUtils.toPx(context, 0));//线粗细
                        config.setShadowVisible(false);//不设置阴影


                        dialog_week.setLineConfig(config);
                        festivals_start.setLineConfig(config);
                        festivals_end.setLineConfig(config);

                        // Each listener records the picked label into the matching copy field of
                        // this row's bean.
                        dialog_week.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
                            @Override
                            public void onItemSelected(int position, String item1) {
                                item.setWeekStr_copy(item1);
                            }
                        });
                        festivals_start.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
                            @Override
                            public void onItemSelected(int position, String item2) {
                                item.setStart_festivals_copy(item2);
                            }
                        });
                        festivals_end.setOnWheelChangeListener(new WheelListView.OnWheelChangeListener() {
                            @Override
                            public void onItemSelected(int position, String item3) {
                                item.setEnd_festivals_copy(item3);
                            }
                        });
                    }
                });
            }

        };
        listview.setAdapter(quickAdapter);
        listview.setFocusable(false);
        // Starts the list with one empty row so there is always a row to fill.
        CourseBean bean = new CourseBean();
        quickAdapter.clear();
        quickAdapter.add(bean);
        quickAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {

        // The loading dialog stays up until the user lookup answers; both callbacks dismiss it.
        showDialog(this, null);
        finalOkGo.requestHead("postHead", "https://api.example/blade-user/user/getUser", null, "https://api.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean bean) {

                if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                    // The school id comes from the user record and is sent as xxId with every
                    // submitted row.
                    xxid = bean.getData().getXxId();
                } else {
                    // On a failed lookup the server message is shown and xxid keeps its previous
                    // value.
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

    @OnClick({R.id.right_tv, R.id.start_date, R.id.add_time})
    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.add_time:
                // Appends a blank row; its fields are filled later through the row's own dialogs.
                CourseBean bean = new CourseBean();
                quickAdapter.add(bean);
                quickAdapter.notifyDataSetChanged();
                break;
            case R.id.right_tv:
                // Checks run in order: course name, teacher, start date, then every row. Each
                // stops at the first gap with its own toast. The names are trimmed, but the date
                // text is only tested for emptiness.
                if (!TextUtils.isEmpty(course.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(teacher.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(start_date.getText().toString())) {

                            for (int i = 0; i < quickAdapter.getCount(); i++) {
                                // A row passes only with weeks, a weekday, an address and a start
                                // time. End time and periods need no separate test, because the
                                // dialogs set end time together with start time and the periods
                                // together with the weekday.
                                if (TextUtils.isEmpty(quickAdapter.getItem(i).getWeek()) || TextUtils.isEmpty(quickAdapter.getItem(i).getWeekStr()) || TextUtils.isEmpty(quickAdapter.getItem(i).getAddress()) || TextUtils.isEmpty(quickAdapter.getItem(i).getStartTime())) {
                                    showToast("请把上课时间填写完整");
                                    return;
                                }
                            }

                            showDialog(this, "提交中...");
                            // Builds one JSON object per row. Course, teacher, start date and xxId
                            // are repeated in each, while address, weeks, periods, times and
                            // weekday come from the row.
                            JSONArray array = new JSONArray();
                            for (int i = 0; i < quickAdapter.getCount(); i++) {
                                JSONObject object = new JSONObject();
                                // The trimmed course and teacher are also written into each row
                                // bean, while the request body is built only from the JSON below.
                                quickAdapter.getItem(i).setCourse(course.getText().toString().trim());
                                quickAdapter.getItem(i).setTeacher(teacher.getText().toString().trim());
                                try {
                                    object.put("xxId", xxid);
                                    object.put("startDate", start_date.getText().toString().trim());
                                    object.put("kcmc", course.getText().toString().trim());
                                    object.put("jsxm", teacher.getText().toString().trim());
                                    object.put("jxdd", quickAdapter.getItem(i).getAddress());
                                    object.put("skz", quickAdapter.getItem(i).getWeek());
                                    // skjc joins the two period numbers with the first and last
                                    // character of each label removed: 第3节 and 第4节 give "3-4".
                                    object.put("skjc", quickAdapter.getItem(i).getStart_festivals().substring(1, quickAdapter.getItem(i).getStart_festivals().length() - 1) + "-" + quickAdapter.getItem(i).getEnd_festivals().substring(1, quickAdapter.getItem(i).getEnd_festivals().length() - 1));
                                    object.put("startTime", quickAdapter.getItem(i).getStartTime());
                                    object.put("endTime", quickAdapter.getItem(i).getEndTime());
                                    String zjsk = "";
                                    // Maps the weekday wheel's short label to its long form, such
                                    // as 周三 to 星期三. A label that matches no case sends an empty
                                    // zjsk.
                                    switch (quickAdapter.getItem(i).getWeekStr()) {
                                        case "周一":
                                            zjsk = "星期一";
                                            break;
                                        case "周二":
                                            zjsk = "星期二";
                                            break;
                                        case "周三":
                                            zjsk = "星期三";
                                            break;
                                        case "周四":
                                            zjsk = "星期四";
                                            break;
                                        case "周五":
                                            zjsk = "星期五";
                                            break;
                                        case "周六":
                                            zjsk = "星期六";
                                            break;
                                        case "周日":
                                            zjsk = "星期日";
                                            break;
                                        default:
                                            break;
                                    }
                                    object.put("zjsk", zjsk);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                array.put(object);
                            }

                            Logger.e(array.toString());
                            // The whole array goes as the JSON body of a single request.
                            finalOkGo.requestHead("postJsonHead", "https://api.example/blade-courses/timeTables/v2.1/submit", null, array.toString(), new Callback<GetYzmBean>() {
                                @Override
                                public void onSuccess(GetYzmBean bean) {
                                    // The dialog is dismissed before the result is checked, so it
                                    // closes on both success and a rejected submit.
                                    dismissDialog();
                                    if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                                        showToast("添加课程成功");
                                        // After a successful submit a tracking record is posted.
                                        // Only that second request's success fires the analytics
                                        // event, broadcasts "refresh_home" over EventBus and
                                        // closes this screen.
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("name", "创建课程");
                                            object.put("nameAlin", "lesson_add");
                                            object.put("idType", 0);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        finalOkGo.requestHead("postJsonHead", "https://api.example/blade-operate/burypointlog/submit", null, object.toString(), new Callback<GetYzmBean>() {
                                            @Override
                                            public void onSuccess(GetYzmBean bean) {
                                                MobclickAgent.onEvent(getApplicationContext(), "add_course_complete");
                                                EventBus.getDefault().post("refresh_home");
                                                finishActivity();
                                            }

                                            @Override
                                            public void onError(Response response) {
                                                // If the tracking post fails, the course submit has
                                                // already succeeded, but no refresh is broadcast and
                                                // the screen stays open.
                                                super.onError(response);

                                            }
                                        });
                                    } else {
                                        // A rejected submit shows the server's message and keeps
                                        // the form as filled.
                                        showToast(bean.getMsg());
                                    }

                                }

                                @Override
                                public void onError(Response response) {
                                    super.onError(response);
                                    dismissDialog();
                                }
                            });
                        } else {
                            showToast("请选择开学日期");
                        }
                    } else {
                        showToast("请填写教师名称");
                    }


                } else {
                    showToast("请填写课程名称");
                }
                break;
            case R.id.start_date:
                // A year-month-day picker opening on today, not wrapping around at the ends of its
                // wheels, and closable without a pick.
                TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
                pvTime.setTime(new Date());
                pvTime.setCyclic(false);
                pvTime.setCancelable(true);
                //时间选择后回调
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {
                        // The date is formatted by DateUtils.ms1Date, and this text is what submit
                        // sends as startDate.
                        start_date.setText(DateUtils.ms1Date(date.getTime()));
                    }
                });

                pvTime.setTitle("开学时间");
                pvTime.show();
                break;

        }
    }

    /**
     * One filter instance is shared by course, teacher and every row's address field.
     */
    private InputFilter inputFilter = new InputFilter() {
        // Matches any single character that is not an ASCII letter, a digit, an underscore or a
        // CJK ideograph from U+4E00 to U+9FA5; spaces and punctuation match.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted chunk is checked, so one bad character rejects all of it: pasting
            // "ab c" inserts nothing because of the space. Returning null accepts the chunk
            // unchanged, while returning "" drops it.
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                showToast("只能输入汉字,英文，数字");
                return "";
            }
        }
    };
}
