/*
 * Shows other users' secrets as a swipeable card stack. initWidget reads the stored user, attaches
 * a switch listener to the CardSlidePanel, shows loading and requests the list through
 * GardenHelper. The reply arrives in dispatchNetResponse, where addData rebuilds cardItemViewList
 * with one extra trailing card and hands it to the panel. Showing a card updates the background
 * through setSecretType, may mark the secret read and, on the last card, may request more.
 * GardenCardEvent posts on EventBus can close, reload or reset the stack; registration in
 * setRootView is paired with unregistering in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.GardenSecretTypeBgDB;
import com.ralnevio.luzhaitongcheng.data.helper.GardenHelper;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenLookSecretBean;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenLookSecretDetilasBean;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenTypeDBBean;
import com.ralnevio.luzhaitongcheng.enums.GardenBgType;
import com.ralnevio.luzhaitongcheng.eventbus.GardenCardEvent;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtils;
import com.ralnevio.luzhaitongcheng.utils.FileUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.card.CardSlidePanel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * TODO 看人家的秘密
 */
public class GardenLookSecretActivity extends BaseActivity {
    @BindView(R.id.loadData_view)
    LoadDataView mLoadDataView;

    /**
     * Indices passed to onShow point into this list; after any response it ends with the extra
     * card built in addData.
     */
    private List<GardenLookSecretDetilasBean> cardItemViewList = new ArrayList<>();
    private CardSlidePanel slidePanel;

    private CardSlidePanel.CardSwitchListener cardSwitchListener;

    @BindView(R.id.look_secret_root_iv)
    ImageView lookSecretRootIv;

    /**
     * When null, getSecretList and secretRead send nothing.
     */
    private LoginBean mLoginBean;

    /**
     * The latest accepted response; onShow checks its list and time to decide whether to fetch
     * again.
     */
    private GardenLookSecretBean mSecretBean;

    private BitmapManager mImageLoader = BitmapManager.getInstance();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_look_secret_layout);
        ButterKnife.bind(this);
        // Registering twice makes EventBus throw, so this must stay paired with the single
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Assumes the stored object under this key is a LoginBean; the cast throws otherwise.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        slidePanel = (CardSlidePanel) findViewById(R.id.card_slide_panel);
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onShow(int index) {
                setSecretType(cardItemViewList.get(index));
                // Fetches again only when the trailing card shows, the last response had cards,
                // and its time is 0. Example: three cards with time 0 make a list of four, and
                // showing index 3 calls getSecretList.
                if(cardItemViewList.size()>=0&&index==cardItemViewList.size()-1&&mSecretBean!=null
                        &&mSecretBean.list!=null&&mSecretBean.list.size()>0
                        &&mSecretBean.time==0){
                    getSecretList();
                }
                // Marks a card read only if it is neither the first nor the trailing card and has
                // a positive id. With four entries, only indices 1 and 2 are marked.
                if(index>0&&index!=cardItemViewList.size()-1&&cardItemViewList.get(index).id>0){
                    secretRead(""+cardItemViewList.get(index).id);
                }
                OLog.logWithTag("TAG", "onShow(): " + index);
            }

            @Override
            public void onSlide(int i, int i1) {

            }

            @Override
            public void onClick(View view, int i) {

            }
        };



        slidePanel.setCardSwitchListener(cardSwitchListener);

        // Shown before the first request; the list response hides it whatever its status.
        mLoadDataView.showLoading();
        getSecretList();
    }


    @OnClick({R.id.titlebar_left_icon})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rightTxtBtn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the background bitmap and card views before unregistering and destroying.
        lookSecretRootIv.setImageBitmap(null);
        slidePanel.removeAllViews();
        slidePanel = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cardEventBus(GardenCardEvent cardEvent) {
        // Event ids select the action: 65552 closes the screen, 65553 reloads quietly, 65554
        // resets the cards if the panel still exists, and 65555 reloads behind the loading view.
        switch (cardEvent.cardId) {
            case 65552:
                finish();

                break;
            case 65553:
                getSecretList();
                break;
            case 65554:
                if(slidePanel!=null)
                slidePanel.resetCards();
                break;
            case 65555:
                mLoadDataView.showLoading();
                getSecretList();
        }

    }

    /**
     * A null bean leaves the list as it was. Otherwise the list is replaced, not appended to.
     * Three cards give four entries; no cards with time 0 give one entry with typeId -1; no cards
     * with a non-zero time give one entry that keeps the default typeId.
     */
    private void addData(GardenLookSecretBean secretBean){
        if(secretBean!=null){
            cardItemViewList.clear();
            List<GardenLookSecretDetilasBean> cards=secretBean.list;
            if(cards!=null&&cards.size()>0){
                cardItemViewList.addAll(cards);
            }
            GardenLookSecretDetilasBean detilasBean=new GardenLookSecretDetilasBean();
            detilasBean.time=secretBean.time;
            if(cardItemViewList.size()==0&&secretBean.time==0){
                detilasBean.typeId=-1;
            }
            cardItemViewList.add(detilasBean);
            if (slidePanel != null) {
                slidePanel.setCards(cardItemViewList);
            }
        }

    }

    /**
     * 获取卡片秘密列表
     */
    private void getSecretList(){
        if(mLoginBean!=null){
            GardenHelper.secretList(this,mLoginBean.id);
        }
    }

    /**
     * 标记读过此秘密
     */
    private void secretRead(String sId){
        if(mLoginBean!=null){
            GardenHelper.secretRead(this,mLoginBean.id,sId);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            case 70148:
                // The loading view is hidden for every outcome. Only status "500" with a
                // GardenLookSecretBean loads cards; any other status shows the failure state.
                mLoadDataView.hide();
                if("500".equalsIgnoreCase(status)){
                    // A response of any other type leaves mSecretBean and the cards unchanged.
                    if(null != responseData && responseData instanceof GardenLookSecretBean){
                        mSecretBean = (GardenLookSecretBean) responseData;
                        addData(mSecretBean);
                    }
                }else if("-1".equalsIgnoreCase(status)){
                    if(slidePanel!=null)
                        slidePanel.showLoadFailed();
                }else {
                    if(slidePanel!=null)
                        slidePanel.showLoadFailed();
                }
                break;
            case 4615:
                if("500".equalsIgnoreCase(status)){

                }
                break;
        }

    }


    /**
     * Picks the background for a card. With no type picture it uses the type's built-in icon, or a
     * gray fallback for an unknown type. With a type picture it uses the locally stored file
     * recorded for the type if it exists, falls back to the built-in image otherwise, and
     * downloads the picture when needed.
     */
    private void setSecretType(GardenLookSecretDetilasBean secretBean){
        GardenBgType type =GardenBgType.fromCode(secretBean.typeId);
        if(StringUtils.isNullOrEmpty(secretBean.typePic)){
            if(type!=null){
                lookSecretRootIv.setImageBitmap(BitmapUtils.decodeResource(mContext,type.getIconRes()));
            }else{
                lookSecretRootIv.setImageBitmap(BitmapUtils.decodeResource(mContext,R.mipmap.icon_look_secret_gray));
            }
        }else{
            // Cache location for this picture URL, compared below with the stored path to detect a
            // changed picture.
            String path = FileUtils.getCacheFilePath(secretBean.typePic);

            //获取是否存在本地数据库
            GardenTypeDBBean db = GardenSecretTypeBgDB.getInstance(mContext).queryObjByTypeId(secretBean.typeId);
            if(db != null){
                boolean isFileExist = FileUtils.isFileExists(db.getTypePic());
                if(isFileExist){
                    Bitmap gardenTypeBg = BitmapUtils.getLocalBitmap(db.getTypePic());
                    // If the stored file fails to decode, the previous background stays.
                    if(null != gardenTypeBg){
                        lookSecretRootIv.setImageBitmap(gardenTypeBg);
                    }
                }else{
                    if(type!=null){
                        lookSecretRootIv.setImageBitmap(BitmapUtils.decodeResource(mContext,type.getIconRes()));
                    }else{
                        lookSecretRootIv.setImageBitmap(BitmapUtils.decodeResource(mContext,R.mipmap.icon_look_secret_gray));
                    }
                }

                //查询db与现在的替换数据库
                if(!db.getTypePic().equals(path) || !isFileExist){
                    // Reached when the stored path differs from the cache path for the current URL
                    // or the file is missing, so a changed or lost picture is fetched again.
                    mImageLoader.downloadTypeBg(mContext,secretBean.typePic,secretBean.typeId);
                }
            }else{

                if(type!=null){
                    lookSecretRootIv.setImageBitmap(BitmapUtils.decodeResource(mContext,type.getIconRes()));
                }else{
                    lookSecretRootIv.setImageBitmap(BitmapUtils.decodeResource(mContext,R.mipmap.icon_look_secret_gray));
                }
                // No record for this type yet, so the built-in image shows now and the picture is
                // downloaded.
                mImageLoader.downloadTypeBg(mContext,secretBean.typePic,secretBean.typeId);
            }
        }
    }
}
