/*
 * Lets the user write a secret, pick a tag from a grid and send both to the server. initWidget
 * reads the entry flag and the stored login, then fills gardenTypeBeanList from the application's
 * cached tag list. When that cache is empty it requests the list instead, and dispatchNetResponse
 * appends the result to the same list. Tapping a tag records the selection in the adapter and
 * shows that tag's background: a stored downloaded file, a bundled drawable or the default logo.
 * The title bar's right button checks the text and the selection and posts the secret; a
 * successful reply closes the screen and either posts an event or reopens the index screen.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.secretgarden.GardenPutSecretTagAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.GardenSecretTypeBgDB;
import com.ralnevio.luzhaitongcheng.data.helper.GardenHelper;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenTypeBean;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenTypeDBBean;
import com.ralnevio.luzhaitongcheng.enums.GardenBgType;
import com.ralnevio.luzhaitongcheng.eventbus.GardenCardEvent;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtils;
import com.ralnevio.luzhaitongcheng.utils.FileUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SecretGardenTipStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 发布树洞
 */
public class GardenPutSecretActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key, read as a boolean in initWidget; true makes a successful post send an
     * event instead of starting the index screen.
     */
    public static final String WHERE_COME_IN = "WHERE_COME_IN";
    @BindView(R.id.garden_putsecret_tag_ngv)
    GridView gardenPutSecrentTagGv;
    @BindView(R.id.garden_putsecret_edit_et)
    EditText gardenPutSecrentEdit;
    @BindView(R.id.putsecret_bg_iv)
    ImageView putsecretBgIv;
    private GardenPutSecretTagAdapter tagAdapter;
    /**
     * The same list instance is handed to the adapter, so tags appended later in
     * dispatchNetResponse appear after notifyDataSetChanged without a new adapter.
     */
    private List<GardenTypeBean> gardenTypeBeanList;
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    private Unbinder mUnbinder;
    private LoginBean mLoginBean;
    /**
     * Value of the WHERE_COME_IN extra, false when the extra is absent.
     */
    private boolean mComeIn;

    private void initTitleBar() {
        setTitle(getResources().getString(R.string.secretgarden_put_title));
        setRightTxt(getResources().getString(R.string.put));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View rightView) {
                // The adapter's current selection is passed as the index; putSecret rejects a
                // negative selection before using it.
                putSecret(tagAdapter.getSelectedPosition());
            }
        });
    }


    /**
     * Rebuilds the list from the application cache. Tags without a pic URL get a drawable id from
     * GardenBgType by their id; tags with a pic keep their existing drawableId. If the cache is
     * null or empty, the list stays empty and a network fetch starts.
     */
    private void judgeGardenTypeList() {
        gardenTypeBeanList = new ArrayList<GardenTypeBean>();
        List<GardenTypeBean> gardenTypeBeans = BaseApplication.getInstance().getGardenTypes();
        if (gardenTypeBeans != null && gardenTypeBeans.size() > 0) {
            for (int i = 0; i < gardenTypeBeans.size(); i++) {
                GardenTypeBean typeBean = gardenTypeBeans.get(i);
                if (StringUtils.isNullOrEmpty(typeBean.pic)) {
                    GardenBgType bgType = GardenBgType.fromCode(typeBean.id);
                    if (bgType != null) {
                        typeBean.drawableId = bgType.getIconRes();
                    }
                }
                gardenTypeBeanList.add(typeBean);
            }
        } else {
            // This call is asynchronous: the result arrives in case 70147, after the adapter has
            // been built on the empty list.
            getSecretType();
        }
    }


    /**
     * Checks run in order, and each failure shows a toast and returns: empty text, then fewer than
     * 5 characters after trim (for example "  abcd " trims to 4 and is rejected), then no tag
     * selected. Only when a login was read does it show a progress dialog and send the user id,
     * the tag id as a string and the text; the reply comes to case 70145.
     */
    private void putSecret(int checkedPos) {
        String content = gardenPutSecrentEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(content)) {
            ToastUtils.showShortToastText(mActivity, "请发表您想要发布的秘密哦!");
            return;
        }
        if (content.length() < 5) {
            ToastUtils.showShortToastText(mActivity, "您想要发布的秘密不能少于5个字哦!");
            return;
        }
        if (tagAdapter.getSelectedPosition() < 0) {
            ToastUtils.showShortToastText(mActivity, "请选择要发表的秘密标签!");
            return;
        }
        if (mLoginBean != null) {
            showProgressDialog(getResources().getString(R.string.putting));
            GardenHelper.secretAdd(this, mLoginBean.id, gardenTypeBeanList.get(checkedPos).id + "", content);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object obj) {
        super.dispatchNetResponse(status, responseTag, responseJson, obj);
        switch (responseTag) {
            // secret type list
            case 70147:
                // On success, every fetched tag whose id maps to a GardenBgType gets that icon,
                // whether or not it has a pic. The tags are appended to the adapter's list and
                // stored as the application cache, so later screens skip the fetch. A non-list or
                // empty payload leaves the grid empty.
                if (status.equalsIgnoreCase("500")) {
                    if (obj != null && obj instanceof List) {
                        List<GardenTypeBean> gardenTypeBeans = (List<GardenTypeBean>) obj;
                        if (gardenTypeBeans != null && gardenTypeBeans.size() > 0) {
                            for (int i = 0; i < gardenTypeBeans.size(); i++) {
                                GardenTypeBean bean = gardenTypeBeans.get(i);
                                GardenBgType bgType = GardenBgType.fromCode(bean.id);
                                if (bgType != null) {
                                    bean.drawableId = bgType.getIconRes();
                                }
                                gardenTypeBeanList.add(bean);
                            }
                            BaseApplication.getInstance().setGardenTypes(gardenTypeBeans);
                            tagAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // secret added
            case 70145:
                // Closes the dialog opened in putSecret before any status branch runs.
                cancelProgressDialog();
                if (status.equalsIgnoreCase("500")) {
                    ToastUtils.showShortToastText(mActivity, SecretGardenTipStringUtils.getSecretGardenTipText0());
                    setResult(GardenIndexActivity.PUT_SECRET_RESULT_CODE);
                    // When the flag is set, an event goes to the default EventBus. Otherwise the
                    // index screen is started with clear-top, which removes the activities above
                    // an existing instance.
                    if (mComeIn){
                        EventBus.getDefault().post(new GardenCardEvent(65555));
                    }else {
                        IntentUtils.startActivityClearTop(mContext,GardenIndexActivity.class);
                    }
                    finish();
                    // Both ids name the same hold animation, applied right after finish for the
                    // exit.
                    overridePendingTransition(R.anim.activity_anim_hold, R.anim.activity_anim_hold);
                } else if (status.equalsIgnoreCase("-1")) {
                    ToastUtils.showShortToastText(mActivity, SecretGardenTipStringUtils.getSecretGardenTipText1());
                } else {
                    Util.showMessage(mContext, SecretGardenTipStringUtils.getSecretGardenTipText1(),obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the tag-list request; its reply is handled in case 70147.
     */
    public void getSecretType() {
        GardenHelper.secretType(this);
    }


    /**
     * Picks the background for the tapped tag. A tag with no pic decodes its drawableId. A tag
     * with a pic looks up a database row by type id and uses the stored file if it exists, else a
     * positive drawableId, else the default logo. A download starts when there is no row, when the
     * file is missing, or when the stored path differs from the cache path derived from the pic
     * URL, so a changed URL refreshes the image.
     */
    private void setSecretType(int checkedPos) {
        GardenTypeBean typeBean = gardenTypeBeanList.get(checkedPos);
        if (StringUtils.isNullOrEmpty(typeBean.pic)) {
            putsecretBgIv.setImageBitmap(BitmapUtils.decodeResource(mContext, gardenTypeBeanList.get(checkedPos).drawableId));
        } else {
            String picPath = FileUtils.getCacheFilePath(typeBean.pic);
            GardenTypeDBBean gardenTypeDBBean = GardenSecretTypeBgDB.getInstance(mContext).queryObjByTypeId(typeBean.id);
            if (gardenTypeDBBean != null) {
                boolean isFileExists = FileUtils.isFileExists(gardenTypeDBBean.getTypePic());
                if (isFileExists) {
                    Bitmap bgB = BitmapUtils.getLocalBitmap(gardenTypeDBBean.getTypePic());
                    // A file that exists but fails to decode leaves the previous image in place.
                    if (bgB != null) {
                        putsecretBgIv.setImageBitmap(bgB);
                    }
                } else {
                    if (gardenTypeBeanList.get(checkedPos).drawableId > 0) {
                        putsecretBgIv.setImageBitmap(BitmapUtils.decodeResource(mContext, gardenTypeBeanList.get(checkedPos).drawableId));
                    } else {
                        putsecretBgIv.setImageBitmap(BitmapUtils.decodeResource(mContext, R.drawable.app_logo_default));
                    }
                }
                // picPath is only used for this comparison; the download itself takes the URL and
                // the type id.
                if (!gardenTypeDBBean.getTypePic().equals(picPath) || !isFileExists) {
                    mImageLoader.downloadTypeBg(mContext, typeBean.pic, typeBean.id);
                }
            } else {
                if (gardenTypeBeanList.get(checkedPos).drawableId > 0) {
                    putsecretBgIv.setImageBitmap(BitmapUtils.decodeResource(mContext, gardenTypeBeanList.get(checkedPos).drawableId));
                } else {
                    putsecretBgIv.setImageBitmap(BitmapUtils.decodeResource(mContext, R.drawable.app_logo_default));
                }
                mImageLoader.downloadTypeBg(mContext, typeBean.pic, typeBean.id);
            }
        }
    }


    /**
     * The flag and login are read and the default background is set before the list is built. The
     * adapter is created after judgeGardenTypeList, so it receives the list field that a later
     * fetch appends to.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        mComeIn = getIntent().getBooleanExtra(WHERE_COME_IN,false);
        // Can be null, and putSecret then sends nothing.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        putsecretBgIv.setImageResource(R.drawable.app_logo_default);
        judgeGardenTypeList();
        this.tagAdapter = new GardenPutSecretTagAdapter(gardenPutSecrentTagGv, gardenTypeBeanList, BaseApplication.screenWidth);
        gardenPutSecrentTagGv.setAdapter(tagAdapter);
        gardenPutSecrentTagGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The selection is stored before the background changes; position indexes
                // gardenTypeBeanList.
                tagAdapter.setSelectedPosition(position);
                setSecretType(position);
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the view fields assigned by ButterKnife.bind in setRootView back to null.
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_secretgarden_put);
        // Keeps the Unbinder so that onDestroy can clear the view fields.
        mUnbinder = ButterKnife.bind(this);
    }
}
