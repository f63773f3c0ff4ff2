package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.SquareAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Json;

public class MySecretActivityTest extends SquareAppTest {

    @Test
    public void hidingThenShowingQqIsSaved() throws Exception {
        signInWithProfile("13800000001");
        MySecretActivity mine = start(MySecretActivity.class);
        waitUntil(() -> "张小明".equals(((TextView) mine.findViewById(R.id.name)).getText().toString()));

        click(mine, R.id.secret_qq_selet);
        waitUntil(() -> Json.num(find("dcrad", "createUser", 1), "yesQq", 0) == 2);
        assertEquals("", find("dcrad", "createUser", 1).get("qq"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(mine, R.id.secret_qq_selet);
        waitUntil(() -> Json.num(find("dcrad", "createUser", 1), "yesQq", 0) == 1);
        assertEquals("10001", find("dcrad", "createUser", 1).get("qq"));
    }
}
