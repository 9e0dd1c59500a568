/*
 * Holds process-wide startup work and the app-wide state that screens share through getInstance().
 * onCreate stores the instance, records the screen size, starts JPush, sets the HTTP cache path
 * and calls CrashHandler.getInstance. It then starts EaseHelper only when running in the main
 * process. Four static PreferenceUtils objects, one per preference file, back several cached
 * beans. Some setters write through to the platform file, and the getters reload from storage
 * whenever the in-memory field is null. The remaining fields are plain in-memory state with no
 * persistence.
 */
package com.ralnevio.luzhaitongcheng.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.SystemTool;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ProviceBean;
import com.ralnevio.luzhaitongcheng.data.ShareFree.ShareFreeIndexBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypePartBean;
import com.ralnevio.luzhaitongcheng.data.red.RedCountTime;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBuyBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenTypeBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarIndexBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.utils.ParsProviceXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseApplication extends Application {
    public static int screenWidth;
    public static int screenHeight;
    private static BaseApplication instance;
    private static PreferenceUtils sysPreference;
    private static PreferenceUtils userPreference;
    private static PreferenceUtils platformPreference;
    private static PreferenceUtils splashPreference;
    private HomeResultBean homeResult;
    private RunErrandsSendBean runErrandsSend;
    private RunErrandsBuyBean runErrandsBuy;
    private ShareCarIndexBean shareCarIndex;
    private ShareFreeIndexBean shareFreeIndex;
    /**
     * Kept in memory only: no setter or getter for this field touches a preference file, so it is
     * lost when the process ends.
     */
    private RunErrandsSendBean runErrandsSendPending;


    public static volatile HashMap<String, Integer> integerCache = new HashMap<String, Integer>();

    /**
     * Returns the live SparseArray, not a copy, so any change a caller makes is seen by every
     * other caller.
     */
    public SparseArray<ProdTypePartBean> getSelectedProdTypeParts() {
        return selectedProdTypeParts;
    }

    /**
     * One static PreferenceUtils per file name is shared by the whole app. The first call creates
     * it, and later calls pass the new context to switchPreferences on that same object. The other
     * three preference getters follow the same pattern.
     */
    public PreferenceUtils getSysPreference(Context context) {
        if (sysPreference == null) {
            sysPreference = new PreferenceUtils(context, "APP_SYS_INFO");
        } else if (sysPreference != null) {
            sysPreference.switchPreferences(context, "APP_SYS_INFO");
        }
        return sysPreference;
    }

    /**
     * Sets the field only and writes nothing. Passing null does not clear the stored copy, because
     * the next getHomeResult call sees null and reloads the object saved under the home key.
     */
    public void setHomeResult(HomeResultBean homeResult) {
        this.homeResult = homeResult;
    }

    public void setLoginUser(LoginBean loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * Write-through: a non-null bean is saved to the platform file and null removes the key, so
     * the stored copy and the field stay in step. setRunErrandsBuy and setShareCarIndex do the
     * same with their own keys.
     */
    public void setShareFreeIndex(ShareFreeIndexBean shareFreeIndex) {
        if (shareFreeIndex != null) {
            this.getPlatformPreference(this).saveObject(shareFreeIndex, "APP_PLATEFORM_SHAREFREE_INDEX_KEY_NEW");
        } else {
            this.getPlatformPreference(this).removeValue("APP_PLATEFORM_SHAREFREE_INDEX_KEY_NEW");
        }
        this.shareFreeIndex = shareFreeIndex;
    }

    public void setRunErrandsBuy(RunErrandsBuyBean runErrandsBuy) {
        if (runErrandsBuy != null) {
            this.getPlatformPreference(this).saveObject(runErrandsBuy, "APP_PLATEFORM_RUNER_BUY_KEY_NEW");
        } else {
            this.getPlatformPreference(this).removeValue("APP_PLATEFORM_RUNER_BUY_KEY_NEW");
        }
        this.runErrandsBuy = runErrandsBuy;
    }

    /**
     * Memory only. getRunErrandsSend still falls back to the stored send key whenever this field
     * is null, so setting null brings back any saved object.
     */
    public void setRunErrandsSend(RunErrandsSendBean runErrandsSend) {
        this.runErrandsSend = runErrandsSend;
    }

    public void setShareCarIndex(ShareCarIndexBean shareCarIndex) {
        if (shareCarIndex != null) {
            this.getPlatformPreference(this).saveObject(shareCarIndex, "APP_PLATEFORM_SHARECAR_INDEX_KEY");
        } else {
            this.getPlatformPreference(this).removeValue("APP_PLATEFORM_SHARECAR_INDEX_KEY");
        }
        this.shareCarIndex = shareCarIndex;
    }

    /**
     * Returns null until onCreate has run, since instance is assigned there.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public void setTakeAwayAddress(TakeAwayAddressBean takeAwayAddress) {
        this.takeAwayAddress = takeAwayAddress;
    }

    /**
     * The list allows duplicates, and removeActiveTag drops only one occurrence. For example,
     * adding "7" twice and removing it once leaves hasActiveTags() true.
     */
    public void addActiveTag(String id) {
        activeTags.add(id);
    }

    public void setProvinces(List<ProviceBean> provinces) {
        this.provinces = provinces;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Called from onCreate, so the static sizes are the pixel values at startup.
     */
    public void updateScreenSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Writes the static fields through the instance, so every class reading
        // BaseApplication.screenWidth sees the startup values.
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must follow super.attachBaseContext, so that classes in secondary dex
        // files can load before onCreate runs on devices without native multidex.
        MultiDex.install(this);
    }

    public SparseArray<ProdTypePartBean> getProdTypeParts() {
        return prodTypeParts;
    }

    public PreferenceUtils getUserPreference(Context context) {
        if (userPreference == null) {
            userPreference = new PreferenceUtils(context, "APP_USER_INFO");
        } else if (userPreference != null) {
            userPreference.switchPreferences(context, "APP_USER_INFO");
        }
        return userPreference;
    }

    public void setRunErrandsSendPending(RunErrandsSendBean runErrandsSendPending) {
        this.runErrandsSendPending = runErrandsSendPending;
    }

    public void removeActiveTag(String notificationId) {
        activeTags.remove(notificationId);
    }

    public void setGardenTypes(List<GardenTypeBean> garden_types) {
        this.gardenTypes = garden_types;
    }

    public PreferenceUtils getPlatformPreference(Context context) {
        if (platformPreference == null) {
            platformPreference = new PreferenceUtils(context, "APP_PLATEFORM_INFO");
        } else if (platformPreference != null) {
            platformPreference.switchPreferences(context, "APP_PLATEFORM_INFO");
        }
        return platformPreference;
    }

    public PreferenceUtils getSplashPreference(Context context) {
        if (splashPreference == null) {
            splashPreference = new PreferenceUtils(context, "APP_SPLASH_INFO");
        } else if (splashPreference != null) {
            splashPreference.switchPreferences(context, "APP_SPLASH_INFO");
        }
        return splashPreference;
    }

    public HomeResultBean getHomeResult() {
        if (homeResult == null) {
            // Lazy load: the stored object is read only while the field is null. If nothing was
            // saved, null is returned and the read is retried on the next call.
            homeResult = (HomeResultBean) this.getPlatformPreference(this).readObject("APP_PLATEFORM_HOME_INDEX_KEY_NEW3");
        }
        return homeResult;
    }

    public RunErrandsSendBean getRunErrandsSend() {
        if (runErrandsSend == null) {
            runErrandsSend = (RunErrandsSendBean) this.getPlatformPreference(this).readObject("APP_PLATEFORM_RUNER_SEND_KEY_NEW");
        }
        return runErrandsSend;
    }

    public RunErrandsBuyBean getRunErrandsBuy() {
        if (runErrandsBuy == null) {
            runErrandsBuy = (RunErrandsBuyBean) this.getPlatformPreference(this).readObject("APP_PLATEFORM_RUNER_BUY_KEY_NEW");
        }
        return runErrandsBuy;
    }

    public ShareCarIndexBean getShareCarIndex() {
        if (shareCarIndex == null) {
            shareCarIndex = (ShareCarIndexBean) this.getPlatformPreference(this).readObject("APP_PLATEFORM_SHARECAR_INDEX_KEY");
        }
        return shareCarIndex;
    }

    public ShareFreeIndexBean getShareFreeIndex() {
        if (shareFreeIndex == null) {
            shareFreeIndex = (ShareFreeIndexBean) this.getPlatformPreference(this).readObject("APP_PLATEFORM_SHAREFREE_INDEX_KEY_NEW");
        }
        return shareFreeIndex;
    }

    /**
     * Unlike the other cached beans, this getter has no storage fallback.
     */
    public RunErrandsSendBean getRunErrandsSendPending() {
        return runErrandsSendPending;
    }

    public LoginBean getLoginUser() {
        if (loginUser == null) {
            // Reads the user file, not the platform file, and only while no user is held in
            // memory.
            loginUser = (LoginBean) this.getUserPreference(this).readObject("APP_USER_KEY");
        }
        return loginUser;
    }

    public String getDeviceInfo() {
        return SystemTool.getDeviceInfo();
    }

    public String getSystemInfo() {
        return SystemTool.getAppVersionName(instance);
    }

    private List<String> activeTags = new ArrayList<String>();
    public HashMap<String, RedCountTime> redCountTimes = new HashMap<String, RedCountTime>();
    private SparseArray<ProdTypePartBean> prodTypeParts = new SparseArray<ProdTypePartBean>();
    private SparseArray<ProdTypePartBean> selectedProdTypeParts = new SparseArray<ProdTypePartBean>();
    public HashMap<String, TakeAwayProdDetailBean> takeAwayProdDetails = new HashMap<String, TakeAwayProdDetailBean>();
    private List<GardenTypeBean> gardenTypes;
    private TakeAwayAddressBean takeAwayAddress;
    private boolean loaded;
    private List<ProviceBean> provinces;
    private LoginBean loginUser;

    public String getLoginUserId() {
        // Reads the field directly rather than calling getLoginUser, so it returns "0" until a
        // user has been set or loaded. For example, a null user or an empty id both give "0".
        return loginUser == null || StringUtils.isNullOrEmpty(loginUser.id) ? "0" : loginUser.id;
    }

    public List<ProviceBean> getProvinceList() {
        // Reuses the static cache only when it is non-empty. If the parser returns an empty list,
        // the XML is parsed again on every call.
        if (null != provinceCache && provinceCache.size() > 0) {
            return provinceCache;
        }
        provinceCache = new ArrayList<ProviceBean>();
        provinceCache = ParsProviceXml.getProvinceList(instance);
        return provinceCache;
    }

    public List<ProviceBean> getCachedProvinces() {
        return provinces;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be assigned first, because init() and findProcessName use it.
        instance = this;
        updateScreenSize();
        init();
        initHttpCache();
        CrashHandler.getInstance(this);
        //////////环信sdk的初始化，只在主进程中进行操作
        String pid = findProcessName(android.os.Process.myPid());
        // In the main process, the process name equals the package name. Other processes of this
        // app have other names, so they skip EaseHelper. If the pid is not found, the null name
        // skips it as well.
        if (pid != null && pid.equalsIgnoreCase(instance.getPackageName())) {
            EaseHelper.getInstance().init(instance);
        }
    }

    private String findProcessName(int pid) {
        ActivityManager am = (ActivityManager) getSystemService(instance.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        getPackageManager();
        // Matches this process's pid against the running app processes and returns the first
        // matching name, or null when none match.
        for (RunningAppProcessInfo pi : processInfos) {
            try {
                if (pi.pid == pid) {
                    return pi.processName;
                }

            } catch (Exception e) {
            }
        }
        return null;
    }

    private void init() {
        JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(instance);     		// 初始化 JPush


        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // Every notification shown through the default JPush builder uses this status bar icon.
        builder.statusBarDrawable = R.drawable.icon_mark;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    private void initHttpCache() {
        // Sets a static path that HttpConfig holds for the whole process. It is set in onCreate,
        // before any screen can send a request.
        HttpConfig.cachePath = "com.ralnevio.luzhaitongcheng/HttpCache";
    }

    private void clearCaches() {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_MODERATE and TRIM_MEMORY_COMPLETE pass this check, while lower levels such
        // as TRIM_MEMORY_RUNNING_LOW do not.
        if (level >= TRIM_MEMORY_MODERATE) { // release caches under memory pressure
            OLog.logMessage("onTrimMemory");
            clearCaches();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<GardenTypeBean> getGardenTypes() {
        return gardenTypes;
    }

    public TakeAwayAddressBean getTakeAwayAddress() {
        return takeAwayAddress;
    }


    /**
     * True while at least one tag added by addActiveTag has not been removed.
     */
    public boolean hasActiveTags() {
        return !activeTags.isEmpty();
    }

    private static List<ProviceBean> provinceCache;
}
