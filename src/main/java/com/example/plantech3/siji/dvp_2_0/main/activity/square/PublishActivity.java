/*
 * Builds a post from text and gallery photos. Picked photos are kept as files in imageList, each
 * shown as a thumbnail placed before the "+" button; the button hides once MAX_PHOTOS are picked
 * and reappears when one is tapped away. Publishing checks the text, then uploads all photos in
 * one request and only after that submits the post with the returned URL; with no photos the
 * upload is skipped and picUrl is empty. One progress dialog spans both requests and is closed on
 * any failure or when the submit answers.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.UpImageBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * 发布广场动态: text and up to MAX_PHOTOS photos from the gallery. The photos are uploaded first,
 * then the post is submitted with their addresses; on success the feed is told to refresh.
 */
public class PublishActivity extends CommonActivity {
    private static final int MAX_PHOTOS = 9;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.add_feed_ll)
    LinearLayout addFeedLl;
    @BindView(R.id.add_photo)
    ImageView addPhoto;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.photo_tv)
    TextView photoTv;
    @BindView(R.id.ticket_iv)
    ImageView ticketIv;
    @BindView(R.id.ticket_tv)
    TextView ticketTv;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.add_photo_ll)
    LinearLayout add_photo_ll;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    /**
     * Files picked so far, in display order; its size decides how many more the gallery may return
     * and whether "+" shows.
     */
    private final List<File> imageList = new ArrayList<>();
    /**
     * Toggled by the ticket button and reflected in ticketIv's icon.
     */
    private boolean ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusFlag(Contacts.NORMAL_STATUS);
        setContentView(R.layout.activity_publish);
    }

    @Override
    protected void initView() {
        setTitle("发布动态");
        rightTv.setText("发布");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewClicked(View view) {
        // The base class handles its own ids first; the switch then routes this screen's buttons.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.right_tv:
                publish();
                break;
            case R.id.add_photo:
                pickPhotos();
                break;
            case R.id.photo:
                // Toggles the photo row, then sets the icon from the new visibility so it always
                // follows the row: shown row, selected icon.
                add_photo_ll.setVisibility(add_photo_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                photoIv.setImageResource(add_photo_ll.getVisibility() == View.VISIBLE ? R.mipmap.ticket_select : R.mipmap.ticket_unselect);
                break;
            case R.id.ticket:
                ticket = !ticket;
                ticketIv.setImageResource(ticket ? R.mipmap.ticket_select : R.mipmap.ticket_unselect);
                break;
        }
    }

    private void pickPhotos() {
        FunctionConfig config = new FunctionConfig.Builder().setEnablePreview(true)
                .setMutiSelectMaxSize(MAX_PHOTOS - imageList.size()).build();
        GalleryFinal.openGalleryMuti(200, config, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                for (PhotoInfo info : resultList) {
                    // Checked again per photo so the list never grows past MAX_PHOTOS even if the
                    // gallery returns more.
                    if (imageList.size() < MAX_PHOTOS) {
                        addPhotoView(new File(info.getPhotoPath()));
                    }
                }
                addPhoto.setVisibility(imageList.size() < MAX_PHOTOS ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /** A thumbnail before the "+" button; a tap on it takes the photo out again. */
    private void addPhotoView(final File file) {
        imageList.add(file);
        final ImageView image = new ImageView(context);
        // 72dp in pixels; at density 3 that is 216 px, with a right margin of 27 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 8;
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(file).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal uses the File captured for this thumbnail, so the right entry goes even
                // after others were removed; one photo fewer always leaves a free slot, so "+" is
                // shown.
                imageList.remove(file);
                addFeedLl.removeView(image);
                addPhoto.setVisibility(View.VISIBLE);
            }
        });
        // Inserting at the "+" button's current index keeps thumbnails in pick order ahead of it.
        addFeedLl.addView(image, addFeedLl.indexOfChild(addPhoto), params);
    }

    private void publish() {
        // Whitespace-only text counts as empty; the same trimmed text is what submit sends.
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            showToast("请输入内容");
            return;
        }
        showDialog(context, "发布中...");
        if (imageList.isEmpty()) {
            // No upload is needed, so the post goes out with an empty picUrl.
            submit("");
            return;
        }
        HttpParams params = new HttpParams();
        // All files go in one multipart request under the single "file" key.
        params.putFileParams("file", imageList);
        finalOkGo.requestHead("postFileHead", "https://campus.example/blade-activiti/activiti/upload", params,
                "https://campus.example/blade-activiti/activiti/upload", new Callback<UpImageBean>() {
                    @Override
                    public void onSuccess(UpImageBean bean) {
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            // The dialog stays open into submit, whose callbacks close it.
                            submit(bean.getData().getUrl());
                        } else {
                            dismissDialog();
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }

    private void submit(String picUrl) {
        JSONObject object = new JSONObject();
        try {
            object.put("content", content.getText().toString().trim());
            object.put("picUrl", picUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finalOkGo.requestHead("postJsonHead", "https://campus.example/blade-trends/trends/submit", null, object.toString(),
                new Callback<GetYzmBean>() {
                    @Override
                    public void onSuccess(GetYzmBean bean) {
                        dismissDialog();
                        if (bean.isSuccess() && bean.getCode() == Contacts.SUCCESS) {
                            showToast("发布成功");
                            // The "refresh_square" string event goes out on the default EventBus
                            // before the screen closes.
                            EventBus.getDefault().post("refresh_square");
                            finishActivity();
                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissDialog();
                    }
                });
    }
}
