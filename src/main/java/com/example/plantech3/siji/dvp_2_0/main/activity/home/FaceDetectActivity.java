/*
 * initView reads the signed-in user from saved preferences and uses the user id as the key for
 * FaceView's enrolled-face check. It then either hands off to enrollment or listens for camera
 * frames. Each frame passed to onFace is verified against that id: a pass ends the screen, and a
 * miss only shows a toast and waits for the next frame.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;

import org.greenrobot.eventbus.EventBus;

import face.FaceView;

/**
 * Checks the camera's face against the one enrolled on the device; when it passes, posts
 * "face_detect" (ScheduleActivity then sends the course sign-in) and closes. Without an enrolled
 * face it goes to FaceRegistActivity.
 */
public class FaceDetectActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_face);
    }

    @Override
    protected void initView() {
        setTitle("人脸识别");
        OtherDetailBean user = (OtherDetailBean) SharedPreferencesHelp.getBean("userInfo");
        // The id is turned into a String by concatenation. FaceRegistActivity builds the same
        // string when enrolling, so both screens key the face by it.
        final String id = "" + user.getData().getUser().getId();
        if (!FaceView.enrolled(context, id)) {
            // Hands off to enrollment and returns before any camera listener is set.
            startFinishActivity(FaceRegistActivity.class);
            return;
        }
        FaceView faceView = findViewById(R.id.face_view);
        faceView.setListener(new FaceView.Listener() {
            @Override
            public void onFace(Bitmap frame) {
                if (FaceView.verify(context, id, frame)) {
                    EventBus.getDefault().post("face_detect");
                    finishActivity();
                } else {
                    showToast("人脸识别失败，请重试");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}
