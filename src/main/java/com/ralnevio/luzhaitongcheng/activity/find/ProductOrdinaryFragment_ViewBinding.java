/*
 * Fills the fragment's toolbar, tab, pager and bottom-bar fields from the source and attaches
 * click listeners that call back into the fragment. The mappings are top_back to topBack, top_more
 * to topMore, the cart-count area to goToShopCart, the add-to-cart text to addToShopCart, the buy
 * text to goBuy and go_chat to goChat. Each clickable view is also kept in a private field so
 * unbind can remove its listener. unbind nulls the fragment fields, detaches every listener and
 * drops the target, so a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ProductOrdinaryFragment_ViewBinding<T extends ProductOrdinaryFragment> implements Unbinder {
  protected T target;

  /**
   * These clickable views are kept only so unbind can remove their listeners, and they are not
   * exposed to the fragment.
   */
  private View topBackView;

  private View topMoreView;

  private View productShopcarNumberLyView;

  private View mShopCartAddTvView;

  private View mBuyTvView;

  private View goChatView;

  public ProductOrdinaryFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused as a scratch holder for each view that fills a field and also gets a click listener.
    View view;
    target.mTopMsgView = finder.findRequiredView(source, R.id.top_msg_bar, "field 'mTopMsgView'");
    // The description names both the field and the method, so the error for a missing view points
    // at both.
    view = finder.findRequiredView(source, R.id.top_back, "field 'mTopback' and method 'topBack'");
    // castView checks the already-found view against ImageView, so one lookup serves both the
    // field and the listener.
    target.mTopback = finder.castView(view, R.id.top_back, "field 'mTopback'", ImageView.class);
    topBackView = view;
    // The listener captures the final target, so clicks keep reaching the fragment until unbind
    // removes it. DebouncingOnClickListener drops a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topBack();
      }
    });
    view = finder.findRequiredView(source, R.id.top_more, "field 'mTopMore' and method 'topMore'");
    target.mTopMore = finder.castView(view, R.id.top_more, "field 'mTopMore'", FrameLayout.class);
    topMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topMore();
      }
    });
    target.mMoreIv = finder.findRequiredViewAsType(source, R.id.more, "field 'mMoreIv'", ImageView.class);
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mImgTxtTitleBar = finder.findRequiredViewAsType(source, R.id.img_txt_title_bar, "field 'mImgTxtTitleBar'", TextView.class);
    target.mTopBarView = finder.findRequiredView(source, R.id.top_tool_bar, "field 'mTopBarView'");
    target.mTopLineView = finder.findRequiredView(source, R.id.view_line, "field 'mTopLineView'");
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.product_shopcar_number_ly, "field 'productShopcarNumberLy' and method 'goToShopCart'");
    // No cast is needed because the field is a plain View.
    target.productShopcarNumberLy = view;
    productShopcarNumberLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToShopCart();
      }
    });
    view = finder.findRequiredView(source, R.id.shopcart_add_tv, "field 'mShopCartAddTv' and method 'addToShopCart'");
    target.mShopCartAddTv = finder.castView(view, R.id.shopcart_add_tv, "field 'mShopCartAddTv'", TextView.class);
    mShopCartAddTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToShopCart();
      }
    });
    view = finder.findRequiredView(source, R.id.buy_tv, "field 'mBuyTv' and method 'goBuy'");
    target.mBuyTv = finder.castView(view, R.id.buy_tv, "field 'mBuyTv'", TextView.class);
    mBuyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBuy();
      }
    });
    // go_chat has no field in the fragment and only the listener is bound, so goChatView is the
    // only reference kept.
    view = finder.findRequiredView(source, R.id.go_chat, "method 'goChat'");
    goChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChat();
      }
    });
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopMsgView = null;
    target.mTopback = null;
    target.mTopMore = null;
    target.mMoreIv = null;
    target.mTabLayout = null;
    target.mImgTxtTitleBar = null;
    target.mTopBarView = null;
    target.mTopLineView = null;
    target.mViewPager = null;
    target.productShopcarNumberLy = null;
    target.mShopCartAddTv = null;
    target.mBuyTv = null;

    // Listeners are removed as well as fields cleared because each anonymous listener holds the
    // fragment. A view that outlives the binding would otherwise keep the fragment reachable and
    // still call its methods.
    topBackView.setOnClickListener(null);
    topBackView = null;
    topMoreView.setOnClickListener(null);
    topMoreView = null;
    productShopcarNumberLyView.setOnClickListener(null);
    productShopcarNumberLyView = null;
    mShopCartAddTvView.setOnClickListener(null);
    mShopCartAddTvView = null;
    mBuyTvView.setOnClickListener(null);
    mBuyTvView = null;
    goChatView.setOnClickListener(null);
    goChatView = null;

    // Clearing the target last makes a repeated unbind hit the check above instead of running on
    // already-null views.
    this.target = null;
  }
}
