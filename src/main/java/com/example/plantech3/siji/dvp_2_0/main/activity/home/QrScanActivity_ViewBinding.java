/*
 * Attaches the activity's ZXingView field by looking up R.id.zxingview under a root view, and
 * detaches it in unbind. unbind may run only once; a second call throws.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity_ViewBinding;

public class QrScanActivity_ViewBinding extends CommonActivity_ViewBinding
{
	private QrScanActivity	target;

	@UiThread
	public QrScanActivity_ViewBinding(QrScanActivity target) {
		// With no root given, the window's decor view is searched, which covers the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public QrScanActivity_ViewBinding(QrScanActivity target, View source) {
		super(target, source.getContext());

		this.target = target;

		// Throws if the id is missing or the view is not a ZXingView, so layout mismatches fail at
		// bind time.
		target.zxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zxingview'", ZXingView.class);
	}

	@Override
	public void unbind() {
		QrScanActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a repeated unbind hits the
		// IllegalStateException above.
		this.target = null;

		target.zxingview = null;

		super.unbind();
	}
}
