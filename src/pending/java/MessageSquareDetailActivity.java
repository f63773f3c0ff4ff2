// Compile-only placeholder (issue 4's branch): the real com.example.plantech3.siji.dvp_2_0.main.activity.square.MessageSquareDetailActivity belongs to issue 6 and is
// excluded here. Delete this file when that screen is joined.
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.app.Activity;

public class MessageSquareDetailActivity extends Activity {
}
