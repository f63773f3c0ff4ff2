// Stand-in for bga-qrcode's QRCodeView (cn.bingoogolapple.qrcode.core), not served by any
// registry: a plain working stand-in without a camera (there is none under Robolectric), so
// startCamera/stopCamera/startSpot/stopSpot and the flashlight calls have nothing to drive and
// Delegate's camera callbacks are never made. A frame to scan is handed in through
// decodeQRCode(Bitmap) or decodeQRCode(picturePath); when it holds a code, onScanQRCodeSuccess(text)
// is posted to the main thread, and a frame without a code reports nothing.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpot() {
    }

    public void stopSpot() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        delegate = null;
    }

    public void decodeQRCode(String picturePath) {
        decodeQRCode(BitmapFactory.decodeFile(picturePath));
    }

    public void decodeQRCode(Bitmap bitmap) {
        final String result = bitmap == null ? null : processBitmapData(bitmap);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null && delegate != null) delegate.onScanQRCodeSuccess(result);
        });
    }

    protected abstract String processBitmapData(Bitmap bitmap);
}
