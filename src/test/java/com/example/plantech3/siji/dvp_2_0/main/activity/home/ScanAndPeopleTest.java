package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.OneCardScanActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.ScanAddClassActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Json;

/** Jobs 4 (import), 5 and 6: importing courses, another student's page, scanning QR codes. */
public class ScanAndPeopleTest extends AppTest {

    @Test
    public void qrScanBranchesByText() throws Exception {
        QrScanActivity plain = start(QrScanActivity.class);
        scan(plain, "hello");
        waitUntil(() -> "hello".equals(ShadowToast.getTextOfLatestToast()));
        scan(plain, "{\"claszId\":2002}");
        Intent next = nextStarted(plain);
        assertEquals(ScanAddClassActivity.class.getName(), next.getComponent().getClassName());
        QrScanActivity card = start(QrScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), QrScanActivity.class)
                .putExtra("flag", "oneCard"));
        scan(card, "card-123");
        assertEquals(OneCardScanActivity.class.getName(), nextStarted(card).getComponent().getClassName());
    }

    @Test
    public void classCodeJoinsClass() throws Exception {
        signIn("13800000001", "abc123");
        ScanAddClassActivity a = start(ScanAddClassActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScanAddClassActivity.class).putExtra("result", "{\"claszId\":2002}"));
        waitUntil(a::isFinishing);
        Map<String, Object> row = backend.state().find("classMembers", "claszId", 2002);
        assertEquals(1L, row.get("relevanceId"));
    }

    @Test
    public void otherStudentPageInvitesToTeam() throws Exception {
        signIn("13800000001", "abc123");
        ScheduleTest.login(this, backend);
        backend.state().table("actOrder").add(Json.obj("id", 900L, "actId", 800L, "actName", "夜跑", "targetNum", "3", "createUser", 1L));
        backend.state().table("actUser").add(Json.obj("id", 901L, "orderId", 900L, "userId", 1L));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherDetailActivity.class).putExtra("flag", "与他/她组队")
                .putExtra("id", "2").putExtra("isTeam", "0").putExtra("create", "2").putExtra("update", "900");
        OtherDetailActivity a = start(OtherDetailActivity.class, i);
        click(a, R.id.call_team);
        waitUntil(a::isFinishing);
        Map<String, Object> inv = backend.state().find("invitations", "orderId", 900);
        assertEquals(2L, inv.get("receiver"));
        assertEquals("900,800", inv.get("note"));
    }

    @Test
    public void importCoursesFromSchool() throws Exception {
        signIn("13800000001", "abc123");
        backend.state().users.get(0).xh = "";
        int before = backend.state().table("course").size();
        LeadingInCourseActivity a = start(LeadingInCourseActivity.class);
        EditText id = a.findViewById(R.id.student_id);
        android.widget.TextView college = a.findViewById(R.id.college);
        waitUntil(() -> "北京大学".equals(college.getText().toString()));
        id.setText("2019001");
        click(a, R.id.complete);
        waitUntil(a::isFinishing);
        assertEquals(before + 2, backend.state().table("course").size());
    }
}
