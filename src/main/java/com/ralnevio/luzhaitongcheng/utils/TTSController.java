/*
 * Reads navigation prompts aloud. The single shared instance is registered as a navigation
 * listener, and each text the navigation engine hands it is spoken in Chinese by the system
 * text-to-speech engine. init must be called first, and speech starts only after the engine
 * reports success asynchronously. Texts that arrive before that are dropped, not queued. destroy
 * shuts the engine down and clears the ready flag, so a later init builds a fresh engine. The
 * other navigation callbacks are empty.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.Locale;

/**
 * 导航语音播报: 作为导航监听, 用系统的文字转语音读出导航给出的提示文字
 */
public class TTSController implements AMapNaviListener {

    /**
     * Created lazily by getInstance and never cleared afterwards.
     */
    private static TTSController instance;

    private Context context;
    private TextToSpeech textToSpeech;
    /**
     * Set once the speech engine has started; texts that come before are not read.
     */
    private boolean ready = false;

    private TTSController(Context context) {
        // Keeps the application context so that the long-lived singleton does not hold on to an
        // Activity; only the first caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances; later calls
     * ignore their context argument.
     */
    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    /**
     * 启动语音引擎
     */
    public void init() {
        // A second init while an engine exists does nothing, so repeated calls never start extra
        // engines.
        if (textToSpeech != null) {
            return;
        }
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The null check skips setup when destroy has already run before the engine
                // finished starting.
                if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                    textToSpeech.setLanguage(Locale.CHINESE);
                    ready = true;
                }
            }
        });
    }

    /**
     * 读出一段文字, 打断正在读的
     */
    private void playText(String text) {
        // Null or empty text, and any text that arrives before the engine is ready, is ignored
        // silently.
        if (ready && text != null && text.length() > 0) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void stopSpeaking() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    /**
     * 关闭语音引擎; 之后可再次 init
     */
    public void destroy() {
        // Speech is stopped before shutdown, and ready is cleared last, so playText refuses text
        // until the next init succeeds.
        stopSpeaking();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        ready = false;
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Both text callbacks feed playText; the type argument is not used, so every prompt type
        // is spoken the same way.
        playText(text);
    }

    @Override
    public void onGetNavigationText(String text) {
        playText(text);
    }

    /**
     * The remaining callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }
}
