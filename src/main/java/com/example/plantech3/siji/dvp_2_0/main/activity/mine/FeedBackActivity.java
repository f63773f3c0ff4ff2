/*
 * Runs the feedback screen, where the user types feedback, picks one of three feedback types,
 * attaches up to three photos from the camera or gallery, and submits it all as one request.
 * initView fills in the device brand and model, sets up a live character count and creates
 * imageList, and initData fetches a banner list and shows the first record's image in qr. Clicks
 * reach onViewClicked, which either switches feedType, runs a camera-then-storage permission chain
 * before showTakePhoto, or submits the form. imageList holds the chosen files and photo_num holds
 * the remaining slots. Each thumbnail view is tagged with its File so that its delete dialog can
 * remove both the view and the file.
 */
package com.example.plantech3.siji.dvp_2_0.main.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.example.plantech3.siji.R;
import com.example.plantech3.siji.dvp_2_0.common.constant.Contacts;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.ui.activity.CommonActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.BannerBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.GetYzmBean;
import com.example.plantech3.siji.dvp_2_0.main.util.DialogUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends CommonActivity
{
	@BindView(R.id.feed)
	EditText feed;
	@BindView(R.id.text_num)
	TextView textNum;
	@BindView(R.id.bug_img)
	ImageView bugImg;
	@BindView(R.id.optimize_img)
	ImageView optimizeImg;
	@BindView(R.id.needs)
	ImageView needs;
	@BindView(R.id.add_feed_ll)
	LinearLayout addFeedLl;
	@BindView(R.id.add_photo)
	ImageView addPhoto;
	@BindView(R.id.img_num)
	TextView imgNum;
	@BindView(R.id.phone_type)
	TextView phoneType;
	@BindView(R.id.qr)
	ImageView qr;
	/**
	 * Selected feedback type, sent as the "type" parameter; bug_ll sets 1, optimize_ll sets 2 and
	 * needs_ll sets 3, so the default matches bug_ll.
	 */
	private int feedType = 1;
	/**
	 * Photos to upload under "file"; it is created in initView, so the photo callbacks and submit
	 * assume initView has already run.
	 */
	private List<File> imageList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStatusFlag(Contacts.NORMAL_STATUS);
		setContentView(R.layout.activity_feed_back);
	}

	@Override
	protected void initView()
	{
		setTitle("意见反馈");
		// The label text is read back at submit time as modelType, so the server receives exactly
		// what is shown here.
		phoneType.setText(Build.BRAND + " " + Build.MODEL);

		imageList = new ArrayList<>();

		feed.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Counts characters after every edit, so typing "abc" shows "3/300"; 300 only
				// appears in the label, and this code does not limit the input.
				textNum.setText(s.toString().length() + "/300");
			}
		});
	}

	@Override
	protected void initData()
	{
		// The loading dialog is dismissed in both onSuccess and onError, so every outcome of the
		// request closes it.
		showDialog(this, null);
		//走接口
		finalOkGo.requestHead("getHead", "https://api.feedback-service.example/blade-desk/banner/list?version=group_code", null, "https://api.feedback-service.example/blade-desk/banner/list", new Callback<BannerBean>()
		{
			@Override
			public void onSuccess(BannerBean responseBean)
			{
				dismissDialog();
				// Both the success flag and a code equal to Contacts.SUCCESS are required;
				// otherwise the server's message is shown as a toast.
				if (responseBean.isSuccess() && responseBean.getCode() == Contacts.SUCCESS)
				{
					// Loads the first record's back URL into qr. If loading fails, or there is no
					// record, Glide shows the default loading image.
					Glide.with(context).load(responseBean.getData().getRecords().isEmpty() ? null : responseBean.getData().getRecords().get(0).getBackUrl())
							.error(R.mipmap.normal_loading_imag).into(qr);
				} else
				{
					showToast(responseBean.getMsg());
				}
			}

			@Override
			public void onError(Response<String> errorResponse)
			{
				super.onError(errorResponse);
				dismissDialog();
			}
		});
	}

	@OnClick({R.id.bug_ll, R.id.optimize_ll, R.id.needs_ll, R.id.add_photo, R.id.submit})
	@Override
	public void onViewClicked(View view)
	{
		// The parent handles its own clicks first, and this switch then handles the ids bound in
		// the annotation.
		super.onViewClicked(view);
		switch (view.getId())
		{
			case R.id.bug_ll:
				// The three type rows act like radio buttons: each case fills one icon and hollows
				// the other two, so only one looks selected.
				feedType = 1;
				bugImg.setImageResource(R.mipmap.icon_solid);
				optimizeImg.setImageResource(R.mipmap.icon_hollow);
				needs.setImageResource(R.mipmap.icon_hollow);
				break;
			case R.id.optimize_ll:
				feedType = 2;
				bugImg.setImageResource(R.mipmap.icon_hollow);
				optimizeImg.setImageResource(R.mipmap.icon_solid);
				needs.setImageResource(R.mipmap.icon_hollow);
				break;
			case R.id.needs_ll:
				feedType = 3;
				bugImg.setImageResource(R.mipmap.icon_hollow);
				optimizeImg.setImageResource(R.mipmap.icon_hollow);
				needs.setImageResource(R.mipmap.icon_solid);
				break;
			case R.id.add_photo:
				// showTakePhoto runs only once both CAMERA and WRITE_EXTERNAL_STORAGE are granted;
				// missing permissions are requested one at a time, camera first, and any denial
				// shows a toast and stops.
				if (rxPermissions.isGranted(Manifest.permission.CAMERA))
				{
					if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
					{
						showTakePhoto();
					} else
					{
						rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>()
						{
							@Override
							public void accept(Boolean aBoolean) throws Exception
							{
								if (aBoolean)
								{
									showTakePhoto();
								} else
								{
									showToast("拒绝权限可能导致功能不能正常使用");
								}
							}
						});
					}
				} else
				{
					// After camera is granted, storage is checked again and requested if needed,
					// the same way as the branch above.
					rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>()
					{
						@Override
						public void accept(Boolean aBoolean) throws Exception
						{
							if (aBoolean)
							{
								if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE))
								{
									showTakePhoto();
								} else
								{
									rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>()
									{
										@Override
										public void accept(Boolean aBoolean) throws Exception
										{
											if (aBoolean)
											{
												showTakePhoto();
											} else
											{
												showToast("拒绝权限可能导致功能不能正常使用");
											}
										}
									});
								}
							} else
							{
								showToast("拒绝权限可能导致功能不能正常使用");
							}
						}
					});
				}
				break;
			case R.id.submit:
				// Whitespace-only text counts as empty, because the text is trimmed before the
				// check, and it gets the prompt toast instead of a request.
				if (!TextUtils.isEmpty(feed.getText().toString().trim()))
				{
					//走接口
					showDialog(this, "提交中...");
					HttpParams params = new HttpParams();
					params.put("content", feed.getText().toString().trim());
					params.put("type", feedType);
					params.put("modelType", phoneType.getText().toString());
					// All selected files are sent under the single key "file".
					params.putFileParams("file", imageList);
					finalOkGo.requestHead("postFileHead", "https://api.feedback-service.example/blade-lifeServe/complaint/submit", params, "https://api.feedback-service.example/blade-lifeServe/complaint/submit", new Callback<GetYzmBean>()
					{
						@Override
						public void onSuccess(GetYzmBean responseBean)
						{
							dismissDialog();
							if (responseBean.isSuccess() && responseBean.getCode() == Contacts.SUCCESS)
							{
								showToast("您的宝贵意见我们已经收到了");
								// On success the screen closes after the thank-you toast.
								finishActivity();
							} else
							{
								showToast(responseBean.getMsg());
							}
						}

						@Override
						public void onError(Response<String> errorResponse)
						{
							super.onError(errorResponse);
							dismissDialog();
						}
					});
				} else
				{
					showToast("请留下您的宝贵意见吧");
				}
				break;
		}
	}

	/**
	 * Remaining photo slots, starting at 3: each picker result subtracts resultList.size() and
	 * each delete adds 1. The counter shows 3 - photo_num, and the album picker uses it as its
	 * selection cap. For example, picking 2 from the album gives 1, shows "2/3" and allows 1 more.
	 */
	private int photo_num = 3;

	private void showTakePhoto()
	{
		// DialogUtil is a shared instance; showBottomDialog must run first, so that the
		// dialog_bottom_layout read next belongs to this dialog.
		DialogUtil.getInstance().showBottomDialog(this, R.layout.dialog_take_photo);
		LinearLayout dialog_bottom_layout = ((LinearLayout) DialogUtil.getInstance().dialog_bottom_layout);
		dialog_bottom_layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogUtil.getInstance().dialog_bottom.dismiss();
			}
		});
		dialog_bottom_layout.findViewById(R.id.takePhoto).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogUtil.getInstance().dialog_bottom.dismiss();

				// Request code 300 marks camera results; the switch in the callback only handles
				// that code.
				FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableEdit(true).setEnableCrop(true).setEnableRotate(true).build();
				GalleryFinal.openCamera(300, functionConfig, new GalleryFinal.OnHanlderResultCallback()
				{
					@Override
					public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList)
					{
						switch (requestCode)
						{
							case 300:
								// Each returned photo is attached only while fewer than 3 are
								// held; any extra are skipped.
								for (int i = 0; i < resultList.size(); i++)
								{
									if (imageList.size() < 3)
									{
										imageList.add(new File(resultList.get(i).getPhotoPath()));
										View inflate = View.inflate(context, R.layout.item_feed_img, null);
										// tag the view with the file just added so it can be removed later
										inflate.setTag(imageList.get(imageList.size() - 1));
										addFeedLl.addView(inflate);
										ImageView photo = inflate.findViewById(R.id.photo);
										Glide.with(context).load(resultList.get(i).getPhotoPath()).into(photo);
										inflate.findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
										{
											@Override
											public void onClick(final View view)
											{
												AlertDialog.Builder dialog = new AlertDialog.Builder(context);
												dialog.setTitle("温馨提示");
												dialog.setMessage("你确定要删除此图片吗?");
												dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														// Deleting frees one slot and removes the first list
														// entry equal to the tagged File (File equality
														// compares paths), then detaches the thumbnail.
														photo_num += 1;
														imageList.remove(inflate.getTag());
														addFeedLl.removeView(inflate);
														dialog.dismiss();
														// After a delete fewer than 3 photos remain, so the
														// add button is shown again.
														addPhoto.setVisibility(View.VISIBLE);
														imgNum.setText((3 - photo_num) + "/3");
													}
												});
												dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														dialog.dismiss();
													}
												});
												dialog.create().show();
											}
										});
									}
								}
								// The add button hides only at exactly 3 attached photos.
								if (imageList.size() == 3)
								{
									addPhoto.setVisibility(View.GONE);
								}
								// Subtracts the full result count; for example, starting at 3 with
								// one camera photo gives 2 and the label "1/3".
								photo_num = photo_num - resultList.size();
								imgNum.setText((3 - photo_num) + "/3");
								break;
						}
					}

					// Failures are ignored: no message is shown and no state changes.
					@Override
					public void onHanlderFailure(int requestCode, String errorMsg)
					{

					}
				});
			}
		});
		dialog_bottom_layout.findViewById(R.id.album).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogUtil.getInstance().dialog_bottom.dismiss();

				// Same settings as the camera path plus preview, with multi-select capped at
				// photo_num; request code 200 identifies these results.
				FunctionConfig functionConfig = new FunctionConfig.Builder().setEnableEdit(true).setEnableCrop(true).setEnableRotate(true).setEnablePreview(true).setMutiSelectMaxSize(photo_num).build();
				GalleryFinal.openGalleryMuti(200, functionConfig, new GalleryFinal.OnHanlderResultCallback()
				{
					@Override
					public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList)
					{
						switch (requestCode)
						{
							// Handles gallery results the same way as the camera case above, with
							// the same cap of 3 and the same counter arithmetic.
							case 200:
								for (int i = 0; i < resultList.size(); i++)
								{
									if (imageList.size() < 3)
									{
										imageList.add(new File(resultList.get(i).getPhotoPath()));
										View inflate = View.inflate(context, R.layout.item_feed_img, null);
										// tag the view with the file just added so it can be removed later
										inflate.setTag(imageList.get(imageList.size() - 1));
										addFeedLl.addView(inflate);
										ImageView photo = inflate.findViewById(R.id.photo);
										Glide.with(context).load(resultList.get(i).getPhotoPath()).into(photo);
										inflate.findViewById(R.id.close).setOnClickListener(new View.OnClickListener()
										{
											@Override
											public void onClick(final View view)
											{
												AlertDialog.Builder dialog = new AlertDialog.Builder(context);
												dialog.setTitle("温馨提示");
												dialog.setMessage("你确定要删除此图片吗?");
												dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														photo_num += 1;
														imageList.remove(inflate.getTag());
														addFeedLl.removeView(inflate);
														dialog.dismiss();
														addPhoto.setVisibility(View.VISIBLE);
														imgNum.setText((3 - photo_num) + "/3");
													}
												});
												dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														dialog.dismiss();
													}
												});
												dialog.create().show();
											}
										});
									}
								}
								if (imageList.size() == 3)
								{
									addPhoto.setVisibility(View.GONE);
								}
								photo_num = photo_num - resultList.size();
								imgNum.setText((3 - photo_num) + "/3");
								break;
						}
					}

					@Override
					public void onHanlderFailure(int requestCode, String errorMsg)
					{

					}
				});
			}
		});
	}
}
