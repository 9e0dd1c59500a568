/*
 * Binds the views of a takeaway product detail screen to fields of the activity, in the
 * ButterKnife style, and forwards taps on seven views to activity methods. The constructor looks
 * up each view by resource id through the Finder, writes it into the matching target field, and
 * sets a DebouncingOnClickListener on each clickable view. It also keeps each clickable view in a
 * private field of its own. unbind() later nulls every target field, removes those listeners and
 * drops the target. It is meant to be constructed once and unbound once; a second unbind() throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

/**
 * Fields are assigned directly on target, so the activity's bound fields and click methods must be
 * visible from this package. The bound T lets a subclass of the activity reuse this binding.
 */
public class TakeawayProdDetailsActivity_ViewBinding<T extends TakeawayProdDetailsActivity> implements Unbinder {

    /**
     * Set by the constructor and cleared at the end of unbind(); a null here is how unbind()
     * detects that the bindings were already cleared.
     */
    protected T target;

    /**
     * Each of the seven private View fields keeps a clickable view so unbind() can remove its
     * listener. The full-screen and expand views have no field on the activity, so these fields
     * are the only place they are kept.
     */
    private View merchantMainClickView;

    private View shopCartClickView;

    private View reduceClickView;

    private View addClickView;

    private View addBtnClickView;

    private View topBackClickView;

    private View expandClickView;

    /**
     * Every lookup here is "required", so a missing id or a view of the wrong class makes the
     * constructor throw, with the quoted description naming the field or method involved. The
     * layout behind source must therefore contain every id listed below.
     */
    public TakeawayProdDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused as scratch for each clickable view, because the uncast View is needed both for
        // setOnClickListener and for the private click field.
        View view;
        target.barLayout = finder.findRequiredViewAsType(source, R.id.bar_layout, "field 'barLayout'", RelativeLayout.class);
        target.rightMsgNum = finder.findRequiredViewAsType(source, R.id.right_msg_num, "field 'rightMsgNum'", Button.class);
        target.mContentMainVIew = finder.findRequiredViewAsType(source, R.id.content_main_view, "field 'mContentMainVIew'", RelativeLayout.class);
        target.loadView = finder.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LoadDataView.class);
        target.takeawayShopcartFrameLayout = finder.findRequiredViewAsType(source, R.id.takeaway_shopcart_frameLayout, "field 'takeawayShopcartFrameLayout'", FrameLayout.class);
        target.mProdPhotoIv = finder.findRequiredViewAsType(source, R.id.prod_photo_iv, "field 'mProdPhotoIv'", ImageView.class);
        target.mProdNameTv = finder.findRequiredViewAsType(source, R.id.prod_name_tv, "field 'mProdNameTv'", TextView.class);
        target.mProdPriceTv = finder.findRequiredViewAsType(source, R.id.prod_price_tv, "field 'mProdPriceTv'", TextView.class);
        target.takeawayCostPriceTv = finder.findRequiredViewAsType(source, R.id.takeaway_cost_price_tv, "field 'takeawayCostPriceTv'", TextView.class);
        target.mProdSaleCountTv = finder.findRequiredViewAsType(source, R.id.prod_sale_count_tv, "field 'mProdSaleCountTv'", TextView.class);
        // Looked up without a type, so the field gets a plain View and no cast check is made.
        target.mProdInfoMainView = finder.findRequiredView(source, R.id.prod_info_main_view, "field 'mProdInfoMainView'");
        target.mProdInfoTv = finder.findRequiredViewAsType(source, R.id.prod_info_tv, "field 'mProdInfoTv'", TextView.class);
        target.mProdAttrsMain = finder.findRequiredViewAsType(source, R.id.prod_attrs_main, "field 'mProdAttrsMain'", LinearLayout.class);
        target.mProdAttrs1Main = finder.findRequiredViewAsType(source, R.id.prod_attrs1_main, "field 'mProdAttrs1Main'", LinearLayout.class);
        target.mProdAttrs1NameTv = finder.findRequiredViewAsType(source, R.id.prod_attrs1_name_tv, "field 'mProdAttrs1NameTv'", TextView.class);
        target.mProdAttrs1ValueFL = finder.findRequiredViewAsType(source, R.id.prod_attrs1_value_fl, "field 'mProdAttrs1ValueFL'", FlowLayout.class);
        target.mProdAttrs2Main = finder.findRequiredViewAsType(source, R.id.prod_attrs2_main, "field 'mProdAttrs2Main'", LinearLayout.class);
        target.mProdAttrs2NameTv = finder.findRequiredViewAsType(source, R.id.prod_attrs2_name_tv, "field 'mProdAttrs2NameTv'", TextView.class);
        target.mProdAttrs2ValueFL = finder.findRequiredViewAsType(source, R.id.prod_attrs2_value_fl, "field 'mProdAttrs2ValueFL'", FlowLayout.class);
        // The description names both the field and the method, so a lookup failure reports both
        // uses of this id.
        view = finder.findRequiredView(source, R.id.merchant_main_view, "field 'mMerchantMainView' and method 'goMerchantDetail'");
        target.mMerchantMainView = view;
        merchantMainClickView = view;
        // The anonymous listener captures the final target parameter rather than this.target, so
        // it still reaches the activity until unbind() removes it. DebouncingOnClickListener drops
        // rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goMerchantDetail();
            }
        });
        // From here to the shop-cart lookup, plain typed bindings for the merchant summary block;
        // each is cast to the class given as the last argument.
        target.commodityHeadIv = finder.findRequiredViewAsType(source, R.id.commodity_head_iv, "field 'commodityHeadIv'", ImageView.class);
        target.commodityNameTxt = finder.findRequiredViewAsType(source, R.id.commodity_name_txt, "field 'commodityNameTxt'", TextView.class);
        target.takeawayLevelRatbar = finder.findRequiredViewAsType(source, R.id.takeaway_level_ratbar, "field 'takeawayLevelRatbar'", RatingBar.class);
        target.salesNumberTxt = finder.findRequiredViewAsType(source, R.id.sales_number_txt, "field 'salesNumberTxt'", TextView.class);
        target.distanceNumberTxt = finder.findRequiredViewAsType(source, R.id.distance_number_txt, "field 'distanceNumberTxt'", ImageView.class);
        target.typeFlagTxt = finder.findRequiredViewAsType(source, R.id.type_flag_txt, "field 'typeFlagTxt'", TextView.class);
        target.sendPaltFormIv = finder.findRequiredViewAsType(source, R.id.send_palt_form_iv, "field 'sendPaltFormIv'", ImageView.class);
        target.sendTimeTv = finder.findRequiredViewAsType(source, R.id.send_time_tv, "field 'sendTimeTv'", TextView.class);
        target.takeawayScoreTv = finder.findRequiredViewAsType(source, R.id.takeaway_score_tv, "field 'takeawayScoreTv'", TextView.class);
        target.newStoreOpenTv = finder.findRequiredViewAsType(source, R.id.new_store_open_tv, "field 'newStoreOpenTv'", TextView.class);
        target.closeDownStoreIv = finder.findRequiredViewAsType(source, R.id.close_down_store_iv, "field 'closeDownStoreIv'", TextView.class);
        target.dashLineView = finder.findRequiredView(source, R.id.dash_line_view, "field 'dashLineView'");
        target.takeawaySpecLayout = finder.findRequiredViewAsType(source, R.id.takeaway_spec_layout, "field 'takeawaySpecLayout'", RelativeLayout.class);
        target.favorableTypeLayout = finder.findRequiredViewAsType(source, R.id.favorable_type_layout, "field 'favorableTypeLayout'", LinearLayout.class);
        target.takeawaySpecArrowIv = finder.findRequiredViewAsType(source, R.id.takeaway_spec_arrow_iv, "field 'takeawaySpecArrowIv'", ImageView.class);
        target.takeawayShopmenuBottommenu = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu, "field 'takeawayShopmenuBottommenu'", RelativeLayout.class);
        target.takeawayShopmenuBottommenuShopcartBgLy = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_shopcart_bg_ly, "field 'takeawayShopmenuBottommenuShopcartBgLy'", RelativeLayout.class);
        // Found first as a plain View so the same object can be cached for the listener, then cast
        // separately into the RelativeLayout field.
        view = finder.findRequiredView(source, R.id.shopCart_ly, "field 'mShopCartLy' and method 'goShopcarList'");
        // castView throws if the view at shopCart_ly is not a RelativeLayout, with the quoted
        // field description in the message.
        target.mShopCartLy = finder.castView(view, R.id.shopCart_ly, "field 'mShopCartLy'", RelativeLayout.class);
        shopCartClickView = view;
        // A tap on the cart layout calls goShopcarList with no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goShopcarList();
            }
        });
        target.takeawayShopmenuBottommenuShow = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_show, "field 'takeawayShopmenuBottommenuShow'", LinearLayout.class);
        target.takeawayShopcartHintTv = finder.findRequiredViewAsType(source, R.id.takeaway_shopcart_hint_tv, "field 'takeawayShopcartHintTv'", TextView.class);
        target.takeawayShopmenuBottommenuTip = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_tip, "field 'takeawayShopmenuBottommenuTip'", LinearLayout.class);
        // A plain View field with no click binding, unlike the reduce and add views that follow.
        target.mProdNumberMainView = finder.findRequiredView(source, R.id.prod_number_main_view, "field 'mProdNumberMainView'");
        // The reduce view is cast to LinearLayout and its tap calls ReduceFromshopCar with no
        // arguments.
        view = finder.findRequiredView(source, R.id.prod_number_reduce_view, "field 'mProdNumberReduceView' and method 'ReduceFromshopCar'");
        target.mProdNumberReduceView = finder.castView(view, R.id.prod_number_reduce_view, "field 'mProdNumberReduceView'", LinearLayout.class);
        reduceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ReduceFromshopCar();
            }
        });
        // This view and prod_number_add_btn below both route to addToshopCar. Each passes the
        // clicked view, so the one method receives whichever of the two was tapped.
        view = finder.findRequiredView(source, R.id.prod_number_add_view, "field 'mProdNumberAddView' and method 'addToshopCar'");
        target.mProdNumberAddView = finder.castView(view, R.id.prod_number_add_view, "field 'mProdNumberAddView'", LinearLayout.class);
        addClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Unlike the other handlers, the clicked view is forwarded as the argument.
                target.addToshopCar(clickedView);
            }
        });
        target.reduceLayout = finder.findRequiredViewAsType(source, R.id.reduce_layout, "field 'reduceLayout'", LinearLayout.class);
        target.addLayout = finder.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
        // The second add entry point, cast to TextView rather than LinearLayout. It is cached in
        // addBtnClickView so its listener can be removed separately from addClickView's.
        view = finder.findRequiredView(source, R.id.prod_number_add_btn, "field 'mProdNumberAddBtn' and method 'addToshopCar'");
        target.mProdNumberAddBtn = finder.castView(view, R.id.prod_number_add_btn, "field 'mProdNumberAddBtn'", TextView.class);
        addBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addToshopCar(clickedView);
            }
        });
        // Remaining bindings for the quantity field, cart count and price labels of the bottom
        // bar; none of them gets a listener.
        target.mProdNumberEt = finder.findRequiredViewAsType(source, R.id.prod_number_et, "field 'mProdNumberEt'", EditText.class);
        target.mShopcarNumberTv = finder.findRequiredViewAsType(source, R.id.shopcar_number_tv, "field 'mShopcarNumberTv'", TextView.class);
        target.mOkTv = finder.findRequiredViewAsType(source, R.id.ok_tv, "field 'mOkTv'", TextView.class);
        target.mTotalPriceTv = finder.findRequiredViewAsType(source, R.id.total_price_tv, "field 'mTotalPriceTv'", TextView.class);
        target.takeawayShopmenuBottommenuCostprice = finder.findRequiredViewAsType(source, R.id.takeaway_shopmenu_bottommenu_costprice, "field 'takeawayShopmenuBottommenuCostprice'", TextView.class);
        target.mStartPriceTv = finder.findRequiredViewAsType(source, R.id.start_price_tv, "field 'mStartPriceTv'", TextView.class);
        target.mPriceLabelTv = finder.findRequiredViewAsType(source, R.id.price_label_tv, "field 'mPriceLabelTv'", TextView.class);
        target.takeawayProddetailFloridianTv = finder.findRequiredViewAsType(source, R.id.takeaway_proddetail_floridian_tv, "field 'takeawayProddetailFloridianTv'", TextView.class);
        // A method-only binding: no activity field is assigned, and the view survives only in
        // topBackClickView.
        view = finder.findRequiredView(source, R.id.full_screen_btn, "method 'topBack'");
        topBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.topBack();
            }
        });
        // Also method-only; a tap calls expandBtn with no arguments.
        view = finder.findRequiredView(source, R.id.expand_btn, "method 'expandBtn'");
        expandClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.expandBtn();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and the field clears below all work on the same
        // reference.
        T target = this.target;
        // A second unbind(), or one after a failed constructor left target unset, stops here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every bound field drops the activity's references to the view tree. Any
        // activity code that reads these fields after unbind() gets null.
        target.barLayout = null;
        target.rightMsgNum = null;
        target.mContentMainVIew = null;
        target.loadView = null;
        target.takeawayShopcartFrameLayout = null;
        target.mProdPhotoIv = null;
        target.mProdNameTv = null;
        target.mProdPriceTv = null;
        target.takeawayCostPriceTv = null;
        target.mProdSaleCountTv = null;
        target.mProdInfoMainView = null;
        target.mProdInfoTv = null;
        target.mProdAttrsMain = null;
        target.mProdAttrs1Main = null;
        target.mProdAttrs1NameTv = null;
        target.mProdAttrs1ValueFL = null;
        target.mProdAttrs2Main = null;
        target.mProdAttrs2NameTv = null;
        target.mProdAttrs2ValueFL = null;
        target.mMerchantMainView = null;
        target.commodityHeadIv = null;
        target.commodityNameTxt = null;
        target.takeawayLevelRatbar = null;
        target.salesNumberTxt = null;
        target.distanceNumberTxt = null;
        target.typeFlagTxt = null;
        target.sendPaltFormIv = null;
        target.sendTimeTv = null;
        target.takeawayScoreTv = null;
        target.newStoreOpenTv = null;
        target.closeDownStoreIv = null;
        target.dashLineView = null;
        target.takeawaySpecLayout = null;
        target.favorableTypeLayout = null;
        target.takeawaySpecArrowIv = null;
        target.takeawayShopmenuBottommenu = null;
        target.takeawayShopmenuBottommenuShopcartBgLy = null;
        target.mShopCartLy = null;
        target.takeawayShopmenuBottommenuShow = null;
        target.takeawayShopcartHintTv = null;
        target.takeawayShopmenuBottommenuTip = null;
        target.mProdNumberMainView = null;
        target.mProdNumberReduceView = null;
        target.mProdNumberAddView = null;
        target.reduceLayout = null;
        target.addLayout = null;
        target.mProdNumberAddBtn = null;
        target.mProdNumberEt = null;
        target.mShopcarNumberTv = null;
        target.mOkTv = null;
        target.mTotalPriceTv = null;
        target.takeawayShopmenuBottommenuCostprice = null;
        target.mStartPriceTv = null;
        target.mPriceLabelTv = null;
        target.takeawayProddetailFloridianTv = null;

        // Each listener is an anonymous class holding target, so it is removed from its view
        // before the cached view reference is dropped. Each field is dereferenced without a null
        // check, which is only sound because the constructor sets all seven or throws.
        merchantMainClickView.setOnClickListener(null);
        merchantMainClickView = null;
        shopCartClickView.setOnClickListener(null);
        shopCartClickView = null;
        reduceClickView.setOnClickListener(null);
        reduceClickView = null;
        addClickView.setOnClickListener(null);
        addClickView = null;
        addBtnClickView.setOnClickListener(null);
        addBtnClickView = null;
        topBackClickView.setOnClickListener(null);
        topBackClickView = null;
        expandClickView.setOnClickListener(null);
        expandClickView = null;

        // Cleared last, after the listeners are removed, so that a later unbind() call hits the
        // IllegalStateException check above.
        this.target = null;
    }
}
