/*
 * Collects a review of one order line: four star ratings, optional text and up to four photos,
 * then submits it and, when photos were picked, hands them to UploadImgService. Submitting checks
 * login, the forbid flag, that there is content and that no rating is zero, then opens the
 * progress dialog and sends the comment request. Its response arrives in dispatchNetResponse under
 * tag 4137. With no photos the screen posts an OrderTypeEvent and finishes. With photos,
 * pulishImgs stores a task and one row per photo in the local databases and starts the service.
 * msgReceiver then follows that task's local broadcasts, matched by curtaskId, to show progress
 * and to end in success or a retry dialog.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.PublishSetBean;
import com.ralnevio.luzhaitongcheng.data.database.ImgUploadDB;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.eventbus.OrderTypeEvent;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.GradeStartLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评价界面
 */

public class EvaluateOrderActivity extends BaseTitleBarActivity implements AdapterView.OnItemClickListener {
    /**
     * Cap on the number of entries in imgItems, placeholder included. Once four real photos are
     * present the trailing placeholder is dropped, so no add cell shows.
     */
    private static final int MAXIMGSIZE = 4;
    private Unbinder mUnbinder;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    @BindView(R.id.quality_start_layout)
    GradeStartLayout qualityStartLayout;//质量星级
    @BindView(R.id.serve_start_layout)
    GradeStartLayout serveStartLayout;//服务星级
    @BindView(R.id.logistics_start_layout)
    GradeStartLayout logisticsStartLayout;//物流星级
    @BindView(R.id.cost_start_layout)//花费星级
    GradeStartLayout costStartLayout;
    @BindView(R.id.discuss_edit_text)
    EditText discussEditText;//评价内容
    @BindView(R.id.evaluate_imgs_grid)
    IGridView evaluateImagsGrid;//晒物界面
    @BindView(R.id.number_count_tv)
    TextView numberCountTv;//晒物数量
    @BindView(R.id.price_count_tv)
    TextView priceCountTv;//总价钱
    @BindView(R.id.trade_name_tv)
    TextView tradeNameTv;//商家名
    @BindView(R.id.unit_number_tv)
    TextView unitNumberTv;//单位数量
    @BindView(R.id.number_tv)
    TextView numberTv;//数量
    @BindView(R.id.price_tv)
    TextView priceTv;//价格
    @BindView(R.id.introduce_title_tv)
    TextView introduceTitelTv;//介绍标题
    @BindView(R.id.post_comment_btn)
    TextView postCommentIb;//上传
    @BindView(R.id.head_title_img)
    ImageView headTitleImg;//头部标题图片
    /**
     * Output path for the camera shot. It is set before the capture intent starts and read back in
     * onActivityResult. It is also written to the saved instance state, because the activity can
     * be recreated while the camera app is in front.
     */
    private String cameraFile;
    /**
     * The same list object is handed to the grid adapter, so changes made here appear once
     * setAdapter runs again. New photos go to the front. An entry with an empty local pic, kept at
     * the end, is the add cell.
     */
    private List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();//图片集合
    /**
     * Example: a 1080 px wide screen with 70 dp equal to 210 px gives (1080 - 210) / 4 = 217.5,
     * which is truncated to 217 px per cell.
     */
    private int gridItmeWidth;//每个宫格的宽度
    private ForumPublishContentImgsGridAdapter contentImgsGridAdapter;//图片适配器
    private BitmapParam mBitmapParam = new BitmapParam();
    private LoginBean mLoginBean;//用户
    private Dialog dialog;
    private BottomMenuDialog bottomMenuDialog;//弹窗
    private OrderBean mOrderBean;//订单列表
    private OrderBean.Sub mChildSub;//子订单列表
    private static final int REQUEST_CODE_CAMERA = 1001;
    //点击提交后关闭的进度Dialog
    private PostProcessDialog processDiaolog;
    /**
     * Holds the comment id that the server returns. It stays null until pulishImgs runs, so
     * msgReceiver ignores every broadcast until a photo upload for this review has started.
     */
    private String curtaskId;  //用于判断是否是对应的那条上传任务
    private int ptcsize = 0;
    /**
     * Text sent with the comment. pulishImgs reuses it as the task info of the upload task.
     */
    private String contentStr = "";
    /**
     * Upload failure dialog. onBackPressed checks it so that Back cannot close the screen while
     * the dialog is up.
     */
    private Dialog postdialog = null;

    /**
     * Registered in initData and unregistered in onDestroy. It handles two actions: whole-task
     * results and per-image progress.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (UploadImgService.ACTION_UPLOAD_TASK.equals(action)) {//上传
                UploadItem upitem = (UploadItem) intent.getSerializableExtra(UploadImgService.ACTION_UPLOAD_TASK_DATA);
                // Acts only on the task started by this screen, and only for the four task types
                // that pulishImgs can assign.
                if (curtaskId != null && curtaskId.equals(upitem.getTaskId()) && (TaskType.ORDER.getCode() == upitem.getType() || TaskType.GLOBAL.getCode() == upitem.getType() || TaskType.GROUP.getCode() == upitem.getType() || TaskType.LADDER.getCode() == upitem.getType())) {
                    // Status 2 ends in postSuccess and status 3 in postFailure. Any other status
                    // on this action is ignored.
                    if (upitem.getStatus() == 2) {
                        postSuccess(upitem.getBean());
                    } else if (upitem.getStatus() == 3) {
                        postFailure(upitem);
                    }
                }
            } else if (UploadImgService.ACTION_UPLOAD_IMG.equals(action)) {//上传图片
                UploadItem upitem = (UploadItem) intent.getSerializableExtra(UploadImgService.ACTION_UPLOAD_IMG_DATA);
                if (curtaskId != null && curtaskId.equals(upitem.getTaskId()) && (TaskType.ORDER.getCode() == upitem.getType() || TaskType.GLOBAL.getCode() == upitem.getType() || TaskType.GROUP.getCode() == upitem.getType() || TaskType.LADDER.getCode() == upitem.getType())) {
                    // Status 1 carries progress. Any other status is only logged.
                    if (upitem.getStatus() == 1) {
                        //上传图片的具体标示,不包含上传text
                        int remain = 0;
                        // Counts only real photos: when the last entry is the placeholder it is
                        // left out. Example: 2 photos plus placeholder gives remain 2, and
                        // leftcount 1 shows "1/2".
                        if (StringUtils.isNullOrEmpty(imgItems.get(imgItems.size() - 1).getLocalPic())) {
                            remain = imgItems.size() - 1;
                        } else {
                            remain = imgItems.size();
                        }
                        // processDiaolog is not null here, because curtaskId is set only after
                        // widgetClick has opened the dialog, and the retry path opens a new one
                        // before restarting the service.
                        processDiaolog.setProgress(upitem.getProcess());
                        // Example: with remain 3 and leftcount 2 the message reads "正在上传图片1/3".
                        processDiaolog.setMessage("正在上传图片" + (remain - upitem.getLeftcount()) + "/" + remain);
                        OLog.logWithTag("test", "上传图片process=" + upitem.getProcess());
                    } else {
                        OLog.logWithTag("test", "图片上传成功了" + upitem.getStatus() + "&" + upitem.getTasksubId());
                    }
                }
            }

        }
    };

    /**
     * 初始化头部
     */

    private void initTitleBar() {
        // The title bar back arrow goes through the same check for unsaved edits as the Back key
        // in onBackPressed.
        setTitle(getString(R.string.evaluate_title));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {

            @Override
            public void onLeftClick() {
                //点击头部返回时判断用户是否编辑过，编过时弹窗提示，未编过时随即返回
                if (isUpdateInfo()) {
                    showDelDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 判断内容是否为空
     *
     * @return true 不为空 false 为空
     */

    private boolean isUpdateInfo() {
        //评价内容
        String contentStr = discussEditText.getText().toString();
        //质量星级
        int qstart = qualityStartLayout.getStartNumber();
        //服务星级
        int serverstart = serveStartLayout.getStartNumber();
        //物流星级
        int logistics = logisticsStartLayout.getStartNumber();
        //花费星级
        int cosStart = costStartLayout.getStartNumber();

        // True when there is any text or any rating differs from the 5 that initWidget presets.
        return !StringUtils.isNullOrEmpty(contentStr) || qstart != 5 || serverstart != 5 || logistics != 5 || cosStart != 5;
    }

    /**
     * 启动评价界面
     *
     * @param context
     * @param bean    订单列表
     * @param sub     子订单列表
     */

    public static void launchActivity(Context context, OrderBean bean, OrderBean.Sub sub) {
        // The keys "bean" and "childBean" must match the ones initWidget reads. initWidget uses
        // both objects without a null check, so the screen relies on being started through this
        // method.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putSerializable("childBean", sub);
        IntentUtils.startActivityClearTopWithBundle(context, EvaluateOrderActivity.class, bundle);
    }

    /**
     * 上传失败弹窗
     *
     * @param upitem
     */

    private void postFailure(UploadItem upitem) {
        // Closes the progress dialog first so that it does not stay open under the retry dialog.
        dismissCustomProcessDialog();
        showPostFailureDialog(upitem);
    }

    /**
     * 上传成功
     *
     * @param bean 发布帖子
     */

    private void postSuccess(PublishSetBean bean) {
        // Posts the same event, with tag 4115 and the sub-order line id, that the no-photo path in
        // dispatchNetResponse posts. The order list is therefore told to refresh whichever way the
        // submission ends.
        dismissCustomProcessDialog();//关闭进度弹窗
        //传送刷新订单列表界面
        EventBus.getDefault().post(new OrderTypeEvent(4115, mChildSub.lineid));
        //关闭当前界面
        finish();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * 加载Dialog
     */

    private void showCustomProcessDialog() {
        // Creates a new dialog on each call and replaces the field, so dismissCustomProcessDialog
        // only reaches the latest one. The retry path calls this again.
        processDiaolog = new PostProcessDialog(this);
        processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    /**
     * 关闭Dialog
     */

    private void dismissCustomProcessDialog() {
        // Guards against paths that call this before any dialog exists, or after it has already
        // closed.
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    /**
     * 查看图片
     *
     * @param pos 图片文件位置
     */

    private void gotoShowImgs(int pos) {
        // Passes the whole list, placeholder included. Grid positions line up with list indices
        // because the adapter shows this list.
        IntentUtils.showForumImages(this, this.imgItems, pos);
    }

    /**
     * 上传图片服务
     *
     * @param taskt
     */
    private void goupload(TaskInfoEntity taskt) {
        // The service reads the task from this extra. This is used both for the first upload and
        // for a retry, which passes the entity read back from TaskInfoDB.
        Intent intent = new Intent(this, UploadImgService.class);
        intent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", taskt);
        startService(intent);
    }

    /**
     * 设置Theme
     */
    private void initTheme() {
        // Applies 10 dp of padding on every side of the submit button card.
        int padding = DensityUtils.dip2px(this, 10);
        ThemeColorUtils.applyThemeCardWithPadding(postCommentIb, padding, padding, padding, padding);
    }

    @Override
    public void initData() {
        // Registers the receiver at start-up, well before any upload can begin, so the service's
        // broadcasts have a listener.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UploadImgService.ACTION_UPLOAD_TASK);
        intentFilter.addAction(UploadImgService.ACTION_UPLOAD_IMG);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initTheme();
        // Four cells share the screen width minus 70 dp. The same size is used for decoding
        // thumbnails and compressing camera shots.
        gridItmeWidth = (int) ((BaseApplication.screenWidth - Util.dipToPx(this, 70)) / 4.0F);//计算每个宫格占的宽度
        mBitmapParam.setWidth(gridItmeWidth);
        mBitmapParam.setHeight(gridItmeWidth);
        //晒物照片的适配器
        ForumPublishContentImgsItem forumPublishContentImgsItem = new ForumPublishContentImgsItem();
        // The grid starts with only the placeholder, which opens the add menu when tapped.
        imgItems.add(forumPublishContentImgsItem);
        // The adapter gets the imgItems reference itself rather than a copy, which is why the
        // later setAdapter calls are enough to refresh it.
        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems, new BitmapParam(gridItmeWidth, gridItmeWidth));
        contentImgsGridAdapter.setClickListener(this);
        evaluateImagsGrid.setAdapter(contentImgsGridAdapter);
        evaluateImagsGrid.setOnItemClickListener(this);
        //订单列表  子订单列表的值
        mOrderBean = (OrderBean) getIntent().getSerializableExtra("bean");
        // Both objects must have been put in by launchActivity; the lines below read their fields
        // directly.
        mChildSub = (OrderBean.Sub) getIntent().getSerializableExtra("childBean");
        //设置界面的值
        if (StringUtils.isNullOrEmpty(mOrderBean.shop_name)) {
            // Falls back to a default shop name when the order has none.
            tradeNameTv.setText(getString(R.string.default_shop_name));
        } else {
            tradeNameTv.setText(mOrderBean.shop_name);
        }
        BitmapManager.getInstance().displayImage(headTitleImg, mChildSub.picture1);
        introduceTitelTv.setText(mChildSub.goods_name);
        List<FindProdShopCarAttrNodeEntity> goods_attrs = mChildSub.goods_attr;
        StringBuilder unitnumber = new StringBuilder();
        //设置数量
        if (goods_attrs != null && goods_attrs.size() > 0) {
            for (FindProdShopCarAttrNodeEntity entity : goods_attrs) {
                // Example: attributes color=red and size=L give "color:red\tsize:L\t".
                unitnumber.append(entity.getName()).append(":").append(entity.getValue()).append("\t");
            }
        }
        unitNumberTv.setText(unitnumber.toString());
        //设置价格
        priceTv.setText(MoneysymbolUtils.getCurrencySymbol() + mChildSub.goods_price);
        numberTv.setText(getString(R.string.goods_number_prefix) + mChildSub.goods_number);
        //默认选中五星
        qualityStartLayout.setStartNumber(5);//质量星级
        // These preset values are what isUpdateInfo compares against to detect edits.
        serveStartLayout.setStartNumber(5);//服务星级
        logisticsStartLayout.setStartNumber(5);//物流星级
        costStartLayout.setStartNumber(5);//花费星级
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed shot is handled. When the camera is cancelled cameraFile stays set, but
        // nothing is added.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null) {
                        //拍照
                        BitmapParam bitmapParam = new BitmapParam();
                        bitmapParam.setWidth(gridItmeWidth);
                        bitmapParam.setHeight(gridItmeWidth);
                        // Compresses the shot to the grid cell size and adds it through the
                        // single-file overload, which ignores a null result.
                        resultForImages(BitmapUtil.compressToLocalFile(cameraFile, bitmapParam));
                    }
                    break;
            }
        }
    }

    /**
     * 拍照
     */
    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // allocateDir can return null; in that case a storage toast is shown and the
                // camera is not opened.
                File dir = FileDeskAllocator.allocateDir(mContext, false);
                //如果文件夹不为空
                if (dir != null) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Names the output file after the current time in milliseconds, with a .png
                    // suffix.
                    String fileName = System.currentTimeMillis() + ".png";
                    File output = new File(dir, fileName);
                    cameraFile = output.getPath();
                    // From Android N onward a content URI from the app's FileProvider authority is
                    // used. Earlier versions get a plain file URI.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", output) :
                            Uri.fromFile(output));
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 获取评论参数
     */

    private void setDiscussThread() {
        // Each rating is doubled before sending: 5 stars go as 10 and 3 stars as 6. The image list
        // is passed as it is, placeholder included. The reply comes back to dispatchNetResponse
        // under tag 4137.
        contentStr = discussEditText.getText().toString();
        if (contentStr.isEmpty()) {
            contentStr = "";
        }
        // mLoginBean has just been set by the onLogin callback in widgetClick, which is the only
        // caller path.
        FindRequestHelper.prodSubmitComment(this, mLoginBean.id, mOrderBean.orderid, mChildSub.lineid,
                qualityStartLayout.getStartNumber() * 2, serveStartLayout.getStartNumber() * 2
                , logisticsStartLayout.getStartNumber() * 2, costStartLayout.getStartNumber() * 2,
                contentStr, imgItems);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Only tag 4137, the comment submission, is handled here; other tags go only to the
        // superclass.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 4137://点击评论后的回调
                cancelProgressDialog();
                // The button is re-enabled whatever the outcome, so the user can submit again
                // after a failure.
                postCommentIb.setEnabled(true);//设置点击按钮
                // Status "500" with a body continues to the success handling. Status "-1" and any
                // other status close the progress dialog and show a failure message.
                if (status.equals("500")) {
                    try {
                        if (responseData != null) {
                            JSONObject jsonObject = new JSONObject(responseData.toString());
                            // optInt yields 0 when a key is missing, so that part of the tip is
                            // left out. Example: add_jifen 5 and add_empiric 0 give "评论成功 ,获取5分".
                            int points = jsonObject.optInt("add_jifen");
                            int exp = jsonObject.optInt("add_empiric");
                            // This id becomes the upload task id and curtaskId when photos follow.
                            String id = jsonObject.optString("id");
                            StringBuilder tip = new StringBuilder();
                            tip.append("评论成功");
                            if (points > 0) {
                                tip.append(" ,获取").append(points).append("分");
                            }
                            if (exp > 0) {
                                tip.append(" ,获取").append(exp).append("经验");
                            }
                            //发布图片
                            if (imgItems.size() > 1) {
                                // On this path the tip toast is not shown. The progress dialog
                                // stays open for the upload, and postSuccess or postFailure ends
                                // the screen's flow.
                                pulishImgs(mChildSub.lineid, id);
                            } else {
                                //不发布图片
                                dismissCustomProcessDialog();//关闭进度弹窗
                                ToastUtils.showShortToastText(mContext, tip.toString());
                                //传送刷新订单列表界面
                                EventBus.getDefault().post(new OrderTypeEvent(4115, mChildSub.lineid));
                                //关闭当前界面
                                finish();
                            }
                        } else {
                            dismissCustomProcessDialog();
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getCommentFailedText());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("-1".equals(status)) {
                    dismissCustomProcessDialog();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    dismissCustomProcessDialog();
                    Util.showMessage(this, TipStringUtils.getCommentFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * 发布图片
     *
     * @param taskId 子订单id
     * @param UID    评论id
     */

    private void pulishImgs(String taskId, String UID) {
        // Repeats the caller's photo check, so the method does nothing when only the placeholder
        // is present.
        if (imgItems.size() > 1) {
            // Acts on the dialog that widgetClick opened. Setting curtaskId right after this makes
            // msgReceiver start accepting broadcasts for this comment id.
            processDiaolog.showSuccess();
            curtaskId = UID;
            // The task is saved with status 0 before the service starts. The retry dialog later
            // reloads it from TaskInfoDB by task id, user id and type.
            TaskInfoEntity taskt = new TaskInfoEntity();
            taskt.setStarttime(System.currentTimeMillis());
            taskt.setTaskId(UID);
            taskt.setTaskInfo(contentStr);
            taskt.setTaskSubId(taskId);
            taskt.setStarttime(System.currentTimeMillis());
            taskt.setUserId(mLoginBean.id);

            // typeId 0 to 3 maps to ORDER, GLOBAL, GROUP and LADDER. The image rows below use the
            // same mapping, so task and images carry the same type.
            if (mOrderBean.typeId == 0) {
                taskt.setTasktype(TaskType.ORDER.getCode());
            } else if (mOrderBean.typeId == 1) {
                taskt.setTasktype(TaskType.GLOBAL.getCode());
            } else if (mOrderBean.typeId == 2) {
                taskt.setTasktype(TaskType.GROUP.getCode());
            } else if (mOrderBean.typeId == 3) {
                taskt.setTasktype(TaskType.LADDER.getCode());
            }
            taskt.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(taskt);
            // The placeholder is skipped by the empty local pic check. Each real photo becomes one
            // ImgUploadDB row with status 0, linked to the task by recordeId = UID.
            for (ForumPublishContentImgsItem it : imgItems) {
                if (!StringUtils.isNullOrEmpty(it.getLocalPic())) {
                    UploadImgEntity imgtask = new UploadImgEntity();
                    imgtask.setLocalPic(it.getLocalPic());
                    imgtask.setLocalThumbPic(it.getLocalthbPic());
                    // The server paths were built when the photo was added, in resultForImages.
                    imgtask.setServerPicUrl(it.getPic());
                    imgtask.setServerThumbPicUrl(it.getThbpic());
                    imgtask.setPh(it.getPh());
                    imgtask.setPw(it.getPw());
                    imgtask.setTime(System.currentTimeMillis());
                    imgtask.setRecordeId(UID);
                    imgtask.setUploadStatus(0);
                    if (mOrderBean.typeId == 0) {
                        imgtask.setRecordeType(TaskType.ORDER.getCode());
                    } else if (mOrderBean.typeId == 1) {
                        imgtask.setRecordeType(TaskType.GLOBAL.getCode());
                    } else if (mOrderBean.typeId == 2) {
                        imgtask.setRecordeType(TaskType.GROUP.getCode());
                    } else if (mOrderBean.typeId == 3) {
                        imgtask.setRecordeType(TaskType.LADDER.getCode());
                    }
                    ImgUploadDB.getInstance(this).save(imgtask);
                }
            }
            goupload(taskt);
        }
    }

    /**
     * 添加图片
     *
     * @param result
     */
    private void resultForImages(LocalImageHelper.LocalFile result) {
        // Decoding with inJustDecodeBounds reads only the width and height, without loading the
        // bitmap into memory.
        if (result != null) {
            ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
            imgsItem.setLocalPic(result.getOriginalUri());
            imgsItem.setLocalthbPic(result.getThumbnailUri());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(result.getOriginalUri(), options);
            imgsItem.setPw(options.outWidth);
            imgsItem.setPh(options.outHeight);
            String uId = "1001";
            if (mLoginBean != null) {
                uId = mLoginBean.id;
            }
            String filename = FileType.getFileType(result.getOriginalUri());
            imgsItem.setPic(Util.buildImagePath(0, uId, filename));
            imgsItem.setThbpic(Util.buildThumbnailPath(0, uId, filename));
            // Example: two photos plus the placeholder makes 3 entries, and adding one gives 4, so
            // nothing is removed. With three photos plus the placeholder, adding one gives 5 and
            // index 4, the placeholder, is removed.
            imgItems.add(0, imgsItem);
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            // Setting the adapter again makes the grid redraw from the changed list.
            evaluateImagsGrid.setAdapter(contentImgsGridAdapter);
        }
    }

    /**
     * 保存图片
     *
     * @param results
     */

    private void resultForImages(List<LocalImageHelper.LocalFile> results) {
        // Each item is inserted at index 0, so a batch picked as A, B ends up ordered B, A at the
        // front. The loop index goes to the path builders, while the single-file overload passes
        // 0.
        if (results != null && !results.isEmpty()) {
            for (int i = 0; i < results.size(); i++) {
                LocalImageHelper.LocalFile result = results.get(i);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(result.getOriginalUri(), options);
                ForumPublishContentImgsItem imgsItem = new ForumPublishContentImgsItem();
                imgsItem.setLocalPic(result.getOriginalUri());
                imgsItem.setLocalthbPic(result.getThumbnailUri());
                imgsItem.setPw(options.outWidth);
                imgsItem.setPh(options.outHeight);
                String uId = "1001";
                if (mLoginBean != null) {
                    uId = mLoginBean.id;
                }
                String filename = FileType.getFileType(result.getOriginalUri());
                imgsItem.setPic(Util.buildImagePath(i, uId, filename));
                imgsItem.setThbpic(Util.buildThumbnailPath(i, uId, filename));
                imgItems.add(0, imgsItem);
            }
            // Removes at most one entry. Example: the placeholder alone plus four selected photos
            // gives 5 entries, and the trailing placeholder is dropped, leaving four photos.
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            evaluateImagsGrid.setAdapter(contentImgsGridAdapter);
        }

    }

    /**
     * 获取本地的图片
     */

    private void selectPhoto() {
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // Free slots in the picker. Example: the placeholder alone gives 4 - 1 + 1 = 4,
                // and two photos plus the placeholder give 4 - 3 + 1 = 2.
                int remain = MAXIMGSIZE - imgItems.size() + 1;
                new SelLocalPhotosDialog(mContext, remain, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> results) {
                        resultForImages(results);
                    }
                }).show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }



    @Override
    public void setRootView() {
        // Binds the views before any of them is used. The stored user can be null, which the
        // resultForImages overloads allow for; the submit path replaces it through onLogin.
        setContentView(R.layout.activity_evaluate);
        mUnbinder = ButterKnife.bind(this);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    @OnClick({R.id.post_comment_btn})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.post_comment_ib://点击头部评论
                // Submission runs inside the login callback, so a user who is not logged in goes
                // through LoginActivity first.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        // A forbid value of 1 only shows a tip and sends nothing.
                        if (mLoginBean.forbid == 1) {
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                        } else {
                            //发布内容不可都为空
                            if (!StringUtils.isBlankString(discussEditText.getText().toString())
                                    || imgItems.size() > 1) {
                                //获取用户设置的星级
                                int qstart = qualityStartLayout.getStartNumber();
                                int serverstart = serveStartLayout.getStartNumber();
                                int logistics = logisticsStartLayout.getStartNumber();
                                int cosStart = costStartLayout.getStartNumber();
                                // A rating of 0 on any scale blocks submission with a tip.
                                if (qstart == 0 || serverstart == 0 || logistics == 0 || cosStart == 0) {
                                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip4());
                                } else {
                                    // The progress dialog opens before the request, so every
                                    // branch of dispatchNetResponse has a dialog to close.
                                    showCustomProcessDialog();
                                    setDiscussThread();
                                }
                            } else {
                                // Shown when the text is blank and no photo is attached.
                                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip3());
                            }
                        }
                    }
                });
                break;
            case R.id.closeThumbImg://删除图片
                // The item to delete is read from the tag_first tag of the clicked view.
                ForumPublishContentImgsItem delItem = (ForumPublishContentImgsItem) v.getTag(R.id.tag_first);
                removeItem(delItem);
                break;
        }
    }

    /**
     * 清除图片
     *
     * @param item
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        // After a removal a placeholder is appended only when the list is below the cap and has
        // none. Example: four photos, delete one, leaves 3 entries with no placeholder, so one is
        // added. Two photos plus the placeholder, delete one, leaves the existing placeholder in
        // place.
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean add = true;
            for (ForumPublishContentImgsItem it : imgItems) {
                if (StringUtils.isNullOrEmpty(it.getLocalPic())) {
                    add = false;
                    break;
                }
            }
            if (add) {
                ForumPublishContentImgsItem it = new ForumPublishContentImgsItem();
                imgItems.add(it);
            }
        }
        evaluateImagsGrid.setAdapter(contentImgsGridAdapter);
    }

    /**
     * 清除焦点
     */
    public void closeKeyborad() {
        // When no view has focus, getCurrentFocus() returns null. The call on it then throws, and
        // the exception is caught here.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the local receiver and releases the ButterKnife bindings.
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        mUnbinder.unbind();

    }

    @Override
    public void onBackPressed() {
        // Edits lead to the discard dialog. Without edits the screen closes only when neither the
        // progress dialog nor the failure dialog is showing, so Back does nothing during an
        // upload.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if ((processDiaolog == null || !processDiaolog.isShowing())
                    && (postdialog == null || !postdialog.isShowing())) {
                finish();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder opens the album or camera menu; any other cell opens the image viewer at
        // that position.
        closeKeyborad();
        List<ForumPublishContentImgsItem> eitems = contentImgsGridAdapter.getItems();
        ForumPublishContentImgsItem eitem = eitems.get(position);
        if (StringUtils.isNullOrEmpty(eitem.getLocalPic())) {
            // Each menu action closes the menu after it starts picking or capturing.
            bottomMenuDialog = new BottomMenuDialog.Builder(this)
                    .addMenuItem(getResources().getString(R.string.select_from_album), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectPhoto();
                            bottomMenuDialog.dismiss();
                        }
                    }).addMenuItem(getResources().getString(R.string.take_photo), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            camera();
                            bottomMenuDialog.dismiss();
                        }
                    }).create();
            bottomMenuDialog.show();
        } else {
            gotoShowImgs(position);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The fields hold their initial values after recreation, so an empty cameraFile means
        // state must be restored. The restored list is a new object, which is why it is handed to
        // the adapter again.
        if (TextUtils.isEmpty(cameraFile)) {
            cameraFile = savedInstanceState.getString("filePath");
            imgItems = savedInstanceState.getParcelableArrayList("fileList");
            contentImgsGridAdapter.setItems(imgItems);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", cameraFile);
        // The cast relies on imgItems being an ArrayList. It starts as one, and the list restored
        // from getParcelableArrayList is one too.
        outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) imgItems);
    }

    /**
     * 上传图片Dialog提醒
     *
     * @param upitem
     */

    private void showPostFailureDialog(final UploadItem upitem) {
        // Any earlier failure dialog is closed before a new one opens.
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext,
                new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // The retry does nothing without a network connection, and the dialog then
                        // stays open. Otherwise it reopens the progress dialog, reloads the saved
                        // task and restarts the service. curtaskId is unchanged, so the receiver
                        // still matches the task.
                        if (isNetwork()) {
                            postdialog.dismiss();
                            showCustomProcessDialog();
                            processDiaolog.showSuccess();
                            TaskInfoEntity infoEntrty = TaskInfoDB.getInstance(
                                    EvaluateOrderActivity.this).queryObjByTaskId(
                                    upitem.getTaskId(), upitem.getUserId(),
                                    upitem.getType());
                            goupload(infoEntrty);

                        }
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // Gives up on the upload and closes the screen.
                        postdialog.dismiss();
                        finish();
                    }
                }
        );
        postdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//按下BACK
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back is consumed while the failure dialog is open, so the user has to choose
                // retry or quit.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }

    /**
     * 显示删除界面
     */

    private void showDelDialog() {
        // The first callback discards the edits and finishes the screen. The second only closes
        // the dialog and keeps editing.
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
