/*
 * Walks a new student from login through the two-step profile form, the college picker and the
 * label grid, then reads the backend's stored user to confirm every field landed. Each screen is
 * started by hand from the intent the previous one fired, using the AccountAppTest helpers (start,
 * type, click, nextStarted, toast, waitUntil). The first test also checks the validation toasts in
 * the order the form raises them. The second test makes both completion endpoints fail and checks
 * that the progress dialog closes and the server's message is shown.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity;

import org.greenrobot.eventbus.EventBus;
import backend.Backend;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.util.DateFormatUtil;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.BelongsCollegeActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.SecretLabelActivity;

import org.junit.Test;

import java.util.Calendar;

import backend.State;

public class LoginInfoActivityTest extends AccountAppTest {

    @Test
    public void newStudentCompletesBothStepsAndLabelsThenReachesMain() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.tv_phone, "13800000002");
        type(login, R.id.tv_password, "abc123");
        click(login, R.id.btn_login);
        // For this account, logging in opens the profile form with flag "first" instead of the
        // main screen.
        Intent first = nextStarted(login);
        assertEquals("first", first.getStringExtra("flag"));

        LoginInfoActivity info = start(LoginInfoActivity.class, first);
        // Each submit reports only the first missing field, in this order: sex, nickname,
        // birthday, then a WeChat or QQ account. The fields are filled in that same order, so each
        // toast below names the next one.
        click(info, R.id.submit);
        assertEquals("请选择性别", toast());
        click(info, R.id.sex_woman);
        click(info, R.id.submit);
        assertEquals("请填写昵称", toast());
        type(info, R.id.username, "小红");
        click(info, R.id.submit);
        assertEquals("请选择生日", toast());
        click(info, R.id.birthday_ll);
        // Confirming the date dialog without moving it sets the birthday to exactly 13 years
        // before today; the expected text is built the same way and in the same format.
        latestDialog().findViewById(android.R.id.button1).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -13);
        String birthday = DateFormatUtil.format(c.getTime(), "yyyy-MM-dd");
        assertEquals(birthday, text(info, R.id.birthday));
        click(info, R.id.submit);
        assertEquals("请填写微信账号或qq账号", toast());
        type(info, R.id.qq, "20002");
        click(info, R.id.submit);
        // The second step becomes visible only after the first step's request returns, and the
        // 10-point toast arrives with it.
        waitUntil(() -> info.findViewById(R.id.step_second).getVisibility() == View.VISIBLE);
        assertEquals("恭喜您获得了10积分", toast());

        click(info, R.id.college_ll);
        // The picker is started from the intent the profile screen fired; choosing a row writes
        // the college back into the profile screen, which is still open.
        BelongsCollegeActivity colleges = start(BelongsCollegeActivity.class, nextStarted(info));
        ListView list = colleges.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        type(colleges, R.id.search_et, "复旦");
        click(colleges, R.id.search_tv);
        // Searching "复旦" narrows the list to a single row; the wait keeps the tap from hitting the
        // unfiltered list.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        tapRow(list, 0);
        assertEquals("复旦大学", text(info, R.id.college));
        type(info, R.id.faculty, "数学科学学院");
        type(info, R.id.profession, "数学");
        type(info, R.id.classes, "数学1班");
        type(info, R.id.studentId, "2020002");
        click(info, R.id.submit);
        // After step two succeeds, the labels screen opens with flag "login", and finishing it
        // leads to the main screen.
        Intent labelsIntent = nextStarted(info);
        assertEquals(SecretLabelActivity.class.getName(), labelsIntent.getComponent().getClassName());
        assertEquals("login", labelsIntent.getStringExtra("flag"));

        SecretLabelActivity labels = start(SecretLabelActivity.class, labelsIntent);
        GridView grid = labels.findViewById(R.id.gridview);
        // Taps grid rows 0 and 4; the stored typeList below shows these are 学霸 and 音乐, in that
        // order.
        tapRow(grid, 0);
        tapRow(grid, 4);
        click(labels, R.id.right_tv);
        assertEquals(MainActivity.class.getName(), nextStarted(labels).getComponent().getClassName());

        State.User user = backend.state().userByAccount("13800000002");
        // Sex 2 is what the woman button stores, and xxId 3 is the id the backend gives 复旦大学.
        // allInfo and tag both become "1" once both steps and the labels are done.
        assertEquals(2, user.sex);
        assertEquals("小红", user.name);
        assertEquals(birthday, user.birthday);
        assertEquals("20002", user.qq);
        assertEquals(3, user.xxId);
        assertEquals("2020002", user.xh);
        assertEquals("1", user.allInfo);
        assertEquals("1", user.tag);
        assertEquals("[学霸, 音乐]", String.valueOf(backend.state().find("dcrad", "createUser", user.id).get("typeList")));
    }

    @Test
    public void refusedStepsCloseTheProgressAndShowTheServersMessage() {
        // Both completion endpoints answer with status 400 and a message; that message must reach
        // the user as a toast.
        backend.route("/blade-user/user/baseComplete", req -> Backend.fail(400, "昵称不可用"));
        backend.route("/blade-user/user/secendComplete", req -> Backend.fail(400, "学号已被绑定"));
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.tv_phone, "13800000002");
        type(login, R.id.tv_password, "abc123");
        click(login, R.id.btn_login);
        LoginInfoActivity info = start(LoginInfoActivity.class, nextStarted(login));
        click(info, R.id.sex_woman);
        type(info, R.id.username, "小红");
        click(info, R.id.birthday_ll);
        latestDialog().findViewById(android.R.id.button1).performClick();
        type(info, R.id.qq, "20002");
        click(info, R.id.submit);
        waitForToast("昵称不可用");
        // The progress dialog opened for the request must be closed after the refusal, not left
        // spinning.
        assertFalse(latestDialog().isShowing());

        // Starting with flag "second" and a name goes straight to step two. Posting "复旦大学:3" on
        // the default EventBus supplies the college without opening the picker.
        LoginInfoActivity second = start(LoginInfoActivity.class, intent(LoginInfoActivity.class, "flag", "second", "name", "小红"));
        EventBus.getDefault().post("复旦大学:3");
        click(second, R.id.submit);
        waitForToast("学号已被绑定");
        assertFalse(latestDialog().isShowing());
    }
}
