// Stand-in for lzy NineGridView's NineGridViewClickAdapter (com.lzy.ninegrid.preview), not served
// by any registry: a plain working stand-in. Holds the images; a click on image i shows its big
// URL, loaded with Glide, in a full-screen dialog that a click closes (instead of the library's
// preview activity, so nothing has to go into the manifest).
package com.lzy.ninegrid.preview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;

import java.util.List;

public class NineGridViewClickAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(int index) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        Glide.with(context).load(imageInfo.get(index).getBigImageUrl()).into(image);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
    }
}
