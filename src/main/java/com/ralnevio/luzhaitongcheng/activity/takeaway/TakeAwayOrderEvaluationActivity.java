/*
 * Lets a user rate a takeaway order with two star bars, a delivery-time choice, a text comment and
 * up to four photos, then submits it. The photo list keeps an empty placeholder cell at its end
 * while fewer than four photos are attached. Gallery and camera results are inserted at the front,
 * and the list is trimmed back to four. When the server reply arrives, the screen finishes at once
 * if there are no photos. With photos, it saves a task row and one upload row per photo in local
 * databases and starts UploadImgService. Upload progress and outcome come back as local
 * broadcasts, filtered by the saved task id, and either close the screen or offer a retry.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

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
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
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
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayOrderBean;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.GradeStartLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SendTimeDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖订单评价
 */
public class TakeAwayOrderEvaluationActivity extends
		BaseTitleBarActivity {
	@BindView(R.id.qualityScoreTv)
	TextView qualityScoreTv;
	@BindView(R.id.qualityStartLayout)
	GradeStartLayout qualityStartLayout;
	@BindView(R.id.serviceScoreTv)
	TextView serviceScoreTv;
	@BindView(R.id.serviceStartLayout)
	GradeStartLayout serviceStartLayout;

	@BindView(R.id.cbOkLayout)
	LinearLayout cbOkLayout;
	@BindView(R.id.okTimeCb)
	CheckBox okTimeCb;
	@BindView(R.id.notimeSendLayout)
	RelativeLayout notimeSendLayout;


	@BindView(R.id.nookTimeCb)
	CheckBox nookTimeCb;
	@BindView(R.id.noSendCheckLayout)
	LinearLayout noSendCheckLayout;
	@BindView(R.id.sendTimeTv)
	TextView sendTimeTv;
	@BindView(R.id.orderDiscussEt)
	EditText orderDiscussEt;
	@BindView(R.id.orderPostGridView)
	IGridView orderPostGridView;

	/**
	 * Confirm dialog shown when leaving with unsaved changes; it is kept so a second back press
	 * can dismiss the old one before showing a new one.
	 */
	private Dialog dialog;
	private Unbinder mUninbder;

	private BottomMenuDialog bottomMenuDialog;

	/**
	 * Order passed in under the "entity" extra; its orderid, planned_time and finish_time drive
	 * the request, the delivery-time slots and the event posted on success.
	 */
	private TakeawayOrderBean orderBean;
	/**
	 * Cell size in pixels of the photo grid, computed once in initWidget and reused as the target
	 * size when a camera shot is compressed.
	 */
	private int gridItmeWidth;
	private int gridItmeHeight;
	private SendTimeDialog timeDialog;
	private String plannedTime;
	private String finishTime;
	/**
	 * Set only inside the login callback of commitComment, so it is null until the user first
	 * presses the publish button. The image path builders fall back to a fixed id while it is
	 * null.
	 */
	private LoginBean loginBean;
	/**
	 * Progress dialog recreated by every showCustomProcessDialog call. pulishImgs and the upload
	 * receiver use it without a null check, so it must already have been shown by commitComment or
	 * the retry path.
	 */
	private PostProcessDialog processDiaolog;

	/**
	 * Server id of the comment whose photos are uploading. The broadcast receiver ignores every
	 * upload event whose task id differs, so nothing is reacted to before pulishImgs sets it.
	 */
	private String curtaskId;
	/**
	 * Set in onDestroy so requestCommit does nothing once the activity is gone.
	 */
	private boolean isfinish;

	/**
	 * Photo cells shown by the grid adapter. A cell with no local picture is the add placeholder.
	 * New photos go to index 0, so the placeholder stays last. A size above 1 therefore means at
	 * least one real photo is attached.
	 */
	private List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();

	private ForumPublishContentImgsGridAdapter contentImgsGridAdapter;

	/**
	 * Cap on the list size including the placeholder. Four real photos fill it, and the
	 * placeholder is then dropped.
	 */
	private static final int MAXIMGSIZE = 4;

	private static final int REQUEST_CODE_CAMERA = 1001;

	/**
	 * Path the camera is told to write to. It is saved across instance-state loss because the
	 * camera activity may outlive this one.
	 */
	private String cameraFile;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_takeaway_order_evaluation);

		// Binding must follow setContentView so the annotated views resolve; the returned Unbinder
		// is released in onDestroy.
		mUninbder = ButterKnife.bind(this);
	}

	private Dialog postdialog = null;

	/**
	 * Required by the base class; this screen does nothing on a loading-failure click.
	 */
	@Override
	public void LoadingFarlureClickCallBack() {

	}

	@Override
	@OnClick({ R.id.cbOkLayout, R.id.noSendCheckLayout, R.id.sendTimeTv })
	public void widgetClick(View v) {
		// The checkbox branches make the two delivery choices mutually exclusive when one is
		// turned on. The sendTimeTv branch opens the slot picker built in sendTimeDialog. The
		// closeThumbImg branch reads the photo cell from view tag tag_first, as set by the grid
		// adapter, and removes it.
		switch (v.getId()) {
		case R.id.order_select_ok_layout:
			if (okTimeCb.isChecked()) {
				okTimeCb.setChecked(false);
				if (nookTimeCb.isChecked()) {
					nookTimeCb.setChecked(true);
				}
			} else {
				okTimeCb.setChecked(true);
				if (nookTimeCb.isChecked()) {
					nookTimeCb.setChecked(false);
				}
			}

			break;
		case R.id.order_no_send_check_layout:
			if (nookTimeCb.isChecked()) {
				nookTimeCb.setChecked(false);
				if (okTimeCb.isChecked()) {
					okTimeCb.setChecked(true);
				}
			} else {
				nookTimeCb.setChecked(true);
				if (okTimeCb.isChecked()) {
					okTimeCb.setChecked(false);
				}
			}
			break;
		case R.id.sendTimeTv:
			timeDialog.show();
			break;
		case R.id.closeThumbImg:
			removeItem((ForumPublishContentImgsItem) v.getTag(R.id.tag_first));
			break;
		}
	}

	/**
	 * Scores sent to the server, kept as strings of the star count doubled; they stay "0" until a
	 * star listener reports a count.
	 */
	public String qualitySoce = "0";
	public String sendScoe = "0";

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson,
			Object responseData) {
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		// Only the reply tagged 5649 is handled. Every other tag is left to the base class.
		switch (responseTag) {
		case 5649:
			// On status "500" the msg field holds a second JSON string. It is parsed for reward
			// points, experience and the new record id, which are turned into a toast text.
			// Example: add_jifen 5 and add_empiric 0 give "获得5" followed by the configured points
			// name.
			if (status.equals("500")) {
				try {
					JSONObject jobj = new JSONObject(responseJson);
					responseJson = jobj.getString("msg");
					JSONObject jsonObject = new JSONObject(responseJson);
					int addjifen = jsonObject.getInt("add_jifen");
					int addempiric = jsonObject.getInt("add_empiric");
					String id = jsonObject.optString("id");
					StringBuilder sb = new StringBuilder();
					if (addjifen > 0 || addempiric > 0) {
						sb.append("获得");
						if (addjifen > 0)
							sb.append(addjifen + ConfigTypeUtils.getJifenName());
						if (addempiric > 0)
							sb.append(addempiric + "经验");
					} else {
						sb.append("评论成功!");
					}
					// With at least one real photo the screen stays open and hands off to the
					// photo upload. Only without photos does it toast, close the progress dialog,
					// broadcast the order change over EventBus and finish.
					if (imgItems.size() > 1) {
						pulishImgs(orderBean.orderid, id);
					} else {
						ToastUtils.showShortToastText(mContext, sb.toString());
						dismissCustomProcessDialog();
						EventBus.getDefault().post(new OrderTypeEvent(4115, orderBean.orderid));
						finish();
					}

				} catch (JSONException e) {
					dismissCustomProcessDialog();
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextL());
				}

			} else if ("-1".equals(status)) {
				dismissCustomProcessDialog();
				ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextL());
			} else {

				dismissCustomProcessDialog();
				Util.showMessage(mContext, TipStringUtils.getTipTextL(), responseData);
			}
			break;
		}

	}

	@Override
	public void initData() {
		// Listens for the task-level and image-level broadcasts from UploadImgService; the
		// receiver is unregistered again in onDestroy.
		IntentFilter ifit = new IntentFilter();
		ifit.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
		ifit.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, ifit);
	}

	@Override
	public void initWidget() {
		setTitle(getString(R.string.takeaway_order_assess));
		setRightTxt("发表");
		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			@Override
			public void onRightClick(View view) {
				commitComment();
			}
		});
		// The title bar back button follows the same rule as the hardware back key: a confirm
		// dialog when stars or text changed, otherwise an immediate finish.
		setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
			@Override
			public void onLeftClick() {
				//如果有改动就提示
				if (isUpdateInfo()) {
					showDelDialog();
				} else {
					finish();
				}
			}
		});

		// The activity needs a TakeawayOrderBean in the "entity" extra. Without one, the field
		// reads below fail at once.
		orderBean = (TakeawayOrderBean) getIntent().getSerializableExtra("entity");
		plannedTime = orderBean.planned_time;
		finishTime = orderBean.finish_time;
		// The finish and planned times of the order decide whether the row with the not-on-time
		// option is shown at all.
		if (DateUtils.isDateTimeNotAfter(finishTime, plannedTime)) {
			notimeSendLayout.setVisibility(View.GONE);
		}
		// Four cells share the screen width minus 40dp of padding. Example: on a 1080px screen
		// where 40dp is 120px, each cell is (1080 - 120) / 4 = 240px square.
		gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - Util.dipToPx(this, 40)) / 4;
		gridItmeHeight = gridItmeWidth;
		// Seeds the list with the empty placeholder, which the grid shows as the add-photo cell.
		ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
		imgItems.add(imgsItem);

		contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(this,
				imgItems, new BitmapParam(gridItmeWidth, gridItmeWidth));
		// The activity is the click listener for the cell close buttons, which reach widgetClick
		// with id closeThumbImg.
		contentImgsGridAdapter.setClickListener(this);
		orderPostGridView.setAdapter(contentImgsGridAdapter);
		orderPostGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// A tap on the placeholder (no local picture) opens the gallery/camera menu. A tap
				// on a real photo opens the viewer at that position.
				closeKeyBoard();
				if (StringUtils.isNullOrEmpty(contentImgsGridAdapter.getItems()
						.get(arg2).getLocalPic())) {
					showAddPicPop();
					return;
				}
				TakeAwayOrderEvaluationActivity.this.gotoShowImgs(arg2);
			}
		});
		nookTimeCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {

					}
				});
		qualityStartLayout
				.setStartStatusListener(new GradeStartLayout.StartStatusListener() {
					@Override
					public void onStartChanged(int startNumber) {
						// The score is the star count doubled, so five stars send "10" and show
						// "10.0分".
						qualitySoce = (startNumber * 2) + "";
						qualityScoreTv.setText((startNumber * 2) + ".0分");
					}
				});
		serviceStartLayout
				.setStartStatusListener(new GradeStartLayout.StartStatusListener() {
					@Override
					public void onStartChanged(int startNumber) {
						sendScoe = (startNumber * 2) + "";
						serviceScoreTv.setText((startNumber * 2) + ".0分");
					}
				});

		// Both bars start full and the on-time box starts checked. isUpdateInfo treats five stars
		// as unchanged, so these defaults must match it.
		qualityStartLayout.setStartNumber(5);
		serviceStartLayout.setStartNumber(5);
		okTimeCb.setChecked(true);
		// Builds the delivery-slot picker now, so the sendTimeTv click can show it without a null
		// check.
		sendTimeDialog();
	}

	private void pulishImgs(String orderId, String id) {
		// Runs only when a real photo is attached. The comment id from the server becomes both the
		// broadcast filter (curtaskId) and the record id that ties each upload row to the task.
		if (imgItems.size() > 1) {
			processDiaolog.showSuccess();
			curtaskId = id;
			TaskInfoEntity taskEntity = new TaskInfoEntity();
			taskEntity.setStarttime(System.currentTimeMillis());
			taskEntity.setTaskId(id);
			taskEntity.setTaskSubId(orderId);
			taskEntity.setTaskInfo(orderDiscussEt.getText().toString());
			taskEntity.setStarttime(System.currentTimeMillis());
			taskEntity.setUserId(loginBean.id);
			taskEntity.setTasktype(TaskType.TAKEAWAY_ORDER.getCode());
			taskEntity.setTaskStatus(0);

			// The task row is saved before the image rows and before the service starts, so the
			// service, and a later retry via queryObjByTaskId, can find it.
			TaskInfoDB.getInstance(this).save(taskEntity);

			for (ForumPublishContentImgsItem imgsItem : imgItems) {

				// The placeholder has no local picture and is skipped, so one upload row is
				// written per real photo. Each row carries the server paths that resultForImages
				// precomputed.
				if (!StringUtils.isNullOrEmpty(imgsItem.getLocalPic())) {
					UploadImgEntity uploadEntity = new UploadImgEntity();
					uploadEntity.setLocalPic(imgsItem.getLocalPic());
					uploadEntity.setLocalThumbPic(imgsItem.getLocalthbPic());
					uploadEntity.setServerPicUrl(imgsItem.getPic());
					uploadEntity.setServerThumbPicUrl(imgsItem.getThbpic());
					uploadEntity.setPh(imgsItem.getPh());
					uploadEntity.setPw(imgsItem.getPw());

					uploadEntity.setTime(System.currentTimeMillis());
					uploadEntity.setRecordeId(id);
					uploadEntity.setUploadStatus(0);
					uploadEntity.setRecordeType(TaskType.TAKEAWAY_ORDER.getCode());
					ImgUploadDB.getInstance(this).save(uploadEntity);
				}
			}
			goupload(taskEntity);

		}
	}

	/**
	 * UploadImgService receives the whole task entity as an extra. It reports back through the
	 * broadcasts handled by msgReceiver.
	 */
	private void goupload(TaskInfoEntity taskInfoEntity) {
		Intent intent = new Intent(this, UploadImgService.class);
		intent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", taskInfoEntity);
		startService(intent);
	}

	private void commitComment() {
		closeKeyBoard();
		// Nothing happens without a network. Otherwise the login flow runs first, and every check
		// below uses the user it returns.
		if (!isNetwork()) return;
		LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
			@Override
			public void onLogin(LoginBean user) {
				loginBean = user;
				// Checks run in a fixed order, each showing its own tip and stopping: banned user
				// (forbid 1), zero quality stars, zero service stars, no text and no photo, no
				// delivery choice.
				if (loginBean.forbid == 1) {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
					return;
				}

				if (qualityStartLayout.getStartNumber() == 0) {
					ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText11());
					return;
				}
				if (serviceStartLayout.getStartNumber() == 0) {
					ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText12());
					return;
				}
				String comment = orderDiscussEt.getText().toString().trim();
				// A size of 1 is the placeholder alone. Either text or one real photo is enough to
				// pass.
				if (StringUtils.isNullOrEmpty(comment) && imgItems.size() <= 1) {
					ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText13());
					return;
				}
				if (!okTimeCb.isChecked() && !nookTimeCb.isChecked()) {
					ToastUtils.showShortToastText(mContext, TakeawayTipStringUtils.getTakeawayTipText14());
					return;
				}
				// The progress dialog is created here, and the response handler and pulishImgs
				// reuse it.
				showCustomProcessDialog();
				// The "0" argument is passed the same way in requestCommit. The full list,
				// placeholder included, is handed to the request helper.
				TakeAwayRequestHelper.outShopCmtSubmit(
						TakeAwayOrderEvaluationActivity.this,
						loginBean.id,
						orderBean.orderid,
						qualitySoce,
						sendScoe,
						comment,
						"0",
						imgItems);

			}
		});
	}

	private void closeKeyBoard() {
		// The catch also covers the case with no focused view, where getCurrentFocus returns null.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// 关闭软键盘
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showAddPicPop() {
		// A new menu is built on every placeholder tap. Each item dismisses it after starting its
		// action.
		bottomMenuDialog = new BottomMenuDialog.Builder(this)
				.addMenuItem(getResources().getString(R.string.publish_select_photo), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectPhoto();
						bottomMenuDialog.dismiss();
					}
				})
				.addMenuItem(getResources().getString(R.string.publish_take_photo), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						camera();
						bottomMenuDialog.dismiss();
					}
				})
				.create();
		bottomMenuDialog.show();
	}

	private void selectPhoto() {
		sdcardPermiss(new PermissCallBack() {
			@Override
			public void onPermissionDenied() {

			}

			@Override
			public void onPermissionGranted() {
				// Free slots are 5 minus the list size, because the placeholder occupies one
				// entry. Example: placeholder only (size 1) allows 4; two photos plus placeholder
				// (size 3) allows 2.
				int maxSize = 4 - contentImgsGridAdapter.getItems().size() + 1;
				SelLocalPhotosDialog dialog = new SelLocalPhotosDialog(
						mContext, maxSize,
						new SelLocalPhotosDialog.SelPhotosCallBack() {
							@Override
							public void onPhotosSelected(List<LocalImageHelper.LocalFile> datas) {
								if (datas == null || datas.isEmpty())
									return;
								resultForImages(datas);
							}
						});
				dialog.show();
			}
		});

	}

	private void camera() {
		cameraPermiss(new PermissCallBack() {
			@Override
			public void onPermissionDenied() {

			}

			@Override
			public void onPermissionGranted() {
				// FileDeskAllocator returns null when no directory can be allocated, and the
				// storage tip is shown instead of starting the camera.
				File dir = FileDeskAllocator.allocateDir(mContext,
						false);
				if (dir != null) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// A millisecond timestamp names the file, and cameraFile keeps its path for
					// onActivityResult.
					String filename = System.currentTimeMillis()
							+ ".png";
					File file = new File(dir, filename);
					cameraFile = file.getPath();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						Uri contentUri = FileProvider.getUriForFile(mContext,
								"com.ralnevio.luzhaitongcheng.provider", file);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
					} else {
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(file));
					}
					startActivityForResult(intent, REQUEST_CODE_CAMERA);
				} else {
					ToastUtils.showShortToastText(mContext,
							TipStringUtils.getStorageNotEnoughText());
				}
			}
		});

	}

	private void showCustomProcessDialog() {
		processDiaolog = new PostProcessDialog(TakeAwayOrderEvaluationActivity.this);
		// The dismiss listener is empty, and touches outside cannot close the dialog, so only code
		// closes it.
		processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		processDiaolog.setCanceledOnTouchOutside(false);
		processDiaolog.show();
	}

	/**
	 * Safe to call when no dialog was ever created or it is already hidden.
	 */
	private void dismissCustomProcessDialog() {
		if (processDiaolog != null && processDiaolog.isShowing()) {
			processDiaolog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful camera result is handled. The shot is compressed to the grid cell size
		// before being added like a picked photo.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CAMERA:
				if (cameraFile != null) {
					BitmapParam bitmapParam = new BitmapParam();
					bitmapParam.setWidth(gridItmeWidth);
					bitmapParam.setHeight(gridItmeWidth);
					resultForImages(BitmapUtil.compressToLocalFile(cameraFile, bitmapParam));
				}
				break;
			}
		}
	}

	/**
	 * Each file's pixel size is read with inJustDecodeBounds, which decodes only the header. Its
	 * server and thumbnail paths are built from the loop index, the user id and the file type.
	 */
	private void resultForImages(List<LocalImageHelper.LocalFile> dates) {
		if (dates == null || dates.isEmpty()) {
			return;
		}
		for (int i = 0; i < dates.size(); i++) {
			LocalImageHelper.LocalFile localFile = dates.get(i);
			BitmapFactory.Options originOpts = new BitmapFactory.Options();
			originOpts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(localFile.getOriginalUri(), originOpts);
			ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
			item.setLocalPic(localFile.getOriginalUri());
			item.setLocalthbPic(localFile.getThumbnailUri());
			item.setPw(originOpts.outWidth);
			item.setPh(originOpts.outHeight);
			String degist = "1001";
			if (loginBean != null) {
				degist = loginBean.id;
			}
			String ext = FileType.getFileType(localFile.getOriginalUri());
			item.setPic(Util.buildImagePath(i, degist, ext));
			item.setThbpic(Util
					.buildThumbnailPath(i, degist, ext));
			// Inserting each photo at index 0 keeps the placeholder last and reverses the picked
			// order. Example: placeholder only, pick A, B → [B, A, placeholder].
			imgItems.add(0, item);
		}

		// A single removal at index 4 suffices when the pick respected the limit from selectPhoto.
		// Example: three photos plus placeholder, add one → five entries, and index 4 is the
		// placeholder that gets dropped.
		if (imgItems.size() > MAXIMGSIZE) {
			imgItems.remove(MAXIMGSIZE);
		}

		// Setting the adapter again makes the grid redraw from the changed list.
		orderPostGridView.setAdapter(contentImgsGridAdapter);

	}

	/**
	 * Camera variant for one file. It follows the same steps as the list version with index 0 and
	 * the same trim to four.
	 */
	private void resultForImages(LocalImageHelper.LocalFile localFile) {
		if (localFile == null) {
			return;
		}
		ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
		item.setLocalPic(localFile.getOriginalUri());
		item.setLocalthbPic(localFile.getThumbnailUri());
		BitmapFactory.Options originOpts = new BitmapFactory.Options();
		originOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(localFile.getOriginalUri(), originOpts);
		item.setPw(originOpts.outWidth);
		item.setPh(originOpts.outHeight);
		String degist = "1001";
		if (loginBean != null) {
			degist = loginBean.id;
		}
		String ext = FileType.getFileType(localFile.getOriginalUri());
		item.setPic(Util.buildImagePath(0, degist, ext));
		item.setThbpic(Util.buildThumbnailPath(0, degist, ext));
		imgItems.add(0, item);

		if (imgItems.size() > MAXIMGSIZE) {
			imgItems.remove(MAXIMGSIZE);
		}

		orderPostGridView.setAdapter(contentImgsGridAdapter);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", cameraFile);
		// The cast needs imgItems to be an ArrayList, which holds for the field initializer and
		// for the list restored below.
		outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) imgItems);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores only when cameraFile is empty, that is, when this instance has not set its own
		// camera path. The adapter gets the restored list because imgItems now points to a new
		// object.
		if (TextUtils.isEmpty(cameraFile)) {
			cameraFile = savedInstanceState.getString("filePath");
			imgItems = savedInstanceState.getParcelableArrayList("fileList");
			contentImgsGridAdapter.setItems(imgItems);
		}
	}

	private void removeItem(ForumPublishContentImgsItem item) {
		// After a removal, one placeholder is appended only if the list is under four and none is
		// left. Example: four photos, remove one → three photos plus a new placeholder.
		imgItems.remove(item);
		if (imgItems.size() < MAXIMGSIZE) {
			boolean isadd = true;
			for (ForumPublishContentImgsItem imgsItem : imgItems) {
				if (StringUtils.isNullOrEmpty(imgsItem.getLocalPic())) {
					isadd = false;
					break;
				}
			}
			if (isadd) {
				ForumPublishContentImgsItem addItem = new ForumPublishContentImgsItem();
				imgItems.add(addItem);
			}
		}

		orderPostGridView.setAdapter(contentImgsGridAdapter);
	}

	/**
	 * Resubmits the current scores, text and photo list for the saved user and order, and does
	 * nothing once the activity is destroyed. loginBean must already be set.
	 */
	private void requestCommit() {
		if (isfinish)
			return;
		String comment = orderDiscussEt.getText().toString().trim();
		TakeAwayRequestHelper.outShopCmtSubmit(
				TakeAwayOrderEvaluationActivity.this,
				loginBean.id,
				orderBean.orderid,
				qualitySoce,
				sendScoe,
				comment,
				"0",
				imgItems);
	}

	private void sendTimeDialog() {
		List<String> slotStrings = new ArrayList<String>();
		// Slots come from the range between planned and finish time. With either time missing the
		// list stays empty, the label keeps its layout text, and the picker opens with no choices.
		if (!TextUtils.isEmpty(plannedTime) && !TextUtils.isEmpty(finishTime)) {
			List<String> generateTimeSlots = DateUtils.generateTimeSlots(plannedTime, finishTime);
			if (generateTimeSlots != null) {
				slotStrings.addAll(generateTimeSlots);
			}

		}

		if (slotStrings.size() > 0) {
			sendTimeTv.setText(Html.fromHtml(Util.wrapWithColorFont("送达时间: ", slotStrings.get(0), getResources().getColor(R.color.c60))));
		}
		// Index 0 is passed as the preselected slot, matching the first slot shown on the label.
		timeDialog = new SendTimeDialog(this, slotStrings, 0);
		timeDialog.setSelectTimeCallBack(new SendTimeDialog.SelectTimeCallBack() {

			@Override
			public void onTimeSelected(String time, int index) {
				// Picking a slot marks the order as not on time and clears the on-time box, then
				// shows the chosen slot on the label.
				nookTimeCb.setChecked(true);
				if (okTimeCb.isChecked()) {
					okTimeCb.setChecked(false);
				}

				sendTimeTv.setText(Html.fromHtml(Util.wrapWithColorFont("送达时间: ", time, getResources().getColor(R.color.c60))));

				if (timeDialog != null && timeDialog.isShowing()) {
					timeDialog.dismiss();
				}
			}
		});

	}

	/**
	 * Reached only from the task-success broadcast. It closes progress, posts the same EventBus
	 * event as the no-photo path and finishes.
	 */
	private void postSuccess(PublishSetBean postSetBean) {

		dismissCustomProcessDialog();
		EventBus.getDefault().post(new OrderTypeEvent(4115, orderBean.orderid));
		finish();
	}

	/**
	 * The failure dialog offers a retry of the saved task or leaving the screen.
	 */
	private void postFailure(UploadItem uploadItem) {
		dismissCustomProcessDialog();
		showPostFailureDialog(uploadItem);
	}

	/**
	 * True when either star count differs from the initial five or the text is non-empty.
	 * Attached images are not considered.
	 */
	private boolean isUpdateInfo() {
		String orderInfo = orderDiscussEt.getText().toString().trim();
		if (qualityStartLayout.getStartNumber() != 5
				|| serviceStartLayout.getStartNumber() != 5
				|| !StringUtils.isNullOrEmpty(orderInfo)) {
			return true;
		}
		return false;
	}

	private void showDelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The first callback discards the edits and finishes; the second only closes the dialog.
		dialog = DialogUtils.ComfirmDialog.showSecondaryOptionsDialog(mContext,
				new DialogCallBack() {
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

	/**
	 * 评论失败提示对话框
	 */
	private void showPostFailureDialog(final UploadItem item) {
		if (postdialog != null && postdialog.isShowing()) {
			postdialog.dismiss();
		}
		postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext,
				new DialogCallBack() {
					@Override
					public void onCallBack() {

						// Retry does nothing without a network. Otherwise it reopens the progress
						// dialog and reloads the saved task by task id, user id and type. The
						// service is then restarted with that same task instead of submitting the
						// comment again.
						if (!isNetwork()) return;
						postdialog.dismiss();

						showCustomProcessDialog();
						processDiaolog.showSuccess();

						TaskInfoEntity entity = TaskInfoDB.getInstance(TakeAwayOrderEvaluationActivity.this).queryObjByTaskId(item.getTaskId(), item.getUserId(), item.getType());

						goupload(entity);

					}
				}, new DialogCallBack() {
					@Override
					public void onCallBack() {

						postdialog.dismiss();
						finish();
					}
				}
				);
		// The back key is consumed while this dialog shows, so only its two buttons can close it.
		postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Returns false for a null bitmap, otherwise the result of compress at quality 100. The stream
	 * is closed in finally even when compress throws.
	 */
	private boolean writeBitmapToFile(Bitmap bitmap, String path) throws IOException {
		if (bitmap == null) {
			return false;
		}
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(path), 8192);
			// 文件名中含 PNG 时按 PNG 保存，否则按 JPEG
			String fileName = path.substring(path.lastIndexOf("/") + 1).toUpperCase();
			Bitmap.CompressFormat format = fileName.contains("PNG")
					? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
			return bitmap.compress(format, 100, out);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before unregistering so requestCommit is a no-op after destruction; the receiver
		// must go here because it was registered in initData.
		isfinish = true;
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
		mUninbder.unbind();
	}

	@Override
	public void onBackPressed() {

		// Unchanged stars and text let back finish the screen, but only while neither the progress
		// dialog nor the failure dialog is showing. Back is thus ignored during an upload.
		if (isUpdateInfo()) {
			showDelDialog();
		} else if ((processDiaolog == null || !processDiaolog.isShowing()) && (postdialog == null || !postdialog.isShowing()))
			finish();
	}

	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName = intent.getAction();

			if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(actionName)) {
				UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");

				// Events are acted on only for the current comment id and the takeaway task type;
				// others from the shared service are ignored.
				if (curtaskId != null && curtaskId.equals(uploadItem.getTaskId()) && TaskType.TAKEAWAY_ORDER.getCode() == uploadItem.getType()) {
					// 2: 任务成功, 3: 任务失败
					if (uploadItem.getStatus() == 2) {
						postSuccess(uploadItem.getBean());
					} else if (uploadItem.getStatus() == 3) {
						postFailure(uploadItem);
					}
				}
			} else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(actionName)) {
				UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
				if (curtaskId != null && curtaskId.equals(uploadItem.getTaskId()) && TaskType.TAKEAWAY_ORDER.getCode() == uploadItem.getType()) {

					// 1: 图片上传中
					if (uploadItem.getStatus() == 1) {
						// The placeholder (no local picture) is not counted. For example, two
						// images plus the placeholder (size 3) gives a total of 2, and four
						// images (size 4, no placeholder) gives 4.
						int total = StringUtils.isNullOrEmpty(imgItems.get(imgItems.size()-1).getLocalPic())?imgItems.size()-1:imgItems.size();

						// Done count is the real photo total minus the count left. Example: total
						// 3 with leftcount 1 shows "正在上传图片2/3".
						int complacount = total - uploadItem.getLeftcount();
						processDiaolog.setProgress(uploadItem.getProcess());
						processDiaolog.setMessage("正在上传图片" + complacount + "/" + total);
						OLog.logWithTag("test", "上传图片process=" + uploadItem.getProcess());
					} else {
						OLog.logWithTag("test", "图片上传成功了" + uploadItem.getStatus() + "&" +uploadItem.getTasksubId());
					}

				}
			}
		}
	};

	/**
	 * Opens the image viewer over the whole cell list at the tapped position.
	 */
	private void gotoShowImgs(int position) {
		IntentUtils.showForumImages(this, imgItems, position);
	}

}
