/*
 * Lets the user reply to a forum post's opening post with text and up to nine images. Picked
 * images go into a grid list, with an empty add item kept after them while there is room. The
 * title bar's publish action checks login, content and the agreement box, then sends the reply
 * request. dispatchNetResponse reads the reply id from the answer. With no images it finishes;
 * otherwise it stores an upload task plus one row per image and starts UploadImgService, whose
 * local broadcasts drive the progress dialog until success or a retry dialog. isToPublish blocks a
 * second publish until a failed request resets it.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PublishSetBean;
import com.ralnevio.luzhaitongcheng.data.database.ImgUploadDB;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumEventBusUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumReplyMainPostActivity extends BaseTitleBarActivity implements TextWatcher {

	/*回复楼主 带入参数id*/
	public static final String KEY_ID = "KEY_ID";
	/**
	 * Request code matched in onActivityResult to pick up the photo written to cameraFile.
	 */
	private static final int REQUEST_CODE_CAMERA = 1001;

	/**
	 * 当前上传任务ID（即回复ID）
	 */

	private String curtaskId;
	/**
	 * Limit on grid entries, counting the add item. With nine images the add item is dropped, so
	 * the list never holds more than nine entries after an insert.
	 */
	private static final int MAXIMGSIZE = 9;

	@BindView(R.id.scrollView)
	ScrollView mainView;

	/*排序按钮*/
	@BindView(R.id.tv_sort)
	TextView tv_sort;

	@BindView(R.id.cb_service)
	CheckBox mServiceCheckBox;

	@BindView(R.id.tv_serve_info)
	TextView mServeInfoTv;

	//帖子内容
	@BindView(R.id.et_content)
	EditText et_content;

	//图片
	@BindView(R.id.gv_imgs)
	IGridView imgGridView;

	private ForumPublishContentImgsGridAdapter imgGridAdapter;

	/**
	 * Images come first, newest at index 0, and an entry with an empty local path acts as the add
	 * button. Several checks use size() > 1 to mean at least one real image is present besides
	 * that add item.
	 */
	private List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();

	/**
	 * Path the camera app was told to write to; it is saved with the instance state so the result
	 * can still be found if the activity is recreated while the camera is in front.
	 */
	private String cameraFile;

	private BottomMenuDialog bottomMenuDialog;

	private LoginBean loginBean;

	/**
	 * Id of the post being replied to, read from KEY_ID in initData and sent with the reply
	 * request.
	 */
	private String forumId;

	/**
	 * Reply id returned by the server; it is also used as curtaskId to match upload broadcasts.
	 */
	private String replyId;

	private int gridItmeWidth;
	private int gridItmeHeight;
	private PostProcessDialog processDiaolog;
	private Dialog dialog;
	private String content;
	private int floor;
	private Dialog postdialog = null;
	/**
	 * Set to false once a reply request is sent and back to true only on failed responses, so
	 * repeated taps on publish show a tip instead of posting twice.
	 */
	private boolean isToPublish = true;

	private boolean issend = true;

	private Unbinder mUnbinder;

	private void recyle() {
		issend = false;
	}

	/**
	 * Handles ButterKnife clicks on the bound views and the delete buttons of the grid adapter.
	 * tv_sort only hides the keyboard, and the service label opens the agreement page in
	 * WebViewActivity without sharing.
	 */
	@Override
	@OnClick({R.id.tv_sort, R.id.tv_serve_info})
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.closeThumbImg:
				// The adapter tags each delete button with its item under R.id.tag_first. Clicks
				// reach here through setClickListener(this).
				ForumPublishContentImgsItem item = (ForumPublishContentImgsItem) v.getTag(R.id.tag_first);
				removeItem(item);
				break;
			case R.id.tv_sort:
				closeKeyBoard();
				break;
			case R.id.release_news_service_label_tv:
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
				intent.putExtra("name", getString(R.string.userpolicy));
				intent.putExtra("shareflag", false);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Removes one image, then restores the add item if the list is below the limit and has no
	 * empty entry. For example, nine images with no add item lose one, leaving eight, and an add
	 * item is appended to make nine entries again. Resetting the adapter makes the grid rebuild
	 * its cells.
	 */
	private void removeItem(ForumPublishContentImgsItem item) {
		imgItems.remove(item);
		if (imgItems.size() < MAXIMGSIZE) {
			boolean add = true;
			for (ForumPublishContentImgsItem _item : imgItems) {
				if (StringUtils.isNullOrEmpty(_item.getLocalPic())) {
					add = false;
					break;
				}
			}
			if (add) {
				ForumPublishContentImgsItem _item = new ForumPublishContentImgsItem();
				imgItems.add(_item);
			}
		}
		imgGridView.setAdapter(imgGridAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the camera result is handled; a cancelled capture leaves the list unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_CAMERA:
					if (cameraFile != null) {
						// The compression target is square, with both sides set to the grid cell
						// width computed in initParams.
						BitmapParam param = new BitmapParam();
						param.setHeight(gridItmeWidth);
						param.setWidth(gridItmeWidth);
						LocalImageHelper.LocalFile localFile = BitmapUtil.compressToLocalFile(cameraFile, param);
						resultForImages(localFile);
					}
					break;
			}
		}
	}

	/**
	 * Passes the whole list, including the add item, so position stays the same as in the grid.
	 */
	private void gotoShowImgs(int position) {
		IntentUtils.showForumImages(this, imgItems, position);
	}

	/**
	 * Adds album picks. Each image is inserted at index 0, so the picks end up in reverse order:
	 * picks a, b, c before the add item give c, b, a, add. The loop index i is passed to the
	 * server path builders to tell images of the same batch apart.
	 */
	private void resultForImages(List<LocalImageHelper.LocalFile> list) {
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				LocalImageHelper.LocalFile localFile = list.get(i);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
				// loads no pixels, so the size is read cheaply.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
				ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
				imgItem.setLocalPic(localFile.getOriginalUri());
				imgItem.setLocalthbPic(localFile.getThumbnailUri());
				imgItem.setPw(options.outWidth);
				imgItem.setPh(options.outHeight);
				String userId;
				if (loginBean != null) {
					userId = loginBean.id;
				} else {
					userId = "1001";
				}
				String suffix = FileType.getFileType(localFile.getOriginalUri());
				imgItem.setPic(Util.buildImagePath(i, userId, suffix));
				imgItem.setThbpic(Util.buildThumbnailPath(i, userId, suffix));
				imgItems.add(0, imgItem);
			}

			// A single element at index 9 is dropped. With eight images plus the add item, one new
			// image makes ten entries and the add item at the end is removed.
			if (imgItems.size() > MAXIMGSIZE) {
				imgItems.remove(MAXIMGSIZE);
			}
			imgGridView.setAdapter(imgGridAdapter);
		}
	}

	/**
	 * Camera variant of resultForImages: the same steps for one file, always with index 0 for the
	 * server paths.
	 */
	private void resultForImages(LocalImageHelper.LocalFile file) {
		if (file != null) {
			ForumPublishContentImgsItem imgItem = new ForumPublishContentImgsItem();
			imgItem.setLocalPic(file.getOriginalUri());
			imgItem.setLocalthbPic(file.getThumbnailUri());

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getOriginalUri(), options);
			imgItem.setPw(options.outWidth);
			imgItem.setPh(options.outHeight);
			String userId;
			if (loginBean != null) {
				userId = loginBean.id;
			} else {
				userId = "1001";
			}
			String suffix = FileType.getFileType(file.getOriginalUri());

			imgItem.setPic(Util.buildImagePath(0, userId, suffix));
			imgItem.setThbpic(Util.buildThumbnailPath(0, userId, suffix));
			imgItems.add(0, imgItem);

			if (imgItems.size() > MAXIMGSIZE) {
				imgItems.remove(MAXIMGSIZE);
			}
			imgGridView.setAdapter(imgGridAdapter);
		}
	}

	/**
	 * Writes the bitmap as PNG when the upper-cased file name after the last slash contains "PNG",
	 * and as JPEG otherwise. For example, /x/IMG_1.png becomes IMG_1.PNG and is written as PNG. A
	 * null bitmap returns false without opening a file.
	 */
	private boolean writeBitmapToFile(Bitmap bitmap, String fileName, int quality) throws IOException {
		boolean result;
		if (bitmap != null) {
			OutputStream out = null;
			try {
				out = new BufferedOutputStream(new FileOutputStream(fileName), 8 * 1024);
				Bitmap.CompressFormat format;
				int index = fileName.lastIndexOf("/");
				String _fileName = fileName.substring(index + 1);
				_fileName = _fileName.toUpperCase();

				if (_fileName.contains("PNG")) {
					format = Bitmap.CompressFormat.PNG;
				} else {
					format = Bitmap.CompressFormat.JPEG;
				}

				result = bitmap.compress(format, quality, out);
			} finally {
				if (out != null) {
					out.close();
				}
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Cell side is a third of the screen width after 55 dp of padding. On a 1080 px screen where
	 * that padding is 165 px, the cell is (1080 - 165) / 3 = 305 px. Cells are square.
	 */
	private void initParams() {
		int dw = DensityUtils.getScreenWidth(mContext);
		int padding = Util.dipToPx(this, 55);
		gridItmeWidth = (dw - padding) / 3;
		gridItmeHeight = gridItmeWidth;
	}

	private void initViews() {
		initGridView();
	}

	/**
	 * Back asks for confirmation only when there is unsent text or an image. Publish runs only
	 * after login; it then checks the forbid flag, the single-send flag, non-empty content and the
	 * agreement checkbox, in that order.
	 */
	private void initTitleBar() {
		setTitle("回复楼主");
		setRightTxt("发表");
		setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
			@Override
			public void onLeftClick() {
				if (isUpdateInfo()) {
					showDelDialog();
				} else {
					finish();
				}
			}
		});

		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			@Override
			public void onRightClick(View v) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean entity) {
						ForumReplyMainPostActivity.this.loginBean = entity;
						closeKeyBoard();
						if (ForumReplyMainPostActivity.this.loginBean.forbid == 1) {
							ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
						} else {
							if (isToPublish) {
								// Clears any reply id left over from an earlier response before
								// the new request.
								replyId = null;
								content = et_content.getText().toString();
								// Blank text with only the add item in the list means there is
								// nothing to send.
								if (StringUtils.isBlankString(content) && imgItems.size() <= 1) {
									ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipC());
								} else {
									if (!mServiceCheckBox.isChecked()) {
										ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperO());
									} else {
										publishForumPost();
										isToPublish = false;
									}
								}
							} else {
								ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperP());
							}
						}
					}
				});
			}
		});
	}

	/**
	 * getCurrentFocus returns null when no view has focus; the resulting exception is caught and
	 * printed, so calling this without a focused view does nothing.
	 */
	private void closeKeyBoard() {
		try {
			((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).
					hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选中相片按钮监听
	 */
	private void selectPhoto() {
		sdcardPermiss(new PermissCallBack() {
			@Override
			public void onPermissionGranted() {
				// Free slots are counted as ten minus the current entries, so the add item itself
				// counts as a free slot. With only the add item the album allows 9 picks; with
				// three images plus the add item it allows 6.
				int maxSize = MAXIMGSIZE+1 - imgGridAdapter.getItems().size();
				new SelLocalPhotosDialog(ForumReplyMainPostActivity.this.mContext, maxSize, new SelLocalPhotosDialog.SelPhotosCallBack() {
					@Override
					public void onPhotosSelected(List<LocalImageHelper.LocalFile> list) {
						resultForImages(list);
					}
				}).show();
			}

			@Override
			public void onPermissionDenied() {}
		});



	}

	/**
	 * The camera writes a full image to a timestamped PNG in the allocated folder. When no folder
	 * can be allocated, a storage tip is shown and no capture starts.
	 */
	private void camera() {
		cameraPermiss(new PermissCallBack() {
			@Override
			public void onPermissionGranted() {
				File dir = FileDeskAllocator.allocateDir(mContext, false);
				if (dir != null) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					String tmpName = System.currentTimeMillis() + "" + ".png";
					File target = new File(dir, tmpName);
					cameraFile = target.getPath();

					Uri uri;
					// From Android N on, file URIs handed to another app raise
					// FileUriExposedException, so a FileProvider content URI is used instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng" + ".provider", target);
					} else {
						uri = Uri.fromFile(target);
					}

					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE_CAMERA);
				} else {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
				}
			}

			@Override
			public void onPermissionDenied() {}
		});

	}

	/**
	 * Seeds the list with the add item before the adapter is created. The adapter receives the
	 * cell size from initParams, so initParams must run first.
	 */
	private void initGridView() {

		ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();

		imgItems.add(item);

		imgGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems, new BitmapParam(gridItmeWidth, gridItmeHeight));
		imgGridAdapter.setClickListener(this);
		imgGridView.setAdapter(imgGridAdapter);

		imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				closeKeyBoard();
				ForumPublishContentImgsItem item = imgItems.get(position);
				// An entry with no local path is the add item and opens the picker menu; a real
				// image opens the preview.
				if (StringUtils.isNullOrEmpty(item.getLocalPic())) {
					showAddPicPop();
				} else {
					gotoShowImgs(position);
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", cameraFile);
		// The cast holds because imgItems starts as an ArrayList and is only replaced by
		// getParcelableArrayList.
		outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) imgItems);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// State is restored only while cameraFile is still empty. The restored list replaces
		// imgItems and is handed to the adapter, so both refer to the same list again.
		if (TextUtils.isEmpty(cameraFile)) {
			cameraFile = savedInstanceState.getString("filePath");
			imgItems = savedInstanceState.getParcelableArrayList("fileList");
			imgGridAdapter.setItems(imgItems);
		}
	}

	/**
	 * The caller's forum id travels under KEY_ID. On a successful reply the result intent carries
	 * the reply id under "id".
	 */
	public static void launcherForResult(Activity activity, String id, int requestCode) {
		Intent intent = new Intent(activity, ForumReplyMainPostActivity.class);
		intent.putExtra(KEY_ID, id);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Both menu entries start their action first and then close the menu.
	 */
	private void showAddPicPop() {
		bottomMenuDialog = new BottomMenuDialog.Builder(this)
				.addMenuItem(getResources().getString(R.string.content_pic), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转到相册
						selectPhoto();
						bottomMenuDialog.dismiss();
					}
				}).addMenuItem(getResources().getString(R.string.content_camera), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 启动相机拍照
						camera();
						bottomMenuDialog.dismiss();
					}
				}).create();
		bottomMenuDialog.show();
	}

	/**
	 * 论坛贴子发贴
	 */
	private void publishForumPost() {
		showCustomProcessDialog();
		ForumRequestHelper.bbsFourmReply(this, loginBean.id, forumId, content, imgItems);

	}

	/**
	 * The whole TaskInfoEntity goes to UploadImgService as an intent extra.
	 */
	private void goupload(TaskInfoEntity taskInfo) {

		Intent intent = new Intent(this, UploadImgService.class);
		intent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", taskInfo);
		startService(intent);

	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		switch (responseTag) {
			case 16662:
				if ("500".equals(status)) {

					JSONObject jObj = null;
					try {
						jObj = new JSONObject(responseJson);
						// The "msg" field is itself a JSON string that is parsed a second time, as
						// in {"msg":"{\"replyid\":\"…\",\"floor\":3,\"status\":\"1\"}"}.
						jObj = new JSONObject(jObj.optString("msg"));
					} catch (JSONException e) {
						e.printStackTrace();
						jObj = null;
					}
					if (jObj == null) {
						dismissCustomProcessDialog();
						isToPublish=true;
						Util.showServerMessage(mActivity, TipStringUtils.getTipTextA(), responseJson);
						break;
					}
					replyId = jObj.optString("replyid");
					floor = jObj.optInt("floor");
					String _status=jObj.optString("status");
					// Real images are present: uploads start with forumId as the task sub id and
					// replyId as the task id. Otherwise the screen finishes at once. isToPublish
					// stays false on both paths.
					if(imgItems.size() > 1){
						pulishImgs(forumId,replyId);
					}else{
						dismissCustomProcessDialog();
						JumpToSortActivity(_status);
					}


				}else if("-1".equals(status)){
					dismissCustomProcessDialog();
					isToPublish=true;
					ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
				} else {
					dismissCustomProcessDialog();
					isToPublish=true;
					Util.showServerMessage(mActivity, TipStringUtils.getTipTextA(), responseJson);
				}
				break;
		}
	}

	/**
	 * status为1表示发表成功
	 * @param status
	 */
	private void JumpToSortActivity(String status) {
		if("0".equals(status)){
			ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextN());
		}else if("1".equals(status)){
			CommentEntity entity = new CommentEntity();
			entity.setForumId(forumId);
			entity.setId(replyId);
			entity.setFloor(floor);
			entity.setUserid(loginBean.id);
			entity.setNickname(loginBean.nickname);
			entity.setHeadimage(loginBean.headimage);
			entity.setTime(DateUtil.formatDateTime(System.currentTimeMillis()));
			entity.setContent(et_content.getText().toString().trim());

			entity.setLevel(loginBean.level);
			entity.setLc(loginBean.lc);
			entity.setLevel_pic(loginBean.level_pic);
			entity.setMedal_pic(loginBean.medal_pic);
			entity.setMtitle(loginBean.mtitle);

			List<ForumDetailImagsEntity> images = new ArrayList<>();
			for (ForumPublishContentImgsItem item : imgItems) {
				// The add item has no local path and is left out of the posted images.
				if(!StringUtils.isNullOrEmpty(item.getLocalPic())){
					ForumDetailImagsEntity entity2 = new ForumDetailImagsEntity();
					entity2.setId(item.getId());
					entity2.setPh(item.getPh());
					entity2.setPw(item.getPw());
					entity2.setPic(item.getLocalPic());
					entity2.setTh(item.getTh());
					entity2.setThbpic(item.getLocalthbPic());
					entity2.setTw(item.getTw());
					images.add(entity2);
				}
			}
			entity.setImages(images);
			ForumEventBusUtils.postReplyEvent(entity, true, false);
			//提示发表成功
			ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipT());
			Intent intent = new Intent();
			intent.putExtra("id", replyId);
			ForumReplyMainPostActivity.this.setResult(RESULT_OK, intent);
			imgItems.clear();
		}

		finish();
	}

	@Override
	public void LoadingFarlureClickCallBack() {
	}

	@Override
	public void initData() {
		super.initData();
		forumId = getIntent().getStringExtra(KEY_ID);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
		filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, filter);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_forum_reply_main_post);
		// Binding must follow setContentView so the bound views exist; the Unbinder is released in
		// onDestroy.
		mUnbinder = ButterKnife.bind(this);
	}

	@Override
	public void initWidget() {
		// initParams must come before initViews, because the grid adapter is built with the cell
		// size it computes.
		super.initWidget();
		ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox, mServeInfoTv);
		initParams();
		initTitleBar();
		initViews();
	}

	/**
	 * 发表失败对话框
	 */
	private void showPostFailureDialog(final UploadItem item) {
		if (postdialog != null && postdialog.isShowing()) {
			postdialog.dismiss();
		}
		postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext, new DialogCallBack() {
			@Override
			public void onCallBack() {
				if (isNetwork()) {
					postdialog.dismiss();
					showCustomProcessDialog();
					processDiaolog.showSuccess();
					TaskInfoDB taskInfoDB = TaskInfoDB.getInstance(ForumReplyMainPostActivity.this);
					TaskInfoEntity taskInfo = taskInfoDB.queryObjByTaskId(item.getTaskId(), item.getUserId(), item.getType());
					goupload(taskInfo);
				}
			}
		}, new DialogCallBack() {
			@Override
			public void onCallBack() {
				postdialog.dismiss();
				finish();
			}
		});
		postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consuming the back key keeps the failure dialog open until one of its buttons is
				// used.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				} else {
					return false;
				}
			}
		});

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 图片上传广播接收器
	 */
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
				UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
				if (curtaskId != null && curtaskId.equals(item.getTaskId()) && TaskType.BBS_POST.getCode() == item.getType()) {
					if (item.getStatus() == 2) {
						//全部图片上传成功，转到排序界面
						postSuccess(item.getBean());
					} else if (item.getStatus() == 3) {
						postFailure(item);
					}

				}
			} else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
				UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
				if (curtaskId != null && curtaskId.equals(item.getTaskId()) && TaskType.BBS_POST.getCode() == item.getType()) {
					if (item.getStatus() == 1) {
						int allSize = 0;
						// When the last item is the add item it is not counted. For
						// example, 4 items give 3 images, and with leftcount 2 the message reads
						// "1/3".
						if (!imgItems.isEmpty() && StringUtils.isNullOrEmpty(imgItems.get(imgItems.size() - 1).getLocalPic())) {
							allSize = imgItems.size() - 1;
						} else {
							allSize = imgItems.size();
						}
						processDiaolog.setProgress(item.getProcess());
						processDiaolog.setMessage("正在上传图片" + (allSize - item.getLeftcount()) + "/" + allSize);
						OLog.logWithTag("test", "上传图片process=" + item.getProcess());
					} else {
						OLog.logWithTag("test", "图片上传成功了" + item.getStatus() + "&" + item.getTasksubId());
					}

				}
			}
		}
	};

	/**
	 * The status carried in the bean decides the outcome in JumpToSortActivity, as the status from
	 * the server does when no images are sent.
	 */
	private void postSuccess(PublishSetBean bean) {
		dismissCustomProcessDialog();
		JumpToSortActivity(bean.status);
	}

	private void postFailure(UploadItem item) {
		dismissCustomProcessDialog();
		showPostFailureDialog(item);
	}

	/**
	 * A new dialog is created on each call and stored in processDiaolog, so progress updates and
	 * dismissals go to the latest one. Touches outside it do not close it.
	 */
	private void showCustomProcessDialog() {
		processDiaolog = new PostProcessDialog(this);
		processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		processDiaolog.setCanceledOnTouchOutside(false);
		processDiaolog.show();
	}

	private void dismissCustomProcessDialog() {
		if (processDiaolog != null && processDiaolog.isShowing()) {
			processDiaolog.dismiss();
		}
	}

	/**
	 * Saves one task row with status 0, then one ImgUploadDB row per real image, linked to the
	 * task by curtaskId. It then starts the service with the task. The server paths come from the
	 * ones built when the image was picked.
	 */
	private void pulishImgs(String taskId,String _curtaskId) {
		if (imgItems.size() > 1) {//排除添加按钮
			processDiaolog.showSuccess();
			curtaskId = _curtaskId;
			TaskInfoEntity postTaskInfo = new TaskInfoEntity();
			postTaskInfo.setStarttime(System.currentTimeMillis());
			postTaskInfo.setTaskId(curtaskId);
			postTaskInfo.setTaskSubId(taskId);
			postTaskInfo.setTaskInfo(et_content.getText().toString());
			postTaskInfo.setTasktype(TaskType.BBS_POST.getCode());
			postTaskInfo.setStarttime(System.currentTimeMillis());
			postTaskInfo.setUserId(loginBean.id);
			postTaskInfo.setTasktype(TaskType.BBS_POST.getCode());
			postTaskInfo.setTaskStatus(0);
			TaskInfoDB taskInfoDB = TaskInfoDB.getInstance(this);
			taskInfoDB.save(postTaskInfo);
			for (ForumPublishContentImgsItem imgItem : imgItems) {
				if(!StringUtils.isNullOrEmpty(imgItem.getLocalPic())){
					UploadImgEntity uploadImgEntity = new UploadImgEntity();
					uploadImgEntity.setLocalPic(imgItem.getLocalPic());
					uploadImgEntity.setLocalThumbPic(imgItem.getLocalthbPic());
					uploadImgEntity.setServerPicUrl(imgItem.getPic());
					uploadImgEntity.setServerThumbPicUrl(imgItem.getThbpic());
					uploadImgEntity.setPh(imgItem.getPh());
					uploadImgEntity.setPw(imgItem.getPw());
					uploadImgEntity.setTime(System.currentTimeMillis());
					uploadImgEntity.setRecordeId(curtaskId);//保持关联
					uploadImgEntity.setUploadStatus(0);
					uploadImgEntity.setRecordeType(TaskType.BBS_POST.getCode());
					ImgUploadDB imgUploadDB = ImgUploadDB.getInstance(this);
					imgUploadDB.save(uploadImgEntity);
				}
			}
			goupload(postTaskInfo);
		}
	}

	@Override
	public void onBackPressed() {
		// With unsent content the user is asked first. Otherwise back closes the screen only when
		// neither the progress dialog nor the failure dialog is showing, so back is ignored during
		// an upload.
		if (isUpdateInfo()) {
			showDelDialog();
		} else {
			if (processDiaolog == null || !processDiaolog.isShowing()) {
				if (postdialog == null || !postdialog.isShowing()) {
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
		recyle();
		mUnbinder.unbind();
	}

	/**
	 * True when the text is not blank or the list holds more than the add item.
	 */
	private boolean isUpdateInfo() {
		return !StringUtils.isBlankString(et_content.getText().toString()) || imgItems.size() > 1;

	}

	/**
	 * Any earlier confirm dialog is closed first. The first callback closes the screen, and the
	 * second only closes the dialog.
	 */
	private void showDelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtils.ComfirmDialog.showSecondaryOptionsDialog(mContext, new DialogCallBack() {
			@Override
			public void onCallBack() {
				dialog.dismiss();
				finish();
			}
		}, new DialogCallBack() {
			@Override
			public void onCallBack() {
				dialog.dismiss();
			}
		});
	}
}
