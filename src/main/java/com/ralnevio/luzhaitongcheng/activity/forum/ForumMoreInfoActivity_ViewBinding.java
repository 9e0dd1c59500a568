/*
 * Connects ForumMoreInfoActivity's annotated fields to the views in its layout and routes clicks
 * on seven of them into the activity's widgetClick. The constructor looks up each view by id,
 * assigns it to the matching field, and for clickable views keeps a reference and attaches a click
 * listener. unbind undoes all of this: it nulls the activity's view fields, detaches the seven
 * listeners and drops the target. A second unbind call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

// Generated code from Butter Knife. Do not modify!
public class ForumMoreInfoActivity_ViewBinding<T extends ForumMoreInfoActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, so a later unbind call fails the null check.
   */
  protected T target;

  /**
   * The seven view fields keep the clickable views so unbind can remove their listeners; the
   * activity's own fields have already been nulled by then.
   */
  private View selfMedalGzView;

  private View myOnecityItemView;

  private View myWinItemView;

  private View myShoworderItemView;

  private View myRentingItemView;

  private View mnySecondItemView;

  private View myRedpacketItemView;

  /**
   * Each findRequiredView lookup fails when its id is not present in source, so the layout must
   * contain every view named here.
   */
  public ForumMoreInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field, stored for
    // unbind and then given its listener.
    View view;
    target.signContentTv = finder.findRequiredViewAsType(source, R.id.sign_content_tv, "field 'signContentTv'", TextView.class);
    target.nicknameTv = finder.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.sexNameTv = finder.findRequiredViewAsType(source, R.id.sex_name_tv, "field 'sexNameTv'", TextView.class);
    target.ageSettingTv = finder.findRequiredViewAsType(source, R.id.age_setting_tv, "field 'ageSettingTv'", TextView.class);
    target.citySettingTv = finder.findRequiredViewAsType(source, R.id.city_setting_tv, "field 'citySettingTv'", TextView.class);
    target.self_medal_count = finder.findRequiredViewAsType(source, R.id.self_medal_count, "field 'self_medal_count'", TextView.class);
    target.selfMedalGv = finder.findRequiredViewAsType(source, R.id.self_medal_gv, "field 'selfMedalGv'", MyGridView.class);
    view = finder.findRequiredView(source, R.id.self_medal_gz, "field 'self_medal_gz' and method 'widgetClick'");
    target.self_medal_gz = finder.castView(view, R.id.self_medal_gz, "field 'self_medal_gz'", TextView.class);
    selfMedalGzView = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before they reach
    // widgetClick; the activity switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.myRenting = finder.findRequiredViewAsType(source, R.id.my_renting, "field 'myRenting'", TextView.class);
    target.mnySecond = finder.findRequiredViewAsType(source, R.id.mny_second, "field 'mnySecond'", TextView.class);
    target.myRedpacket = finder.findRequiredViewAsType(source, R.id.my_redpacket, "field 'myRedpacket'", TextView.class);
    target.myRentingNumber = finder.findRequiredViewAsType(source, R.id.my_rentingNumber, "field 'myRentingNumber'", TextView.class);
    target.mnySecondNumber = finder.findRequiredViewAsType(source, R.id.mny_second_number, "field 'mnySecondNumber'", TextView.class);
    target.myRedpacketNumber = finder.findRequiredViewAsType(source, R.id.my_redpacket_number, "field 'myRedpacketNumber'", TextView.class);
    target.duobaoHeadTv = finder.findRequiredViewAsType(source, R.id.duobao_head_tv, "field 'duobaoHeadTv'", TextView.class);
    target.orderRecordTv = finder.findRequiredViewAsType(source, R.id.order_record_tv, "field 'orderRecordTv'", TextView.class);
    target.winRecordTv = finder.findRequiredViewAsType(source, R.id.win_record_tv, "field 'winRecordTv'", TextView.class);
    target.baskRecordTv = finder.findRequiredViewAsType(source, R.id.bask_record_tv, "field 'baskRecordTv'", TextView.class);
    // The six clickable rows below are wired the same way as the medal-rule label, all to the same
    // widgetClick.
    view = finder.findRequiredView(source, R.id.my_onecity_item, "field 'myOnecityItem' and method 'widgetClick'");
    target.myOnecityItem = finder.castView(view, R.id.my_onecity_item, "field 'myOnecityItem'", RelativeLayout.class);
    myOnecityItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_win_item, "field 'myWinItem' and method 'widgetClick'");
    target.myWinItem = finder.castView(view, R.id.my_win_item, "field 'myWinItem'", RelativeLayout.class);
    myWinItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_showorder_item, "field 'myShoworderItem' and method 'widgetClick'");
    target.myShoworderItem = finder.castView(view, R.id.my_showorder_item, "field 'myShoworderItem'", RelativeLayout.class);
    myShoworderItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_renting_item, "field 'myRentingItem' and method 'widgetClick'");
    target.myRentingItem = finder.castView(view, R.id.my_renting_item, "field 'myRentingItem'", RelativeLayout.class);
    myRentingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mny_second_item, "field 'mnySecondItem' and method 'widgetClick'");
    target.mnySecondItem = finder.castView(view, R.id.mny_second_item, "field 'mnySecondItem'", RelativeLayout.class);
    mnySecondItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.my_redpacket_item, "field 'myRedpacketItem' and method 'widgetClick'");
    target.myRedpacketItem = finder.castView(view, R.id.my_redpacket_item, "field 'myRedpacketItem'", RelativeLayout.class);
    myRedpacketItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    // Only looked up, with no listener; initData sets its visibility from the config flag.
    target.myDuobaoRl = finder.findRequiredViewAsType(source, R.id.my_duobao_rl, "field 'myDuobaoRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the view fields below are already null after the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields releases the activity's view references; any code that touches
    // them after onDestroy would get null.
    target.signContentTv = null;
    target.nicknameTv = null;
    target.sexNameTv = null;
    target.ageSettingTv = null;
    target.citySettingTv = null;
    target.self_medal_count = null;
    target.selfMedalGv = null;
    target.self_medal_gz = null;
    target.myRenting = null;
    target.mnySecond = null;
    target.myRedpacket = null;
    target.myRentingNumber = null;
    target.mnySecondNumber = null;
    target.myRedpacketNumber = null;
    target.duobaoHeadTv = null;
    target.orderRecordTv = null;
    target.winRecordTv = null;
    target.baskRecordTv = null;
    target.myOnecityItem = null;
    target.myWinItem = null;
    target.myShoworderItem = null;
    target.myRentingItem = null;
    target.mnySecondItem = null;
    target.myRedpacketItem = null;
    target.myDuobaoRl = null;

    // Listeners are detached so the views no longer call back into the activity after it is
    // destroyed.
    selfMedalGzView.setOnClickListener(null);
    selfMedalGzView = null;
    myOnecityItemView.setOnClickListener(null);
    myOnecityItemView = null;
    myWinItemView.setOnClickListener(null);
    myWinItemView = null;
    myShoworderItemView.setOnClickListener(null);
    myShoworderItemView = null;
    myRentingItemView.setOnClickListener(null);
    myRentingItemView = null;
    mnySecondItemView.setOnClickListener(null);
    mnySecondItemView = null;
    myRedpacketItemView.setOnClickListener(null);
    myRedpacketItemView = null;

    // Cleared last so that the guard at the top of unbind detects a repeated call.
    this.target = null;
  }
}
