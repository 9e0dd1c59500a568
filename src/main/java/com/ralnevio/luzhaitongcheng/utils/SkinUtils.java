/*
 * Resolves the app's skin: reloadSkin picks a numeric mode from the home result's skin entity and
 * fills skinConfig, a string map of colors and image locations, and the public getters turn
 * entries of that map into Android color ints and Drawables. A positive mode reads its entries
 * from an assets config.xml under skin/modeN/ and loads images from assets. A mode at or below
 * zero comes only from applySkinParams, which points image entries at files in a stored skin
 * directory. Most title, sign and scan icons start from bundled assets in skin/themetitleicon/ and
 * are replaced by a file image only in mode 0. The constructor runs reloadSkin once, so a later
 * change to the home result takes effect only after another reloadSkin call, and each getter call
 * decodes its bitmap again.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.skin.SkinEntity;
import com.ralnevio.luzhaitongcheng.data.skin.SkinParamsEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SkinUtils {
    /**
     * Skin mode chosen by reloadSkin. A value above zero selects the bundled skin/modeN/ assets,
     * with values above 13 falling back to 1, while zero or below is set only after
     * applySkinParams has mapped a skin directory. The -1 start value is replaced during
     * construction, because reloadSkin sets mode on each of its paths.
     */
    private int mode = -1;
    /**
     * Skin settings keyed by name. Color entries hold hex digits without the leading '#', which
     * parseThemeColor adds. Image entries hold asset paths relative to assets_uri when mode is
     * above zero, or absolute file paths when they come from applySkinParams. colortype is stored
     * as a string, so getters compare it with "0".
     */
    private Map<String, String> skinConfig = new HashMap<>();
    /**
     * Lazily created shared instance returned by getInstance.
     */
    static SkinUtils instance;

    /**
     * Builds the configuration at once, so an instance is usable as soon as it is constructed.
     */
    public SkinUtils(){
        reloadSkin();
    }


    /**
     * Loads a skin image for an entry path: in an asset mode the path is appended to assets_uri
     * and read from assets, otherwise it is read as a file. A path the core isNullOrEmpty check
     * rejects yields null, and so does a file that is missing or fails to decode, since the
     * drawable is built only from a non-null bitmap.
     */
    private Drawable loadSkinDrawable(final String path){
       Drawable drawable = null;
       if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(path)){
           if(mode > 0){
               // For example, with assets_uri skin/mode3/ and a path icon.png, the asset read is
               // skin/mode3/icon.png.
               String folder = skinConfig.get("assets_uri");
               Bitmap bitmap = loadAssetBitmap(folder + path);
               drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
           }else{
               Bitmap bitmap = loadFileBitmap(path);
               if(bitmap != null){
                   drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
               }
           }
       }
        return drawable;
    }

    /**
     * Works like loadSkinDrawable with one override: index 1 under colortype "0" in an asset mode
     * reads from skin/themewitheicon/ instead of the mode folder. getTopBackIcon passes 0 to keep
     * the mode folder, and the ti getters pass 1.
     */
    private Drawable loadTabDrawable(final String path, final int index){
        Drawable drawable = null;
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(path)){
            if(mode > 0){
                String folder = skinConfig.get("assets_uri");
                String colorType = skinConfig.get("colortype");
                if("0".equals(colorType) && 1 == index) {
                    //颜色类型为0且index为1时，使用themewitheicon目录下的图标
                    folder = "skin/themewitheicon/";
                }
                Bitmap bitmap = loadAssetBitmap(folder + path);
                drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
            }else{
                Bitmap bitmap = loadFileBitmap(path);
                if(bitmap != null){
                    drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
                }
            }
        }
        return drawable;
    }

    /**
     * Starts from the bundled skin/themetitleicon/ asset named by assetsPath. Only when mode is
     * exactly 0 and the file at path decodes does the file image replace it; in any other mode
     * path is ignored. Behaves the same as loadTitleIconDrawable.
     */
    private Drawable loadTitleDrawable(final String assetsPath, final String path){
        Drawable drawable = null;
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(assetsPath)){
            Bitmap bitmap = loadAssetBitmap("skin/themetitleicon/" + assetsPath);
            drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
        }

        if(mode == 0 && !com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(path)){
            Bitmap bitmap = loadFileBitmap(path);
            if(bitmap != null){
                drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
            }
        }
        return drawable;
    }

    /**
     * Creates the instance on the first call, and the constructor's reloadSkin then reads whatever
     * home result the application holds at that moment.
     */
    public static SkinUtils getInstance(){
        if(instance == null){
            instance = new SkinUtils();
        }
        return instance;
    }

    /**
     * Copies a skin entity's values into skinConfig, but only when a directory path is stored for
     * the entity's zip URL and that directory exists; otherwise the map is left untouched and
     * false is returned. Colors are copied as they are, and each image name is prefixed with the
     * directory path, so directory /x/skin and ti2 name icon.png give /x/skin/icon.png. It sets
     * neither assets_uri nor colortype; reloadSkin adds colortype after a success.
     */
    private boolean applySkinParams(final SkinParamsEntity entity){
        boolean succ = false;
        if(entity != null) {
            SkinSharePreferenceUtils skinSharePreferenceUtils = SkinSharePreferenceUtils.getInstance(BaseApplication.getInstance());
            String path = skinSharePreferenceUtils.getSkinInfo(entity.getZipUrl());
            if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(path)){
                File dir = new File(path);
                if(dir.exists()){
                    // A trailing slash is appended so each file name below joins as a child of the
                    // directory.
                    path += "/";
                    skinConfig.put("theme_color", entity.getColor());
                    skinConfig.put("bc_on", entity.getBc_on());
                    skinConfig.put("bc_off", entity.getBc_off());
                    skinConfig.put("tc", entity.getTc());
                    skinConfig.put("bi1_off", path + entity.getBi1_off());
                    skinConfig.put("bi1_on", path + entity.getBi1_on());
                    skinConfig.put("bi2_off", path + entity.getBi2_off());
                    skinConfig.put("bi2_on", path + entity.getBi2_on());
                    skinConfig.put("bi3_off", path + entity.getBi3_off());
                    skinConfig.put("bi3_on", path + entity.getBi3_on());
                    skinConfig.put("bi4_off", path + entity.getBi4_off());
                    skinConfig.put("bi4_on", path + entity.getBi4_on());
                    skinConfig.put("bi5_off", path + entity.getBi5_off());
                    skinConfig.put("bi5_on", path + entity.getBi5_on());
                    skinConfig.put("ti1", path + entity.getTi1());
                    skinConfig.put("ti2", path + entity.getTi2());
                    skinConfig.put("ti3", path + entity.getTi3());
                    skinConfig.put("ti4", path + entity.getTi4());
                    skinConfig.put("ti5", path + entity.getTi5());
                    skinConfig.put("ti6", path + entity.getTi6());
                    skinConfig.put("ti7", path + entity.getTi7());
                    skinConfig.put("ti8", path + entity.getTi8());
                    skinConfig.put("ti9", path + entity.getTi9());
                    skinConfig.put("ti10", path + entity.getTi10());
                    skinConfig.put("ti11", path + entity.getTi11());
                    skinConfig.put("ti12", path + entity.getTi12());
                    skinConfig.put("ti13", path + entity.getTi13());
                    skinConfig.put("ti14", path + entity.getTi14());
                    skinConfig.put("ti15", path + entity.getTi15());
                    skinConfig.put("ti16", path + entity.getTi16());
                    skinConfig.put("ti17", path + entity.getTi17());
                    skinConfig.put("ti18", path + entity.getTi18());

                    skinConfig.put("ii1_on", path + entity.getIi1_on());
                    skinConfig.put("ii1_off", path + entity.getIi1_off());

                    skinConfig.put("ii2_on", path + entity.getIi2_on());
                    skinConfig.put("ii2_off", path + entity.getIi2_off());

                    skinConfig.put("ii3_on", path + entity.getIi3_on());
                    skinConfig.put("ii3_off", path + entity.getIi3_off());

                    skinConfig.put("pi2", path + entity.getPi2());
                    skinConfig.put("pi3", path + entity.getPi3());
                    skinConfig.put("pi4", path + entity.getPi4());
                    skinConfig.put("pi1", path + entity.getPi1());
                    skinConfig.put("pi5", path + entity.getPi5());
                    skinConfig.put("dpic", path + entity.getDpic());
                    succ = true;
                }
            }
        }
        return succ;
    }

    /**
     * Loads an asset by its full path under assets, with no mode folder prefix.
     */
    private Drawable loadAssetDrawable(final String path){
        Drawable drawable = null;
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(path)){
            Bitmap bitmap = loadAssetBitmap(path);
            drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
        }
        return drawable;
    }

    /**
     * The bundled icon comes first; then, in mode 0 only, a decodable file at skinConfigPath
     * replaces it. Passing null for assetsPath, as getPi5Icon does, leaves null unless mode 0
     * supplies a file.
     */
    private Drawable loadTitleIconDrawable(final String assetsPath, final String skinConfigPath){
        Drawable drawable = null;
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(assetsPath)){
            Bitmap bitmap = loadAssetBitmap("skin/themetitleicon/" + assetsPath);
            drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
        }

        if(mode == 0 && !com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(skinConfigPath)){
            Bitmap bitmap = loadFileBitmap(skinConfigPath);
            if(bitmap != null){
                drawable = new BitmapDrawable(BaseApplication.getInstance().getResources(), bitmap);
            }
        }
        return drawable;
    }

    /**
     * Prepends '#' so entries stored as bare hex such as FF6600 or 80FF6600 parse;
     * Color.parseColor throws IllegalArgumentException on any text it does not recognise. When the
     * core isNullOrEmpty check rejects color, the result is fully transparent black.
     */
    private int parseThemeColor(final String color){
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(color)){
            return Color.parseColor("#" + color);
        }
        return Color.parseColor("#00000000");
    }

    /**
     * Decodes an asset as if it were made at 320 dpi and scales it to the device density. On a 480
     * dpi screen a 100-pixel-wide image decodes 150 pixels wide, and on a 160 dpi screen 50 pixels
     * wide. A missing asset raises IOException, which is printed and turns into a null return.
     */
    private Bitmap loadAssetBitmap(final String path){
        AssetManager am = BaseApplication.getInstance().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            options.inDensity = 320;
            options.inTargetDensity = DensityUtils.getDisplayMetrics(BaseApplication.getInstance()).densityDpi;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Decodes a file only if it exists and returns null otherwise. It marks the source as 320 dpi
     * but, unlike loadAssetBitmap, sets no target density.
     */
    private Bitmap loadFileBitmap(final String path){
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            options.inDensity = 320;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }

    /**
     * Each bi getter reads its own key and loads through loadSkinDrawable, so the result is an
     * asset under the mode folder in an asset mode or a skin file otherwise.
     */
    public Drawable getBi2OnIcon(){
        String path = skinConfig.get("bi2_on");
        return loadSkinDrawable(path);
    }

    public Drawable getBi3OffIcon(){
        String path = skinConfig.get("bi3_off");
        return loadSkinDrawable(path);
    }

    public Drawable getBi3OnIcon(){
        String path = skinConfig.get("bi3_on");
        return loadSkinDrawable(path);
    }

    public Drawable getBi4OffIcon(){
        String path = skinConfig.get("bi4_off");
        return loadSkinDrawable(path);
    }

    public Drawable getBi4OnIcon(){
        String path = skinConfig.get("bi4_on");
        return loadSkinDrawable(path);
    }

    public Drawable getBi5OffIcon(){
        String path = skinConfig.get("bi5_off");
        return loadSkinDrawable(path);
    }

    public Drawable getBi5OnIcon(){
        String path = skinConfig.get("bi5_on");
        return  loadSkinDrawable(path);
    }

    /**
     * In an asset mode the back icon comes from ti1 with index 0, so the themewitheicon override
     * never applies. In other modes it is the fixed asset skin/mode1/top_back.png, whatever the
     * skin files hold.
     */
    public Drawable getTopBackIcon(){
        Drawable drawable = null;
        if(mode > 0){
            String path = skinConfig.get("ti1");
            drawable = loadTabDrawable(path, 0);
        }else{
            drawable = loadAssetDrawable("skin/mode1/top_back.png");
        }
        return drawable;
    }

    /**
     * The ti getters pass index 1, so with colortype "0" in an asset mode their images come from
     * skin/themewitheicon/.
     */
    public Drawable getTi1ThemeIcon(){
        String path = skinConfig.get("ti1");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi2Icon(){
        String path = skinConfig.get("ti2");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi3Icon(){
        String path = skinConfig.get("ti3");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi4Icon(){
        String path = skinConfig.get("ti4");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi5Icon(){
        String path = skinConfig.get("ti5");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi6Icon(){
        String path = skinConfig.get("ti6");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi7Icon(){
        String path = skinConfig.get("ti7");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi8Icon(){
        String path = skinConfig.get("ti8");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi9Icon(){
        String path = skinConfig.get("ti9");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi10Icon(){
        String path = skinConfig.get("ti10");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi12Icon(){
        String path = skinConfig.get("ti12");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi14Icon(){
        String path = skinConfig.get("ti14");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi15Icon(){
        String path = skinConfig.get("ti15");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi16Icon(){
        String path = skinConfig.get("ti16");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi17Icon(){
        String path = skinConfig.get("ti17");
        return loadTabDrawable(path, 1);
    }

    public Drawable getTi18Icon(){
        String path = skinConfig.get("ti18");
        return loadTabDrawable(path, 1);
    }

    /**
     * Sign icon: the bundled _0 variant, replaced by the ii3_on file in mode 0.
     */
    public Drawable getSignOnIcon(){
        return loadTitleIconDrawable("home_top_mode4_sign_0.png",skinConfig.get("ii3_on"));
    }

    /**
     * Mode 1 uses the _1 asset variant and every other mode uses _0; mode 0 may still replace it
     * with the ii3_off file.
     */
    public Drawable getSignOffIcon(){
        if(mode == 1){
            return loadTitleIconDrawable("home_top_mode4_sign_1.png",skinConfig.get("ii3_off"));
        }
        return loadTitleIconDrawable("home_top_mode4_sign_0.png",skinConfig.get("ii3_off"));
    }

    /**
     * Reads skin/modeN/config.xml from assets into a new map. Each item element's first attribute
     * becomes the key and its second the value, by position rather than by attribute name, and a
     * later duplicate key overwrites an earlier one. A parse or IO failure is printed and the
     * entries read so far are kept. assets_uri and dpic are then always set, so a missing config
     * file still yields a map with those two entries.
     */
    public Map<String, String> loadModeConfig(int mode){
        Map<String , String> config = new HashMap<>();
        InputStream is = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            String path = "skin/mode" + mode + "/config.xml";
            is = BaseApplication.getInstance().getResources().getAssets().open(path);
            xpp.setInput(is,"UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if(xpp.getName().equals("item")){
                            // Attribute order in the XML matters: swapping the two attributes
                            // swaps keys and values.
                            config.put(xpp.getAttributeValue(0), xpp.getAttributeValue(1));
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Set after parsing, so these overwrite any items of the same name in config.xml.
        config.put("assets_uri","skin/mode" + mode+"/");
        config.put("dpic","skin/loaddefaulticon/load_default.png");
        return config;
    }

    public Drawable getScanOnIcon(){
        return loadTitleIconDrawable("home_top_mode4_scan_0.png",skinConfig.get("ii1_on"));
    }

    /**
     * Same pattern as getSignOffIcon, using the ii1 entries.
     */
    public Drawable getScanOffIcon(){
        if(mode == 1){
            return loadTitleIconDrawable("home_top_mode4_scan_1.png",skinConfig.get("ii1_off"));
        }
        return loadTitleIconDrawable("home_top_mode4_scan_0.png",skinConfig.get("ii1_off"));
    }

    /**
     * colortype "0" picks the _0 bundled variant, and any other value, including an absent one,
     * picks _1; in mode 0 the pi2 file replaces either.
     */
    public Drawable getGroupIcon(){
        if("0".equals(skinConfig.get("colortype"))){
            return loadTitleIconDrawable("top_title_group_ic_0.png", skinConfig.get("pi2"));
        }
        return loadTitleIconDrawable("top_title_group_ic_1.png", skinConfig.get("pi2"));
    }

    public Drawable getPi5Icon(){
        if("0".equals(skinConfig.get("colortype"))){
            return loadTitleIconDrawable(null, skinConfig.get("pi5"));
        }
        return loadTitleIconDrawable(null, skinConfig.get("pi5"));
    }

    public Drawable getLimitIcon(){
        if("0".equals(skinConfig.get("colortype"))){
            return loadTitleIconDrawable("top_title_limit_ic_0.png", skinConfig.get("pi3"));
        }
        return loadTitleIconDrawable("top_title_limit_ic_1.png", skinConfig.get("pi3"));
    }

    public Drawable getNewmanIcon(){
        if("0".equals(skinConfig.get("colortype"))){
            return loadTitleIconDrawable("top_title_newman_ic_0.png", skinConfig.get("pi4"));
        }
        return loadTitleIconDrawable("top_title_newman_ic_1.png", skinConfig.get("pi4"));
    }

    public Drawable getPanicIcon(){
        if("0".equals(skinConfig.get("colortype"))){
            return loadTitleIconDrawable("top_title_panic_ic_0.png", skinConfig.get("pi1"));
        }
        return loadTitleIconDrawable("top_title_panic_ic_1.png", skinConfig.get("pi1"));
    }

    /**
     * Outside mode 0 the bundled load_default.png is used; the assets-relative dpic set by
     * loadModeConfig is never read as a file here, because file loading needs mode 0.
     */
    public Drawable getDefaultIcon(){
        return loadTitleDrawable("load_default.png",skinConfig.get("dpic"));
    }

    public Drawable getTi13Icon(){
        String path = skinConfig.get("ti13");
        return loadTabDrawable(path, 1);
    }

    public int getLightGrayColor(){
        return Color.parseColor("#EBEBEB");
    }

    public int getDarkGrayColor(){
        return Color.parseColor("#232323");
    }

    public int getWhiteColor(){
        return Color.parseColor("#FFFFFF");
    }

    /**
     * Rebuilds mode and skinConfig from the application's home result after clearing
     * BitmapManager's memory cache. A positive modeType selects that mode, with values above 13
     * falling back to 1, and keeps the entity's themeColorType. A modeType of zero or below tries
     * applySkinParams and, on success, adopts that mode and returns early. No skin entity, or a
     * failed apply, falls back to mode 1. For example, modeType 5 loads skin/mode5/config.xml and
     * modeType 20 loads skin/mode1/config.xml.
     */
    public void reloadSkin(){
        BitmapManager.getInstance().clearMemoryCache(BaseApplication.getInstance());
        int defaultMode = 1;
        HomeResultBean bean = BaseApplication.getInstance().getHomeResult();
        int colortype = -1;
        if(bean != null && bean.getSkinEntity() != null){
            SkinEntity skinEntity = bean.getSkinEntity();
            if(skinEntity.getModeType() > 0){
                mode = skinEntity.getModeType() > 13 ? defaultMode : skinEntity.getModeType();
                colortype = skinEntity.getThemeColorType();
            }else{
                boolean succ = applySkinParams(skinEntity.getParams());
                if(succ){
                    mode = skinEntity.getModeType();
                    skinConfig.put("colortype", "" + skinEntity.getThemeColorType());
                    // Returning here skips the clear below, so keys that applySkinParams does not
                    // write, such as assets_uri from an earlier load, stay in the map.
                    return;
                }else{
                    mode = 1;
                }

            }
        }else{
            mode = 1;
        }

        Map<String , String> config = loadModeConfig(mode);
        // Clearing before putAll drops entries from a previous skin, including file paths and a
        // theme_color that the mode config does not define.
        skinConfig.clear();
        if(config != null){
            skinConfig.putAll(config);
            // colortype stays -1 on the fallback paths, so the map then has no colortype entry and
            // every "0" check takes its other branch.
            if(colortype >= 0){
                skinConfig.put("colortype", "" + colortype);
            }
        }
    }

    public int getThemeColor(){
        String color = skinConfig.get("theme_color");
        return parseThemeColor(color);
    }

    public int getHeaderColor(){
        if("0".equals(skinConfig.get("colortype"))){
            String color = skinConfig.get("theme_color");
            return parseThemeColor(color);
        }else{
            return parseThemeColor("FFFFFF");
        }
    }

    /**
     * Branches on mode rather than on colortype: only mode 1 gets white, and every other mode,
     * including directory-based skins, gets the theme color.
     */
    public int getNavColor(){
        if(mode == 1){
            return parseThemeColor("FFFFFF");
        }else{
            String color = skinConfig.get("theme_color");
            return parseThemeColor(color);
        }
    }

    public int getTextDarkColor(){
        return parseThemeColor("24252a");
    }

    /**
     * Mode 1 gets a translucent black panel with alpha 0x20 (32 of 255), and every other mode a
     * mostly opaque white one with alpha 0xC8 (200 of 255). Both use 5dp corners converted to
     * pixels for the current display.
     */
    public Drawable createPanelBackground(){
        GradientDrawable drawable;
        if(mode == 1){
            int color = Color.parseColor("#20000000");
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5.0F);
            drawable = GradientDrawableUtils.createRoundedRect(color, 0, color, 0, 0, radius, radius, radius, radius);
        }else{
            int color = Color.parseColor("#C8FFFFFF");
            int radius = DensityUtils.dip2px(BaseApplication.getInstance(), 5.0F);
            drawable = GradientDrawableUtils.createRoundedRect(color, 0, color, 0, 0, radius, radius, radius, radius);
        }
        return drawable;
    }

    public int getDividerColor(){
        if("0".equals(skinConfig.get("colortype"))){
            String color = skinConfig.get("theme_color");
            return parseThemeColor(color);
        }else{
            return parseThemeColor("e3e6ec");
        }
    }

    /**
     * Mode 0 always uses tc; other modes use white under colortype "0" and tc otherwise. A
     * negative mode from a directory-based skin also takes that second branch.
     */
    public int getSubTextColor(){
        if(mode == 0){
            String color = skinConfig.get("tc");
            return parseThemeColor(color);
        }else{
            if("0".equals(skinConfig.get("colortype"))){
                return parseThemeColor("FFFFFF");
            }else{
                String color = skinConfig.get("tc");
                return parseThemeColor(color);
            }
        }
    }

    /**
     * Asset modes use tc; modes at or below zero use the fixed 24252a rather than tc.
     */
    public int getMainTextColor(){
        if(mode > 0){
            String color = skinConfig.get("tc");
            return parseThemeColor(color);
        }else{
            return parseThemeColor("24252a");
        }
    }

    public int getButtonTextColor(){
        if("0".equals(skinConfig.get("colortype"))){
            return parseThemeColor("FFFFFF");
        }else{
            String color = skinConfig.get("theme_color");
            return parseThemeColor(color);
        }
    }

    public int getButtonBgColor(){
        if("0".equals(skinConfig.get("colortype"))){
            return parseThemeColor("FFFFFF");
        }else{
            String color = skinConfig.get("theme_color");
            return parseThemeColor(color);
        }
    }

    public int getTabBarColor(){
        if("0".equals(skinConfig.get("colortype"))){
            String color = skinConfig.get("theme_color");
            return parseThemeColor(color);
        }else{
            return parseThemeColor("FFFFFF");
        }
    }

    public int getNavTextColor(){
        if("0".equals(skinConfig.get("colortype"))){
            return parseThemeColor("FFFFFF");
        }else{
            String color = skinConfig.get("theme_color");
            return parseThemeColor(color);
        }
    }

    public int getSecondaryTextColor(){
        if("0".equals(skinConfig.get("colortype"))){
            return parseThemeColor("FFFFFF");
        }else{
            String color = skinConfig.get("tc");
            return parseThemeColor(color);
        }
    }

    public int getContrastTextColor(){
        if("0".equals(skinConfig.get("colortype"))){
            return parseThemeColor("FFFFFF");
        }else{
            return parseThemeColor("000000");
        }
    }

    public int getHintColor(){
        if("0".equals(skinConfig.get("colortype"))){
            return parseThemeColor("FFFFFF");
        }else{
            String color = skinConfig.get("tc");
            return parseThemeColor(color);
        }
    }

    public int getAccentColor(){
        String color = skinConfig.get("theme_color");
        return parseThemeColor(color);
    }

    public int getStrongTextColor(){
        return parseThemeColor("232323");
    }

    /**
     * Prefixes alpha 33 to the theme color, so a six-digit FF6600 becomes #33FF6600, 20% opaque
     * (0x33 is 51 of 255).
     */
    public int getShadowColor(){
        return parseThemeColor("33" + skinConfig.get("theme_color"));
    }

    public int getPrimaryColor() {
        String color = skinConfig.get("theme_color");
        return parseThemeColor(color);
    }

    public int getGreyTextColor(){
        return parseThemeColor("6e6e6e");
    }

    /**
     * Reads bc_on, which only applySkinParams writes unless the mode's config.xml defines it.
     */
    public int getBackgroundColor(){
        String color = skinConfig.get("bc_on");
        return parseThemeColor(color);
    }

    public Drawable getBi1OffIcon(){
        String path = skinConfig.get("bi1_off");
        return loadSkinDrawable(path);
    }

    public Drawable getBi1OnIcon(){
        String path = skinConfig.get("bi1_on");
        return loadSkinDrawable(path);
    }

    public Drawable getBi2OffIcon(){
        String path = skinConfig.get("bi2_off");
        return loadSkinDrawable(path);
    }
}
