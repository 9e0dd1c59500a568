/*
 * Connects the views of a merchant detail layout to a FindMerchantIntroduceFragment through
 * Butterknife's Unbinder contract. The constructor looks each view up by resource id from the
 * given source and stores it in a field of the fragment. For seventeen of them it also attaches a
 * debouncing click listener that hands every click to the one target.onClick method. unbind() must
 * be called at most once after construction: it nulls the fragment's view fields, detaches each
 * listener and drops the fragment reference, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

/**
 * The type parameter lets subclasses of the fragment reuse this binding, since every assignment
 * only needs the fields and onClick declared on FindMerchantIntroduceFragment.
 */
public class FindMerchantIntroduceFragment_ViewBinding<T extends FindMerchantIntroduceFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; unbind() uses null here as its "already
   * cleared" marker.
   */
  protected T target;

  /**
   * Each private View field keeps a view that received a click listener, so that unbind() can
   * remove that listener later. For the business time and map location views these fields are the
   * only references, because the fragment has no field for them.
   */
  private View viewLoadingMoreShop;

  private View viewMerchantPhotosText;

  private View viewMerchantPhotosImage;

  private View viewFocus;

  private View viewLocationIcon;

  private View viewCallphone;

  private View viewLocation;

  private View viewTakeaway;

  private View viewCoupon;

  private View viewRedpacket;

  private View viewCallService;

  private View viewWifi;

  private View viewCouponBar;

  private View viewMerchantDynamicTitle;

  private View viewStoreInfo;

  private View viewBusinessTime;

  private View viewMapLocation;

  /**
   * The lookups run top to bottom, so the fragment's fields are filled in this order. Any required
   * id missing from source stops construction with an exception, which leaves the remaining fields
   * unset and no binding object to unbind.
   */
  public FindMerchantIntroduceFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A single local is reused for every clickable view: it holds the untyped lookup result long
    // enough to be cast into the fragment field, kept in a private field and given its listener.
    View view;
    // findRequiredViewAsType performs the lookup and the type check in one call. The quoted text
    // only labels the field in the error Butterknife raises when the id is absent or the view has
    // another class.
    target.storeImgsLayout = finder.findRequiredViewAsType(source, R.id.id_store_photo, "field 'storeImgsLayout'", FrameLayout.class);
    target.recommendShopLv = finder.findRequiredViewAsType(source, R.id.plv_merchant_introduce, "field 'recommendShopLv'", IListView.class);
    target.loadingMoreLayout = finder.findRequiredViewAsType(source, R.id.rl_loading_more, "field 'loadingMoreLayout'", RelativeLayout.class);
    // Clickable views take two steps instead of one: an untyped findRequiredView, then castView
    // for the typed fragment field. The raw View is needed anyway to attach and later clear the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_merchant_introduce_loading_more, "field 'loadingMoreShopTv' and method 'onClick'");
    target.loadingMoreShopTv = finder.castView(view, R.id.tv_merchant_introduce_loading_more, "field 'loadingMoreShopTv'", TextView.class);
    // If this assignment were skipped, unbind() would dereference null at the matching
    // setOnClickListener(null) call.
    viewLoadingMoreShop = view;
    // Butterknife's DebouncingOnClickListener suppresses a click that follows another one too
    // closely, so a double tap calls doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same target.onClick, so the View passed in is the only
        // thing that tells the handler which of the seventeen views was tapped.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_merchant_photos, "field 'merchantPhotosTv' and method 'onClick'");
    target.merchantPhotosTv = finder.castView(view, R.id.tv_find_merchant_photos, "field 'merchantPhotosTv'", TextView.class);
    viewMerchantPhotosText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_find_merchant_photos, "field 'merchantPhotosIv' and method 'onClick'");
    target.merchantPhotosIv = finder.castView(view, R.id.iv_find_merchant_photos, "field 'merchantPhotosIv'", ImageView.class);
    viewMerchantPhotosImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only display data are bound without listeners and have no private field, because
    // unbind() only nulls their fragment field.
    target.merchantIconIv = finder.findRequiredViewAsType(source, R.id.iv_find_merchant_icon, "field 'merchantIconIv'", RoundedImageView.class);
    target.merchantNameTv = finder.findRequiredViewAsType(source, R.id.tv_find_merchant_name, "field 'merchantNameTv'", TextView.class);
    target.collectFansNumTv = finder.findRequiredViewAsType(source, R.id.tv_find_merchant_fans_num, "field 'collectFansNumTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_find_merchant_focus, "field 'focusTv' and method 'onClick'");
    target.focusTv = finder.castView(view, R.id.tv_find_merchant_focus, "field 'focusTv'", TextView.class);
    viewFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.businessTimeTv = finder.findRequiredViewAsType(source, R.id.tv_find_merchant_business_time, "field 'businessTimeTv'", TextView.class);
    target.merchantRecommendLayout = finder.findRequiredViewAsType(source, R.id.ll_find_merchant_recommend, "field 'merchantRecommendLayout'", LinearLayout.class);
    target.merchantRecommendNumTv = finder.findRequiredViewAsType(source, R.id.tv_find_merchant_recommend_num, "field 'merchantRecommendNumTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_find_title_write_content, "field 'locationTv' and method 'onClick'");
    target.locationTv = finder.castView(view, R.id.tv_find_title_write_content, "field 'locationTv'", TextView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_merchant_introduce_callphone, "field 'callphoneIv' and method 'onClick'");
    target.callphoneIv = finder.castView(view, R.id.iv_merchant_introduce_callphone, "field 'callphoneIv'", ImageView.class);
    viewCallphone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_find_location_icon, "field 'locationIconIv' and method 'onClick'");
    target.locationIconIv = finder.castView(view, R.id.iv_find_location_icon, "field 'locationIconIv'", ImageView.class);
    viewLocationIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_merchant_introduce_takeaway_layout, "field 'takeawayLayout' and method 'onClick'");
    target.takeawayLayout = finder.castView(view, R.id.tv_merchant_introduce_takeaway_layout, "field 'takeawayLayout'", LinearLayout.class);
    viewTakeaway = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_merchant_introduce_coupon_layout, "field 'couponLayout' and method 'onClick'");
    target.couponLayout = finder.castView(view, R.id.rl_merchant_introduce_coupon_layout, "field 'couponLayout'", RelativeLayout.class);
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.couponDescInfoTv = finder.findRequiredViewAsType(source, R.id.tv_find_coupon_desc_info, "field 'couponDescInfoTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_merchant_introduce_redpacket_layout, "field 'redpacketLayout' and method 'onClick'");
    target.redpacketLayout = finder.castView(view, R.id.rl_merchant_introduce_redpacket_layout, "field 'redpacketLayout'", RelativeLayout.class);
    viewRedpacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.redpacketDescInfoTv = finder.findRequiredViewAsType(source, R.id.tv_find_redpacket_desc_info, "field 'redpacketDescInfoTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_merchant_introduce_call_service_layout, "field 'callServiceLayout' and method 'onClick'");
    target.callServiceLayout = finder.castView(view, R.id.tv_merchant_introduce_call_service_layout, "field 'callServiceLayout'", LinearLayout.class);
    viewCallService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_merchant_introduce_wifi_layout, "field 'wifiLayout' and method 'onClick'");
    target.wifiLayout = finder.castView(view, R.id.tv_merchant_introduce_wifi_layout, "field 'wifiLayout'", LinearLayout.class);
    viewWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This block of coupon and service views has no click handlers. Showing, hiding or filling
    // them is left to the fragment, through the fields set here.
    target.couponInfoLayout = finder.findRequiredViewAsType(source, R.id.tv_merchant_introduce_coupon_info_layout, "field 'couponInfoLayout'", RelativeLayout.class);
    target.shopGiveLy = finder.findRequiredViewAsType(source, R.id.ll_coupon_shop_give, "field 'shopGiveLy'", LinearLayout.class);
    target.shopGiveTv = finder.findRequiredViewAsType(source, R.id.tv_coupon_shop_give, "field 'shopGiveTv'", TextView.class);
    target.shopReduceLy = finder.findRequiredViewAsType(source, R.id.ll_coupon_shop_reduce, "field 'shopReduceLy'", LinearLayout.class);
    target.shopReduceTv = finder.findRequiredViewAsType(source, R.id.tv_coupon_shop_reduce, "field 'shopReduceTv'", TextView.class);
    target.shopReturnLy = finder.findRequiredViewAsType(source, R.id.ll_coupon_shop_return, "field 'shopReturnLy'", LinearLayout.class);
    target.shopReturnTv = finder.findRequiredViewAsType(source, R.id.tv_coupon_shop_return, "field 'shopReturnTv'", TextView.class);
    target.wifiTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_introduce_wifi_tv, "field 'wifiTextView'", TextView.class);
    target.callServiceTv = finder.findRequiredViewAsType(source, R.id.tv_merchant_introduce_call_service_tv, "field 'callServiceTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.fl_merchant_introduce_coupon_layout, "field 'couponBarLayout' and method 'onClick'");
    target.couponBarLayout = finder.castView(view, R.id.fl_merchant_introduce_coupon_layout, "field 'couponBarLayout'", RelativeLayout.class);
    viewCouponBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Stored on the fragment like the other display views. No listener is attached, so nothing for
    // it has to be undone beyond nulling the field.
    target.scrollerParentView = finder.findRequiredViewAsType(source, R.id.scroller_parent_view, "field 'scrollerParentView'", ScrollView.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.merchantDynamicLayout = finder.findRequiredViewAsType(source, R.id.ll_find_merchant_dynamic_layout, "field 'merchantDynamicLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rl_find_merchant_dynamic_title_layout, "field 'merchantDynamicTitleLayout' and method 'onClick'");
    target.merchantDynamicTitleLayout = finder.castView(view, R.id.rl_find_merchant_dynamic_title_layout, "field 'merchantDynamicTitleLayout'", RelativeLayout.class);
    viewMerchantDynamicTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.merchantDynamicRv = finder.findRequiredViewAsType(source, R.id.recycler_view_find_merchant_dynamic, "field 'merchantDynamicRv'", MyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.rl_find_merchant_store_layout, "field 'storeInfoLayout' and method 'onClick'");
    target.storeInfoLayout = finder.castView(view, R.id.rl_find_merchant_store_layout, "field 'storeInfoLayout'", RelativeLayout.class);
    viewStoreInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id and the map location one below are bound only to onClick, so the fragment never
    // receives a field for them. Their listeners can only be removed through viewBusinessTime and
    // viewMapLocation.
    view = finder.findRequiredView(source, R.id.ll_find_merchant_business_time_layout, "method 'onClick'");
    viewBusinessTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_merchant_maplocation_rlyt, "method 'onClick'");
    viewMapLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up, so the fragment no longer holds views after its
   * layout goes away and the views' listeners no longer hold this binding's target.
   */
  @Override
  public void unbind() {
    // Copying to a local lets the guard and the field clears below work on one reference while
    // this.target is reset only at the end.
    T target = this.target;
    // Makes a second unbind() fail loudly instead of reaching the listener fields, which the first
    // call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list of fragment fields matches the ones assigned in the constructor. A field added
    // there but not here would keep its view alive after unbinding.
    target.storeImgsLayout = null;
    target.recommendShopLv = null;
    target.loadingMoreLayout = null;
    target.loadingMoreShopTv = null;
    target.merchantPhotosTv = null;
    target.merchantPhotosIv = null;
    target.merchantIconIv = null;
    target.merchantNameTv = null;
    target.collectFansNumTv = null;
    target.focusTv = null;
    target.businessTimeTv = null;
    target.merchantRecommendLayout = null;
    target.merchantRecommendNumTv = null;
    target.locationTv = null;
    target.callphoneIv = null;
    target.locationIconIv = null;
    target.takeawayLayout = null;
    target.couponLayout = null;
    target.couponDescInfoTv = null;
    target.redpacketLayout = null;
    target.redpacketDescInfoTv = null;
    target.callServiceLayout = null;
    target.wifiLayout = null;
    target.couponInfoLayout = null;
    target.shopGiveLy = null;
    target.shopGiveTv = null;
    target.shopReduceLy = null;
    target.shopReduceTv = null;
    target.shopReturnLy = null;
    target.shopReturnTv = null;
    target.wifiTextView = null;
    target.callServiceTv = null;
    target.couponBarLayout = null;
    target.scrollerParentView = null;
    target.mLoadDataView = null;
    target.merchantDynamicLayout = null;
    target.merchantDynamicTitleLayout = null;
    target.merchantDynamicRv = null;
    target.storeInfoLayout = null;

    // Setting the listener to null breaks the link from the view to the anonymous listener, which
    // captures target. Without it a view that outlives this binding would keep the fragment
    // reachable.
    viewLoadingMoreShop.setOnClickListener(null);
    viewLoadingMoreShop = null;
    viewMerchantPhotosText.setOnClickListener(null);
    viewMerchantPhotosText = null;
    viewMerchantPhotosImage.setOnClickListener(null);
    viewMerchantPhotosImage = null;
    viewFocus.setOnClickListener(null);
    viewFocus = null;
    viewLocationIcon.setOnClickListener(null);
    viewLocationIcon = null;
    viewCallphone.setOnClickListener(null);
    viewCallphone = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewTakeaway.setOnClickListener(null);
    viewTakeaway = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewRedpacket.setOnClickListener(null);
    viewRedpacket = null;
    viewCallService.setOnClickListener(null);
    viewCallService = null;
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewCouponBar.setOnClickListener(null);
    viewCouponBar = null;
    viewMerchantDynamicTitle.setOnClickListener(null);
    viewMerchantDynamicTitle = null;
    viewStoreInfo.setOnClickListener(null);
    viewStoreInfo = null;
    viewBusinessTime.setOnClickListener(null);
    viewBusinessTime = null;
    // These two listeners are cleared in the same way as the rest, even though the fragment has no
    // fields for their views.
    viewMapLocation.setOnClickListener(null);
    viewMapLocation = null;

    // Cleared last, after every field and listener is released. This arms the guard at the top of
    // unbind() for any later call.
    this.target = null;
  }
}
