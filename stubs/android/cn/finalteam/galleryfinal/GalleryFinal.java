// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), not served by any registry: a plain
// working stand-in with no picker screen, no camera and no editing. Each open call takes the
// newest image files (.jpg, .jpeg, .png; by last-modified time) in the device's public Pictures
// folder, Environment.getExternalStoragePublicDirectory(DIRECTORY_PICTURES): one for openCamera
// and openGallerySingle, up to the config's mutiSelectMaxSize for openGalleryMuti. It posts
// onHanlderSuccess(requestCode, photos) to the main thread, or onHanlderFailure(requestCode, msg)
// when the folder holds no image.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config.getMutiSelectMaxSize(), callback);
    }

    private static void pick(final int requestCode, int max, final OnHanlderResultCallback callback) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = folder.listFiles(f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png)"));
        List<File> images = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        images.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        final List<PhotoInfo> photos = new ArrayList<>();
        for (File image : images.subList(0, Math.min(max, images.size()))) photos.add(new PhotoInfo(image.getPath()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (photos.isEmpty()) callback.onHanlderFailure(requestCode, "no image in " + folder);
            else callback.onHanlderSuccess(requestCode, photos);
        });
    }
}
