/*
 * Static helpers with no state of their own, grouped around display formatting (pixel sizes,
 * styled price text, distances, counts, HTML colour tags), server response messages shown as
 * toasts, takeaway discount tips and fixed sort-option lists. The only shared state lives outside
 * the class. One part is a product-detail map on the application singleton, where cacheProdDetail
 * and getCachedProdDetail both build keys through buildCacheKey so stored and fetched keys agree.
 * The other is a preference value that saveIndexMessageShown writes and shouldShowIndexMessage
 * reads back. The three distance methods repeat one haversine computation and differ only in how
 * they report the result.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.NetUtil;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductConditionScreenEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVideoParameterEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayShopCartListEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Returns the colour of the first entity whose title equals title ignoring case, parsed from
	 * its tc value with a "#" prepended. If that entity has an empty tc, nothing matches, or the
	 * list is null or empty, defaultColor is returned unchanged; the break stops at the first
	 * match even when its tc is empty.
	 */
	public static int getCategoryColor(List<AppForumCategoryEntity> entities, String title, int defaultColor) {
		if(entities != null && entities.size() > 0){
			for(int i=0; i<entities.size(); i++){
				AppForumCategoryEntity categoryEntity = entities.get(i);
				if(!categoryEntity.getTitle().equalsIgnoreCase(title))
					continue;
				if (!StringUtils.isNullOrEmpty(categoryEntity.getTc()))
					defaultColor = Color.parseColor("#" + categoryEntity.getTc());
				break;
			}
		}
		return defaultColor;
	}

	public static Spannable buildPriceSpannable(Context context, double price) {
		String priceStr = String.valueOf(price);
		// Drops a fractional part that parses to zero, so 12.0 becomes "12" while 12.5 stays
		// "12.5"; the shortened string also sets the span boundaries below.
		priceStr = priceStr.split("\\.").length > 1 && Double.valueOf(priceStr.split("\\.")[1]) == 0.0d ? priceStr.split("\\.")[0] : priceStr;
		String priceTitle = priceStr + MoneysymbolUtils.getYuanUnit();
	    // The digit size in dp shrinks as the price grows so long numbers fit: 10000 and up uses
	    // 6, 1000 to below 10000 uses 13, 100 to below 1000 uses 20 (or 12 with a non-zero
	    // fraction), and below 100 uses 30 (or 22 with a non-zero fraction).
	    int priceSize = 30;
		if(price >= 10000){
			priceSize = 6;
		}else if(price < 10000 && price >= 1000){
			priceSize = 13;
		}else if(price < 1000 && price >= 100){
			priceSize = priceStr.split("\\.").length > 1 && Double.valueOf(priceStr.split("\\.")[1]) > 0 ? 12 : 20;
		}else {
			priceSize = priceStr.split("\\.").length > 1 && Double.valueOf(priceStr.split("\\.")[1]) > 0 ? 22 : 30;
		}
		// The number and the currency unit get separate size and colour spans split at
		// priceStr.length(); for "12.5" the number covers indices 0 to 4 and the unit starts at 4.
		Spannable spannable = new SpannableString(priceTitle);
		spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, priceSize)),0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 12.0f)), priceStr.length(), priceTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.detail_red)), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_dark_red)), priceStr.length(), priceTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	/**
	 * The count in 28 dp is followed by the 12 dp suffix "个", with the split at count.length(), so
	 * count must be non-null.
	 */
	public static Spannable buildCountSpannable(Context context, String count) {
		String priceTitle = count + "个";
		Spannable spannable = new SpannableString(priceTitle);
		spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 28.0f)),0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, 12.0f)), count.length(), priceTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}
	private static double toRadians(double deg){
		return deg * Math.PI / 180;
	}
	/**
	 * Gives the great-circle distance between two longitude/latitude points in degrees as display
	 * text. If either point is exactly (0,0), it is treated as unknown and the empty string is
	 * returned.
	 */
	public static String formatDistance(double distance1Longitude,
			  double distance1Latitude, double distance2Longitude, double distance2Latitude) {
		String formatDistance ="";
		if ((distance1Longitude == 0d && distance1Latitude == 0d)
				|| (distance2Longitude == 0d && distance2Latitude == 0d)) {
			return formatDistance;
		}
		double d1=toRadians(distance1Latitude);
		double d2=toRadians(distance2Latitude);
		double deltalongitude=toRadians(distance1Longitude)-toRadians(distance2Longitude);
		double deltalatitude=(d1-d2);
		// Haversine central angle in radians; multiplying it by 6378137 gives metres, as the next
		// line notes.
		double temp=2*Math.asin(Math.sqrt(Math.cos(d1)*Math.cos(d2)*Math.pow(Math.sin(deltalongitude/2),2)+Math.pow(Math.sin(deltalatitude/2),2)));
		double distance=temp*6378137.0; // 单位米
		// Below 1000 m the metres are rounded, so 456.7 gives "457m". Otherwise the value is
		// kilometres with one decimal, so 2345 m gives "2.3km". Above 1000 km it is divided by
		// 1000 and suffixed 千km, and above 10000 km it is divided by 10000 and suffixed 万km, so
		// 12345 km gives "1.2万km".
		if (distance < 1000) {
			long meter = Math.round(distance);
			formatDistance = String.valueOf(meter + "m");
		} else {
			distance = distance / 1000; // km
			if(distance > 10000){
				distance = distance / 10000;
				formatDistance = String.format("%.1f", distance) + "万km";
			}else if(distance> 1000){
				distance = distance / 1000;
				formatDistance = String.format("%.1f", distance) + "千km";
			}else{
				formatDistance = String.format("%.1f", distance) + "km";
			}
		}
		return formatDistance;
	}
	
	public static String formatCount(int num){
		// Only values above 99 are capped, so 100 shows "99+" while negative numbers pass through
		// as they are.
		return num > 99 ? "99+" : String.valueOf(num);
	}
	/**
	 * 图片的上传路径
	 * @param ext	图片后缀名，为空时使用 .png
	 */
	public static String buildImagePath(int userId, String type, String ext) {
		if(StringUtils.isNullOrEmpty(ext)){
			ext = ".png";
		}
		// Builds the path as the day key, a slash, then the current millis, user id, type and
		// extension, e.g. <todayKey>/<millis>_42_avatar.png. The millisecond timestamp keeps paths
		// for the same user and type apart unless two calls land in the same millisecond.
		String path = DateUtil.getTodayKey() + "/" + System.currentTimeMillis() + "_" + userId + "_" + type + ext;
		return path;
	}
	
	/**
	 * Returns the MD5 digest of the UTF-8 bytes of text as lowercase hex, 32 characters long. If
	 * the MD5 algorithm or UTF-8 encoding is unavailable, the empty string is returned.
	 */
	public static String md5(String text) {
		String md5text = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes("UTF-8"));
			byte[] s = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < s.length; i++) {
				// Pads single-digit bytes with a leading zero so each byte yields exactly two hex
				// characters; 0x0a becomes "0a", not "a".
				if (Integer.toHexString(0xFF & s[i]).length() == 1) {
					sb.append("0").append(Integer.toHexString(0xFF & s[i]));
				} else {
					sb.append(Integer.toHexString(0xFF & s[i]));
				}
			}
			md5text = sb.toString();
		} catch (NoSuchAlgorithmException e) {

		} catch (UnsupportedEncodingException e) {

		}
		return md5text;
	}
	/**
	 * 小写Md5中间16位
	 */
	public static String md5Half(String text){
		// Takes characters 8 to 23 of the 32-character hex digest, the middle 16, which relies on
		// md5 returning a full digest.
		return md5(text).substring(8,24);
	}

	public static String joinWithUnderscore(String text, String text2){
		StringBuilder sb = new StringBuilder();
		// StringBuilder appends a null argument as the text "null", so ("a", null) gives "a_null".
		sb.append(text).append("_").append(text2);
		return sb.toString();
	}

	/**
	 * Produces markup for later HTML rendering: preStr as it is, then string inside a font tag
	 * whose colour is textColor written as a decimal int. Null or empty parts are skipped, so
	 * ("Total ", "5", 255) gives Total <font color=255>5</font>.
	 */
	public static String wrapWithColorFont(String preStr, String string, int textColor) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(preStr))
			sb.append(preStr);
		if (!TextUtils.isEmpty(string)){
			sb.append("<font color=")
			.append(textColor)
			.append(">")
			.append(string)
			.append("</font>");
		}
		return sb.toString();
	}
	/**
	 * Same markup as wrapWithColorFont, with suffixStr appended after the closing tag when it is
	 * non-empty.
	 */
	public static String buildColoredText(String prefixStr, String string, String suffixStr, int textColor) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(prefixStr))
			sb.append(prefixStr);
		if (!TextUtils.isEmpty(string)){
			sb.append("<font color=")
			.append(textColor)
			.append(">")
			.append(string)
			.append("</font>");
		}
		if (!TextUtils.isEmpty(suffixStr))
			sb.append(suffixStr);
		return sb.toString();
	}
	/**
	 * 筛选的默认选项
	 * */
	public static List<ProductConditionScreenEntity> getDefaultScreenConditions() {
		// Each call builds new entities in display order with type codes 0, 1, 2 and 5. These
		// codes differ from the ones getAlternateScreenConditions gives the same labels, so a type
		// must be read against the list it came from.
		List<ProductConditionScreenEntity> conditionScreenEntities = new ArrayList<>();
		ProductConditionScreenEntity conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("人气最高");
		conditionScreenEntity.setName("人气");
		conditionScreenEntity.setType(0);
		conditionScreenEntities.add(conditionScreenEntity);

		conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("销量排序");
		conditionScreenEntity.setName("销量");
		conditionScreenEntity.setType(1);
		conditionScreenEntities.add(conditionScreenEntity);

		conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("平台推荐");
		conditionScreenEntity.setName("推荐");
		conditionScreenEntity.setType(2);
		conditionScreenEntities.add(conditionScreenEntity);

		conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("评价最好");
		conditionScreenEntity.setName("评价");
		conditionScreenEntity.setType(5);
		conditionScreenEntities.add(conditionScreenEntity);

		return conditionScreenEntities;
	}

	/**
	 * Shows at most one discount tip, and only when the discount price is above -1 and the limit
	 * is positive. With zero stock and one item in the cart the first tip shows. With stock from 1
	 * up to the limit, the stock tip shows when the count is exactly one over stock. Otherwise the
	 * limit tip shows when the count is exactly one over the limit. E.g. limit 3, stock 0, count
	 * 4: the first check fails because the count is not 1, the second is skipped because stock is
	 * 0, and the third fires since 4 - 3 == 1.
	 */
	public static void showShopCartDiscountToast(Context context, TakeAwayShopCartListEntity takeAwayShopCartListEntity){
		if(takeAwayShopCartListEntity.getDicountPrice() > -1 && takeAwayShopCartListEntity.getDiscountNum() > 0){
			int limitNum = takeAwayShopCartListEntity.getDiscountNum();
			int kind = takeAwayShopCartListEntity.getStockNum();
			if(kind == 0 && takeAwayShopCartListEntity.getShopCarCount() == 1){
				ToastUtils.showShortToastText(context,  TakeawayTipStringUtils.getTakeawayTipText0());
			}else if(kind > 0 && kind <= limitNum){
				if(takeAwayShopCartListEntity.getShopCarCount() - kind == 1){
					ToastUtils.showShortToastText(context,  TakeawayTipStringUtils.buildDiscountStockTip(kind));
				}
			}else if(takeAwayShopCartListEntity.getShopCarCount() - limitNum == 1){
				ToastUtils.showShortToastText(context,  TakeawayTipStringUtils.buildDiscountLimitTip(limitNum));
			}
		}
	}

	/**
	 * Same decision as showShopCartDiscountToast, applied to the product bean: getSc is compared
	 * with -1, getLn feeds limitNum, getK feeds kind and getShopcartCount is the cart count.
	 */
	public static void showProdDiscountToast(Context context, TakeawayShopProdBean takeawayShopProdBean){
		if(takeawayShopProdBean.getSc() > -1 && takeawayShopProdBean.getLn() > 0){
			int limitNum = takeawayShopProdBean.getLn();
			int kind = takeawayShopProdBean.getK();
			if(kind == 0 && takeawayShopProdBean.getShopcartCount() == 1){
				ToastUtils.showShortToastText(context,  TakeawayTipStringUtils.getTakeawayTipText0());
			}else if(kind > 0 && kind <= limitNum){
				if(takeawayShopProdBean.getShopcartCount() - kind == 1){
					ToastUtils.showShortToastText(context,  TakeawayTipStringUtils.buildDiscountStockTip(kind));
				}
			}else if(takeawayShopProdBean.getShopcartCount() - limitNum == 1){
				ToastUtils.showShortToastText(context,  TakeawayTipStringUtils.buildDiscountLimitTip(limitNum));
			}
		}
	}

	/**
	 * 获取Screen条件
	 * */
	public static List<ProductConditionScreenEntity> getAlternateScreenConditions() {
		// Five options; the type codes differ from getDefaultScreenConditions. The first option
		// uses 5 here but 0 there, the recommendation uses 4 instead of 2, the rating uses 6
		// instead of 5, and the added distance option takes 0.
		List<ProductConditionScreenEntity> conditionScreenEntities = new ArrayList<>();
		ProductConditionScreenEntity conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("人气最高");
		conditionScreenEntity.setName("人气");
		conditionScreenEntity.setType(5);
		conditionScreenEntities.add(conditionScreenEntity);
		conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("销量排序");
		conditionScreenEntity.setName("销量");
		conditionScreenEntity.setType(1);
		conditionScreenEntities.add(conditionScreenEntity);
		conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("平台推荐");
		conditionScreenEntity.setName("推荐");
		conditionScreenEntity.setType(4);
		conditionScreenEntities.add(conditionScreenEntity);
		conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("离我最近");
		conditionScreenEntity.setName("距离");
		conditionScreenEntity.setType(0);
		conditionScreenEntities.add(conditionScreenEntity);
		conditionScreenEntity = new ProductConditionScreenEntity();
		conditionScreenEntity.setFullName("评价最好");
		conditionScreenEntity.setName("评价");
		conditionScreenEntity.setType(6);
		conditionScreenEntities.add(conditionScreenEntity);
		return conditionScreenEntities;
	}
	/**
	 * 提示信息
	 * */
	public static void showMessage(Context context, String message, Object obj){
		// A non-null obj always wins and is shown through toString even when message is set; with
		// a null obj, message is shown only when non-empty.
		if(obj == null){
			if(!StringUtils.isNullOrEmpty(message)){
				ToastUtils.showShortToastText(context, message);
			}
		}else{
			ToastUtils.showShortToastText(context, obj.toString());
		}
	}


	/**
	 * Prefers the msg field of the JSON body. It falls back to message when json is empty, when
	 * msg is missing or empty, or when msg is the literal "[]", and shows nothing when both are
	 * empty. Malformed JSON is only logged, so no toast appears then, not even message.
	 */
	public static void showServerMessage(Context context, String message, String json) {
		String msg;
		try {
			if(StringUtils.isNullOrEmpty(json)){
				if(!StringUtils.isNullOrEmpty(message)){
					ToastUtils.showShortToastText(context, message);
				}
			}else{
				JSONObject jsonObject = new JSONObject(json);
				msg = jsonObject.optString("msg");
				if(!StringUtils.isNullOrEmpty(msg) && !msg.equals("[]")){
					ToastUtils.showShortToastText(context, msg);
				}else{
					if(!StringUtils.isNullOrEmpty(message)){
						ToastUtils.showShortToastText(context, message);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 获取提示信息
	 */
	public static String getMessageOrDefault(Context context, String message,
			Object obj) {
		// obj's toString is parsed as a JSON body by getServerMessage, with message as its
		// fallback; a null obj returns message as it is.
		String msg = obj != null ? getServerMessage(context, message, obj.toString()) : message;
		return msg;
	}

	/**
	 * Picks the text exactly as showServerMessage does, but the fallback message uses a long toast
	 * while a server msg still uses a short one.
	 */
	public static void showServerMessageWithFallback(Context context, String message, String json) {
		String msg;
		try {
			if(StringUtils.isNullOrEmpty(json)){
				if(!StringUtils.isNullOrEmpty(message)){
					ToastUtils.showShortToastText(context, message);
				}
			}else{
				JSONObject jsonObject = new JSONObject(json);
				msg = jsonObject.optString("msg");
				if(!StringUtils.isNullOrEmpty(msg) && !msg.equals("[]")){
					ToastUtils.showShortToastText(context, msg);
				}else{
					if(!StringUtils.isNullOrEmpty(message)){
						ToastUtils.showLongToastText(context, message);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 获取服务端提示信息
	 */
	public static String getServerMessage(Context context, String message,
			String json) {
		// Starting from message means it is returned for empty json and when parsing fails, since
		// the exception comes before msg is reassigned. optString yields empty for a missing key,
		// which also falls back.
		String msg = message;
		try {
			if(!StringUtils.isNullOrEmpty(json)){
				JSONObject jsonObject = new JSONObject(json);
				msg = jsonObject.optString("msg");
				if(StringUtils.isNullOrEmpty(msg) || msg.equals("[]")){
					msg = message;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}
	/**
	 * 检测网络
	 */
	public static boolean checkNetworkAvailable(Context context){
		// Shows the network-failure tip as a side effect when offline; isNetworkAvailable runs the
		// same check without a toast.
		if(!NetUtil.isNetworkAvailable(context)){
			ToastUtils.showShortToastText(context, TipStringUtils.getNetworkLoadFailedText());
			return false;
		}
		return true;
	}

	public static boolean isNetworkAvailable(Context context){
		return NetUtil.isNetworkAvailable(context);
	}

	/**
	 * 单个商品缓存数据，键为 shopId+"_"+prodId
	 * */
	public static void cacheProdDetail(String shopId, String prodId, TakeAwayProdDetailBean bean){
		// Returns without caching when the bean or either id is empty, so this method never stores
		// a bean under a partial key such as "12_".
		if(bean == null || StringUtils.isNullOrEmpty(shopId) || StringUtils.isNullOrEmpty(prodId)){
			return;
		}
		String k = buildCacheKey(shopId, prodId);
		// The map is held by the application singleton, so entries stored here are visible to
		// getCachedProdDetail from any caller until clearProdDetailCache empties it.
		BaseApplication.getInstance().takeAwayProdDetails.put(k, bean);
	}

	/**
	 *
	 * 主页，是否显示新的消息数
	 */
	public static boolean shouldShowIndexMessage(PreferenceUtils mPreferenceUtils, LoginBean mLoginBean){
		// Shows by default; the stored value has the form <todayKey>_<userId> written by
		// saveIndexMessageShown. Display is suppressed only when both the day and the logged-in
		// user id match, so a new day or a different user shows it again.
		boolean doShow = true;
		String shown = mPreferenceUtils.getStringWithDefault("APP_INDEX_MESSAGE_KEY", null);
		if(!StringUtils.isNullOrEmpty(shown)){
			String[] spstr = shown.split("_");
			String todayStr = DateUtil.getTodayKey();
			if(todayStr.equals(spstr[0]) && mLoginBean.id.equals(spstr[1])){
				// 已经显示 不需要再次显示
				doShow = false;
			}
		}
		return doShow;
	}

	/**
	 * 保存显示信息
	 * */
	public static void saveIndexMessageShown(PreferenceUtils mPreferenceUtils, LoginBean mLoginBean){
		String todayStr = DateUtil.getTodayKey();
		// Records that the message was shown today for this user, in the format
		// shouldShowIndexMessage splits on "_".
		mPreferenceUtils.putValue("APP_INDEX_MESSAGE_KEY", todayStr + "_" + mLoginBean.id);
	}

	/**
	 * 两点间距离是否大于 limitKm 公里
	 */
	public static boolean isBeyondDistance(double distance1Longitude,
			double distance1Latitude, double distance2Longitude, double distance2Latitude, double limitKm){
		// Uses the same haversine metres as formatDistance but without the (0,0) check. It
		// compares strictly against limitKm converted to metres, so a distance of exactly limitKm
		// returns false.
		double d1=toRadians(distance1Latitude);
		double d2=toRadians(distance2Latitude);
		double deltalongitude=toRadians(distance1Longitude)-toRadians(distance2Longitude);
		double deltalatitude=(d1-d2);
		double temp=2*Math.asin(Math.sqrt(Math.cos(d1)*Math.cos(d2)*Math.pow(Math.sin(deltalongitude/2),2)+Math.pow(Math.sin(deltalatitude/2),2)));
		double distance=temp*6378137.0; // 单位米
		return distance > 1000 * limitKm;
	}

	public static double distanceKm(double distance1Longitude,
			double distance1Latitude, double distance2Longitude, double distance2Latitude){
		// Uses the same formula, returned as raw kilometres without rounding; a (0,0) point is not
		// treated specially here.
		double d1=toRadians(distance1Latitude);
		double d2=toRadians(distance2Latitude);
		double deltalongitude=toRadians(distance1Longitude)-toRadians(distance2Longitude);
		double deltalatitude=(d1-d2);
		double temp=2*Math.asin(Math.sqrt(Math.cos(d1)*Math.cos(d2)*Math.pow(Math.sin(deltalongitude/2),2)+Math.pow(Math.sin(deltalatitude/2),2)));
		double distance=temp*6378137.0; // 单位米
		double distanceKm = distance / 1000; //km
		return distanceKm;
	}
	/**
	 * 获取单个商品缓存数据，键为 shopId+"_"+prodId
	 * */
	public static TakeAwayProdDetailBean getCachedProdDetail(String shopId, String prodId){
		// Returns null both for empty ids and for a cache miss, so callers cannot tell these two
		// cases apart.
		if(StringUtils.isNullOrEmpty(shopId) || StringUtils.isNullOrEmpty(prodId)){
			return null;
		}
		String k = buildCacheKey(shopId, prodId);
		TakeAwayProdDetailBean bean = BaseApplication.getInstance().takeAwayProdDetails.get(k);
		return bean;
	}

	public static String buildCacheKey(String id, String id2){
		StringBuilder keyBuilder = new StringBuilder();
		// Key format shared by put and get: shop "12" and product "34" give "12_34".
		keyBuilder.append(id).append("_").append(id2);
		return keyBuilder.toString();
	}

	/**
	 * 清除缓存
	 * */
	public static void clearProdDetailCache(){
		BaseApplication.getInstance().takeAwayProdDetails.clear();
	}

	/**
	 * 万
	 * */
	public static String formatWanCount(int count){
		// Up to and including 10000 the exact number is shown. Above that, integer division drops
		// the remainder, so 25999 gives "2万+" and 10001 gives "1万+".
		if (count <= 10000) {
			return String.valueOf(count);
		} else {
			return (count / 10000 + "万+");
		}
	}

	/**
	 * 发送短信
	 */
	public static void sendSms(Context context, String address, String text){
		// ACTION_SENDTO with an smsto: URI opens a messaging app with sms_body pre-filled, and the
		// user still sends the message. startActivity throws ActivityNotFoundException if no app
		// handles the intent.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:" + address));
		intent.putExtra("sms_body", text);
		context.startActivity(intent);
	}

	public static String buildThumbnailPath(int userId, String type, String ext) {
		if(StringUtils.isNullOrEmpty(ext)){
			ext = ".png";
		}
		// Same layout as buildImagePath, with "thb_" placed before the timestamp.
		String path = DateUtil.getTodayKey() + "/" + "thb_" + System.currentTimeMillis() + "_" + userId + "_" + type + ext;
		return path;
	}

	/**
	 * Expects exactly five underscore-separated fields: index 1 is the time as a long, 2 the size
	 * as a float, 3 the width, and 4 the height followed by a dot and extension; index 0 is not
	 * read. E.g. "v_15000_2.5_720_1280.mp4" gives time 15000, size 2.5, width 720 and height 1280.
	 * Empty input or another field count returns null. A non-numeric field stops parsing, and the
	 * already created entity is returned holding only the values set before that field.
	 */
	public static ForumVideoParameterEntity parseVideoParameters(String partInfo){
		ForumVideoParameterEntity forumVideoParameterEntity = null;
		if(!StringUtils.isNullOrEmpty(partInfo)){
			String[] jsonString = partInfo.split("_");
			if(jsonString != null){
				try{
					if(jsonString.length == 5){
						forumVideoParameterEntity = new ForumVideoParameterEntity();
						forumVideoParameterEntity.setVideoWidth(Integer.valueOf(jsonString[3]));
						int i = jsonString[4].indexOf(".");//点的位置
						forumVideoParameterEntity.setVideoHeight(Integer.valueOf(jsonString[4].substring(0, i)));
						forumVideoParameterEntity.setVideoSize(Float.valueOf(jsonString[2]));
						forumVideoParameterEntity.setVideoTime(Long.valueOf(jsonString[1]));
					}
				}catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return forumVideoParameterEntity;
	}

	public static List<String> parseHashSegments(String s){
		List<String> segments = new ArrayList<String>();
		String[] datas = s.split("#");
		if("1".equals(datas[0])){
			// indexOf(datas[0]) is 0 because s starts with its first field, and +2 skips a
			// one-character lead plus "#": "1#abc" yields ["abc"].
			int index = s.indexOf(datas[0]) + 2;
			segments.add(s.substring(index));
		}else {
			// For other leads, the text between the first and last "#" and the text after the last
			// "#" are returned: "2#abc#def" gives start 2 and end 5, so ["abc", "def"].
			int start = s.indexOf(datas[0]) + 2;
			int end = s.lastIndexOf("#");
			segments.add(s.substring(start, end));
			segments.add(s.substring(s.lastIndexOf("#") + 1));
		}
		return segments;
	}

	public static String tabSeparateParts(String parts){
		if(StringUtils.isNullOrEmpty(parts)){
			return "";
		}
		String str=parts;
		String[] add = parts.split(" ");
		// With two or more space-separated pieces, only the first two are kept, joined by a tab:
		// "a b c" gives "a\tb". A single word is returned unchanged, and null or empty input gives
		// "".
		if(add.length >= 2){
			str = add[0]+"\t"+add[1];
		}
		return str;
	}

	public static String swapSpaceParts(String parts){
		if(StringUtils.isNullOrEmpty(parts)){
			return "";
		}
		String str=parts;
		String[] add = parts.split(" ");
		// Same split, but the second piece goes first: "a b" gives "b\ta".
		if(add.length >= 2){
			str = add[1]+"\t"+add[0];
		}
		return str;
	}
}
