/*
 * Binds the house detail screen. It looks up the image header, the picture pager and its counters,
 * the text fields for price, room, address and contact, the feature grid, the load view and the
 * pull-to-refresh scroll view, and stores them on the target activity. Four views are clickable:
 * the image arrow, the report text, the online service text and the contact phone row. Each one is
 * kept in a private field and forwards to the activity's single onClick, which has to tell them
 * apart by the view it receives. unbind nulls every target field, then detaches the four listeners
 * through the private copies, then drops the target so that it cannot run again.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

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
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

/**
 * Binds the house detail views and routes clicks on the image arrow, online service, contact
 * phone and report views to onClick. unbind clears the fields and detaches the listeners, and
 * may be called only once.
 */
public class HouseDetailActivity_ViewBinding<T extends HouseDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Together with the next three fields, these are private copies of the clickable views. unbind
   * needs them because it nulls the matching target fields before removing listeners.
   */
  private View ivHouseDetailRightArrView;

  private View tvHouseDetailInfoReportView;

  private View tvHouseDetailOnlineServerView;

  private View llHouseDetailContactTelView;

  /**
   * Lookups run in a fixed order. If a required view is missing, or has the wrong type, the
   * constructor throws partway through and leaves the fields bound before that point set on the
   * target.
   */
  public HouseDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Holds each clickable view between its lookup, its cast and its listener.
    View view;
    target.house_detail_image_rl = finder.findRequiredViewAsType(source, R.id.rl_house_detail_img, "field 'house_detail_image_rl'", RelativeLayout.class);
    // Found uncast first, so the ImageView field and the click listener refer to the same view.
    view = finder.findRequiredView(source, R.id.iv_house_detail_right_arr, "field 'house_detail_img_arrow' and method 'onClick'");
    target.house_detail_img_arrow = finder.castView(view, R.id.iv_house_detail_right_arr, "field 'house_detail_img_arrow'", ImageView.class);
    ivHouseDetailRightArrView = view;
    // The listener captures the final constructor parameter rather than reading this.target. The
    // debouncing listener may drop a rapid repeated click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here the fields are plain lookups with a type check and no listeners, up to the report
    // view.
    target.house_detail_img_index_ll = finder.findRequiredViewAsType(source, R.id.ll_index_container, "field 'house_detail_img_index_ll'", LinearLayout.class);
    target.mTitleBarLayout = finder.findRequiredViewAsType(source, R.id.rl_no_scroll_layout, "field 'mTitleBarLayout'", RelativeLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.vp_house_detail_house_displays, "field 'mViewPager'", ViewPager.class);
    // The current picture number and the total picture count are bound to separate TextViews.
    target.current_pic = finder.findRequiredViewAsType(source, R.id.tv_house_detail_pic_num, "field 'current_pic'", TextView.class);
    target.sum_pic = finder.findRequiredViewAsType(source, R.id.tv_house_detail_sum_pic_num, "field 'sum_pic'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_house_detail_top_title, "field 'title'", TextView.class);
    target.rent = finder.findRequiredViewAsType(source, R.id.tv_house_detail_top_price, "field 'rent'", TextView.class);
    target.rental_mode = finder.findRequiredViewAsType(source, R.id.tv_house_detail_top_flow_method, "field 'rental_mode'", TextView.class);
    target.create_time = finder.findRequiredViewAsType(source, R.id.tv_house_detail_top_publish_time, "field 'create_time'", TextView.class);
    target.read_count = finder.findRequiredViewAsType(source, R.id.tv_house_detail_top_views_num, "field 'read_count'", TextView.class);
    target.room_type = finder.findRequiredViewAsType(source, R.id.tv_house_detail_room_type, "field 'room_type'", TextView.class);
    target.renovation_type = finder.findRequiredViewAsType(source, R.id.tv_house_detail_be_room_type, "field 'renovation_type'", TextView.class);
    target.housing_type = finder.findRequiredViewAsType(source, R.id.tv_house_detail_build_type, "field 'housing_type'", TextView.class);
    target.village = finder.findRequiredViewAsType(source, R.id.tv_house_detail_community, "field 'village'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.tv_house_detail_address, "field 'address'", TextView.class);
    target.link_man = finder.findRequiredViewAsType(source, R.id.tv_house_detail_contact_man, "field 'link_man'", TextView.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.tv_house_detail_contact_man_num, "field 'mobile'", TextView.class);
    // Personal and agency listing sources are bound to separate TextViews.
    target.from_person = finder.findRequiredViewAsType(source, R.id.tv_house_detail_le_house_form, "field 'from_person'", TextView.class);
    target.from_middle = finder.findRequiredViewAsType(source, R.id.tv_house_detail_ri_house_form, "field 'from_middle'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.tv_house_detail_describe, "field 'description'", TextView.class);
    // The feature grid uses the app's own IGridView type; the cast fails if the layout holds any
    // other class.
    target.house_detail_feature_gridview = finder.findRequiredViewAsType(source, R.id.ngv_house_detail_feature, "field 'house_detail_feature_gridview'", IGridView.class);
    // The report text is bound like the arrow: found, cast, kept privately, and given a listener
    // that goes to onClick.
    view = finder.findRequiredView(source, R.id.tv_house_detail_info_report, "field 'house_detail_report' and method 'onClick'");
    target.house_detail_report = finder.castView(view, R.id.tv_house_detail_info_report, "field 'house_detail_report'", TextView.class);
    tvHouseDetailInfoReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.housing_area_ly = finder.findRequiredViewAsType(source, 2131690048, "field 'housing_area_ly'", LinearLayout.class);
    target.housing_area = finder.findRequiredViewAsType(source, R.id.tv_house_detail_area, "field 'housing_area'", TextView.class);
    target.house_detail_orientation_ly = finder.findRequiredViewAsType(source, 2131690050, "field 'house_detail_orientation_ly'", LinearLayout.class);
    target.orientation = finder.findRequiredViewAsType(source, R.id.tv_house_detail_orientation, "field 'orientation'", TextView.class);
    target.house_detail_floor_ly = finder.findRequiredViewAsType(source, 2131690046, "field 'house_detail_floor_ly'", LinearLayout.class);
    target.floor = finder.findRequiredViewAsType(source, R.id.tv_house_detail_floor, "field 'floor'", TextView.class);
    target.house_detail_housing_type_ly = finder.findRequiredViewAsType(source, 2131690052, "field 'house_detail_housing_type_ly'", LinearLayout.class);
    // The online service text is the third clickable view sent to onClick.
    view = finder.findRequiredView(source, R.id.tv_house_detail_online_server, "field 'online_service' and method 'onClick'");
    target.online_service = finder.castView(view, R.id.tv_house_detail_online_server, "field 'online_service'", TextView.class);
    tvHouseDetailOnlineServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // call_ll is a LinearLayout, so the whole contact row takes the click, not only the number
    // text.
    view = finder.findRequiredView(source, R.id.ll_house_detail_contact_tel, "field 'call_ll' and method 'onClick'");
    target.call_ll = finder.castView(view, R.id.ll_house_detail_contact_tel, "field 'call_ll'", LinearLayout.class);
    llHouseDetailContactTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The load view and the scroll view are bound last and have no listeners.
    target.mLoadView = finder.findRequiredViewAsType(source, R.id.ldv_data_load, "field 'mLoadView'", LoadDataView.class);
    target.mPullToRefreshScrollView = finder.findRequiredViewAsType(source, R.id.fl_info, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here. Without this check it would fail on the nulled private views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set is cleared, including the four clickable ones, whose views
    // stay reachable only through the private copies.
    target.house_detail_image_rl = null;
    target.house_detail_img_arrow = null;
    target.house_detail_img_index_ll = null;
    target.mTitleBarLayout = null;
    target.mViewPager = null;
    target.current_pic = null;
    target.sum_pic = null;
    target.title = null;
    target.rent = null;
    target.rental_mode = null;
    target.create_time = null;
    target.read_count = null;
    target.room_type = null;
    target.renovation_type = null;
    target.housing_type = null;
    target.village = null;
    target.address = null;
    target.link_man = null;
    target.mobile = null;
    target.from_person = null;
    target.from_middle = null;
    target.description = null;
    target.house_detail_feature_gridview = null;
    target.house_detail_report = null;
    target.housing_area_ly = null;
    target.housing_area = null;
    target.house_detail_orientation_ly = null;
    target.orientation = null;
    target.house_detail_floor_ly = null;
    target.floor = null;
    target.house_detail_housing_type_ly = null;
    target.online_service = null;
    target.call_ll = null;
    target.mLoadView = null;
    target.mPullToRefreshScrollView = null;

    // Each listener is removed before its private copy is dropped; reversing these two steps would
    // leave no way to reach the view.
    ivHouseDetailRightArrView.setOnClickListener(null);
    ivHouseDetailRightArrView = null;
    tvHouseDetailInfoReportView.setOnClickListener(null);
    tvHouseDetailInfoReportView = null;
    tvHouseDetailOnlineServerView.setOnClickListener(null);
    tvHouseDetailOnlineServerView = null;
    llHouseDetailContactTelView.setOnClickListener(null);
    llHouseDetailContactTelView = null;

    // Clearing the target last makes any later unbind call throw at the check above.
    this.target = null;
  }
}
