/*
 * Builds and submits a forum vote post: title, body, category, end date, a single- or multi-select
 * flag and a list of text or picture choices. After login, publishForumVotePost checks the fields
 * and sends the post through ForumRequestHelper, and the reply comes back to dispatchNetResponse
 * under tag 16656. A text vote finishes the screen on success. A picture vote saves an upload task
 * plus one image row per chosen picture, starts UploadImgService, and then waits for local
 * broadcasts whose task id matches curtaskId to update the progress dialog and then finish or
 * offer a retry. Picture picks go into the choice held in selitem. The broadcast receiver is
 * registered in initData and removed in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.DateTimeSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishPostTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPublishVoteChoiceGridAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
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
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishVoteChoicesItem;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.service.UploadImgService;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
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

/**
 * Implements TextWatcher only so the title field can warn the user when it reaches its length
 * limit.
 */
public class ForumPublishVoteActivity extends BaseTitleBarActivity implements TextWatcher {
    /**
     * 用于从启动类中获取参数的key
     */
    public static final String KEY_OBJ = "forumSortEntity";

    /**
     *
     * 投票截止时间
     */
    public static final int REQUESTCODE_VOTE_END_DATETIME = 0x65;
    /**
     * Request code for camera capture. It differs from REQUESTCODE_VOTE_END_DATETIME (0x65, which
     * is 101), so onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.cb_service)
    CheckBox mServiceCheckBox;
    @BindView(R.id.tv_servejc)
    TextView mServeInfoTv;
    @BindView(R.id.choice_type_rg)
    RadioGroup  choiceTypeGP;
    @BindView(R.id.choices_list)
    ListView choicsListView;
    @BindView(R.id.multi_choice)
    ToggleButton muilteCheckBox;
    @BindView(R.id.valid_time_county)
    RelativeLayout mValidTimeLy;
    @BindView(R.id.valid_time)
    TextView mValidTime;



    /**
     * True while no create request is pending. It is set false just before the request is sent and
     * set true again on a network error, a server failure or a successful text-only vote, which
     * blocks double submits. After a successful picture vote it stays false while the upload runs.
     */
    private boolean isToPublish = true;
    private Dialog dialog;
    private ForumPublishVoteChoiceGridAdapter choiceGridAdapter;
    private List<AppForumCategoryEntity> forumSorts;
    private AppForumCategoryEntity forumSort;
    private List<String> dataList;
    private BottomMenuDialog bottomMenuDialog;
    private PostProcessDialog processDiaolog;
    private boolean issend = true;
    /**
     * Points awarded by the server, taken from add_jifen in the create reply. It stays 0 unless
     * the reply holds a positive number.
     */
    private int addJifen = 0;
    private int empiric = 0;
    /**
     * The choice whose picture is being picked. Tapping a choice's image view sets it, and both
     * resultForImages overloads write the chosen picture into it.
     */
    private ForumPublishVoteChoicesItem selitem;
    /**
     * Vote choices, in display order. The adapter receives this list, and the footer and delete
     * handlers change it in place and then refresh the list view. Each id is a decimal string,
     * because the picture paths parse it with Integer.parseInt.
     */
    private List<ForumPublishVoteChoicesItem> choicesItems;
    private LoginBean loginBean;
    /**
     * Forum id returned by a successful picture-vote create. Upload broadcasts are acted on only
     * when their task id equals this value, so every broadcast is ignored while it is null.
     */
    private String curtaskId;
    /**
     * Path the camera app is told to write its photo to. It is saved in onSaveInstanceState, so
     * the capture result can still be found if the activity is recreated while the camera is open.
     */
    private String cameraFile;		//文件路径
    /**
     * Choice type of the last submitted vote: 1 for picture choices, 0 for text. It is copied from
     * the radio group at submit, and dispatchNetResponse uses it to choose between uploading
     * images and finishing at once.
     */
    private int mChoiceType =1;
    private Unbinder mUnbinder;
    MyPopupWindow myPopupWindow;



    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_publish2);
        // Binding has to follow setContentView so that the annotated views exist. The returned
        // Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The launcher may pass a category, or none.
        forumSort = (AppForumCategoryEntity) getIntent().getSerializableExtra(KEY_OBJ);
        // The categories are copied into a new list, so removing an entry below leaves the
        // application's home result unchanged.
        forumSorts = new ArrayList<>();
        forumSorts.addAll(BaseApplication.getInstance().getHomeResult().getmForumCategory());
        // Removes the first category whose id is 0. The loop stops after one removal, so a second
        // id-0 entry would stay in the list.
        for (int i = 0; i < forumSorts.size(); i++) {
            if (forumSorts.get(i).getId() == 0) {
                forumSorts.remove(i);
                break;
            }
        }
        // With no usable category from the intent, the first remaining category becomes the
        // default. An empty list leaves forumSort as it was.
        if (forumSort == null || forumSort.getId() == 0) {
            if (!forumSorts.isEmpty())
                forumSort = forumSorts.get(0);
        }
        // These two action strings must match the ones msgReceiver compares against. Otherwise
        // upload progress and results are never seen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox,mServeInfoTv);
        initTitleBar();
        initViews();
    }
    /**
     * Side length in pixels of a choice thumbnail, set from 60 dp in initChoiceListView. It also
     * sizes the compressed camera image in onActivityResult.
     */
    int imgwidth ;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the camera path, the current choices and the selected category, so recreation does
        // not lose pictures picked so far or the category shown in the title.
        super.onSaveInstanceState(outState);
        outState.putString("filePath", cameraFile);
        outState.putParcelableArrayList("fileList", (ArrayList<? extends Parcelable>) choicesItems);
        outState.putSerializable("seltypeobj", forumSort);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only while cameraFile is still empty in this instance. It then reloads the
        // choices into the adapter and puts the saved category's title back on the bar.
        if(TextUtils.isEmpty(cameraFile)){
            cameraFile = savedInstanceState.getString("filePath");
            choicesItems = savedInstanceState.getParcelableArrayList("fileList");
            choiceGridAdapter.setChoices(choicesItems);
            forumSort = (AppForumCategoryEntity) savedInstanceState.getSerializable("seltypeobj");
            setTitle(forumSort.getTitle());
        }

    }

    /**
     * Right text "发表" submits the vote. The centre title, drawn with a down arrow, opens the
     * category popup. The left button asks for confirmation before leaving if any text field has
     * content.
     */
    private void initTitleBar() {
        setTitle(forumSort.getTitle());
        setRightTxt("发表");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                publishForumVotePost();
            }
        });
        // Bounds must be set before a drawable is used beside text, or it is not drawn. Here they
        // are the drawable's own size.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        setTitleTxtDrawable(drawable);
        setmOnCenterClickListener(new BaseTitleBarActivity.OnTitleBarCenterClickListener() {
            @Override
            public void onCenterClick(View v) {
                // The popup is anchored to the title's parent view, so it opens under the title
                // bar and not under the text alone.
                showRoomTypePopupwindow(((View) v.getParent()));
            }
        });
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

    }

    private void showRoomTypePopupwindow(View view) {
        // The adapter gets the current category id so it can mark it. A pick replaces forumSort,
        // which publishForumVotePost sends as the post's category, and updates the title.
        ForumPublishPostTypeAdapter adapter = new ForumPublishPostTypeAdapter(mContext, forumSorts, forumSort.getId());

        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forumSort = adapter.getCategory(position);
                setTitle(forumSort.getTitle());
                myPopupWindow.dismiss();
            }
        }, adapter, ViewGroup.LayoutParams.MATCH_PARENT);
        PopwindowUtils.showPopupWindow(myPopupWindow, view, 0, 0);
    }

    private void initViews(){
        // Both fields get hard length caps from ForumUtils. The title cap is the same value
        // onTextChanged compares against to show its warning.
        InputFilter[] filters ={new InputFilter.LengthFilter(ForumUtils.getContentMaxLength())};
        et_content.setFilters(filters);
        InputFilter[] titlefilters ={new InputFilter.LengthFilter(ForumUtils.getTitleMaxLength())};
        et_title.setFilters(titlefilters);
        et_title.addTextChangedListener(this);
        initChoiceListView();
        initChoiceTypRG();
        // Makes the end-time view able to take focus, so requestFocus in publishForumVotePost can
        // pull focus away from the edit texts before they are read.
        mValidTime.setFocusable(true);
        mValidTime.setFocusableInTouchMode(true);

    }

    private void initChoiceTypRG() {
        // Switches the adapter between picture mode (1, image radio) and text mode (0, text
        // radio). publishForumVotePost reads the checked radio button again itself, so this mode
        // only affects display.
        choiceTypeGP.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_none_img:
                            choiceGridAdapter.setMode(1);
                        break;
                    case R.id.radio_none_txt:
                            choiceGridAdapter.setMode(0);
                        break;
                }

            }
        });
    }

    private void initChoiceListView(){
        imgwidth = DensityUtils.dip2px(this,60f);
        // Starts with two empty choices with ids "0" and "1", the minimum count that submit
        // accepts.
        choicesItems = new ArrayList<>();
        for(int i=0;i<2;i++){
            ForumPublishVoteChoicesItem item = new ForumPublishVoteChoicesItem();
            item.setId(String.valueOf(i));
            choicesItems.add(item);
        }
        View footerView = LayoutInflater.from(this).inflate(R.layout.choice_list_footer,null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForumPublishVoteChoicesItem item = new ForumPublishVoteChoicesItem();
                // The new choice's id is one more than the largest id in the list; for example, the
                // third choice gets "2".
                int nextId = 0;
                // Ids are not reused after deletes. With choices "0" and "2" left, the next one
                // gets "3".
                for (ForumPublishVoteChoicesItem c : choicesItems) {
                    nextId = Math.max(nextId, Integer.parseInt(c.getId()) + 1);
                }
                item.setId(String.valueOf(nextId));
                choicesItems.add(item);
                // Setting the adapter again makes the list show the newly added item.
                choicsListView.setAdapter(choiceGridAdapter);
            }
        });
        // The footer is added before setAdapter, which older ListView versions require.
        choicsListView.addFooterView(footerView);

        // Choice thumbnails are decoded at imgwidth by imgwidth.
        BitmapParam param = new BitmapParam(imgwidth,imgwidth);
        choiceGridAdapter = new ForumPublishVoteChoiceGridAdapter(this,choicesItems,param);
        choiceGridAdapter.setItemClickListener(new ItemBtnClisten());
        choicsListView.setAdapter(choiceGridAdapter);
    }

    /**
     * 判断是否更新了信息
     */
    private boolean isUpdateInfo() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String validtime = mValidTime.getText().toString();
        if (StringUtils.isBlankString(title) && StringUtils.isBlankString(content) && StringUtils.isBlankString(validtime)) {
            return false;
        } else {
            return true;
        }
    }

    private void JumpToSortActivity() {
        // Only closes this screen.
        finish();

    }

    @Override
    protected void dispatchNetResponse(String code, int responseTag, String responseJson, Object responseData) {
        // Only the vote-create reply, tag 16656, is handled. Other tags are ignored.
        switch (responseTag) {
            case 16656:
                // Here "500" in code marks a successful create and "-1" a network error. Any
                // other value is shown as a server failure.
                if ("500".equals(code)) {
                    JSONObject msg = null;
                    try {
                        // The reply's msg field is itself a JSON string, so it is parsed a second
                        // time to read id, add_jifen, add_empiric and status.
                        JSONObject json = new JSONObject(responseJson);
                        msg = new JSONObject(json.optString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int fourmID = msg.optInt("id");
                    String addJiFen = msg.optString("add_jifen");
                    empiric = msg.optInt("add_empiric");
                    String status = msg.optString("status");
                    // add_jifen is kept only if it is a positive number. For example "5" gives 5,
                    // while "0" or an empty value gives 0.
                    if (!StringUtils.isNullOrEmpty(addJiFen) && Integer.valueOf(addJiFen) > 0) {
                        addJifen = Integer.valueOf(addJiFen);
                    }else {
                        addJifen = 0;
                    }
                    // A picture vote switches the progress dialog to its success state and hands
                    // the new forum id to pulishImgs. The dialog stays open until an upload
                    // broadcast closes it.
                    if(mChoiceType == 1) {
                        processDiaolog.showSuccess();
                        pulishImgs(fourmID + "");
                    }else {
                        isToPublish = true;
                        dismissCustomProcessDialog();
                        // Status "1" shows the earned-reward message built from points and
                        // experience, and "0" shows a different tip. Any other status closes the
                        // screen without a toast.
                        if ("1".equals(status)) {
                            String infoString = TipStringUtils.buildEarnedRewardMessage(addJifen, empiric);
                            ToastUtils.showShortToastText(mContext, infoString);
                        } else if ("0".equals(status)) {
                            ToastUtils.showShortToastText(BaseApplication.getInstance().getBaseContext(), TipStringUtils.getTipTextN());
                        }
                        JumpToSortActivity();
                    }
                } else if ("-1".equals(code)) {
                    // On a network error or a server failure, isToPublish is reset so the user can
                    // submit again.
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    dismissCustomProcessDialog();
                    isToPublish = true;
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every title change and warns each time the length is at or above the cap.
        // Because the length filter stops further input, the warning appears once the limit is
        // reached.
        if (et_title.getText().length() >= ForumUtils.getTitleMaxLength()) {
            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower22());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    private void publishForumVotePost(){

        // Moves focus onto the end-time view before the fields are read.
        mValidTime.requestFocus();


        // All checks run inside the login callback, so they wait until a user is logged in and
        // loginBean is set.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                loginBean = bean;
                // While a request is pending, a tip is shown instead of sending a second request.
                if (isToPublish) {
                    if (isNetwork()){
                        closeKeyBoard();
                        // A user flagged with forbid == 1 is stopped before any field is checked.
                        if(loginBean.forbid == 1){
                            ToastUtils.showShortToastText(mContext,TipStringUtils.getTipTextJ());
                            return;
                        }
                        String title = et_title.getText().toString();
                        String content = et_content.getText().toString();
                        String valid = mValidTime.getText().toString();
                        // Fields are checked in order (title, body, end date), and only the first
                        // failure is reported.
                        if (StringUtils.isBlankString(title)) {
                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipH());
                        } else if (StringUtils.isBlankString(content)) {
                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipC());
                        } else if (StringUtils.isBlankString(valid)) {
                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipQ());
                        }else {
                            // The picked date gets " 23:59:59" appended, so the vote stays open
                            // through the whole chosen day.
                            valid +=" 23:59:59";
                            if (mServiceCheckBox.isChecked()) {
                                // The parsed time is turned from milliseconds into seconds before
                                // being sent as a string.
                                long timeInMillis = DateUtils.parseToMillis(valid) / 1000;
                                int  ismuiltChioc    = muilteCheckBox.isChecked() ?1:0;
                                // Choice type is read from the checked radio button: the image
                                // radio gives 1, anything else 0.
                                int choiceType = choiceTypeGP.getCheckedRadioButtonId() == R.id.radio_none_img ? 1:0;

                                // A vote needs at least two choices. An empty list and a single
                                // choice get different tips.
                                if(choicesItems.isEmpty()){
                                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipR());
                                    return;
                                }else if(choicesItems.size() < 2){
                                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipS());
                                    return;
                                }else {
                                    // In picture mode each choice needs a thumbnail path, which is
                                    // set only after a picture is chosen, and a description. The
                                    // zero-based index of the first failing choice goes into the
                                    // tip.
                                    if(choiceType == 1){
                                        for(int i =0;i< choicesItems.size();i++){
                                            ForumPublishVoteChoicesItem item = choicesItems.get(i);
                                            if(StringUtils.isNullOrEmpty(item.getThbpic())){
                                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipWithInt3(i));
                                                return;
                                            }else if(StringUtils.isNullOrEmpty(item.getDesc())){
                                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipWithInt4(i));

                                                return;
                                            }
                                        }
                                    }else {
                                        for(int i =0;i< choicesItems.size();i++){
                                            ForumPublishVoteChoicesItem item = choicesItems.get(i);
                                            if(StringUtils.isNullOrEmpty(item.getDesc())){
                                                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipWithInt4(i));

                                                return;
                                            }
                                        }
                                    }
                                    // mChoiceType and isToPublish change only after every check
                                    // passes, just before the request is sent, so a rejected form
                                    // leaves them as they were.
                                    mChoiceType = choiceType;
                                    isToPublish = false;
                                    showCustomProcessDialog();
                                    // Sends the whole choice list, the end time in seconds, and
                                    // the multi-select and choice-type flags as 1 or 0.
                                    ForumRequestHelper.bbsFourmVoteCreate(ForumPublishVoteActivity.this,title,content,forumSort.getId(),loginBean.id,null,null,null,String.valueOf(timeInMillis),ismuiltChioc,choiceType,choicesItems);
                                }

                            } else {
                                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperO());
                            }
                        }

                    }


                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperO());
                }
            }
        });
    }

    private void closeKeyBoard(){
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null. Any exception is caught and logged, so failing to
            // hide the keyboard never stops the submit.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void pulishImgs(String fourmID){
        // Saves a BBS_POST task row with status 0 under the forum id, then one image row per
        // choice that has a local picture, linked by recordeId to that id. It then starts the
        // upload service for the task.
        if(choicesItems.size() > 1) {
            // curtaskId is set before the service starts, so its first broadcasts already match.
            curtaskId = fourmID;
            TaskInfoEntity entity = new TaskInfoEntity();
            entity.setStarttime(System.currentTimeMillis());
            entity.setTaskId(fourmID);
            entity.setTaskInfo(et_title.getText().toString());
            entity.setTasktype(TaskType.BBS_POST.getCode());
            entity.setStarttime(System.currentTimeMillis());
            entity.setUserId(loginBean.id);
            entity.setTasktype(TaskType.BBS_POST.getCode());
            entity.setTaskStatus(0);
            TaskInfoDB.getInstance(this).save(entity);

            for (ForumPublishVoteChoicesItem f : choicesItems) {

                if (!StringUtils.isNullOrEmpty(f.getLocalPic())) {
                    UploadImgEntity imgEntity = new UploadImgEntity();
                    imgEntity.setLocalPic(f.getLocalPic());
                    imgEntity.setLocalThumbPic(f.getLocalthbPic());
                    imgEntity.setServerPicUrl(f.getPic());
                    imgEntity.setServerThumbPicUrl(f.getThbpic());
                    imgEntity.setPh(f.getPh());
                    imgEntity.setPw(f.getPw());
                    imgEntity.setTime(System.currentTimeMillis());
                    imgEntity.setRecordeType(TaskType.BBS_POST.getCode());
                    imgEntity.setRecordeId(fourmID);
                    imgEntity.setUploadStatus(0);
                    ImgUploadDB.getInstance(this).save(imgEntity);
                }
            }

            // The task row must be saved before this call, because the retry path reads the same
            // task back from TaskInfoDB.
            goupload(entity);
        }
    }

    /**
     * 上传图片
     * @param entity
     */
    private void goupload(TaskInfoEntity entity) {
            Intent intent = new Intent(this, UploadImgService.class);
            intent.putExtra("com.ralnevio.luzhaitongcheng.INTNET_PARAM_DATA_TASKID", entity);//传任务
            startService(intent);
        }

    private void  postSuccess(PublishSetBean postBean){
        // Called when the upload task reports status 2 for this post. It closes the progress
        // dialog and the screen.
        dismissCustomProcessDialog();
        finish();
    }
    private void postFailure(UploadItem uploadItem){
        // Called on task status 3. It replaces the progress dialog with the retry-or-leave dialog.
        dismissCustomProcessDialog();
        showPostFailureDialog(uploadItem);
    }
    /**
     * Handles the two buttons inside each choice row. The row's choice is stored in the view tag
     * under R.id.choice_tag_id.
     */
    class ItemBtnClisten implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.choice_pic_pick:
                    // The tag under R.id.choice_tag_id holds the choice object itself, not an index, so
                    // remove works by identity.
                    ForumPublishVoteChoicesItem item = (ForumPublishVoteChoicesItem) view.getTag(R.id.choice_tag_id);
                    // Deleting may leave fewer than two choices. Submit then rejects the form.
                    choicesItems.remove(item);
                    choiceGridAdapter.notifyDataSetChanged();
                    break;
                case R.id.choice_item_img_view:
                    ForumPublishVoteChoicesItem item1= (ForumPublishVoteChoicesItem) view.getTag(R.id.choice_tag_id);
                    // The choice is remembered so the gallery or camera result is written into it
                    // later.
                    selitem = item1;
                    showAddPicPop();
                    break;
            }
        }
    }
    private void showAddPicPop() {
        // Offers gallery or camera. Each entry starts its flow and then dismisses the menu.
        bottomMenuDialog = new BottomMenuDialog.Builder(ForumPublishVoteActivity.this)
                .addMenuItem(getResources().getString(R.string.slt_local_phototext),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                selectPhoto();
                                bottomMenuDialog.dismiss();
                            }
                        }).addMenuItem(getResources().getString(R.string.camera),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                camera();
                                bottomMenuDialog.dismiss();
                            }
                        }).create();
        bottomMenuDialog.show();
    }


    /**
     * 从本地选图
     */
    private void selectPhoto() {
        //检查SDcard权限
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // Opens the photo picker once storage permission is granted. The result goes to
                // resultForImages, which uses only the first file. A denied permission does
                // nothing.
                SelLocalPhotosDialog dialog = new SelLocalPhotosDialog(mContext, 1, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> list) {
                        resultForImages(list);

                    }
                });
                dialog.show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // The photo is written into a directory from FileDeskAllocator. A null directory
                // means no storage, and a toast is shown instead.
                File cameraFiles = FileDeskAllocator.allocateDir(mContext,false);
                if(cameraFiles != null) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is the current time in milliseconds plus ".png".
                    String defaultCameraFileName = System.currentTimeMillis() + ".png";
                    File out = new File(cameraFiles, defaultCameraFileName);
                    // The path is kept in cameraFile because the camera result intent is not read
                    // for it. onActivityResult compresses the file at this path.
                    cameraFile = out.getPath();
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", out);
                    } else {
                        uri = Uri.fromFile(out);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    ForumPublishVoteActivity.this.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                }else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 处理图片结果
     * @param images
     */
    private void resultForImages(List<LocalImageHelper.LocalFile> images) {
        // Null or empty selections are ignored. Otherwise only the first file is applied to
        // selitem.
        if (images == null)
            return;
        if(images.isEmpty()){
            return;
        }
        LocalImageHelper.LocalFile imagePath = images.get(0);
        if(selitem != null){
            selitem.setLocalPic(imagePath.getOriginalUri());
            selitem.setLocalthbPic(imagePath.getThumbnailUri());
            // inJustDecodeBounds reads only the image size, without loading pixels, to fill pw and
            // ph.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath.getOriginalUri(),options);
            selitem.setPw(options.outWidth);
            selitem.setPh(options.outHeight);
            // A fixed author id is used when no login has happened yet. Otherwise the logged-in
            // user's id is used.
            String authorId = "1001";
            if(loginBean != null){
                authorId = loginBean.id;
            }
            String picFormat =  FileType.getFileType(imagePath.getOriginalUri());
            // Server paths for the full picture and the thumbnail are built from the choice id,
            // author id and file type. This is why choice ids must parse as integers.
            String des = Util.buildImagePath(Integer.parseInt(selitem.getId()),authorId,picFormat);
            selitem.setPic(des);
            des = Util.buildThumbnailPath(Integer.parseInt(selitem.getId()),authorId,picFormat);
            selitem.setThbpic(des);
            // The refresh shows the new thumbnail. A non-empty thumbnail path is also what the
            // picture-mode check at submit looks for.
            choiceGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理拍照结果
     * @param imagePath
     */
    private void resultForImages(LocalImageHelper.LocalFile imagePath) {
        // Same steps as the gallery overload, but for the single compressed camera file.
        if (imagePath == null)
            return;
        if(selitem != null){
            selitem.setLocalPic(imagePath.getOriginalUri());
            selitem.setLocalthbPic(imagePath.getThumbnailUri());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath.getOriginalUri(),options);
            selitem.setPw(options.outWidth);
            selitem.setPh(options.outHeight);
            String authorId = "1001";
            if(loginBean != null){
                authorId = loginBean.id;
            }
            String picFormat =  FileType.getFileType(imagePath.getOriginalUri());
            String des = Util.buildImagePath(Integer.parseInt(selitem.getId()),authorId,picFormat);
            selitem.setPic(des);
            selitem.setThbpic(Util.buildThumbnailPath(Integer.parseInt(selitem.getId()),authorId,picFormat));
            choiceGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
        issend = false;
        // Releases the view bindings made in setRootView.
        mUnbinder.unbind();
    }


    /**
     * 上传进度广播接收器
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Task broadcasts for this post: status 2 finishes the screen, status 3 offers a
            // retry, and any other status is ignored.
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {// 任务
                UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Broadcasts for other tasks, other users' posts or other task types are dropped
                // by the task id and type checks.
                if (curtaskId != null && curtaskId.equals(uploadItem.getTaskId())) {
                    if (TaskType.BBS_POST.getCode() == uploadItem.getType()) {
                        if (uploadItem.getStatus() == 2) {// 全部提交成功
                            postSuccess(uploadItem.getBean());
                        }else if(uploadItem.getStatus() == 3){
                            postFailure(uploadItem);
                        }
                    }
                }
            } else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG".equals(action)) {// 图片
                UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_IMG_DATA");
                if (curtaskId != null && curtaskId.equals(uploadItem.getTaskId())) {
                    if (TaskType.BBS_POST.getCode() == uploadItem.getType()) {

                        if (uploadItem.getStatus() == 1) {// 提交中
                            int total = choicesItems.size();
                            processDiaolog.setProgress(uploadItem.getProcess());
                            // Progress text is done over total, with done = total − leftcount. For
                            // example, 3 choices with 1 left shows "2/3". Total counts all
                            // choices, including any without a picture.
                            processDiaolog.setMessage("正在上传图片" + (total - uploadItem.getLeftcount()) + "/" + total);
                            OLog.logWithTag("test","上传图片process="+uploadItem.getProcess());
                        } else {// 提交完成
                            processDiaolog.setProgress(0);
                            OLog.logWithTag("test","图片上传成功了"+uploadItem.getStatus()+"&"+uploadItem.getTasksubId());
                        }
                    }
                }
            }
        }
    };

    private void showCustomProcessDialog() {
        // A new dialog is made on each call. It cannot be closed by touching outside it.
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
        // Safe to call before any dialog exists or after it has closed.
        if (processDiaolog != null && processDiaolog.isShowing()) {
            processDiaolog.dismiss();
        }
    }
    /**
     * Any earlier confirmation dialog is dismissed first. The first callback closes the dialog and
     * the screen, and the second only closes the dialog.
     */
    private void showDelDialog() {
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = DialogUtils.ComfirmDialog.showSecondaryOptionsDialog(
                mContext,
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
    private Dialog postdialog = null;
    /**
     * Retry reloads the task by task id, user id and type and starts the upload service again. It
     * does this only when a network is available; otherwise the dialog stays open. The other
     * button leaves the screen. Back is swallowed, so the user must choose.
     */
    private void showPostFailureDialog(final UploadItem uploadItem) {
        if(postdialog != null && postdialog.isShowing()){
            postdialog.dismiss();
        }
        postdialog = DialogUtils.ComfirmDialog.showUploadFailureDialog(
                mContext,
                new DialogCallBack() {

                    @Override
                    public void onCallBack() {

                        if(isNetwork()){
                            postdialog.dismiss();
                            showCustomProcessDialog();
                            processDiaolog.showSuccess();
                            TaskInfoEntity entity = TaskInfoDB.getInstance(ForumPublishVoteActivity.this).queryObjByTaskId(uploadItem.getTaskId(),uploadItem.getUserId(),uploadItem.getType());
                            goupload(entity);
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
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
    }


    /**
     * 写入数据到指定路径
     *
     * @note 注意要进行关闭
     */
    private boolean writeBitmapToFile(Bitmap bm, String file)
            throws IOException {
        // A null bitmap writes nothing and returns false.
        if (bm == null)
            return false;
        OutputStream outStream = null;
        try {
            outStream = new BufferedOutputStream(
                    new FileOutputStream(file), 8 * 1024);
            String fileName = file.substring(file.lastIndexOf("/") + 1);
            // PNG is used when the file name contains "PNG" in any case, otherwise JPEG. Quality
            // is 100, and the stream is closed in finally even if compress throws.
            return bm.compress(fileName.toUpperCase().contains("PNG") ? Bitmap.CompressFormat.PNG
                            : Bitmap.CompressFormat.JPEG, 100,
                    outStream);
        } finally {
            if (outStream != null)
                outStream.close();
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved text is checked first and shows the confirmation, even during an upload.
        // Otherwise back does nothing while the progress or failure dialog is open.
        if (isUpdateInfo()) {
            showDelDialog();
        } else if ((processDiaolog != null && processDiaolog.isShowing())|| (postdialog !=null && postdialog.isShowing())) {

        } else {
            finish();
        }
    }

    /**
     * 选择投票截止时间
     */
    private void clickSelVOteEndTime() {
        // Opens the date picker and also passes the request code as an extra. Its result comes
        // back with BIRTHDAY_CODE instead of RESULT_OK and is handled in onActivityResult's else
        // branch.
        Intent intent = new Intent(this, DateTimeSettingActivity.class);
        intent.putExtra("request_code",REQUESTCODE_VOTE_END_DATETIME);
        startActivityForResult(intent, REQUESTCODE_VOTE_END_DATETIME);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Bound to the end-time row and the agreement text. The agreement case opens the service
     * agreement page with sharing off, and the end-time case opens the date picker.
     */
    @Override
    @OnClick({R.id.valid_time_county, R.id.tv_servejc})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.forum_publish_vote_service_info_cb:
                Intent intent = new Intent(ForumPublishVoteActivity.this, WebViewActivity.class);
                intent.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
                intent.putExtra("name", getString(R.string.publish_store_check_tip_service));
                intent.putExtra("shareflag", false);
                startActivity(intent);
                break;
            case R.id.vote_valid_time_ly:
                clickSelVOteEndTime();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful camera result is compressed to imgwidth by imgwidth from cameraFile and
        // applied to selitem. A cancelled or failed capture changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    if (cameraFile != null) {
                        BitmapParam param = new BitmapParam();
                        param.setHeight(imgwidth);
                        param.setWidth(imgwidth);
                        LocalImageHelper.LocalFile  file = BitmapUtil.compressToLocalFile(cameraFile, param);
                        resultForImages(file);

                    }
                    break;
            }
        }else {
            // The date picker reports through its own result code, and the chosen date comes back
            // in the "birthday" extra as the vote's end date.
            if(resultCode == DateTimeSettingActivity.BIRTHDAY_CODE){
                if(requestCode == REQUESTCODE_VOTE_END_DATETIME){
                    String vtime = data.getStringExtra("birthday");
                    mValidTime.setText(vtime);
                }
            }
        }
    }
}
