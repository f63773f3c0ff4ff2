/*
 * initView loads the saved user and waits for a camera frame. FaceView.enroll is called with the
 * user id and that frame, and its return value is sent as faceUid in a header request through
 * finalOkGo. Only a reply that reports success with the Contacts.SUCCESS code moves on to
 * FaceDetectActivity. Any other reply shows the server message and stays on this screen.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.lzy.okgo.model.HttpParams;

import face.FaceView;

/**
 * Enrolls the user's face on the device from the camera and stores its id on the server (so the next
 * sign-in goes to the check), then goes on to FaceDetectActivity for the check.
 */
public class FaceRegistActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_face);
    }

    @Override
    protected void initView() {
        setTitle("人脸录入");
        // Read once when the view is set up; the listener below uses it for every frame.
        final OtherDetailBean user = (OtherDetailBean) SharedPreferencesHelp.getBean("userInfo");
        FaceView faceView = findViewById(R.id.face_view);
        faceView.setListener(new FaceView.Listener() {
            @Override
            public void onFace(Bitmap frame) {
                HttpParams params = new HttpParams();
                // enroll runs before the request is sent, and its result becomes the faceUid
                // value.
                params.put("faceUid", FaceView.enroll(context, "" + user.getData().getUser().getId(), frame));
                finalOkGo.requestHead("postHead", "https://api.example/blade-user/user/getUser", params, "https://api.example/blade-user/user/getUser", new Callback<OtherDetailBean>() {
                    @Override
                    public void onSuccess(OtherDetailBean bean) {
                        // Both the success flag and the code must match; either one alone is not
                        // enough.
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            showToast("人脸录入成功");
                            startFinishActivity(FaceDetectActivity.class);
                        } else {
                            showToast(bean.getMsg());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {

    }
}
