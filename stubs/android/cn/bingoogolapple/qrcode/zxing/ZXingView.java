// Stand-in for bga-qrcode's ZXingView (cn.bingoogolapple.qrcode.zxing), not served by any
// registry: a plain working stand-in that decodes the frames handed to QRCodeView.decodeQRCode
// with zxing core (MultiFormatReader), limited to QR codes after setType(ONLY_QR_CODE, null).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ZXingView extends QRCodeView {
    private Map<DecodeHintType, Object> hints;

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        hints = hintMap;
        if (hints == null && barcodeType == BarcodeType.ONLY_QR_CODE) {
            hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
