/*
 * Runs a form for publishing a house listing: it collects typed fields, chooser results, pictures
 * and furniture picks, validates them in a fixed order, sends one create request, then hands the
 * pictures to a background upload service. The create reply's id becomes curtaskId and keys a task
 * row and one image row per picture in local databases. The upload service is started with that
 * task row, and its local broadcasts, filtered by the id and the house task type, move the
 * progress dialog and end in postSuccess or postFailure. imgItems is shared by the picture grid,
 * both validators, isUpdateInfo and the uploader. A fixed set of Constant.APP_ID values hides
 * several rows and switches publishing to a shorter validator that takes room and housing type
 * from chooser screens.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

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
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.DescriptionActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.PhoneSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.HouseEquipmentAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishContentImgsGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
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
import com.ralnevio.luzhaitongcheng.data.helper.HouseRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppHouseEquipmentEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseVillageBean;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.HouseTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.PostProcessDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the house publish form; it is also the one listener for the three radio groups
 * registered in initViews, which turn the checked button into the "0"/"1" codes sent with the
 * create request.
 */
public class HousePublishActivity extends BaseTitleBarActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * The bound views below are filled by ButterKnife in setRootView, so none of them may be
     * touched before that call has run.
     */
    @BindView(R.id.house_publish_village_ll)
    LinearLayout house_publish_village_ll;// 小区
    @BindView(R.id.address_tv)
    TextView address_tv;// 地址
    @BindView(R.id.house_publish_address_ll)
    LinearLayout house_publish_address_ll;// 地址
    @BindView(R.id.house_publish_room_ly)
    LinearLayout house_publish_room_ly; // 出租房间
    @BindView(R.id.house_publish_bet_ly)
    LinearLayout house_publish_bet_ly;// 押金
    @BindView(R.id.house_publish_area_ly)
    LinearLayout house_publish_area_ly;// 面积
    @BindView(R.id.house_publish_rent_label)
    TextView house_publish_rent_label;// 月租标签
    @BindView(R.id.house_publish_housing_type_label)
    TextView house_publish_housing_type_label;// 房屋类型标签
    @BindView(R.id.village_tv)
    TextView village_tv;// 小区名称
    @BindView(R.id.rent_et)
    EditText rent_et;// 月租
    @BindView(R.id.room_et)
    EditText room_et;// 房间数
    @BindView(R.id.hall_et)
    EditText hall_et;// 厅数
    @BindView(R.id.bathroom_et)
    EditText bathroom_et;// 卫生间数
    @BindView(R.id.bet_et)
    EditText bet_et;// 押金
    @BindView(R.id.pay_et)
    EditText pay_et;// 支付
    @BindView(R.id.area_et)
    EditText area_et;// 面积
    @BindView(R.id.orientation_tv)
    TextView orientation_tv;// 户型:朝向
    @BindView(R.id.renovation_type_tv)
    TextView renovation_type_tv;// 户型:装修
    @BindView(R.id.floor_et)
    EditText floor_et;// 所在楼层
    @BindView(R.id.floor_sum_et)
    EditText floor_sum_et;// 最高楼层
    @BindView(R.id.title_tv)
    TextView title_tv;// 房源标题
    @BindView(R.id.house_publish_title_ll)
    LinearLayout house_publish_title_ll;// 房源标题
    @BindView(R.id.description_tv)
    TextView description_tv;// 详细描述
    @BindView(R.id.house_publish_description_ll)
    LinearLayout house_publish_description_ll;// 详细描述
    @BindView(R.id.link_man_et)
    EditText link_man_et;// 联系人
    @BindView(R.id.mobile_et)
    EditText mobile_et;// 手机号码
    @BindView(R.id.imgGridView)
    IGridView imgGridView;
    @BindView(R.id.upload_img)
    ImageView upload_img;
    private LinearLayout ll_pop;
    @BindView(R.id.house_publish_renovation_type_ll)
    LinearLayout house_publish_renovation_type_ll;
    @BindView(R.id.house_publish_orientation_ll)
    LinearLayout house_publish_orientation_ll;
    @BindView(R.id.parentScrollView)
    ScrollView parentScrollView;
    @BindView(R.id.equiGridView)
    IGridView equiGridView;
    @BindView(R.id.mServiceCheckBox)
    CheckBox mServiceCheckBox;
    @BindView(R.id.mServeInfoTv)
    TextView mServeInfoTv;
    /**
     * Its checked button is mapped to the from code in onCheckedChanged; a button not handled
     * there leaves the previous code in place.
     */
    @BindView(R.id.from_rg)
    RadioGroup from_rg;// 信息来源

    // ============== 请根据不同的情况，隐藏已下字段start ==========
    @BindView(R.id.house_publish_orientation_ll_ly)
    LinearLayout house_publish_orientation_ll_ly;// 户型:朝向
    @BindView(R.id.house_publish_floor_ly)
    LinearLayout house_publish_floor_ly;// 所在楼层
    @BindView(R.id.house_publish_floor_sum_ly)
    LinearLayout house_publish_floor_sum_ly;// 最高楼层
    @BindView(R.id.house_publish_housing_type_ly)
    LinearLayout house_publish_housing_type_ly;// 房屋类型
    @BindView(R.id.house_publish_rental_type_ly)
    LinearLayout house_publish_rental_type_ly;// 租赁方式
    @BindView(R.id.house_publish_rental_type_ly_bbg)
    LinearLayout house_publish_rental_type_ly_bbg;// 租赁方式背景
    @BindView(R.id.house_publish_rental_type_tv)
    TextView house_publish_rental_type_tv;// 租赁方式显示TextView
    @BindView(R.id.rental_type_rg)
    RadioGroup rental_type_rg;// 租赁方式（房东or中介）
    @BindView(R.id.house_publish_housing_type_ly_bbg)
    LinearLayout house_publish_housing_type_ly_bbg;// 房屋类型背景
    @BindView(R.id.house_publish_housing_type_tv)
    TextView house_publish_housing_type_tv;// 房屋类型显示TextView
    @BindView(R.id.housing_type_rg)
    RadioGroup housing_type_rg;// 房屋类型

    // ============== 请根据不同的情况，隐藏已下字段end ==========


    private String area, rent, bet, the_floor, highest_floor, mobile,
            link_man;// 面积/月租/押金/所在楼层/最高楼层

    /**
     * Set only from the village picker result; both validators refuse to publish while it is null,
     * and its getId() is what the create request sends.
     */
    private HouseVillageBean village;// 小区
    /**
     * Filled from the edit texts inside publishHouse, except in the reduced layout, where room is
     * taken from the rental-type chooser result in onActivityResult and the other two are not read
     * at all.
     */
    private String room, hall, bathroom;// 房间数/厅数/卫生间数
    private String pay;// 押金付租
    /**
     * Stays empty until the orientation chooser returns an ID; the full validator treats the empty
     * string as not chosen.
     */
    private String orientation = "";// 朝向
    /**
     * Same rule as orientation: the empty default means no renovation choice yet, which both
     * validators reject.
     */
    private String renovation_type = "";// 装修
    /**
     * Changed by the rental_type_rg radio buttons; in the reduced layout that group's row is
     * hidden, so this keeps its "0" default there.
     */
    private String rental_type = "0";// (租赁方式)默认0为房东
    /**
     * In the reduced layout "0" counts as no choice and blocks publishing, so the housing-type
     * chooser has to deliver some other ID before a listing can be sent.
     */
    private String housing_type = "0";// 房屋类型
    /**
     * Nothing in this class assigns it again, so every create request from this screen sends "0".
     */
    private String type = "0";// 求租求售
    private String from = "0";// 信息来源（房源）
    /**
     * Backing list of the furniture grid adapter; it is filled and cleared in place rather than
     * replaced, so the adapter created in initEquiGridView keeps seeing the same list.
     */
    private List<AppHouseEquipmentEntity> equipment;

    private String description;// 备注
    private String title;// 标题
    /**
     * Read from stored preferences in initViews and overwritten by the login callback before
     * publishing; its id is sent with the request, stored on the upload task and used in image
     * paths.
     */
    private LoginBean mLoginBean;// 用户信息
    private static final int REQUEST_CODE_CAMERA = 1001;
    /**
     * Set just before the camera starts and read when the camera result arrives; it is saved in
     * onSaveInstanceState because the activity may be recreated while the camera app is in front.
     */
    private String cameraFile;// 相机拍照后对应的路径

    private boolean issend = true;
    private BottomMenuDialog bottomMenuDialog;

    /**
     * Shared by the image grid; the activity is its click listener, which is how the per-item
     * delete button reaches onClick.
     */
    private ForumPublishContentImgsGridAdapter contentImgsGridAdapter;
    /**
     * Built in initEquiGridView over the equipment list and redrawn after every tick toggle or
     * furniture list refresh.
     */
    private HouseEquipmentAdapter equipmentAdapter;


    private Unbinder unbinder;
    /**
     * IDs of furniture items whose flag was toggled to "1" in the grid; the list is sent unchanged
     * with the create request.
     */
    private List<String> equiIds = new ArrayList<String>();// 家庭设备ID

    /**
     * Picture items are kept newest first, followed by one empty add tile while there is room;
     * with five pictures the tile is gone. An item with an empty local picture is therefore always
     * read as the add tile.
     */
    private List<ForumPublishContentImgsItem> imgItems = new ArrayList<ForumPublishContentImgsItem>();
    // 单项图片的高度与宽度
    private int gridItmeWidth;
    private int gridItmeHeight;
    /**
     * Cap on grid entries including the add tile: adding past it drops the entry at index five,
     * and removing below it brings the tile back, so at most five pictures are kept.
     */
    private static final int MAXIMGSIZE = 5;
    private Dialog dialog;// 退出时的提示
    private PostProcessDialog processDiaolog;// 上传图片的进度条
    /**
     * Stays null until a create reply supplies an id; the receiver ignores any broadcast whose
     * task ID differs, so uploads from other tasks never move this screen's dialog.
     */
    private String curtaskId;// 图片上传任务ID
    private final static int UPLOAD_SUCCEED = 100;
    /**
     * Set false just before houseCreate and back to true when the reply for that tag arrives,
     * whatever its status, so the publish button becomes usable again after a failed request.
     */
    private boolean isToPublish = true;// 是否为发布操作标识，若为true，则不为发布状态，反之，则为发布状态
    /**
     * Also checked by onBackPressed, which ignores the back key while this dialog is showing.
     */
    private Dialog postdialog = null;//更新信息失败时 提示框

    /**
     * Receives the replies of requests started with this activity and branches on the response tag
     * each request was made with.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        switch (responseTag) {

            case 524292:
                // Reset before looking at the status so any outcome, including a reply that fails
                // to parse, lets the user press publish again.
                isToPublish = true;
                if ("500".equals(status)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        // The msg field holds JSON as a string, so it is parsed a second time to
                        // reach the new listing's id, which then names the upload task.
                        JSONObject jsonmsg = new JSONObject(jsonObject.optString("msg"));
                        String itemId = jsonmsg.optString("id");
                        // The progress dialog opened by the validator is left showing here;
                        // pulishImgs switches it to its upload display instead of closing it.
                        pulishImgs(itemId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure means no id and no upload task, so the dialog must be
                        // closed here or it would stay up with nothing running.
                        dismissCustomProcessDialog();
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextL());
                    }
                } else if ("-1".equals(status)) {
                    // Status "-1" gets a fixed toast; any other status falls to the next branch,
                    // which shows the server's own message taken from the raw reply.
                    dismissCustomProcessDialog();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    dismissCustomProcessDialog();
                    Util.showServerMessage(mActivity, TipStringUtils.getTipTextL(), responseJson);
                }
                break;
            case 524294:// 获取家具清单
                if ("500".equals(status)) {
                    // Only status "500" with a non-null payload reaches setFurintureData; the
                    // unchecked cast relies on the request helper delivering a list of
                    // AppHouseEquipmentEntity for this tag.
                    if (responseData != null) {
                        @SuppressWarnings("unchecked")
                        List<AppHouseEquipmentEntity> furnitureList = (List<AppHouseEquipmentEntity>) responseData;
                        if (furnitureList != null) {
                            setFurintureData(furnitureList);
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    // Unlike the first tag, this branch has no dialog to close, since the
                    // furniture request runs without the progress dialog.
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.act_house_publish);
        // Binding has to follow setContentView because ButterKnife looks the views up in the
        // inflated layout; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // 初始化数据
        equipment = new ArrayList<AppHouseEquipmentEntity>();
        // Copies the cached furniture list when one exists and otherwise requests it, with the
        // answer arriving in the second tag case of dispatchNetResponse.
        hasFurnitureData();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
        // Registered with the local broadcast manager and paired with the unregister call in
        // onDestroy; both actions carry an UploadItem extra under their own key.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, filter);

    }

    /**
     * 接收图片上传服务的广播
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        // Handles two broadcast kinds: task results, where status 2 goes to postSuccess and status
        // 3 to postFailure, and per-image progress, where status 1 updates the dialog. Other
        // statuses are ignored or only logged.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                // The cast assumes the extra is present; getTaskId() is called on it right away in
                // the filter below.
                UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // 上传任务的结果状态
                if (curtaskId != null && curtaskId.equals(uploadItem.getTaskId()) && TaskType.HOUSE.getCode() == uploadItem.getType()) {
                    // Reached only for this screen's task and the house task type; the comparison
                    // puts curtaskId first, so a broadcast arriving before any create reply is
                    // dropped by the null check.
                    if (uploadItem.getStatus() == 2) {
                        postSuccess(uploadItem.getBean());
                    } else if (uploadItem.getStatus() == 3) {
                        postFailure(uploadItem);
                    }
                }
            } else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {
                UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                // Same filter as for task results, so progress from other tasks does not change
                // this screen's dialog.
                if (curtaskId != null && curtaskId.equals(uploadItem.getTaskId()) && TaskType.HOUSE.getCode() == uploadItem.getType()) {
                    // 上传任务的结果状态
                    if (uploadItem.getStatus() == 1) {
                        // 判断是否全部都有图片，若无，则应取最底部的
                        int ImgItemCount;
                        // A list whose last entry has no local picture ends with the add tile,
                        // which is not uploaded, so it is left out of the total. For example, 3
                        // images plus the tile gives a total of 3, and a left count of 1 shows "2/3".
                        if (StringUtils.isNullOrEmpty(imgItems.get(imgItems.size() - 1).getLocalPic())) {
                            ImgItemCount = imgItems.size() - 1;
                        } else {
                            ImgItemCount = imgItems.size();
                        }
                        // The service's progress value is passed straight to the dialog; only the
                        // message text is computed here.
                        processDiaolog.setProgress(uploadItem.getProcess());
                        processDiaolog.setMessage("正在上传图片" + (ImgItemCount - uploadItem.getLeftcount()) + "/" + ImgItemCount);
                        OLog.logWithTag("test", "上传图片process=" + uploadItem.getProcess());
                    } else {
                        // Any non-progress status on the image action is only logged; the
                        // task-level broadcast is what closes the screen or shows the failure
                        // dialog.
                        OLog.logWithTag("test", "图片上传成功了" + uploadItem.getStatus() + "&" + uploadItem.getTasksubId());
                    }
                }

            }
        }
    };

    /**
     * When the application has no home result at all, neither the copy nor the request happens,
     * and the furniture grid stays empty.
     */
    private void hasFurnitureData() {
        if (BaseApplication.getInstance().getHomeResult() != null) {
            List<AppHouseEquipmentEntity> list = BaseApplication.getInstance().getHomeResult().getFurnitureList();
            if (list != null) {
                for (AppHouseEquipmentEntity entity : list) {
                    equipment.add(entity);
                }
            } else {
                HouseRequestHelper.getFurnitureList(this);
            }
        }
    }

    // 初始 HouseEquipmentAdapter
    private void initEquiGridView() {
        // Skips building the adapter if equipment has not been created yet, in which case the
        // furniture grid gets no adapter or click handling.
        if (equipment != null) {
            equipmentAdapter = new HouseEquipmentAdapter(mContext, equipment);
            equiGridView.setAdapter(equipmentAdapter);
            equipmentAdapter.setItemClickCallBack(new ItemClickCallBack() {
                @Override
                public void onItemClick(View v, Object entity, int position) {
                    // The local deliberately shadows the field name; it is the entity at the
                    // clicked position in the activity's own list, not the adapter's entity
                    // argument.
                    AppHouseEquipmentEntity equipment = (AppHouseEquipmentEntity) HousePublishActivity.this.equipment.get(position);
                    // Toggle: an item flagged "1" becomes "0" and its ID is dropped from equiIds;
                    // any other flag, null included, becomes "1" and the ID is appended.
                    if (equipment.getFlag() != null && equipment.getFlag().equals("1")) {
                        equipment.setFlag("0");
                        for (int i = 0; i < equiIds.size(); i++) {
                            // IDs are compared with == here, so an entry is dropped only when it
                            // is the same String instance as the entity's ID.
                            if (equipment.getId() == equiIds.get(i)) {
                                equiIds.remove(i);
                            }
                        }
                    } else {
                        equipment.setFlag("1");
                        equiIds.add(equipment.getId());
                    }
                    // Redraws the grid so the new flag shows on the tapped item.
                    equipmentAdapter.notifyDataSetChanged();

                }
            });
        }
    }

    @Override
    public void initWidget() {

        // Styles the service-terms checkbox and its text before the title bar and form rows are
        // set up.
        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox, mServeInfoTv);
        initTitleBar();
        initViews();
    }

    /**
     * Sets the title bar text and its two buttons: the right one publishes, the left one leaves,
     * possibly after a confirm dialog.
     */
    private void initTitleBar() {
        // title
        setTitle("信息发布");
        setRightTxt("发布");
        setmOnRightClickListener(new BaseTitleBarActivity.OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Offline taps do nothing; online, the keyboard is closed and publishing waits for
                // the login gate to hand back a user.
                if (isNetwork()) {
                    // 点击确定后键盘隐藏
                    closeKeyborad();
                    // 判断登录
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {

                        @Override
                        public void onLogin(LoginBean mLogin) {
                            mLoginBean = mLogin;
                            // A login whose forbid field is 1 gets a toast and no request.
                            if (mLoginBean.forbid == 1) {
                                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextJ());
                            } else {
                                // A false value means a create request is still waiting for its
                                // reply, so a second tap only shows a toast instead of sending a
                                // duplicate listing.
                                if (isToPublish) {
                                    publishHouse();
                                } else {
                                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperP());
                                }
                            }
                        }
                    });
                }
            }
        });
        setmOnLeftClickListener(new BaseTitleBarActivity.OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                // Leaving asks for confirmation whenever any tracked field differs from its blank
                // state; an untouched form closes at once.
                if (isUpdateInfo()) {
                    showDelDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 初始化页面视图
     */
    private void initViews() {
        // Only the four listed Constant.APP_ID values get the per-week rent label; every other ID
        // gets the per-month label.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
            house_publish_rent_label.setText(MoneysymbolUtils.getCurrencySymbol() + "/周");// 月租修改为周租
        } else {
            house_publish_rent_label.setText(MoneysymbolUtils.getYuanUnit() + "/月");// 普通是元/月
        }
        // The same four IDs hide the detail rows and show the two "_bbg" chooser rows in their
        // place; publishHouse checks the same set to pick its validator, so the two lists must
        // stay in step.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
            house_publish_room_ly.setVisibility(View.GONE); // 出租房间
            house_publish_bet_ly.setVisibility(View.GONE);// 押金
            house_publish_area_ly.setVisibility(View.GONE);// 面积
            house_publish_rental_type_ly.setVisibility(View.GONE);// 租赁方式
            house_publish_rental_type_ly_bbg.setVisibility(View.VISIBLE);// 租赁方式背景
            house_publish_orientation_ll_ly.setVisibility(View.GONE);// 户型:朝向
            house_publish_floor_ly.setVisibility(View.GONE);// 所在楼层
            house_publish_floor_sum_ly.setVisibility(View.GONE);// 最高楼层
            house_publish_housing_type_ly.setVisibility(View.GONE);// 房屋类型
            house_publish_housing_type_ly_bbg.setVisibility(View.VISIBLE);// 房屋类型背景
        } else {
            house_publish_room_ly.setVisibility(View.VISIBLE); // 出租房间
            // ID 88 also hides the bet row, which makes publishHouse and isUpdateInfo skip the bet
            // and pay fields for that app.
            if (Constant.APP_ID == 88) {
                house_publish_bet_ly.setVisibility(View.GONE);// 押金
            } else {
                house_publish_bet_ly.setVisibility(View.VISIBLE);// 押金
            }
            house_publish_area_ly.setVisibility(View.VISIBLE);// 面积
            house_publish_rental_type_ly.setVisibility(View.VISIBLE);// 租赁方式
            house_publish_rental_type_ly_bbg.setVisibility(View.GONE);// 租赁方式背景
            house_publish_orientation_ll_ly.setVisibility(View.VISIBLE);// 户型:朝向
            house_publish_floor_ly.setVisibility(View.VISIBLE);// 所在楼层
            house_publish_floor_sum_ly.setVisibility(View.VISIBLE);// 最高楼层
            house_publish_housing_type_ly.setVisibility(View.VISIBLE);// 房屋类型
            house_publish_housing_type_ly_bbg.setVisibility(View.GONE);// 房屋类型背景
        }

        // A stored login, when it has a mobile number, prefills the contact phone; otherwise the
        // field is left blank for the user.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null && mLoginBean.mobile != null)
            mobile_et.setText(mLoginBean.mobile);

        int width = DensityUtils.getScreenWidth(mContext);
        // The banner keeps a 640:288 ratio of the screen width; for example a 1080 px wide screen
        // gives 1080 * 288 / 640 = 486 px height.
        int hg = (int) (width * 288) / 640;
        upload_img.setLayoutParams(new LinearLayout.LayoutParams(width, hg));
        rental_type_rg.setOnCheckedChangeListener(this);
        housing_type_rg.setOnCheckedChangeListener(this);
        from_rg.setOnCheckedChangeListener(this);
        // Three columns share the width left after 55 dp of spacing; at a density where 55 dp is
        // 165 px, a 1080 px screen gives (1080 - 165) / 3 = 305 px, and height equals width.
        gridItmeWidth = (width - Util.dipToPx(this, 55.0F)) / 3;
        gridItmeHeight = gridItmeWidth;
        // Runs after the item size is computed because the image adapter takes that size when it
        // is built.
        initImgGridView();
        initEquiGridView();

    }


    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    @OnClick(value = {R.id.upload_img, R.id.house_publish_village_ll, R.id.house_publish_address_ll, R.id.house_publish_renovation_type_ll,
            R.id.house_publish_orientation_ll, R.id.house_publish_rental_type_ly_bbg, R.id.house_publish_housing_type_ly_bbg, R.id.house_publish_title_ll,
            R.id.house_publish_description_ll, R.id.mServeInfoTv})
    public void onClick(View v) {
        // Pickers are started with their own request codes, but onActivityResult branches on the
        // result codes the pickers send back.
        switch (v.getId()) {
            case R.id.upload_img:// 添加图片
                closeKeyborad();
                showAddPicPop();
                break;
            case R.id.house_publish_village_ll:// 进入小区选择页面
                Intent intent = new Intent(this, HouseVillageActivity.class);
                startActivityForResult(intent, 500);
                break;
            case R.id.house_publish_renovation_type_ll:// 进入装修选择页面
                Intent intent2 = new Intent(this, HouseChooseActivity.class);
                intent2.putExtra("choose_flag", HouseChooseActivity.RENOVATION_FLAG);
                startActivityForResult(intent2, 100);
                break;
            case R.id.house_publish_orientation_ll:// 进入朝向选择页面
                Intent intent3 = new Intent(this, HouseChooseActivity.class);
                intent3.putExtra("choose_flag", HouseChooseActivity.ORIENTATION_FLAG);
                intent3.putExtra("choose_obj", orientation_tv.getText().toString());
                startActivityForResult(intent3, 101);
                break;
            case R.id.house_publish_rental_type_ly_bbg:// 进入租赁方式选择页面
                Intent intent4 = new Intent(this, HouseChooseActivity.class);
                intent4.putExtra("choose_flag", HouseChooseActivity.RENTAL_TYPE_FLAG);
                startActivityForResult(intent4, 103);
                break;
            case R.id.house_publish_housing_type_ly_bbg:// 进入房屋类型选择页面
                Intent intent5 = new Intent(this, HouseChooseActivity.class);
                intent5.putExtra("choose_flag", HouseChooseActivity.HOUSING_TYPE_FLAG);
                startActivityForResult(intent5, 104);
                break;
            case R.id.house_publish_title_ll:// 进入输入标题页面
                Intent intent6 = new Intent(this, PhoneSettingActivity.class);
                intent6.putExtra("flag", PhoneSettingActivity.HOUSE_PUBLISH_TITLE_CODE);
                String t1 = title_tv.getText().toString();
                // The placeholder title is not passed on, so the title screen opens empty rather
                // than prefilled with the hint text.
                if (!t1.equals(getString(R.string.please_house_title)))
                    intent6.putExtra("content", t1);
                startActivityForResult(intent6, 607);
                break;
            case R.id.house_publish_description_ll:// 进入输入描述页面
                Intent intent7 = new Intent(this, DescriptionActivity.class);
                intent7.putExtra("content", description_tv.getText().toString());
                startActivityForResult(intent7, 300);
                break;
            case R.id.mServeInfoTv:// 进入发布须知页面
                Intent intent8 = new Intent(this, WebViewActivity.class);
                intent8.putExtra("uri_key", WebSiteUtils.getPublishNoticeUrl());
                intent8.putExtra("name", getString(R.string.word_shop_appliance));
                intent8.putExtra("shareflag", false);
                startActivity(intent8);
                break;
            // The delete button is not in the @OnClick list; it arrives through the image adapter,
            // which has this activity as its click listener and stores the item in the view tag.
            case R.id.delete_img:// 删除图片
                removeItem((ForumPublishContentImgsItem) v.getTag(R.id.image_item_ld));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rental_type_yes:// 房东
                rental_type = "0";
                break;
            case R.id.rental_type_no:// 中介
                rental_type = "1";
                break;
            case R.id.housing_type_yes:
                housing_type = "0";
                break;
            case R.id.housing_type_no:
                housing_type = "1";
                break;
            case R.id.from_yes:// 房东
                from = "0";
                break;
            case R.id.from_no:// 黑户
                from = "1";
                break;
            default:
                break;
        }
    }

    /**
     * 删除指定item
     *
     * @param item
     */
    private void removeItem(ForumPublishContentImgsItem item) {
        // After the removal, the add tile is put back at the end if the list is under the cap and
        // holds no empty item. For example, deleting one of five pictures leaves four, none empty,
        // so a tile is appended to make five entries.
        imgItems.remove(item);
        if (imgItems.size() < MAXIMGSIZE) {
            boolean flag = true;
            for (ForumPublishContentImgsItem fitem : imgItems) {
                if (StringUtils.isNullOrEmpty(fitem.getLocalPic())) {
                    flag = false;
                }
            }
            if (flag) {
                ForumPublishContentImgsItem item1 = new ForumPublishContentImgsItem();
                imgItems.add(item1);
            }
        }
        // Setting the adapter again, rather than notifying it, makes the grid rebuild all cells
        // from imgItems.
        imgGridView.setAdapter(contentImgsGridAdapter);
    }

    /**
     * 添加图片的pop
     */

    private void showAddPicPop() {
        // Kept in a field so each menu item's handler can dismiss the menu after starting the
        // gallery picker or the camera.
        bottomMenuDialog = new BottomMenuDialog.Builder(this).addMenuItem(getResources().getString(R.string.add_image), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPhoto();
                bottomMenuDialog.dismiss();
            }
        }).addMenuItem(getResources().getString(R.string.take_photo), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                camera();
                bottomMenuDialog.dismiss();
            }
        }).create();
        bottomMenuDialog.show();
    }

    /**
     * 从相册选择图片
     */
    private void selectPhoto() {
        // 校验sdcard读写权限
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // The adapter's list includes the add tile, hence the + 1. For example, two
                // pictures plus the tile give 5 - 3 + 1 = 3 more pictures allowed.
                int canAddImageSize = MAXIMGSIZE - contentImgsGridAdapter.getItems().size() + 1;
                SelLocalPhotosDialog dialog = new SelLocalPhotosDialog(mContext, canAddImageSize, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> files) {
                        // An empty or null selection leaves the grid unchanged and the banner as
                        // it was.
                        if (files != null && !files.isEmpty()) {
                            resultForImages(files);
                            refreshview();
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onPermissionDenied() {
            }
        });

    }

    /**
     * 用相机拍照
     */
    private void camera() {
        // 校验相机权限
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A null directory means no storage could be allocated, so a toast is shown and
                // the camera is not started.
                File dir = FileDeskAllocator.allocateDir(mContext, false);
                if (dir != null) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Named by the current time so each shot gets its own file; the path is kept
                    // in cameraFile for the camera result.
                    File file = new File(dir, System.currentTimeMillis() + ".png");
                    cameraFile = file.getPath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", file);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    }
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });

    }

    // 停止键盘事件
    public void closeKeyborad() {
        // getCurrentFocus() returns null when no view has focus, and the resulting
        // NullPointerException is caught so closing the keyboard never ends the calling action.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化入口
    private void initImgGridView() {
        // The grid starts with one empty item, which is the add tile that the click handler below
        // opens the photo menu for.
        ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();
        imgItems.add(item);
        contentImgsGridAdapter = new ForumPublishContentImgsGridAdapter(this, imgItems, new BitmapParam(gridItmeWidth, gridItmeHeight));
        contentImgsGridAdapter.setClickListener(this);
        imgGridView.setAdapter(contentImgsGridAdapter);
        imgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击事件
                // 关闭键盘
                closeKeyborad();
                // Reads from the adapter's list, which equals imgItems except after a state
                // restore swapped in a new list via setItems.
                ForumPublishContentImgsItem imageItem = (ForumPublishContentImgsItem) contentImgsGridAdapter.getItems().get(position);
                // An empty local picture marks the add tile, which opens the photo menu; any other
                // item opens the viewer at that position.
                if (StringUtils.isNullOrEmpty(imageItem.getLocalPic())) {
                    showAddPicPop();
                } else {
                    gotoShowImgs(position);
                }
            }
        });
    }

    private void gotoShowImgs(int position) {
        // Hands the whole list, add tile included, and the tapped position to the image viewer.
        IntentUtils.showForumImages(this, imgItems, position);
    }

    /**
     * 刷新view
     */
    private void refreshview() {
        // A count above one means at least one picture besides the tile, so the large banner gives
        // way to the grid; otherwise the banner comes back and the grid is hidden.
        if (contentImgsGridAdapter.getCount() > 1) {
            upload_img.setVisibility(View.GONE);
            imgGridView.setVisibility(View.VISIBLE);
        } else {

            upload_img.setVisibility(View.VISIBLE);
            imgGridView.setVisibility(View.GONE);

        }
    }

    /**
     * 提交信息
     */
    private void publishHouse() {
        // The four listed IDs use the shorter validator. Otherwise checks run in order and the
        // first failure shows its toast and stops; with the add tile still in imgItems, a size of
        // one or less means no picture was added.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
            publishHousewidthBBG();
        } else {
            // 不满足条件，提示图片至少一张
            if (imgItems.size() <= 1) {
                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip1());
                // 发布小区为空
            } else if (village == null) {
                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip2());
            } else {
                rent = rent_et.getText().toString().trim();
                // 月租为空
                if (StringUtils.isNullOrEmpty(rent)) {
                    ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip3());

                } else {

                    // 判断房间数，若有一个为空则提示错误

                    room = room_et.getText().toString().trim();
                    // Room, hall and bathroom are read together, and the form fails if any one of
                    // the three is empty.
                    hall = hall_et.getText().toString().trim();
                    bathroom = bathroom_et.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(room) || StringUtils.isNullOrEmpty(hall) || StringUtils.isNullOrEmpty(bathroom)) {
                        // 房间数为空
                        ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip4());

                    } else {
                        // 判断是否显示押金付租
                        if (house_publish_bet_ly.getVisibility() == View.VISIBLE) {
                            // The bet row is visible, so both bet and pay must be filled; the else
                            // branch at the end of this block shows the bet/pay toast.
                            bet = bet_et.getText().toString().trim();
                            pay = pay_et.getText().toString().trim();
                            if (!StringUtils.isNullOrEmpty(bet) && !StringUtils.isNullOrEmpty(pay)) {
                                // 判断面积

                                area = area_et.getText().toString().trim();
                                if (StringUtils.isNullOrEmpty(area)) {
                                    // 面积为空
                                    ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip6());

                                } else {
                                    // 发布房装修
                                    if (StringUtils.isNullOrEmpty(renovation_type)) {
                                        // Renovation type and orientation come from chooser
                                        // results, not text fields, so only a completed chooser
                                        // can get past these two checks.
                                        ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip7());
                                    }
                                    // 判断朝向
                                    else if (StringUtils.isNullOrEmpty(orientation)) {
                                        // 朝向为空
                                        ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip8());

                                    } else {
                                        // Both floor fields are read before either is checked;
                                        // only emptiness is tested, not the number or the order of
                                        // the two floors.
                                        the_floor = floor_et.getText().toString().trim();
                                        highest_floor = floor_sum_et.getText().toString().trim();
                                        // 判断所在楼层
                                        if (StringUtils.isNullOrEmpty(the_floor)) {
                                            // 所在楼层为空
                                            ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip9());

                                        } else {
                                            if (StringUtils.isNullOrEmpty(highest_floor)) {
                                                // 最高楼层为空
                                                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip10());

                                            } else {
                                                title = title_tv.getText().toString().trim();
                                                // The placeholder string counts as empty, since the
                                                // title row shows it until a real title comes back
                                                // from the title screen.
                                                if (StringUtils.isNullOrEmpty(title)
                                                        || title.equals(getString(R.string.please_house_title))) {
                                                    // 标题为空
                                                    ToastUtils.showShortToastText(mActivity, HouseTipStringUtils
                                                            .getHouseTip11());
                                                } else {
                                                    description = description_tv.getText().toString().trim();
                                                    // Same placeholder rule as the title, using the
                                                    // description hint string.
                                                    if (StringUtils.isNullOrEmpty(description)
                                                            || description.equals(getString(R.string.please_describe))) {
                                                        // 描述为空
                                                        ToastUtils.showShortToastText(mActivity, HouseTipStringUtils
                                                                .getHouseTip12());

                                                    } else {
                                                        // 提交联系人信息
                                                        link_man = link_man_et.getText().toString().trim();
                                                        if (StringUtils.isNullOrEmpty(link_man)) {
                                                            // 联系人信息为空
                                                            ToastUtils.showShortToastText(mActivity, TipStringUtils
                                                                    .getTipTextUpperG());

                                                        } else {
                                                            mobile = mobile_et.getText().toString().trim();
                                                            // The phone must be non-empty and pass
                                                            // StringUtils.isPhoneNumber; the service terms box
                                                            // is checked last.
                                                            if (StringUtils.isNullOrEmpty(mobile)) {
                                                                // 手机信息为空
                                                                ToastUtils.showShortToastText(mActivity, TipStringUtils
                                                                        .getTipTextUpperH());

                                                            } else if (!StringUtils.
                                                                    isPhoneNumber(mobile)) {
                                                                // 手机信息错误
                                                                ToastUtils.showShortToastText(mActivity, TipStringUtils
                                                                        .getTipTextUpperI());

                                                            } else if (!mServiceCheckBox.isChecked()) {
                                                                // 未阅读并同意服务条款
                                                                ToastUtils.showShortToastText(mActivity, TipStringUtils
                                                                        .getTipTextUpperO());

                                                            } else {
                                                                // 开始请求数据
                                                                isToPublish = false;
                                                                // Opened before the request so the user cannot edit
                                                                // or resubmit; the reply arrives in
                                                                // dispatchNetResponse, which either keeps it for the
                                                                // upload or closes it.
                                                                showCustomProcessDialog();
                                                                HouseRequestHelper.houseCreate(this, mLoginBean.id, title, imgItems,
                                                                        village.getId(), rent, room, hall, bathroom, description, bet, pay, orientation,
                                                                        renovation_type, housing_type, area, the_floor, highest_floor, equiIds, type, link_man,
                                                                        mobile, from, rental_type);
                                                            }
                                                        }

                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            } else {
                                // 押金付租为空
                                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip5());
                            }
                        } else {
                            // 判断面积
                            area = area_et.getText().toString().trim();
                            // With the bet row hidden, bet and pay are never read, so the request
                            // carries whatever those fields hold, null unless set earlier; the
                            // remaining checks match the branch above.
                            if (StringUtils.isNullOrEmpty(area)) {
                                // 面积为空
                                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip6());

                            } else {
                                // 发布房装修
                                if (StringUtils.isNullOrEmpty(renovation_type)) {
                                    ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip7());
                                }
                                // 判断朝向
                                else if (StringUtils.isNullOrEmpty(orientation)) {
                                    // 朝向为空
                                    ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip8());
                                } else {
                                    the_floor = floor_et.getText().toString().trim();
                                    highest_floor = floor_sum_et.getText().toString().trim();
                                    // 判断所在楼层
                                    if (StringUtils.isNullOrEmpty(the_floor)) {
                                        // 所在楼层为空
                                        ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip9());
                                    } else {
                                        if (StringUtils.isNullOrEmpty(highest_floor)) {
                                            // 最高楼层为空
                                            ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip10());
                                        } else {
                                            title = title_tv.getText().toString().trim();
                                            if (StringUtils.isNullOrEmpty(title) || title.equals(getString(R.string.please_house_title))) {
                                                // 标题为空
                                                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip11());
                                            } else {
                                                description = description_tv.getText().toString().trim();
                                                if (StringUtils.isNullOrEmpty(description) || description.equals(getString(R.string.please_describe))) {
                                                    // 描述为空
                                                    ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip12());
                                                } else {
                                                    // 提交联系人信息
                                                    link_man = link_man_et.getText().toString().trim();
                                                    if (StringUtils.isNullOrEmpty(link_man)) {
                                                        // 联系人信息为空
                                                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperG());
                                                    } else {
                                                        mobile = mobile_et.getText().toString().trim();
                                                        if (StringUtils.isNullOrEmpty(mobile)) {
                                                            // 手机信息为空
                                                            ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperH());
                                                        } else if (!StringUtils.
                                                                isPhoneNumber(mobile)) {
                                                            // 手机信息错误
                                                            ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperI());
                                                        } else if (!mServiceCheckBox.isChecked()) {
                                                            // 未阅读并同意服务条款
                                                            ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperO());
                                                        } else {
                                                            // 开始请求数据
                                                            isToPublish = false;
                                                            showCustomProcessDialog();
                                                            HouseRequestHelper.houseCreate(this, mLoginBean.id, title, imgItems, village.getId(), rent, room,
                                                                    hall, bathroom, description, bet, pay, orientation, renovation_type, housing_type, area,
                                                                    the_floor, highest_floor, equiIds, type, link_man, mobile, from, rental_type);
                                                        }
                                                    }

                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 隐藏部分字段时发布房源的方法
     */
    private void publishHousewidthBBG() {
        // 不满足条件，提示图片至少一张
        if (imgItems.size() <= 1) {
            // Shorter check list for the reduced layout: pictures, village, rent, room, renovation
            // and housing type, then the same title, description, contact and terms checks as
            // publishHouse.
            ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip1());
            // 发布小区为空
        } else if (village == null) {
            ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip2());
        } else {
            rent = rent_et.getText().toString().trim();
            // 周租为空
            if (StringUtils.isNullOrEmpty(rent)) {
                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip3());
            } else if (StringUtils.isNullOrEmpty(room)) {// 房间数为空
                // room here is the ID returned by the rental-type chooser, since the room row is
                // hidden in this layout and room_et is not read.
                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip4());
            } else if (StringUtils.isNullOrEmpty(renovation_type)) {// 房间装修为空
                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip7());
            } else if ("0".equals(housing_type)) {// 房间类型为空
                // The default "0" is taken as no housing type, so the chooser has to return a
                // different ID.
                ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip13());
            } else {
                title = title_tv.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(title) || title.equals(getString(R.string.please_house_title))) {
                    // 标题为空
                    ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip11());
                } else {
                    description = description_tv.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(description) || description.equals(getString(R.string.please_describe))) {
                        // 描述为空
                        ToastUtils.showShortToastText(mActivity, HouseTipStringUtils.getHouseTip12());
                    } else {
                        // 提交联系人信息
                        link_man = link_man_et.getText().toString().trim();
                        if (StringUtils.isNullOrEmpty(link_man)) {
                            // 联系人信息为空
                            ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperG());
                        } else {
                            mobile = mobile_et.getText().toString().trim();
                            if (StringUtils.isNullOrEmpty(mobile)) {
                                // 手机信息为空
                                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperH());
                            } else if (!StringUtils.isPhoneNumber(mobile)) {
                                // 手机信息错误
                                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperI());
                            } else if (!mServiceCheckBox.isChecked()) {
                                // 未阅读并同意服务条款
                                ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextUpperO());
                            } else {
                                // 开始请求数据
                                isToPublish = false;
                                showCustomProcessDialog();
                                // Hall, bathroom, bet, pay, area, orientation and the floors are
                                // not checked in this layout and go out with whatever values their
                                // fields hold.
                                HouseRequestHelper.houseCreate(this, mLoginBean.id, title, imgItems, village.getId(), rent, room, hall, bathroom, description, bet,
                                        pay, orientation, renovation_type, housing_type, area, the_floor, highest_floor, equiIds, type, link_man, mobile, from,
                                        rental_type);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void pulishImgs(String itemId) {
        // More than one entry means at least one picture; the validators already require that, so
        // this is reached with pictures to upload.
        if (imgItems.size() > 1) {
            // 显示dialog
            processDiaolog.showSuccess();
            // 记录当前上传任务的ID
            curtaskId = itemId;
            // The task row records the listing id, title, user, house task type and a start status
            // of 0; the retry path in showPostFailureDialog reads it back by task ID, user ID and
            // type.
            TaskInfoEntity tmpentity = new TaskInfoEntity();
            tmpentity.setStarttime(System.currentTimeMillis());
            tmpentity.setTaskId(itemId);
            tmpentity.setTaskInfo(title);
            tmpentity.setStarttime(System.currentTimeMillis());
            tmpentity.setUserId(mLoginBean.id);
            tmpentity.setTasktype(TaskType.HOUSE.getCode());
            tmpentity.setTaskStatus(0);
            // The task row is saved before the image rows and before the service starts, so the
            // service and any retry can find it by the listing id.
            TaskInfoDB.getInstance(this).save(tmpentity);
            // 保存附图
            for (ForumPublishContentImgsItem tmep : imgItems) {
                // Skips the add tile; every other item becomes an image row linked to the listing
                // id and house task type, with its planned server paths and pixel size.
                if (!StringUtils.isNullOrEmpty(tmep.getLocalPic())) {
                    UploadImgEntity uploadImgEntity = new UploadImgEntity();
                    uploadImgEntity.setLocalPic(tmep.getLocalPic());
                    uploadImgEntity.setLocalThumbPic(tmep.getLocalthbPic());
                    uploadImgEntity.setServerPicUrl(tmep.getPic());
                    uploadImgEntity.setServerThumbPicUrl(tmep.getThbpic());
                    uploadImgEntity.setPh(tmep.getPh());
                    uploadImgEntity.setPw(tmep.getPw());
                    uploadImgEntity.setTime(System.currentTimeMillis());
                    uploadImgEntity.setRecordeId(itemId);
                    uploadImgEntity.setUploadStatus(0);
                    uploadImgEntity.setRecordeType(TaskType.HOUSE.getCode());
                    ImgUploadDB.getInstance(this).save(uploadImgEntity);
                }
            }

            // curtaskId was set above, before the service starts, so the receiver's filter already
            // matches the first broadcast for this task.
            goupload(tmpentity);

        }
    }

    /**
     * 上传图片
     */
    private void goupload(TaskInfoEntity tmpentity) {
        // The task entity travels as an extra; outcomes come back only through the local
        // broadcasts handled by msgReceiver.
        Intent mIntent = new Intent(this, UploadImgService.class);
        mIntent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", tmpentity);
        startService(mIntent);
    }

    /**
     * The bean is not used. Success closes the dialog and leaves the screen with RESULT_OK, so that the list reloads.
     */
    private void postSuccess(PublishSetBean bean) {
        dismissCustomProcessDialog();
        // setResult has to come before finish for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Any dialog still showing is closed first so only one confirm dialog exists; the first
     * callback closes the screen, the second only closes the dialog.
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

    /**
     * Closes the progress dialog before showing the failure dialog, so back-key handling in
     * onBackPressed sees the failure dialog as the one showing.
     */
    private void postFailure(UploadItem uploadItem) {
        dismissCustomProcessDialog();
        showPostFailureDialog(uploadItem);
    }

    /**
     * 更新信息失败时 提示框
     */
    private void showPostFailureDialog(final UploadItem item) {
        // Replaces any previous failure dialog. The first callback retries the upload, the second
        // closes the screen, and the back key is swallowed so the user must pick one of the two.
        if (postdialog != null && postdialog.isShowing()) {
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(mContext, new DialogCallBack() {

            @Override
            public void onCallBack() {
                // Offline taps keep the dialog open and do nothing; online, the stored task row is
                // read back and the service restarted, without sending a new create request.
                if (isNetwork()) {
                    postdialog.dismiss();
                    showCustomProcessDialog();
                    processDiaolog.showSuccess();
                    TaskInfoEntity infoEntity = TaskInfoDB.getInstance(HousePublishActivity.this).queryObjByTaskId(item.getTaskId(), item
                            .getUserId(), item.getType());
                    goupload(infoEntity);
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
                // Returning true consumes the back key so the dialog cannot be dismissed that way;
                // every other key is left to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Branches on the result code: RESULT_OK covers only the camera, while each chooser screen
        // returns its own flag or code as the result code, which selects the field to update
        // regardless of the request code used.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_CAMERA:// 相机
                        // A null path, for example after the activity was recreated without
                        // restoring it, makes the camera result do nothing.
                        if (cameraFile != null) {
                            // 压缩相机拍照的图片
                            BitmapParam bitmapParam = new BitmapParam();
                            // The photo is compressed to a square of grid item width, height set
                            // from the width, and the resulting file goes through the same
                            // single-image path as gallery picks.
                            bitmapParam.setWidth(gridItmeWidth);
                            bitmapParam.setHeight(gridItmeWidth);
                            LocalImageHelper.LocalFile lf = BitmapUtil.compressToLocalFile(cameraFile, bitmapParam);
                            resultForImages(lf);
                            refreshview();
                        }
                        break;
                }
                break;
            case HouseChooseActivity.RENOVATION_FLAG:
                // 装修
                renovation_type = data.getExtras().getString("choose_ID");
                String show1 = data.getExtras().getString("choose_obj");
                // The chosen ID is stored even when the label equals the placeholder; only the
                // visible text and its colour are skipped in that case.
                if (!show1.equals(getString(R.string.please_house_renovation))) {
                    renovation_type_tv.setText(show1);
                    renovation_type_tv.setTextColor(getResources().getColor(R.color.textandroid_h_color));
                }
                break;
            case HouseChooseActivity.ORIENTATION_FLAG:
                // 朝向
                orientation = data.getExtras().getString("choose_ID");
                String show2 = data.getExtras().getString("choose_obj");
                if (!show2.equals(getString(R.string.please_house_orientation))) {
                    orientation_tv.setText(show2);
                    orientation_tv.setTextColor(getResources().getColor(R.color.textandroid_h_color));
                }
                break;
            case HouseChooseActivity.RENTAL_TYPE_FLAG:
                // 租赁方式
                String chooseId = data.getExtras().getString("choose_ID");
                // The rental-type chooser's ID goes into room, which publishHousewidthBBG checks
                // as the room field; rental_type itself is left unchanged.
                room = chooseId;
                String showText = data.getExtras().getString("choose_obj");
                house_publish_rental_type_tv.setText(showText);
                house_publish_rental_type_tv.setTextColor(getResources().getColor(R.color.textandroid_h_color));
                break;
            case HouseChooseActivity.HOUSING_TYPE_FLAG:
                // 房屋类型
                String housetypeId = data.getExtras().getString("choose_ID");
                // Any ID other than "0" lets the reduced validator pass its housing-type check.
                housing_type = housetypeId;
                String housetypeshowText = data.getExtras().getString("choose_obj");
                house_publish_housing_type_tv.setText(housetypeshowText);
                house_publish_housing_type_tv.setTextColor(getResources().getColor(R.color.textandroid_h_color));
                break;
            case DescriptionActivity.DESCRIPTION_CODE:
                // 描述
                String show4 = data.getExtras().getString("content");
                if (!show4.equals(getString(R.string.please_describe))) {
                    description_tv.setText(show4);
                    description_tv.setTextColor(getResources().getColor(R.color.textandroid_h_color));
                }
                break;
            case HouseVillageActivity.VILLAGE_RESULT_CODE:
                // 小区名字
                village = (HouseVillageBean) data.getExtras().getSerializable("villageEntity");
                // A null bean leaves the previous village and labels untouched; otherwise the name
                // and district labels follow the new village.
                if (village != null) {
                    village_tv.setText(village.getName());
                    village_tv.setTextColor(getResources().getColor(R.color.textandroid_h_color));
                    address_tv.setText(village.getDistrict());
                }
                break;
            case PhoneSettingActivity.HOUSE_PUBLISH_TITLE_CODE:
                // 标题
                String show3 = data.getExtras().getString("house_publish_title");
                // Same placeholder rule as the other text results: the hint string is not written
                // back to the title row.
                if (!show3.equals(getString(R.string.please_house_title))) {
                    title_tv.setText(show3);
                    title_tv.setTextColor(getResources().getColor(R.color.textandroid_h_color));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The form check comes first: with any field filled, back shows the discard dialog even
        // during an upload. Only with a blank form do the progress and failure dialogs stop the
        // screen from closing.
        if (isUpdateInfo()) {
            showDelDialog();
        } else {
            if (processDiaolog != null && processDiaolog.isShowing()) {
                // 正在上传时不退出
            } else if (postdialog != null && postdialog.isShowing()) {//更新信息失败时 提示框不能退出
            } else {
                finish();
            }
        }
    }

    /**
     * 根据填写信息是否不一样决定是否提示
     *
     * @return true：提示，false：不提示
     */
    private boolean isUpdateInfo() {

        // Locals shadow the fields of the same names, so this check never overwrites the values
        // publishHouse collected for the request.
        String the_floor = floor_et.getText().toString().trim();
        String  highest_floor  = floor_sum_et.getText().toString().trim();
        String rent = rent_et.getText().toString().trim();
        String title = title_tv.getText().toString().trim();
        String description = description_tv.getText().toString().trim();
        String link_man = link_man_et.getText().toString().trim();
        String room = room_et.getText().toString().trim();
        String hall = hall_et.getText().toString().trim();
        String bathroom = bathroom_et.getText().toString().trim();
        String bet = bet_et.getText().toString().trim();
        String pay = pay_et.getText().toString().trim();
        String area = area_et.getText().toString().trim();
        // Bet and pay count only while their row is visible, matching which fields publishHouse
        // reads.
        if (house_publish_bet_ly.getVisibility() == View.VISIBLE) {// 判断是否取得押金
            // Any picture, a village, any typed text, an orientation, or a title or description
            // other than its placeholder makes it true. Renovation type, the radio codes,
            // furniture picks and the phone are not looked at.
            if (imgItems.size() > 1 || village != null || !StringUtils.isNullOrEmpty(rent) || !StringUtils.isNullOrEmpty(room)
                    || !StringUtils.isNullOrEmpty(hall) || !StringUtils.isNullOrEmpty(bathroom) || !StringUtils.isNullOrEmpty(bet)
                    || !StringUtils.isNullOrEmpty(pay) || !StringUtils.isNullOrEmpty(area) || !StringUtils.isNullOrEmpty(orientation)
                    || (!StringUtils.isNullOrEmpty(title) && !title.equals(getString(R.string.please_house_title)))
                    || (!StringUtils.isNullOrEmpty(description) && !description.equals(getString(R.string.please_describe)))
                    || !StringUtils.isNullOrEmpty(link_man) || !StringUtils.isNullOrEmpty(the_floor) || !StringUtils.isNullOrEmpty(highest_floor)) {
                return true;
            }
        } else {
            if (imgItems.size() > 1 || village != null || !StringUtils.isNullOrEmpty(rent) || !StringUtils.isNullOrEmpty(room)
                    || !StringUtils.isNullOrEmpty(hall) || !StringUtils.isNullOrEmpty(bathroom)
                    || !StringUtils.isNullOrEmpty(area) || !StringUtils.isNullOrEmpty(orientation)
                    || (!StringUtils.isNullOrEmpty(title) && !title.equals(getString(R.string.please_house_title)))
                    || (!StringUtils.isNullOrEmpty(description) && !description.equals(getString(R.string.please_describe)))
                    || !StringUtils.isNullOrEmpty(link_man) || !StringUtils.isNullOrEmpty(the_floor) || !StringUtils.isNullOrEmpty(highest_floor)) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // 因为拍照回来后需要再次赋值
        if (TextUtils.isEmpty(cameraFile)) {
            // cameraFile is empty only after the activity was recreated, so the camera path and
            // picture list are restored from the bundle just in that case.
            cameraFile = savedInstanceState.getString("filePath");
            imgItems = savedInstanceState.getParcelableArrayList("fileList");
            // The field now points at the restored list, so the adapter is given it too; without
            // this the grid would keep showing the list built in initImgGridView.
            contentImgsGridAdapter.setItems(imgItems);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePath", cameraFile);//相机照的图片路径
        // The cast holds because imgItems is created as an ArrayList and restored from
        // getParcelableArrayList, which also returns one.
        outState.putParcelableArrayList("fileList", (ArrayList<ForumPublishContentImgsItem>)imgItems);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops broadcasts from reaching this activity after it is gone, then releases the
        // ButterKnife bindings.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        unbinder.unbind();
    }

    /**
     * 关闭上传进度的Dialog
     */
    private void dismissCustomProcessDialog() {
        // Null-safe, so reply and broadcast handlers can call it whether or not a dialog was ever
        // opened.
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }

    // 初始化上传图片进度条
    private void showCustomProcessDialog() {
        // A new dialog is made on every call and replaces the field, so later dismiss calls act
        // only on the newest one.
        processDiaolog = new PostProcessDialog(HousePublishActivity.this);
        processDiaolog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // Outside touches cannot close it; it ends through dismissCustomProcessDialog or when the
        // screen finishes.
        processDiaolog.setCanceledOnTouchOutside(false);
        processDiaolog.show();
    }

    /**
     * 从选择器返回处理
     *
     * @param localfile
     */
    private void resultForImages(LocalImageHelper.LocalFile localfile) {
        // A null file is ignored. Otherwise the bounds-only decode reads the pixel size without
        // loading the bitmap, and that size is stored for the upload.
        if (localfile != null) {
            ForumPublishContentImgsItem contentItem = new ForumPublishContentImgsItem();
            contentItem.setLocalPic(localfile.getOriginalUri());
            contentItem.setLocalthbPic(localfile.getThumbnailUri());
            BitmapFactory.Options newopts = new BitmapFactory.Options();
            newopts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(localfile.getOriginalUri(), newopts);
            contentItem.setPw(newopts.outWidth);
            contentItem.setPh(newopts.outHeight);
            // A fixed fallback ID is used for the image paths when no user is logged in; the real
            // user ID replaces it when present.
            String userId = "1001";
            if (null != mLoginBean) {
                userId = mLoginBean.id;
            }
            String extName = FileType.getFileType(localfile.getOriginalUri());
            // Path index 0 is used because a single photo is the only item in this batch.
            contentItem.setPic(Util.buildImagePath(0, userId, extName));// 原图
            contentItem.setThbpic(Util.buildThumbnailPath(0, userId, extName));// 缩略图
            // New pictures go to the front. For example, four pictures plus the tile is five
            // entries; adding one makes six, and removing index five drops the tile, leaving five
            // pictures and no tile.
            imgItems.add(0, contentItem);
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            imgGridView.setAdapter(contentImgsGridAdapter);
        }
    }

    /**
     * 从选择器返回处理
     *
     * @param localfiles
     */
    private void resultForImages(List<LocalImageHelper.LocalFile> localfiles) {
        if (localfiles != null && !localfiles.isEmpty()) {
            // Each file is inserted at the front in turn, so the list ends up in reverse pick
            // order: picking A then B gives B, A, then the older items.
            for (int i = 0; i < localfiles.size(); i++) {
                LocalImageHelper.LocalFile localfile = localfiles.get(i);
                BitmapFactory.Options newopts = new BitmapFactory.Options();
                newopts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localfile.getOriginalUri(), newopts);
                ForumPublishContentImgsItem contentItem = new ForumPublishContentImgsItem();
                contentItem.setLocalPic(localfile.getOriginalUri());
                contentItem.setLocalthbPic(localfile.getThumbnailUri());
                contentItem.setPw(newopts.outWidth);
                contentItem.setPh(newopts.outHeight);
                String userId = "1001";
                if (null != mLoginBean) {
                    userId = mLoginBean.id;
                }
                String extName = FileType.getFileType(localfile.getOriginalUri());
                // The loop index is passed to the path builders, giving each picture in one batch
                // its own index.
                contentItem.setPic(Util.buildImagePath(i, userId, extName));// 原图
                contentItem.setThbpic(Util.buildThumbnailPath(i, userId, extName));// 缩略图
                imgItems.add(0, contentItem);
            }
            // Only one entry is removed, which is enough because the picker was limited by
            // canAddImageSize. For example, two pictures plus the tile with three new ones is six
            // entries, and the removal drops the tile.
            if (imgItems.size() > MAXIMGSIZE) {
                imgItems.remove(MAXIMGSIZE);
            }
            imgGridView.setAdapter(contentImgsGridAdapter);
        }
    }

    private void setFurintureData(List<AppHouseEquipmentEntity> list) {
        // Only a non-empty list is used, and only while the application has a home result; the
        // list is cached there so later visits skip the request.
        if (BaseApplication.getInstance().getHomeResult() != null && list != null && list.size() > 0) {
            BaseApplication.getInstance().getHomeResult().setFurnitureList(list);
            equipment.clear();
            for (AppHouseEquipmentEntity entity : list) {
                equipment.add(entity);
            }
            equipmentAdapter.notifyDataSetChanged();

            // Scrolls the form back to the top, since the furniture grid growing can change the
            // scroll position.
            parentScrollView.scrollTo(0, 0);
        }
    }
}
