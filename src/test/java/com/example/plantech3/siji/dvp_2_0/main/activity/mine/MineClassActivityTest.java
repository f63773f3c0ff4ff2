/*
 * Checks the class screens. The list starts with one class, and the add menu offers scanning and
 * code entry. A wrong code is refused, while a valid one joins a second class and closes the entry
 * screen. Opening that class shows its name and teacher. Leaving after confirmation must drop it
 * from the list and from the classMembers table. The first screen's list is watched throughout, so
 * it must refresh after joins and exits made on other screens.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.main.activity.home.QrScanActivity;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;

import org.junit.Test;

public class MineClassActivityTest extends ServicesTest {

    @Test
    public void joinByCodeOpenDetailAndLeave() throws Exception {
        signInWithProfile("13800000001");
        MineClassActivity mine = start(MineClassActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        click(mine, R.id.right_tv);
        // Both add options sit in the shared centre dialog, and each must start its own screen.
        DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.scan_add).performClick();
        assertEquals(QrScanActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
        click(mine, R.id.right_tv);
        DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.input_code_add).performClick();
        assertEquals(InputClassCodeActivity.class.getName(), nextStarted(mine).getComponent().getClassName());

        InputClassCodeActivity input = start(InputClassCodeActivity.class);
        EditText code = input.findViewById(R.id.class_code);
        code.setText("NOSUCH1");
        click(input, R.id.join_class);
        waitUntil(() -> "班级不存在，请检查班级码".equals(toast()));
        code.setText("JS2019B");
        click(input, R.id.join_class);
        // The joined class must appear in the list that is already open, without reopening the
        // screen.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(true, input.isFinishing());

        // Position 1 is the class just joined, so its detail screen opens.
        list.performItemClick(null, 1, 0);
        Intent detailIntent = nextStarted(mine);
        MineClassDetailActivity detail = start(MineClassDetailActivity.class, detailIntent);
        TextView name = detail.findViewById(R.id.class_name);
        waitUntil(() -> "班级名称：计算机科学2019级2班".equals(name.getText().toString()));
        assertEquals("教师：李老师", ((TextView) detail.findViewById(R.id.teacher)).getText().toString());
        click(detail, R.id.exit_class);
        // Leaving asks for confirmation, and the shared centre dialog's sure button gives it.
        DialogUtil.getInstance().dialog_center_layout.findViewById(R.id.sure).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, rows("classMembers").size());
        // None of the remaining membership rows may mention 2002.
        assertFalse(rows("classMembers").toString().contains("2002"));
    }
}
