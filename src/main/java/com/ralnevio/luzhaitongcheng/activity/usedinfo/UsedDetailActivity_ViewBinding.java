/*
 * Wires the used-item detail screen's views into fields of a UsedDetailActivity and routes clicks
 * on six of them to its widgetClick method. The constructor looks up each view by resource id
 * through the Finder, stores it on the target, and for clickable views keeps a private reference
 * and attaches a debouncing listener. unbind later nulls every target field, detaches those six
 * listeners and clears the target. The two calls must happen in that order, and unbind can run
 * only once.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class UsedDetailActivity_ViewBinding<T extends UsedDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six fields keeps a clickable view so unbind can remove its listener after the
   * matching target field has been nulled; the other views need no such reference because they get
   * no listener.
   */
  private View imgArrowView;

  private View collectionView;

  private View showAllView;

  private View onlineServiceView;

  private View callView;

  private View reportView;

  /**
   * Every lookup is a required one, so the layout behind source must contain all of these ids or
   * construction fails at the first missing or wrongly typed view. The target is final so the
   * anonymous listeners can call back into it.
   */
  public UsedDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.used_detail_img_index_ll = finder.findRequiredViewAsType(source, R.id.used_detail_img_index_ll, "field 'used_detail_img_index_ll'", LinearLayout.class);
    // Click-bound views are fetched as plain Views first and cast separately, so the same instance
    // can be stored both on the target and in the private field used by unbind.
    view = finder.findRequiredView(source, R.id.used_detail_img_arrow, "field 'used_detail_img_arrow' and method 'widgetClick'");
    target.used_detail_img_arrow = finder.castView(view, R.id.used_detail_img_arrow, "field 'used_detail_img_arrow'", ImageView.class);
    imgArrowView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been released, which keeps a fast double tap from running widgetClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same widgetClick, so that method must tell the views apart,
        // for example by the id of v.
        target.widgetClick(v);
      }
    });
    target.used_detail_image_rl = finder.findRequiredViewAsType(source, R.id.used_detail_image_rl, "field 'used_detail_image_rl'", RelativeLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", ViewPager.class);
    target.current_pic = finder.findRequiredViewAsType(source, R.id.current_pic, "field 'current_pic'", TextView.class);
    target.sum_pic = finder.findRequiredViewAsType(source, R.id.sum_pic, "field 'sum_pic'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.create_time = finder.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.read_count = finder.findRequiredViewAsType(source, R.id.read_count, "field 'read_count'", TextView.class);
    target.new_or_old = finder.findRequiredViewAsType(source, R.id.new_or_old, "field 'new_or_old'", TextView.class);
    target.district = finder.findRequiredViewAsType(source, R.id.district, "field 'district'", TextView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.link_man = finder.findRequiredViewAsType(source, R.id.link_man, "field 'link_man'", TextView.class);
    target.from_person = finder.findRequiredViewAsType(source, R.id.from_person, "field 'from_person'", TextView.class);
    target.from_middle = finder.findRequiredViewAsType(source, R.id.from_middle, "field 'from_middle'", TextView.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // Unlike the arrow, collection, show-all, service, call and report views, the collection image
    // and text below are bound without a listener.
    view = finder.findRequiredView(source, R.id.used_detail_collection_ll, "field 'used_detail_collection_ll' and method 'widgetClick'");
    target.used_detail_collection_ll = finder.castView(view, R.id.used_detail_collection_ll, "field 'used_detail_collection_ll'", LinearLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.used_detail_collection_img = finder.findRequiredViewAsType(source, R.id.used_detail_collection_img, "field 'used_detail_collection_img'", ImageView.class);
    target.used_detail_collection_tv = finder.findRequiredViewAsType(source, R.id.used_detail_collection_tv, "field 'used_detail_collection_tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.used_detail_show_all, "field 'used_detail_show_all' and method 'widgetClick'");
    target.used_detail_show_all = finder.castView(view, R.id.used_detail_show_all, "field 'used_detail_show_all'", TextView.class);
    showAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.online_service, "field 'online_service' and method 'widgetClick'");
    target.online_service = finder.castView(view, R.id.online_service, "field 'online_service'", TextView.class);
    onlineServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.call_ll, "field 'call_ll' and method 'widgetClick'");
    target.call_ll = finder.castView(view, R.id.call_ll, "field 'call_ll'", LinearLayout.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.mPullToRefreshScrollView, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    view = finder.findRequiredView(source, R.id.used_detail_report, "field 'used_detail_report' and method 'widgetClick'");
    target.used_detail_report = finder.castView(view, R.id.used_detail_report, "field 'used_detail_report'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  /**
   * Calling this a second time throws, because the first call leaves target null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the view fields lets the activity drop its references to the view hierarchy after
    // unbinding.
    target.used_detail_img_index_ll = null;
    target.used_detail_img_arrow = null;
    target.used_detail_image_rl = null;
    target.mViewPager = null;
    target.current_pic = null;
    target.sum_pic = null;
    target.title = null;
    target.price = null;
    target.create_time = null;
    target.read_count = null;
    target.new_or_old = null;
    target.district = null;
    target.type = null;
    target.link_man = null;
    target.from_person = null;
    target.from_middle = null;
    target.mobile = null;
    target.description = null;
    target.used_detail_collection_ll = null;
    target.used_detail_collection_img = null;
    target.used_detail_collection_tv = null;
    target.used_detail_show_all = null;
    target.online_service = null;
    target.call_ll = null;
    target.mPullToRefreshScrollView = null;
    target.used_detail_report = null;

    // Setting the listener to null removes the anonymous listener, which holds the target and
    // would otherwise keep the activity reachable through the view.
    imgArrowView.setOnClickListener(null);
    imgArrowView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    showAllView.setOnClickListener(null);
    showAllView = null;
    onlineServiceView.setOnClickListener(null);
    onlineServiceView = null;
    callView.setOnClickListener(null);
    callView = null;
    reportView.setOnClickListener(null);
    reportView = null;

    // Clearing target last makes this instance spent; only a new binding can reattach the views.
    this.target = null;
  }
}
