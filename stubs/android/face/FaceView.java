// Stand-in for a device face-recognition service (FaceDetectActivity/FaceRegistActivity need one;
// the project names no SDK, and a face SDK is a device service that can't be had or rebuilt): a
// plain working stand-in. The camera's frames arrive through onFrame(Bitmap) (a test hands them in),
// which passes them to the listener. enroll keeps a face's features (an 8x8 grey average hash of the
// frame) on the device for a user; verify compares a frame's features with them.
package face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class FaceView extends View {
    public interface Listener {
        void onFace(Bitmap frame);
    }

    private Listener listener;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** A camera frame. */
    public void onFrame(Bitmap frame) {
        if (listener != null) {
            listener.onFace(frame);
        }
    }

    /** Keeps the face's features for user; returns them (the face uid). */
    public static String enroll(Context context, String user, Bitmap face) {
        String features = features(face);
        context.getSharedPreferences("face_device", Context.MODE_PRIVATE).edit().putString(user, features).apply();
        return features;
    }

    /** True when user has a face enrolled on this device. */
    public static boolean enrolled(Context context, String user) {
        return context.getSharedPreferences("face_device", Context.MODE_PRIVATE).contains(user);
    }

    /** True when the frame's features differ from user's enrolled ones in at most 6 of 64 bits. */
    public static boolean verify(Context context, String user, Bitmap face) {
        String known = context.getSharedPreferences("face_device", Context.MODE_PRIVATE).getString(user, null);
        if (known == null) {
            return false;
        }
        long diff = Long.parseUnsignedLong(known, 16) ^ Long.parseUnsignedLong(features(face), 16);
        return Long.bitCount(diff) <= 6;
    }

    private static String features(Bitmap face) {
        int[] grey = new int[64];
        long sum = 0;
        for (int i = 0; i < 64; i++) {
            int p = face.getPixel((i % 8) * face.getWidth() / 8, (i / 8) * face.getHeight() / 8);
            grey[i] = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
            sum += grey[i];
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            if (grey[i] * 64L > sum) {
                bits |= 1L << i;
            }
        }
        return Long.toHexString(bits);
    }
}
