/*
 * Acts as a bridge object whose @JavascriptInterface methods a WebView page calls. Some methods
 * hand page values to optional host listeners, each null-checked so an unset listener makes the
 * call a no-op. Others read application state (login user, saved location, app details) and return
 * it as a JSON string, or open app screens. doLogin also answers later by running doLoginRs in
 * mWebView once login finishes, so that WebView must be set for the page to get that reply.
 */
package com.ralnevio.luzhaitongcheng.data.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoJavascriptInterface implements Serializable {

    /**
     * Used for the app name resource, for starting screens, and for finishing the page when it is
     * an Activity.
     */
    private Context mContext;
    /**
     * Each listener below is optional and set by the host. The matching bridge method silently
     * does nothing while it is null.
     */
    private FullScreenInterface mFullScreenInterface;
    private IntegralShowInterface mInterface;
    private TakeawayTitleShowInterface mTtitleShowInterface;
    private TakeawayOutShopInterface mOutShopInterface;
    private MoneyRechargeInterface mMoneyRechargeInterface;
    /**
     * Needed only for doLogin's delayed reply. It is set by the two-argument constructor or
     * setmWebView.
     */
    private WebView mWebView;
    private ShowCommentInterface mCommentInterface;


    public FullScreenInterface getmFullScreenInterface() {
        return mFullScreenInterface;
    }

    public void setmFullScreenInterface(FullScreenInterface mFullScreenInterface) {
        this.mFullScreenInterface = mFullScreenInterface;
    }

    public void setIntegralShowInterface(IntegralShowInterface mtitleShow){
        mInterface = mtitleShow;
    }

    public void setTitleShowIterface(TakeawayTitleShowInterface mTtitleShowInterface) {
        this.mTtitleShowInterface = mTtitleShowInterface;
    }

    public void setOutShopInterface(TakeawayOutShopInterface mOutShopIterface) {
        this.mOutShopInterface = mOutShopIterface;
    }

    public void setmMoneyRechargeInterface(MoneyRechargeInterface mMoneyRechargeInterface) {
        this.mMoneyRechargeInterface = mMoneyRechargeInterface;
    }

    /**
     * js发送积分显示的接口
     */
    public interface IntegralShowInterface{
        void setIntegral(String integral);
    }

    /**
     * js发送标题显示的接口
     */
    public interface TakeawayTitleShowInterface{
        void showTitle(String title);
    }


    /**
     * 外卖的H5切页进行数值的回传
     */
    public interface TakeawayOutShopInterface{
        void onOutShopResult(String result);
    }

    public interface FullScreenInterface{
        /**
         * Receives both strings from setFullMode unchanged. No parsing or checking is done here.
         */
        void onchange(String type,String on);
    }


    /**
     * js发送充值金额的接口
     */
    public interface MoneyRechargeInterface{
        /**
         * Receives the amount already parsed from doDeposit's string argument.
         */
        void moneyRecharge(double amount);
    }

    /**
     * 显示评论
     * @param mCommentInterface
     */
    public void setShowCommentInterface(ShowCommentInterface mCommentInterface){
        this.mCommentInterface = mCommentInterface;
    }

    public interface ShowCommentInterface{
        void showComment();
    }

    /**
     * Leaves mWebView null, so doLogin cannot report a finished login until setmWebView is called.
     */
    public DemoJavascriptInterface(Context context){
        this.mContext=context;
    }

    public DemoJavascriptInterface(Context context,WebView webview){
        this.mContext=context;
        mWebView = webview;
    }

    public WebView getmWebView() {
        return mWebView;
    }

    public void setmWebView(WebView mWebView) {
        this.mWebView = mWebView;
    }

    /**
     * 设置全屏模式
     */
    @JavascriptInterface
    public void setFullMode(String type,String on){
        if(mFullScreenInterface != null){
            mFullScreenInterface.onchange(type,on);
        }
    }
    /**
     * 更新当前积分
     */
    @JavascriptInterface
    public void setIntegral(String integral){
        if(mInterface != null){
            mInterface.setIntegral(integral);
        }
    }

    /**
     * 更新外卖界面数值
     */
    @JavascriptInterface
    public void setOutshop(String result){
        if(mOutShopInterface != null){
            mOutShopInterface.onOutShopResult(result);
        }
    }



    /**
     * 显示点评弹出框
     */
    @JavascriptInterface
    public void showComment(){
        if(mCommentInterface != null){
            mCommentInterface.showComment();
        }
    }

    /**
     * 更新外卖标题
     */
    @JavascriptInterface
    public void takeawayTitle(String title) {
        if (mTtitleShowInterface != null) {
            mTtitleShowInterface.showTitle(title);
        }
    }

    /**
     * js给主界面的存款申请
     */
    @JavascriptInterface
    public int doDeposit(String amount){
        // Returns 1 only when a listener is set and amount is non-empty. For example, "12.5" calls
        // moneyRecharge(12.5) and returns 1. Text such as "abc" makes Double.parseDouble throw
        // NumberFormatException before the listener runs.
        if(mMoneyRechargeInterface != null && !StringUtils.isNullOrEmpty(amount)){
            mMoneyRechargeInterface.moneyRecharge(Double.parseDouble(amount));
            return 1;
        }
        return 0;
    }



    /**
     * 关闭webview
     */
    @JavascriptInterface
    public void doClose(){
        // Only an Activity can be finished. With any other Context the call does nothing.
        if(mContext instanceof  Activity){
            ((Activity) mContext).finish();
        }
    }

    /**
     * 获取app的基本信息
     */
    @JavascriptInterface
    public String doAppinfo(){
        // Builds six keys. bversion and device_type are fixed literals. If a put throws, the error
        // is printed and the keys added so far are still returned.
        JSONObject appinfo = new JSONObject();
        try {
            appinfo.put("appid", Constant.APP_ID);
            appinfo.put("name", mContext.getString(R.string.app_name));
            appinfo.put("version", BaseApplication.getInstance().getSystemInfo());
            appinfo.put("bversion", "4.2.0");
            appinfo.put("device_id", BaseApplication.getInstance().getDeviceInfo());
            appinfo.put("device_type", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appinfo.toString();
    }
    /**
     * 登录
     */
    @JavascriptInterface
    public int doLogin(){
        // A logged-in user gives 1 at once. Otherwise the login screen opens and 0 is returned.
        // The real outcome arrives later as doLoginRs('1') for a non-null LoginBean or
        // doLoginRs('0') otherwise, and only if mWebView is set.
        LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
        if (loginUser == null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    if (mWebView != null) {
                        if (loginBean != null) {
                            mWebView.loadUrl("javascript:doLoginRs('1')");
                        }else{
                            mWebView.loadUrl("javascript:doLoginRs('0')");
                        }
                    }
                }
            });
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * 获取定位
     */
    @JavascriptInterface
    public String doLocation(){
        LocationEntity locationEntity = LBSUtils.getSavedLocation();
        JSONObject location = new JSONObject();
        try {
            // With no saved location both coordinates are 0.0, which the page cannot tell apart
            // from a real position at 0,0.
            location.put("lng", locationEntity==null ? 0.0:locationEntity.getLng());
            location.put("lat", locationEntity==null ? 0.0:locationEntity.getLat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return location.toString();

    }
    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String doUserinfo(){
        LoginBean loginBean = BaseApplication.getInstance().getLoginUser();
        if (loginBean == null) {
            // Not logged in is reported as an empty string, not as JSON.
            return "";
        }
        // Copies id into userid on the object returned by getLoginUser before serializing, so the
        // JSON carries the id under both keys.
        loginBean.userid = loginBean.id;
        return GsonUtil.toJson2(loginBean);
    }

    /**
     * 跳转到个人主页
     */
    @JavascriptInterface
    public void doUserhome(String userId){
        // The page's userId is passed on without any check.
        ForumMyHomePageActivity.launchActivity(mContext, userId);
    }


    /**
     * 跳转内部页面
     */
    @JavascriptInterface
    public void setMapping(String mapping) {
        try {
            // Parsing into JSONObject first means malformed text throws JSONException, which is
            // printed, and no navigation happens. The re-serialized text is then mapped to
            // PublicMappingEntity.
            JSONObject object = new JSONObject(mapping);
            PublicMappingEntity outShop = GsonUtil.fromJson3(object.toString(), PublicMappingEntity.class);
            MappingUtils.navigateByPublicMapping(mContext, null, outShop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看图片
     */
    @JavascriptInterface
    public void  showImgIndex(String[] imgs,String index) {
        // A null or empty array does nothing.
        if (imgs != null && imgs.length>0) {
            if (imgs != null) {
                ArrayList<PhotoItem> imgItems = new ArrayList<PhotoItem>();
                for (String img : imgs) {
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.setUrl(img);
                    imgItems.add(photoItem);
                }
                // Each URL becomes a PhotoItem in array order, and index picks the starting image.
                // For example, imgs ["a","b"] with index "1" opens two images at position 1. A
                // non-numeric index makes Integer.valueOf throw NumberFormatException.
                IntentUtils.showImages(mContext, imgItems, Integer.valueOf(index));
            }
        }

    }
}
