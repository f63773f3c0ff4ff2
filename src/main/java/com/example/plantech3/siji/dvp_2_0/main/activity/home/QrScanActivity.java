/*
 * Hosts a full-screen QR camera scanner and routes each decoded string to another screen. The
 * zxingview field is filled by QrScanActivity_ViewBinding, and initView reads the launch extras
 * and installs the scan delegate. onStart and onStop start and stop the camera and spotting
 * together, so scanning runs only while the screen is visible. A successful scan either forwards
 * the result with the card bean to OneCardScanActivity, forwards class codes to
 * ScanAddClassActivity, or shows the text and keeps scanning.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.os.Bundle;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.OneCardScanActivity;
import com.example.plantech3.siji.dvp_2_0.main.activity.mine.ScanAddClassActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.IsBindOneCardBean;

public class QrScanActivity extends CommonActivity {
	@BindView(R.id.zxingview)
	ZXingView		zxingview;
	// "oneCard" 时扫码结果交给一卡通页面处理
	private String	flag	= "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
	}

	@Override
	protected void initView() {
		// With no extras, flag stays "" and the bean stays null, so every result takes the
		// class-code branch.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			flag = extras.getString("flag");
			isBindOneCardBean = (IsBindOneCardBean) extras.getSerializable("mIsBindOneCardBean");
		}
		// Only QR codes are decoded; other barcode formats are ignored.
		zxingview.setType(BarcodeType.ONLY_QR_CODE, null);
		zxingview.setDelegate(new QRCodeView.Delegate() {
			@Override
			public void onScanQRCodeSuccess(String result) {

				// The constant is the receiver of equals, so a null flag from a missing "flag"
				// extra falls through to the else branch.
				if ("oneCard".equals(flag)) {
					Bundle bundle = new Bundle();
					bundle.putString("result", result);
					bundle.putSerializable("mIsBindOneCardBean", isBindOneCardBean);
					startFinishActivity(OneCardScanActivity.class, bundle);

				} else {
					// A plain substring test: any text containing "claszId" anywhere is treated as
					// a class invitation.
					if (result.contains("claszId")) {

						Bundle bundle = new Bundle();
						bundle.putString("result", result);
						startFinishActivity(ScanAddClassActivity.class, bundle);
					} else {
						showToast(result);
						// Spotting is restarted so the user can scan another code after the toast.
						zxingview.startSpot();

					}

				}

			}

			@Override
			public void onCameraAmbientBrightnessChanged(boolean isDark) {
				if (isDark) { // 光照度低则开启闪光灯

					zxingview.openFlashlight();

				} else {

					zxingview.closeFlashlight();
				}
			}

			@Override
			public void onScanQRCodeOpenCameraError() {
				showToast("打开相机失败");
				// Without a camera the screen has no use, so it closes after the message.
				finishActivity();
			}
		});

	}

	/**
	 * Only read in the "oneCard" branch, where it is passed unchanged to the next screen.
	 */
	private IsBindOneCardBean isBindOneCardBean;

	@Override
	protected void initData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy so the scanner view also releases its own resources.
		zxingview.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		zxingview.startCamera();
		zxingview.startSpot();
	}

	@Override
	protected void onStop() {
		super.onStop();
		zxingview.stopCamera();
		zxingview.stopSpot();
	}
}
