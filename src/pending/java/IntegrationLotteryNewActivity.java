// Compile-only placeholder (issue 4's branch): the real com.example.plantech3.siji.dvp_2_0.main.activity.mine.IntegrationLotteryNewActivity belongs to issue 7 and is
// excluded here. Delete this file when that screen is joined.
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.app.Activity;

public class IntegrationLotteryNewActivity extends Activity {
}
