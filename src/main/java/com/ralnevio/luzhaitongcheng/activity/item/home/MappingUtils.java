/*
 * Turns server-supplied navigation records into screen launches, and adds a few web-view and
 * broadcast helpers. The records are mappings on recommended products, public entries, service
 * icons, ads and shortcuts. Each public navigateBy method reads the type string, the id string and
 * the parent id list from its own entity class. It turns the id into an int detail (0 unless all
 * digits) and the list into an int array, then calls dispatchMapping. That method switches on the
 * type string, chooses a screen by detail, parent id count or raw id string, gates some screens
 * behind login, and finally reports an ad click. The isToMain value chooses intent flags: 1 gives
 * FLAG_ACTIVITY_NEW_TASK alone, any other value adds FLAG_ACTIVITY_CLEAR_TOP as well.
 */
package com.ralnevio.luzhaitongcheng.activity.item.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumApplyHostActivity;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.IntegralShoppingMallActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MineSelfSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsLocalActivity;
import com.ralnevio.luzhaitongcheng.activity.NewsdetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.PanicbuyingProListActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.StoreEnterActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsMainMapActivity;
import com.ralnevio.luzhaitongcheng.activity.delivery.RunErrandsNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindJumpShopActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopListActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindShopStairTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.find.MerchantInTypeMerchantActivity;
import com.ralnevio.luzhaitongcheng.activity.find.MerchantsDynamicActivity;
import com.ralnevio.luzhaitongcheng.activity.find.NewUserProductActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMappingJumpIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMasterJumpActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyFriendActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMySportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyVoteActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostMainActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSportActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumTopicJumpActivity;
import com.ralnevio.luzhaitongcheng.activity.groupbuying.GroupBuyingActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.house.HouseListActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupMainActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.laddergroup.LadderGroupProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.limittime.LimittimeGoodsActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitEnterpriseRecruitmentActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitForJobDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitListActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitMainActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitPersonHuntingInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitRecruitDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitResumeReceivedActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitWantPeopleActivity;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitdetailActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenMySecretDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarDriverInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarMainActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarTripDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.sharefree.ShareFreeMainActivity;
import com.ralnevio.luzhaitongcheng.activity.sharefree.ShareFreeMyActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayInTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayMainActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayNewOrderDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayWebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedElectrcalActivity;
import com.ralnevio.luzhaitongcheng.activity.usedinfo.UsedMainActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageMainActivity;
import com.ralnevio.luzhaitongcheng.activity.yellowpage.YellowPageSpecificActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PublicMappingEntity;
import com.ralnevio.luzhaitongcheng.data.find.RecommendProdEntity;
import com.ralnevio.luzhaitongcheng.data.helper.HttpHelper;
import com.ralnevio.luzhaitongcheng.data.helper.Param;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppServiceEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页icon类别跳转地址类
 */
public class MappingUtils {

    /**
     * Launches the screen described by a recommended product's mapping; nothing happens when the
     * entity or its mapping is null. Unlike the other entry points it does not test for a blank or
     * "0" type itself and relies on dispatchMapping's identical check. It passes the parent_id
     * array as is, so a null array arrives in dispatchMapping as a null id. Product count,
     * isToMain and otype are all passed as 0, and the product name doubles as the title for
     * screens that take one.
     */
    public static void navigateByRecommendProd(Context context, RecommendProdEntity entity) {
        if (entity != null && entity.mapping != null) {
            int mappingType = entity.mapping.type;
            int[] mappingParentIds = entity.mapping.parent_id;
            // A non-numeric id such as "abc" becomes 0, which dispatchMapping treats as having no
            // detail, so it opens a list or index screen instead; "42" becomes 42. isEmpty is
            // tested first because TextUtils.isDigitsOnly returns true for an empty string. A
            // digit string beyond int range, for example "3000000000", passes both tests and makes
            // Integer.valueOf throw NumberFormatException.
            int detailId = (!TextUtils.isEmpty(entity.mapping.id) && TextUtils.isDigitsOnly(entity.mapping.id))
                    ? Integer.valueOf(entity.mapping.id) : 0;
            // The int type is turned into a string because dispatchMapping matches types as
            // strings, so 5 becomes "5". The raw id string is also passed, for the branches that
            // read it directly instead of the parsed detail.
            dispatchMapping(context, entity.name, String.valueOf(mappingType), detailId,
                    0, entity.mapping.id, entity.mapping.alert, 0, entity.mapping.ad_id, entity.mapping.ad_type, 0, mappingParentIds);
        }
    }

    /**
     * 路线
     *
     * @param context
     * @param name
     * @param startLat
     * @param startLng
     * @param endLat
     * @param endLng
     */
    public static void navigateToMapRoute(Context context, String name, double startLat, double startLng, double endLat, double endLng) {
        // A coordinate pair counts as missing only when latitude and longitude are both exactly 0.
        // A point like (0, 113.2) is therefore accepted. A missing start shows the no-location
        // toast and opens nothing.
        if (startLat == 0 && startLng == 0) {
            ToastUtils.showShortToastText(context, TipStringUtils.getNoLocationTip());
        } else if (endLat == 0 && endLng == 0) {
            // The destination is checked the same way and gets the same toast, so a route opens
            // only when both ends have at least one nonzero coordinate.
            ToastUtils.showShortToastText(context, TipStringUtils.getNoLocationTip());
        } else {
            // The route URL is built from the destination latitude and longitude, then the start
            // longitude and latitude, in that argument order. It is shown in the shared web view
            // with the given name as title and sharing enabled.
            openWebView(context, WebSiteUtils.getMapRouteUrl(
                    String.valueOf(endLat), String.valueOf(endLng), String.valueOf(startLng), String.valueOf(startLat)),
                    name);
        }
    }


    /**
     * Public entries carry their type as a string, so a blank or "0" type returns before any
     * parsing. alert is fixed at 0, and isToMain and otype are 0. The entity's product count and
     * ad id and type are passed through, so a takeaway shop launch and the ad click report can use
     * them.
     */
    public static void navigateByPublicMapping(Context context, String name, PublicMappingEntity entity) {
        if (entity != null) {
            String mappingType = entity.getType();
            List<Integer> list = entity.getParent_id();
            if (StringUtils.isBlankString(mappingType)
                    || "0".equals(mappingType)) return;
            // Same id rule as the other entry points: only a non-empty, all-digit id becomes a
            // positive detail. Both "12a" and null give 0.
            int detailId = (!TextUtils.isEmpty(entity.getId()) && TextUtils.isDigitsOnly(entity.getId()))
                    ? Integer.valueOf(entity.getId()) : 0;
            int alert = 0;
            int[] parendIdArray = null;
            // A null or empty list leaves the array null, which dispatchMapping treats as no
            // parent ids; [7, 3] becomes {7, 3}. Each element is unboxed as it is copied, so a
            // null element in the list throws NullPointerException.
            if (list != null && list.size() > 0) {
                parendIdArray = new int[list.size()];
                for (int i=0; i<list.size(); i++) {
                    parendIdArray[i] = list.get(i);
                }
            }
            // The boolean result of dispatchMapping is ignored for public entries. Ad id and ad
            // type come straight from the entity, so a click is reported only when the entity
            // carries both.
            dispatchMapping(context, name, mappingType, detailId,
                    entity.getProd_count(), entity.getId(), alert, 0, entity.getAd_id(), entity.getAd_type(), 0, parendIdArray);
        }
    }

    /**
     * Converts service icon mappings the same way as navigateByPublicMapping, except that the
     * mapping's own alert value is forwarded. isToMain and otype stay 0, so every service icon
     * launch gets CLEAR_TOP plus NEW_TASK wherever flags depend on isToMain. The result of
     * dispatchMapping is dropped.
     */
    public static void navigateByServiceMapping(Context context, String name, AppServiceEntity.Mapping mapping) {
        if (mapping != null) {
            String mappingType = mapping.getType();
            ArrayList<Integer> list = mapping.getParent_id();
            if (StringUtils.isBlankString(mappingType)
                    || "0".equals(mappingType)) return;
            int detailId = (!TextUtils.isEmpty(mapping.getId()) && TextUtils.isDigitsOnly(mapping.getId()))
                    ? Integer.valueOf(mapping.getId()) : 0;
            // The list is copied into a primitive array because dispatchMapping takes int varargs;
            // a null or empty list stays null rather than becoming an empty array.
            int[] parendIdArray = null;
            if (list != null && list.size() > 0) {
                parendIdArray = new int[list.size()];
                for (int i=0; i<list.size(); i++) {
                    parendIdArray[i] = list.get(i);
                }
            }
            dispatchMapping(context, name, mappingType, detailId,
                    mapping.getProd_count(), mapping.getId(), mapping.getAlert(), 0, mapping.getAd_id(), mapping.getAd_type(), 0, parendIdArray);
        }
    }

    /**
     * 跳转到web
     *
     * @param context
     * @param url
     * @param name
     */
    public static void openWebView(final Context context, final String url, String name) {
        // Starts the shared web view with the URL under "uri_key", the title under "name" and
        // sharing switched on through "shareflag".
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("uri_key", url);
        intent.putExtra("name", name);
        intent.putExtra("shareflag", true);
        // setFlags replaces any flags with CLEAR_TOP, then addFlags ORs in NEW_TASK, so both end
        // up set. NEW_TASK is what lets startActivity succeed when context is not an Activity,
        // such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转到web
     *
     * @param context
     * @param url
     * @param name
     */
    public static void openWebViewWithFlag(final Context context, final String url, String name, int isToMain) {
        // Takes the same extras as openWebView; only the flag choice depends on isToMain.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("uri_key", url);
        intent.putExtra("name", name);
        intent.putExtra("shareflag", true);
        // isToMain == 1 yields NEW_TASK alone. Any other value, including 0, yields CLEAR_TOP plus
        // the NEW_TASK that addFlags adds below.
        if (isToMain == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 发送网络状态变化，只有注册了监听的页面才会收到广播
     *
     * @param context
     */
    public static void sendNetworkStatus(Context context, boolean status) {
        // Sent through LocalBroadcastManager, so the broadcast stays inside this process. It
        // reaches only receivers registered with that manager for the
        // "csl.main.receiver.main_network" action, which read status from the "intent.network"
        // boolean extra.
        Intent intent = new Intent();
        intent.setAction("csl.main.receiver.main_network");
        intent.putExtra("intent.network", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Works like the other entry points but returns dispatchMapping's isWeb result, so the caller
     * can tell which path ran. The result is false for a null mapping and for a blank or "0" type.
     * It is true only for type "5" with detail 0 and no parent ids, where the forum jump screen
     * opens.
     */
    public static boolean navigateByAdvMapping(Context context, String name, AppAdvEntity.Mapping mapping) {
        boolean isWeb = false;
        if (mapping != null) {
            String mappingType = mapping.getType();
            List<Integer> list = mapping.getParent_id();
            if (StringUtils.isBlankString(mappingType)
                    || "0".equals(mappingType)) return isWeb;
            // Same parsing rule: the mapping id gives a positive detail only when it is all
            // digits; otherwise detail stays 0.
            int detailId = (!TextUtils.isEmpty(mapping.getId()) && TextUtils.isDigitsOnly(mapping.getId()))
                    ? Integer.valueOf(mapping.getId()) : 0;
            int[] parendIdArray = null;
            if (list != null && list.size() > 0) {
                parendIdArray = new int[list.size()];
                for (int i=0; i<list.size(); i++) {
                    parendIdArray[i] = list.get(i);
                }
            }
            // alert, product count and the ad fields are forwarded from the mapping; isToMain is
            // 0, so flag-dependent launches get CLEAR_TOP plus NEW_TASK.
            isWeb = dispatchMapping(context, name, mappingType, detailId,
                    mapping.getProd_count(), mapping.getId(), mapping.getAlert(), 0, mapping.getAd_id(), mapping.getAd_type(), 0, parendIdArray);
        }
        return isWeb;
    }

    /**
     * Shortcut mappings are the only source that forwards from as isToMain and otype, so a
     * shortcut decides its own intent flags. With from == 1 launches use NEW_TASK only; with other
     * values they use CLEAR_TOP plus NEW_TASK. The boolean result follows the same rule as
     * navigateByAdvMapping.
     */
    public static boolean navigateByShortcutMapping(Context context, String name, AppShortcutEntity.Mapping mapping) {
        boolean isWeb = false;
        if (mapping != null) {
            String mappingType = mapping.getType();
            ArrayList<Integer> list = mapping.getParent_id();
            if (StringUtils.isBlankString(mappingType)
                    || "0".equals(mappingType)) return isWeb;
            int detailId = (!TextUtils.isEmpty(mapping.getId()) && TextUtils.isDigitsOnly(mapping.getId()))
                    ? Integer.valueOf(mapping.getId()) : 0;
            // Parent ids are copied into an int array as in the other entry points; a missing list
            // reaches dispatchMapping as a null id.
            int[] parendIdArray = null;
            if (list != null && list.size() > 0) {
                parendIdArray = new int[list.size()];
                for (int i=0; i<list.size(); i++) {
                    parendIdArray[i] = list.get(i);
                }
            }
            isWeb = dispatchMapping(context, name, mappingType, detailId,
                    mapping.getProd_count(), mapping.getId(), mapping.getAlert(), mapping.getFrom(),
                    mapping.getAd_id(), mapping.getAd_type(), mapping.getOtype(), parendIdArray);
        }
        return isWeb;
    }


    /**
     * 跳转地址统一
     *
     * @param context
     * @param name
     * @param detail
     */
    private static boolean dispatchMapping(final Context context, String name, String type,
                                           final int detail, int prodCount, final String strDetail,
                                           int alert, final int isToMain, String adId, String adType,
                                           int otype, final int... id) {
        // isWeb starts false, and only the type "5" forum fallback sets it. context, detail,
        // strDetail, isToMain and id are final so the anonymous LoginCallBack classes below can
        // read them. When a caller passes a null int[] as the varargs, id itself is null. That is
        // why each branch checks id != null before reading id[0].
        boolean isWeb = false;
        // A blank or "0" type does nothing at all, and skips the ad click report at the end as
        // well.
        if (!StringUtils.isBlankString(type)
                && !"0".equals(type)) {
            // This single Intent serves the branches that set flags and a target class on it
            // directly. Branches that launch through a helper, createFlaggedIntent or a login
            // callback build their own intent.
            Intent intent = new Intent();
            // Type "1": a positive detail opens product details, with the id as a string under
            // "detailId" in a Bundle. Otherwise the parent id count picks the screen: two ids open
            // the shop list with both, and one id opens the category screen. No ids, or three or
            // more, fall back to FindJumpShopActivity with the name.
            if (type.equalsIgnoreCase("1")) {//电商
                if (detail > 0) {
                    if (isToMain == 1) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("detailId", String.valueOf(detail));
                    intent.setClass(context,
                            ProductDetailsActivity.class);// 跳到商品详情
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }else if(id !=null && id.length == 2){
                    FindShopListActivity.launchActivity(context,id[0],id[1]);
                }else if(id !=null && id.length == 1){
                    FindShopStairTypeActivity.launchFindShopStairTypeActivity(context,id[0]);
                }else {
                    FindJumpShopActivity.launcher(context,name);
                }
            } else if (type.equalsIgnoreCase("2")) {//商家
                if (detail > 0) {
                    FindMerchantMainActivity.launcher(context,String.valueOf(detail), isToMain);
                } else if(id == null || id.length == 0){
                    FindMerchantActivity.launcher(context,name);
                }else if(id !=null && id.length == 1){
                    intent.setClass(context,
                            MerchantInTypeMerchantActivity.class);// 商家列表
                    if (isToMain == 1) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("TYPE_ID", id[0]);
                    context.startActivity(intent);
                }
            } else if (type.equalsIgnoreCase("3")) {//黄页
                // Type "3": flags are set up front because every outcome below starts this same
                // intent.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // With detail 0 and parent ids, only the first id matters. A nonzero first id such
                // as 6 opens the second-level page with "6" as "intent.parentId"; a first id of 0
                // falls back to the main page.
                if (detail == 0 && id != null && id.length > 0) {
                    if (!StringUtils.isNullOrEmpty(String.valueOf(id[0])) && id[0] != 0) {
                        intent.setClass(context, //黄页二级
                                YellowPageSpecificActivity.class);
                        intent.putExtra("intent.parentId", String.valueOf(id[0]));
                    } else {
                        // 跳转到指定的活动
                        intent.setClass(context,
                                YellowPageMainActivity.class);
                    }
                } else if (detail == 0) {
                    // With detail 0 and no parent ids, the main page opens with no extras.
                    intent.setClass(context,
                            YellowPageMainActivity.class);
                } else {
                    // 跳转到指定的活动
                    intent.setClass(context,
                            YellowPageDetailActivity.class);

                    // A positive detail opens the detail page, with the id sent as a string.
                    intent.putExtra("intent.detailId", String.valueOf(detail));
                }
                context.startActivity(intent);

            } else if (type.equalsIgnoreCase("4")) {//本地资讯
                // Type "4": both detail-0 cases open NewsLocalActivity, and the only difference is
                // whether "intent.parentId" carries the first parent id. A positive detail opens
                // the news detail page with the id as a string.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (detail == 0 && id != null && id.length > 0) {
                    intent.setClass(context, //本地资讯二级
                            NewsLocalActivity.class);
                    intent.putExtra("intent.parentId", String.valueOf(id[0]));
                } else if (detail == 0) {
                    intent.setClass(context,
                            NewsLocalActivity.class);
                } else {
                    intent.setClass(context, //本地资讯详情
                            NewsdetailsActivity.class);
                    intent.putExtra("intent.detailId", String.valueOf(detail));
                }
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("5")) {// 论坛帖子
                // Type "5", forum. A positive detail opens the post with its id as the
                // "intent.detailId" string.
                if (detail > 0) {
                    // 指定的帖子详情
                    intent.setClass(context,
                            ForumDetailActivity.class);// 跳到帖子详情
                    intent.putExtra("intent.detailId", String.valueOf(detail));
                    if (isToMain == 1) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // This return, like the early returns in types "5", "6", "7", "8" and "22",
                    // leaves dispatchMapping before its final reportAdClick call. No ad click is
                    // sent on these paths.
                    return isWeb;
                } else if (detail == 0 && id != null && id.length > 0) {
                    // 跳转到某个帖子分类列表
                    int forum_bbs_id = id[0];
                    List<AppForumCategoryEntity> forumCategorys = BaseApplication
                            .getInstance().getHomeResult().getmForumCategory();

                    AppForumCategoryEntity forumCategory = null;
                    if (forumCategorys != null && forumCategorys.size() > 0) {
                        // The match is by id, and the first match wins. For example, ids 3 and 12
                        // in the cache with a parent id of 12 select the second entity.
                        for (AppForumCategoryEntity entity : forumCategorys) {
                            if (entity.getId() == forum_bbs_id) {
                                forumCategory = entity;
                                break;
                            }
                        }
                    } else {
                        // When the cache has no categories at all, a stub entity carrying only the
                        // id is sent instead, so category 12 still opens with id 12 set. A
                        // non-empty list with no match leaves forumCategory null and leads to the
                        // toast below.
                        forumCategory = new AppForumCategoryEntity();
                        forumCategory.setId(forum_bbs_id);
                    }
                    if (forumCategory != null) {
                        intent.setClass(context,
                                ForumPostMainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("post_introduce", forumCategory);
                        if (isToMain == 1) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showShortToastText(context, TipStringUtils.getTipTextUpperC());
                    }
                    return isWeb;
                } else {
                    // isWeb becomes true here and nowhere else: detail is 0 and there are no
                    // parent ids, so the forum jump screen opens with the name.
                    isWeb = true;
                    ForumMappingJumpIndexActivity.launcher(context,name);
                }
            } else if (type.equalsIgnoreCase("6")) {//积分商城
                // Type "6": flags are set once for all three outcomes.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // A positive detail opens the same product details screen as type "1", through a
                // Bundle under "detailId".
                if (detail > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("detailId", String.valueOf(detail));
                    intent.setClass(context,
                            ProductDetailsActivity.class);// 跳到商品详情
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    return isWeb;
                } else if (detail == 0 && id != null && id.length > 0) {
                    // With parent ids, the whole array goes as the int[] extra "intent.parentId",
                    // with "intent.showtype" set to 0.
                    intent.setClass(context,
                            IntegralShoppingMallActivity.class);
                    intent.putExtra("intent.showtype", 0);
                    intent.putExtra("intent.parentId", id);
                    context.startActivity(intent);
                    return isWeb;
                } else {
                    intent.setClass(context,
                            IntegralShoppingMallActivity.class);
                    // Without parent ids, a one-element {0} array is sent and no showtype extra is
                    // added, so the receiver always gets a non-null array.
                    intent.putExtra("intent.parentId", new int[]{0});
                    context.startActivity(intent);
                }
            } else if (type.equalsIgnoreCase("7")) {//房产
                // Type "7": a positive detail opens the house detail page; only the detail and
                // with-ids paths return early.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (detail > 0) {
                    intent.setClass(context,
                            HouseDetailActivity.class);
                    intent.putExtra("intent.detailId", String.valueOf(detail));
                    context.startActivity(intent);
                    return isWeb;
                } else if (detail == 0 && id != null && id.length > 0) {
                    // The with-ids branch and the final else do the same thing: both open
                    // HouseListActivity with the parent id array under "intent.parentId". In the
                    // else branch that array can be null.
                    intent.setClass(context, HouseListActivity.class);
                    intent.putExtra("intent.parentId", id);
                    context.startActivity(intent);
                    return isWeb;
                } else {
                    intent.setClass(context, HouseListActivity.class);
                    intent.putExtra("intent.parentId", id);
                    context.startActivity(intent);
                }

            } else if (type.equalsIgnoreCase("8")) {//二手
                // Type "8": a positive detail opens the used item page, parent ids open
                // UsedElectrcalActivity with the whole array, and otherwise the used index opens.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (detail > 0) {
                    intent.setClass(context,
                            UsedDetailActivity.class);
                    intent.putExtra("intent.detailId", String.valueOf(detail));
                    context.startActivity(intent);
                } else if (detail == 0 && id != null && id.length > 0) {
                    intent.setClass(context,
                            UsedElectrcalActivity.class);
                    intent.putExtra("intent.parentId", id);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context,
                            UsedMainActivity.class);

                    context.startActivity(intent);
                }
                // Every type "8" path returns here, so none of them reaches the ad click report.
                return isWeb;
            } else if (type.equalsIgnoreCase("9")) {//白菜红包
                // Type "9": the red packet screen starts inside the callback given to
                // LoginActivity.navigateNeedLogin, so it opens only when that callback's onLogin
                // runs. The intent is built there by createFlaggedIntent.
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                Intent intent = createFlaggedIntent(isToMain);

                                intent.setClass(context, RedPacketMainActivity.class);
                                context.startActivity(intent);

                            }
                        });

            } else if (type.equalsIgnoreCase("10")) {//欢乐购
                // Type "10": one createFlaggedIntent intent serves both outcomes. The detail goes
                // under "id" as a string; otherwise the main page opens.
                Intent hsIntent = createFlaggedIntent(isToMain);
                if (detail > 0) {
                    hsIntent.setClass(context, OneShoppingDetailActivity.class);
                    hsIntent.putExtra("id", String.valueOf(detail));
                    context.startActivity(hsIntent);
                } else {
                    hsIntent.setClass(context, OneShoppingMainActivity.class);
                    context.startActivity(hsIntent);
                }
            } else if (type.equalsIgnoreCase("11")) {//中奖纪录
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                // The winner record screen needs the user id from the login bean,
                                // so a null bean opens nothing.
                                if (bean != null) {
                                    OneShoppingMyWinnerRecordActivity.launcher(context, bean.id);
                                }
                            }
                        });
            } else if (type.equalsIgnoreCase("12")) {//外卖
                // Type "12": the flagged intent is used only by the one-parent-id branch.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // A positive detail builds a shop bean that holds only the id and the caller's
                // product count, and lets IntentUtils.jumpToTakeAwayMode choose the screen. For
                // example, detail 88 with prodCount 5 sends a bean with id 88 and prod_count 5.
                if (detail > 0) {
                    TakeAwayOutShopBean channelBean = new TakeAwayOutShopBean();
                    channelBean.id = detail;
                    channelBean.prod_count = prodCount;
                    IntentUtils.jumpToTakeAwayMode(context, channelBean, channelBean.prod_count, isToMain);
                } else if (id != null && id.length == 1) {
                    intent.setClass(context, TakeAwayInTypeActivity.class);
                    intent.putExtra("TAKEAWAY_TYPE_ID", id[0]);
                    context.startActivity(intent);
                } else {
                    TakeAwayMainActivity.launcher(context);
                }

            } else if (type.equalsIgnoreCase("13")) {//比赛
                // Type "13": a detail of 0 or less opens the sport list, with the first parent id
                // added as "KEY_TAGID" when present. A positive detail opens that post through
                // ForumDetailActivity.launcher with 0 as its last argument.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (detail <= 0) {
                    intent.setClass(context,
                            ForumSportActivity.class);
                    if (id != null && id.length > 0) {
                        intent.putExtra("KEY_TAGID", id[0]);
                    }
                    context.startActivity(intent);
                } else {
                    ForumDetailActivity.launcher(context, String.valueOf(detail), 0);
                }
            } else if (type.equalsIgnoreCase("14")) {
                // Type "14" requires login first. A positive detail opens order details in NORMAL
                // mode for the logged-in user's id. Otherwise the first parent id, 0 by default,
                // is the tab index passed to the order list with the "cm" kind. Types "15", "30",
                // "39", "40" and "44" follow the same shape.
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        if (detail > 0) {
                            OrderListDetailsActivity.launcher(context, String.valueOf(detail), bean.id, OrderListDetailsActivity.NORMAL);
                        } else {
                            int index = 0;
                            if (id != null && id.length > 0) {
                                index = id[0];
                            }

                            // For example, parent ids {2} open the "cm" order list at index 2, and
                            // no ids open it at index 0.
                            OrderListActivity.lanuchActivity(context, index, "cm", isToMain);
                        }
                    }
                });

            } else if (type.equalsIgnoreCase("15")) {//外卖
                // Type "15": the same order pattern as "14", with takeaway order details taking
                // the order id and then the user id, and the list kind "out".
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                if (detail > 0) {
                                    TakeAwayNewOrderDetailsActivity.launcher(context, String.valueOf(detail), bean.id);
                                } else {
                                    int index = 0;
                                    if (id != null && id.length > 0) {
                                        index = id[0];
                                    }
                                    OrderListActivity.lanuchActivity(context, index,
                                            "out", isToMain);
                                }
                            }
                        });
            } else if (type.equalsIgnoreCase("16")) {//我的帖子
                // Types "16" to "18" open the user's own posts, votes or sports after login. Each
                // forwards the first parent id, or -1 when there is none, and leaves flag handling
                // to the launcher through isToMain.
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        Intent intent = createFlaggedIntent(isToMain);
                        if (id != null && id.length > 0) {
                            ForumMyPostActivity.launcher(context, id[0], isToMain);
                        } else {
                            ForumMyPostActivity.launcher(context, -1, isToMain);
                        }
                    }
                });
            } else if (type.equalsIgnoreCase("17")) {//我的投票
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        Intent intent = createFlaggedIntent(isToMain);
                        if (id != null && id.length > 0) {
                            ForumMyVoteActivity.launcher(context, id[0], isToMain);
                        } else {
                            ForumMyVoteActivity.launcher(context, -1, isToMain);
                        }
                    }
                });
            } else if (type.equalsIgnoreCase("18")) {//我的比赛
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean bean) {
                        Intent intent = createFlaggedIntent(isToMain);
                        if (id != null && id.length > 0) {
                            ForumMySportActivity.launcher(context, id[0], isToMain);
                        } else {
                            ForumMySportActivity.launcher(context, -1, isToMain);
                        }
                    }
                });
            } else if (type.equalsIgnoreCase("19")) {//团购
                // Type "19": IntentUtils.startActivityWithFlag receives isToMain so it can choose
                // the flags itself.
                IntentUtils.startActivityWithFlag(context, GroupBuyingActivity.class, isToMain);
            } else if (type.equalsIgnoreCase("20")) {//限时抢购
                // Type "20": a positive detail opens product details like types "1" and "6";
                // otherwise the limited-time list opens with no extras.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (detail > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("detailId", String.valueOf(detail));
                    intent.setClass(context,
                            ProductDetailsActivity.class);// 跳到商品详情
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    intent.setClass(context, LimittimeGoodsActivity.class);
                    context.startActivity(intent);
                }
            } else if (type.equalsIgnoreCase("21")) {//优惠券领取
                // Type "21": the coupon screen gets no extras; the flags are set before the class,
                // which has no effect on the launch.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.setClass(context, CouponGetActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else if (type.equalsIgnoreCase("22")) {//招聘
                // Type "22": a positive detail opens the job detail with the id under "id". With
                // parent ids, only the first is sent, as a string under "KEY_TYPEID". Otherwise
                // the list opens unfiltered. The first two paths return early and skip the ad
                // click report.
                if (isToMain == 1) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (detail > 0) {
                    intent.setClass(context,
                            RecruitdetailActivity.class);
                    intent.putExtra("id", String.valueOf(detail));
                    context.startActivity(intent);
                    return isWeb;
                } else if (detail == 0 && id != null && id.length > 0) {
                    intent.setClass(context, RecruitListActivity.class);
                    intent.putExtra("KEY_TYPEID", String.valueOf(id[0]));
                    context.startActivity(intent);
                    return isWeb;
                } else {
                    intent.setClass(context, RecruitListActivity.class);
                    context.startActivity(intent);
                }
            } else if (type.equalsIgnoreCase("23")) {
                // 此类型不跳转
            } else if (type.equalsIgnoreCase("24")) {//商家界面动态

                // Types "24", "26" and "27" ignore isToMain and detail. Setting and then adding
                // the same flag leaves NEW_TASK alone.
                intent.setClass(context, MerchantsDynamicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else if (type.equalsIgnoreCase("25")) {//签到
                // Type "25" checks login itself by reading the stored user object under
                // "APP_USER_KEY", rather than going through navigateNeedLogin.
                LoginBean bean = (LoginBean) BaseApplication.getInstance()
                        .getUserPreference(BaseApplication.getInstance()).readObject(
                                "APP_USER_KEY");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With no stored user, the intent is replaced by one aimed at LoginActivity. With
                // a stored user, the sign-in page built from the user id opens in the web view
                // with sharing off.
                if (bean == null) {
                    intent = new Intent(context, LoginActivity.class);
                } else {
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("uri_key",
                            WebSiteUtils.getSignInUrl("681",
                                    bean.id));
                    intent.putExtra("shareflag", false);
                    intent.putExtra("name", "签到");
                }
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("26")) {//爆品抢购
                Intent panicIntent = new Intent(context, PanicbuyingProListActivity.class); // 抢购
                panicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                panicIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(panicIntent);
            } else if (type.equalsIgnoreCase("27")) {//新用户免
                Intent newIntent = new Intent(context,
                        NewUserProductActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(newIntent);
            } else if (type.equalsIgnoreCase("28")) {//特约商家
                // Type "28": startActivityClearTop chooses its own flags and ignores isToMain.
                IntentUtils.startActivityClearTop(context, OptimizationIndexActivity.class);

            } else if (type.equalsIgnoreCase("29")) {//跑腿
                // Type "29": a detail of exactly 2 goes through RunErrandsMainMapActivity.launcher
                // with "-1". Any other detail, including 0, starts the same activity with a bare
                // NEW_TASK intent and no extras.
                if (detail == 2) {
                    RunErrandsMainMapActivity.launcher(context, "-1");
                } else {
                    intent.setClass(context,
                            RunErrandsMainMapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (type.equalsIgnoreCase("30")) {//跑腿订单
                // Type "30": after login, a positive detail opens the run-errand order details
                // with the user id followed by the order id. Otherwise the order list opens with
                // kind "run".
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                if (detail > 0) {
                                    RunErrandsNewOrderDetailsActivity.launcher(context, bean.id, String.valueOf(detail));
                                } else {
                                    // As for the other order lists, the first parent id is the
                                    // order status tab the list opens at.
                                    OrderListActivity.lanuchActivity(context, id != null && id.length > 0 ? id[0] : 0,
                                            "run", isToMain);
                                }
                            }
                        });

            } else if (type.equalsIgnoreCase("31")) {//积分
                // Type "31": after login, the user's points page opens in the web view without
                // sharing. The title joins a fixed prefix with the configured points name, and the
                // URL is built from the user id.
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                String title = "我的" +
                                        ConfigTypeUtils.getJifenName();
                                openWebViewNoShare(context,
                                        WebSiteUtils.getMyIntegralUrl("681",
                                                bean.id), title, isToMain);
                            }
                        });
            } else if (type.equalsIgnoreCase("32")) {//金刚区秘密花园
                // Type "32": after login, a positive detail opens that secret entry; otherwise the
                // garden index opens with clear-top flags.
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        if (detail > 0) {
                            GardenMySecretDetailsActivity.launchSecretDetails(context, detail);
                        } else {
                            IntentUtils.startActivityClearTop(context, GardenIndexActivity.class);
                        }
                    }
                });

            } else if (type.equalsIgnoreCase("33")) {//金刚区我的空间
                // Type "33": opens the logged-in user's own home page from the login bean id, and
                // ignores detail and parent ids.
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        ForumMyHomePageActivity.launchActivity(context, data.id);
                    }
                });
            } else if (type.equalsIgnoreCase("34")) {//话题id
                // Type "34": a positive detail opens that topic with a null second argument;
                // otherwise the topic jump screen opens with the name.
                if (detail > 0) {
                    ForumTopicDetailsActivity.launcher(context, String.valueOf(detail), null);
                } else {
                    ForumTopicJumpActivity.launcher(context, name);
                }
            } else if (type.equalsIgnoreCase("35")) {//魔窝id
                // Type "35" reads strDetail, the raw id string, rather than the parsed detail. A
                // non-numeric id such as "ab12", which parses to 0, still opens
                // ForumMasterActivity with that string.
                if (!StringUtils.isNullOrEmpty(strDetail)) {
                    ForumMasterActivity.launcher(context, strDetail);
                } else {
                    ForumMasterJumpActivity.launcher(context, name);
                }
            } else if (type.equalsIgnoreCase("36")) {
                // Type "36": the store entry URL opens in the shared web view, titled from a
                // string resource, with sharing on and CLEAR_TOP plus NEW_TASK.
                openWebView(context,
                        WebSiteUtils.getStoreEnterUrl(),
                        context.getString(R.string.str_mining_2017));
            } else if (type.equalsIgnoreCase("37")) {//入驻商家
                // Type "37" opens the store entry screen directly; type "38" opens the invite
                // screen, but only after login.
                IntentUtils.startActivityClearTop(context, StoreEnterActivity.class);
            } else if (type.equalsIgnoreCase("38")) {//邀请有奖
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        IntentUtils.startActivityClearTop(context, InviteAwardsActivity.class);
                    }
                });
            } else if (type.equalsIgnoreCase("39")) {
                // Type "39": the same order pattern as "14", with details in OPTIMIZATION_NORMAL
                // mode and the "cm" list.
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                if (detail > 0) {
                                    OrderListDetailsActivity.launcher(context, String.valueOf(detail), bean.id, OrderListDetailsActivity.OPTIMIZATION_NORMAL);
                                } else {
                                    int index = 0;
                                    if (id != null && id.length > 0) {
                                        index = id[0];
                                    }

                                    OrderListActivity.lanuchActivity(context, index,
                                            "cm", isToMain);
                                }
                            }
                        });

            } else if (type.equalsIgnoreCase("40")) {//拼团订单
                // Type "40": details in OPTIMIZATION_GPIN mode, or the list with kind "pin".
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                if (detail > 0) {
                                    OrderListDetailsActivity.launcher(context, String.valueOf(detail), bean.id, OrderListDetailsActivity.OPTIMIZATION_GPIN);
                                } else {
                                    int index = 0;
                                    if (id != null && id.length > 0) {
                                        index = id[0];
                                    }
                                    OrderListActivity.lanuchActivity(context, index,
                                            "pin", isToMain);
                                }
                            }
                        });
            } else if (type.equalsIgnoreCase("41")) {//奖梯拼团
                // Type "41": detail is turned into a string by appending an empty string; a detail
                // of 0 opens the ladder group index instead.
                if (detail > 0) {
                    LadderGroupProdDetailsActivity.laucnher(context, detail + "");
                } else {
                    IntentUtils.startActivityClearTop(context, LadderGroupMainActivity.class);
                }
            } else if (type.equalsIgnoreCase("42")) {//拼车

                // Type "42": a trip bean that carries only the id is enough for the detail
                // launcher. A detail of 0 opens the share-car main screen.
                if (detail > 0) {
                    ShareCarTripListBean entity = new ShareCarTripListBean();
                    entity.setId(String.valueOf(detail));
                    ShareCarTripDetailActivity.launcher(context, entity);
                } else {
                    ShareCarMainActivity.launcher(context);
                }
            } else if (type.equalsIgnoreCase("43")) {//便民类跳招聘
                // Type "43": the first parent id selects the target. 0 opens job details, but only
                // when detail is positive; 1 opens received resumes; 2 opens enterprise
                // recruitment; 3 needs login first. Any other first id opens nothing. Without
                // parent ids, only a detail of 0 opens the recruit index.
                if (id != null && id.length > 0) {
                    int parent_id = id[0];
                    if (parent_id == 0) {
                        if (detail > 0) {
                            RecruitForJobDetailsActivity.launchForJobDetails(context, detail + "");
                        }
                    } else if (parent_id == 1) {//收到的简历
                        IntentUtils.startActivityClearTop(context, RecruitResumeReceivedActivity.class);
                        // EventBus.post delivers at once to the subscribers registered at that
                        // moment, and that happens right after the launch request.
                        EventBus.getDefault().post(new RecruitMethodEvent(null, 1052707));
                    } else if (parent_id == 2) {
                        RecruitEnterpriseRecruitmentActivity.launchRecruitmentActivity(context, 1, false);
                    } else if (parent_id == 3) {
                        // For a first parent id of 3, the want-people screen opens only inside the
                        // login callback.
                        LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean loginBean) {
                                IntentUtils.startActivityClearTop(context, RecruitWantPeopleActivity.class);
                            }
                        });
                    }

                } else if (detail == 0) {
                    IntentUtils.startActivityClearTop(context, RecruitMainActivity.class);
                }
            } else if (type.equalsIgnoreCase("44")) {//奖梯团购订单
                // Type "44": after login, ladder group order details open with false as the last
                // argument, or the order list opens with kind "lad".
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                if (detail > 0) {
                                    LadderGroupOrderDetailsActivity.launcher(context, String.valueOf(detail), false);
                                } else {
                                    int index = 0;
                                    if (id != null && id.length > 0) {
                                        index = id[0];
                                    }
                                    OrderListActivity.lanuchActivity(context, index,
                                            "lad", isToMain);
                                }
                            }
                        });
            } else if (type.equalsIgnoreCase("45")) {//拼车认证

                // Types "45" and "52" both open driver info for the logged-in user's id.
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                ShareCarDriverInfoActivity.launcher(context, bean.id);
                            }
                        });
            } else if (type.equalsIgnoreCase("46")) {
                // Type "46" returns to MainActivity with CLEAR_TOP and NEW_TASK and the "go_home"
                // extra 1012. The "-1" fallback at the end does the same with 1011.
                Intent runIntent = new Intent(context, MainActivity.class);
                runIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                runIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                runIntent.putExtra("go_home", 1012);
                context.startActivity(runIntent);
            } else if (type.equalsIgnoreCase("47")) {//个人中心-设置
                // Type "47": after login, settings always open with CLEAR_TOP plus NEW_TASK,
                // whatever isToMain is.
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                Intent newIntent = new Intent(context,
                                        MineSelfSettingActivity.class);
                                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(newIntent);
                            }
                        });
            } else if (type.equalsIgnoreCase("48")) {//个人主页-魔窝入口
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                // Type "48": a user with moderator_type 1 goes to their own board,
                                // found through bbs_type_id.
                                if (bean.moderator_type == 1) {
                                    Bundle bundle = new Bundle();
                                    AppForumCategoryEntity forumCategory = null;
                                    // Unlike type "5", an empty but non-null list is searched,
                                    // finds nothing and shows the toast. Only a null list falls
                                    // back to passing the bare bbs_type_id as the "type_id" int.
                                    List<AppForumCategoryEntity> list = BaseApplication.getInstance().getHomeResult().getmForumCategory();
                                    if (null != list) {
                                        for (int i = 0; i < list.size(); i++) {
                                            AppForumCategoryEntity category = list.get(i);
                                            if (category.id == bean.bbs_type_id) {
                                                forumCategory = category;
                                                break;
                                            }
                                        }
                                        if (forumCategory != null) {
                                            bundle.putSerializable("post_introduce", forumCategory);
                                            IntentUtils.startActivityClearTopWithBundle(context, ForumPostMainActivity.class, bundle);
                                        } else {
                                            ToastUtils.showShortToastText(context, TipStringUtils.getTipTextUpperC());
                                        }
                                    } else {
                                        bundle.putInt("type_id", bean.bbs_type_id);
                                        IntentUtils.startActivityClearTopWithBundle(context, ForumPostMainActivity.class, bundle);
                                    }


                                } else if (bean.moderator_status == 2 && bean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("faile_key", bean);
                                    IntentUtils.startActivityClearTopWithBundle(context, ForumApplyHostActivity.class, bundle);
                                } else if (bean.moderator_status == -1) {
                                    IntentUtils.startActivityClearTop(context, ForumApplyHostActivity.class);
                                }

                            }
                        });
            } else if (type.equalsIgnoreCase("49")) {
                // Type "49": both values are sent as strings, first the first parent id or "0",
                // then the detail. For example, ids {3} and detail 17 give "3" and "17".
                TakeAwayWebViewActivity.launchTakeAwayWebViewAcitivty(context, "" + (id != null && id.length > 0 ? id[0] : 0), "" + detail);
            } else if (type.equalsIgnoreCase("50")) {//赠送免单
                // Type "50" opens the free share index without login; type "51" opens the user's
                // own free shares after login.
                IntentUtils.startActivityClearTop(context, ShareFreeMainActivity.class);
            }else if(type.equalsIgnoreCase("51")){//请客免单
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        IntentUtils.startActivityClearTop(context,ShareFreeMyActivity.class);
                    }
                });
            }else if(type.equalsIgnoreCase("52")){//专车司机
                LoginActivity.navigateNeedLogin(context,
                        new LoginCallBack() {
                            @Override
                            public void onLogin(final LoginBean bean) {
                                ShareCarDriverInfoActivity.launcher(context, bean.id);
                            }
                        });
            } else if (type.equalsIgnoreCase("53")) {        //  魔窝里面我的好友
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        // Type "53": after login, the friend list launcher gets the fixed
                        // arguments 0 and 1.
                        ForumMyFriendActivity.launcher(context, 0, 1);

                    }
                });

            } else if (type.equalsIgnoreCase("54")) {        //  金刚区简历
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        // Type "54": after login, a positive detail opens that hunting info entry
                        // with a null third argument and true. Otherwise the received resume list
                        // opens.
                        if (detail > 0) {
                            RecruitPersonHuntingInfoActivity.launchHuntingActivity(context, detail + "", null, true);
                        } else {
                            IntentUtils.startActivityClearTop(context, RecruitResumeReceivedActivity.class);
                        }

                    }
                });
            } else if (type.equalsIgnoreCase("55")) {        //  邀请者
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        // Type "55": after login, the invite awards launcher gets "-1".
                        InviteAwardsActivity.launcher(context,"-1");

                    }
                });
            }
            else if(type.equalsIgnoreCase("56")){
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        // Types "56" and "57" both use ForumMyPostActivity's one-argument
                        // launcher, with POST_WAY_MINEPUBLISH and 2 respectively.
                        ForumMyPostActivity.launcher(context, ForumMyPostActivity.POST_WAY_MINEPUBLISH);

                    }
                });

            }
            else if(type.equalsIgnoreCase("57")){
                LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean data) {
                        ForumMyPostActivity.launcher(context, 2);

                    }
                });
            }
            else if(type.equalsIgnoreCase("58")){
                // Types "58" and "1000" treat strDetail as a URL and open it with an empty title
                // and flags from isToMain. A null or empty id string opens nothing but still
                // reaches the ad report.
                if (!StringUtils.isNullOrEmpty(strDetail)) {
                    openWebViewWithFlag(context, strDetail, "", isToMain);
                }
            }else if (type.equalsIgnoreCase("59")) {//招聘详情
                // Type "59" passes detail as an int without any check, so 0 is forwarded too.
                RecruitRecruitDetailsActivity.launchRecruitDetailsActivity(context,detail);
            } else if (type.equalsIgnoreCase("1000")) {
                if (!StringUtils.isNullOrEmpty(strDetail)) {
                    openWebViewWithFlag(context, strDetail, "", isToMain);
                }
            } else {
                // Of the unmatched types, only "-1" does anything. Others such as "99" launch
                // nothing but still report the ad click.
                if (type.equalsIgnoreCase("-1")) {
                    Intent goMain = new Intent(context, MainActivity.class);
                    goMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    goMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    goMain.putExtra("go_home", 1011);
                    context.startActivity(goMain);
                }
            }
            // Reached by every branch that did not return early, including type "23" and unmatched
            // types. It runs right after the launch requests are made and does not wait for any
            // login callback.
            reportAdClick(context, adId, adType);
        }
        return isWeb;
    }

    /**
     * Flag builder shared by the login callbacks and type "10": isToMain 1 gives NEW_TASK, and
     * other values give CLEAR_TOP plus NEW_TASK. The returned intent has no target yet, so callers
     * set the class.
     */
    private static Intent createFlaggedIntent(int isToMain) {
        Intent intent = new Intent();
        if (isToMain == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void reportAdClick(Context context, String adId, String adType) {
        // Sends an "adclick" request with ad_id and ad_type through HttpHelper.send in SOAP mode;
        // nothing is sent if either value is null or empty.
        if (!StringUtils.isNullOrEmpty(adId) && !StringUtils.isNullOrEmpty(adType)) {
            Param param = new Param("adclick");
            param.add("ad_id", adId);
            param.add("ad_type", adType);
            // The no-argument Handler binds to the calling thread's Looper. This method must
            // therefore run on a thread that has one, such as the main thread, or the constructor
            // throws.
            HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(),
                    null, true, 16, new Handler());
        }
    }

    /**
     * The same as openWebViewWithFlag with sharing turned off. Type "31" uses it for the points
     * page.
     */
    public static void openWebViewNoShare(Context context, String uri, String title, int isToMain) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("uri_key", uri);
        intent.putExtra("name", title);
        intent.putExtra("shareflag", false);
        if (isToMain == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
