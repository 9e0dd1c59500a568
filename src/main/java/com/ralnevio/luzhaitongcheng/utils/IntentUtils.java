/*
 * Starts activities through Intents and picks one of three takeaway shop screens by product count.
 * A count at or above TAKEAWAY_MODE3_MIN_COUNT opens mode 3, a count below
 * TAKEAWAY_MODE2_MIN_COUNT opens mode 1, and any other count opens mode 2. Each jump method
 * repeats this choice, passes the shop id as the "shop_id" string extra, and for some branches
 * delegates to the generic start helpers. Every Intent started here from a plain Context carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires outside an Activity. The image viewers turn items
 * or URLs into PhotoItem lists for ShowImageActivity.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.luzhaitongcheng.activity.ShowImageActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode1Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode2Activity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMode3Activity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.order.OrderAgainBuyEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderAllListBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IntentUtils {
	public static void startFragmentActivityForResult(BaseFragment fragment,
			Class<?> desActivity, Bundle bundle, int requestCode) {
		// The result comes back to the fragment's onActivityResult with requestCode; a null bundle
		// just means no extras are sent.
		Intent intent = new Intent(fragment.getContext(), desActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startActivityForResult(Activity activity,
			Class<?> desActivity, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, desActivity);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据订单再次购买启动外卖
	 */
	public static void jumpToTakeAwayFromOrder(Context context, OrderAllListBean bean) {
		String shopId = bean.shopId;
		int prodCount = bean.prodCount;
		TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
		// Integer.valueOf throws NumberFormatException when shopId is not a plain integer string.
		shopBean.id = Integer.valueOf(shopId);
		shopBean.prod_count = prodCount;
		List<OrderAgainBuyEntity> list = new ArrayList<OrderAgainBuyEntity>();
		for (OrderAgainBuyEntity agg : bean.goods) {
			// Items whose give value is nonzero are left out of the list passed on for buying
			// again.
			if (agg.give==0) {
				//非赠品
				list.add(agg);
			}
		}

		Bundle bundle =new Bundle();
		bundle.putString("shop_id", shopBean.id +"");
		// The cast is needed because the variable is declared as List; the receiving screen reads
		// the list under "again_buy".
		bundle.putSerializable("again_buy",(Serializable) list);
		// Mode 3 is tested first, so a count that meets both minimums opens mode 3. Mode 2 only
		// gets counts from TAKEAWAY_MODE2_MIN_COUNT up to just below mode 3's minimum.
		if (prodCount >= Constant.TAKEAWAY_MODE3_MIN_COUNT) {
			IntentUtils.startActivityClearTopWithBundle(context,TakeAwayMode3Activity.class,bundle);
		} else {
			if (prodCount < Constant.TAKEAWAY_MODE2_MIN_COUNT) {
				IntentUtils.startActivityClearTopWithBundle(context,TakeAwayMode1Activity.class,bundle);
			} else {
				IntentUtils.startActivityClearTopWithBundle(context,TakeAwayMode2Activity.class,bundle);	
			}
		}
	}

	/**
	 * 几种方式进入外卖
	 * <p>
	 * FLAG=1表示NEW_TASK
	 * </p>
	 * <p>
	 * FLAG=0表示CLEAR_TOP
	 * </p>
	 */
	public static void jumpToTakeAwayMode(Context context,
			TakeAwayOutShopBean shopBean, int prodCount, int FLAG) {
		Intent intent = new Intent();
		// Only FLAG 1 selects NEW_TASK; any other value, not just 0, selects CLEAR_TOP.
		if (FLAG == 1) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// setFlags replaces the flags and addFlags ORs NEW_TASK in. FLAG 1 therefore ends as
		// NEW_TASK alone, and any other value ends as CLEAR_TOP plus NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (prodCount >= Constant.TAKEAWAY_MODE3_MIN_COUNT) {
			intent.putExtra("shop_id", shopBean.id + "");
			intent.setClass(context, TakeAwayMode3Activity.class);
			context.startActivity(intent);
		} else {
			if (prodCount < Constant.TAKEAWAY_MODE2_MIN_COUNT) {
				intent.putExtra("shop_id", shopBean.id + "");
				intent.setClass(context, TakeAwayMode1Activity.class);
				context.startActivity(intent);
			} else {
				// This branch starts through startActivityWithFlagAndBundle, which builds its own
				// Intent and applies the same FLAG rule, so the flags match the other branches.
				Bundle bundle = new Bundle();
				bundle.putString("shop_id", shopBean.id + "");
				startActivityWithFlagAndBundle(context,
						TakeAwayMode2Activity.class, bundle, FLAG);
			}
		}
	}

	/**
	 * 启动新的Activity
	 * <p>
	 * CLEAR_TOP FLAG ，去掉之前其它的所有Activity
	 * </p>
	 */
	public static void startActivityClearTop(Context context,
			Class<?> desActivity) {
		Intent intent = new Intent(context, desActivity);
		// The result is CLEAR_TOP plus NEW_TASK. CLEAR_TOP removes the activities above an
		// existing instance of desActivity in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 启动新的Activity
	 * <p>
	 * FLAG=1表示NEW_TASK，否则CLEAR_TOP
	 * </p>
	 */
	public static void startActivityWithFlag(Context context,
			Class<?> desActivity, int FLAG) {
		Intent intent = new Intent(context, desActivity);
		if (FLAG == 1) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 启动新的Activity
	 * <p>
	 * CLEAR_TOP FLAG ，去掉之前其它的所有Activity
	 * </p>
	 */
	public static void startActivityClearTopWithBundle(Context context,
			Class<?> desActivity, Bundle bundle) {
		Intent intent = new Intent(context, desActivity);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Every key in the bundle is copied into the Intent's extras.
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 启动新的Activity
	 * <p>
	 * FLAG=1表示NEW_TASK，否则CLEAR_TOP
	 * </p>
	 */
	public static void startActivityWithFlagAndBundle(Context context,
			Class<?> desActivity, Bundle bundle, int FLAG) {
		Intent intent = new Intent(context, desActivity);
		if (FLAG == 1) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 进入外卖店铺
	 * 
	 * @param ship_id 店铺id
	 * @param prod_count 商品数量
	 */
	public static void jumpToTakeAway(Context context, String ship_id,
			int prod_count, String add_shop_id, String market_id,
			String plat_id, String signup_id, String market_type) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The market id travels under the key "marekt_id", so the receiving screens must read that
		// exact key.
		if (prod_count >= Constant.TAKEAWAY_MODE3_MIN_COUNT) {
			intent.putExtra("shop_id", ship_id);
			intent.putExtra("add_shop_id", add_shop_id);
			intent.putExtra("marekt_id", market_id);
			intent.putExtra("plat_id", plat_id);
			intent.putExtra("signup_id", signup_id);
			intent.putExtra("market_type", market_type);
			intent.setClass(context, TakeAwayMode3Activity.class);
			context.startActivity(intent);
		} else {
			if (prod_count < Constant.TAKEAWAY_MODE2_MIN_COUNT) {
				intent.putExtra("shop_id", ship_id);
				intent.putExtra("add_shop_id", add_shop_id);
				intent.putExtra("marekt_id", market_id);
				intent.putExtra("plat_id", plat_id);
				intent.putExtra("signup_id", signup_id);
				intent.putExtra("market_type", market_type);
				intent.setClass(context, TakeAwayMode1Activity.class);
				context.startActivity(intent);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("shop_id", ship_id);
				bundle.putString("add_shop_id", add_shop_id);
				bundle.putString("marekt_id", market_id);
				bundle.putString("plat_id", plat_id);
				bundle.putString("signup_id", signup_id);
				bundle.putString("market_type", market_type);
				// Passing 0 selects CLEAR_TOP plus NEW_TASK, the same flags set on the Intent
				// above for modes 1 and 3.
				startActivityWithFlagAndBundle(context,
						TakeAwayMode2Activity.class, bundle, 0);
			}
		}
	}

	public static void showImages(Context context,
			ArrayList<PhotoItem> imageItems, int index) {
		ShowImageActivity.launchShowImageActivity(context, imageItems, index);
	}
	
	/**
	 * Nothing is launched for a null or empty list. Items without a local picture are skipped, and
	 * index is lowered by the number of skipped items before it.
	 */
	public static void showForumImages(Context context,List<ForumPublishContentImgsItem> imgItems, int index) {
		ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
		if(imgItems==null||imgItems.isEmpty()){
			return;
		}
		int pos = 0;
		int shownIndex = index;
        for (ForumPublishContentImgsItem imgItem : imgItems) {
        	// This StringUtils is the one in the core utils package, not the StringUtils in this
        	// package.
        	if(com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(imgItem.getLocalPic())){
        		// Worked example: items [A without pic, B, C without pic, D] with index 3. A is
        		// skipped at position 0 and C at position 2, both before 3, so shownIndex drops to
        		// 1. The shown list is [B, D], and index 1 is still D.
        		if (pos++ < index) {
        			shownIndex--;
        		}
        		continue;
        	}
        	pos++;
        	PhotoItem photoItem = new PhotoItem();
        	// The thumbnail comes from getLocalthbPic and the full image from getLocalPic.
        	photoItem.setThb_url(imgItem.getLocalthbPic());
        	photoItem.setUrl(imgItem.getLocalPic());
        	photoItems.add(photoItem);
		}
		showImages(context, photoItems, shownIndex);
	}

	public static void showImageUrls(Context context, String[] urls, int index) {
		ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
		// Null or empty urls launch nothing; each PhotoItem gets only a full URL and no thumbnail.
		if(urls!=null&&urls.length>0){
			for (String url : urls) {
				PhotoItem photoItem = new PhotoItem();
				photoItem.setUrl(url);
				photoItems.add(photoItem);
			}
			IntentUtils.showImages(context, photoItems,index);
		}
	}

}
