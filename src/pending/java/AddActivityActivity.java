// Compile-only placeholder (issue 4's branch): the real com.example.plantech3.siji.dvp_2_0.main.activity.home.AddActivityActivity belongs to issue 5 and is
// excluded here. Delete this file when that screen is joined.
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.app.Activity;

public class AddActivityActivity extends Activity {
}
