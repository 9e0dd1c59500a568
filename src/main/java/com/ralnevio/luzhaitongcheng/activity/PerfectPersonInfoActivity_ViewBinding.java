/*
 * Fills PerfectPersonInfoActivity's view fields from its layout and routes clicks on seven row
 * layouts to the activity's single onClick. The constructor looks up every view by ID. Each
 * clickable row is stored in a matching private field so that unbind can later detach its
 * listener. unbind reverses all of it and can run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

public class PerfectPersonInfoActivity_ViewBinding<T extends PerfectPersonInfoActivity> implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which uses null to
   * detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the head row. The six fields below do the
   * same for their rows.
   */
  private View headItemClickView;
  private View nicknameItemClickView;
  private View signItemClickView;
  private View sexItemClickView;
  private View ageItemClickView;
  private View cityItemClickView;
  private View addressShowClickView;

  public PerfectPersonInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view is not of the given class.
    // The quoted text only names the field in that error message.
    target.infoProgressTv = finder.findRequiredViewAsType(source, R.id.info_progress_tv, "field 'infoProgressTv'", TextView.class);
    target.selfHeadImg = finder.findRequiredViewAsType(source, R.id.self_head_img, "field 'selfHeadImg'", CircleImageView.class);
    // Each clickable row is found once as a plain View and then cast, so the same object serves as
    // both the field value and the listener host.
    view = finder.findRequiredView(source, R.id.head_item_layout, "field 'headItemLayout' and method 'onClick'");
    target.headItemLayout = finder.castView(view, R.id.head_item_layout, "field 'headItemLayout'", RelativeLayout.class);
    headItemClickView = view;
    // ButterKnife's debouncing listener checks a flag shared by all such listeners, so a second
    // tap that arrives before the flag is re-enabled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven rows call the same onClick with the tapped view, so the activity must tell
        // rows apart by the view's ID.
        target.onClick(clickedView);
      }
    });
    target.nicknameSettingTv = finder.findRequiredViewAsType(source, R.id.nickname_setting_tv, "field 'nicknameSettingTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.nickname_item_layout, "field 'nicknameItemLayout' and method 'onClick'");
    target.nicknameItemLayout = finder.castView(view, R.id.nickname_item_layout, "field 'nicknameItemLayout'", RelativeLayout.class);
    nicknameItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.signContentTv = finder.findRequiredViewAsType(source, R.id.sign_content_tv, "field 'signContentTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.sign_item_layout, "field 'signItemLayout' and method 'onClick'");
    target.signItemLayout = finder.castView(view, R.id.sign_item_layout, "field 'signItemLayout'", RelativeLayout.class);
    signItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.sexNameTv = finder.findRequiredViewAsType(source, R.id.sex_name_tv, "field 'sexNameTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.sex_item_layout, "field 'sexItemLayout' and method 'onClick'");
    target.sexItemLayout = finder.castView(view, R.id.sex_item_layout, "field 'sexItemLayout'", RelativeLayout.class);
    sexItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ageSettingTv = finder.findRequiredViewAsType(source, R.id.age_setting_tv, "field 'ageSettingTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.age_item_layout, "field 'ageItemLayout' and method 'onClick'");
    target.ageItemLayout = finder.castView(view, R.id.age_item_layout, "field 'ageItemLayout'", RelativeLayout.class);
    ageItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.citySettingTv = finder.findRequiredViewAsType(source, R.id.city_setting_tv, "field 'citySettingTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.city_item_layout, "field 'cityItemLayout' and method 'onClick'");
    target.cityItemLayout = finder.castView(view, R.id.city_item_layout, "field 'cityItemLayout'", RelativeLayout.class);
    cityItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.addressSettingTv = finder.findRequiredViewAsType(source, R.id.address_setting_tv, "field 'addressSettingTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.address_show_layout, "field 'addressShowLayout' and method 'onClick'");
    target.addressShowLayout = finder.castView(view, R.id.address_show_layout, "field 'addressShowLayout'", RelativeLayout.class);
    addressShowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The hint text at the bottom is bound as a field only, with no click handler.
    target.bottomHintTv = finder.findRequiredViewAsType(source, R.id.bottom_hint_tv, "field 'bottomHintTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbinding. Any later use of
    // them in the activity will hit null.
    target.infoProgressTv = null;
    target.selfHeadImg = null;
    target.headItemLayout = null;
    target.nicknameSettingTv = null;
    target.nicknameItemLayout = null;
    target.signContentTv = null;
    target.signItemLayout = null;
    target.sexNameTv = null;
    target.sexItemLayout = null;
    target.ageSettingTv = null;
    target.ageItemLayout = null;
    target.citySettingTv = null;
    target.cityItemLayout = null;
    target.addressSettingTv = null;
    target.addressShowLayout = null;
    target.bottomHintTv = null;

    // Removing each listener drops the anonymous listener, which captures target. Without this the
    // views would keep the activity reachable.
    headItemClickView.setOnClickListener(null);
    headItemClickView = null;
    nicknameItemClickView.setOnClickListener(null);
    nicknameItemClickView = null;
    signItemClickView.setOnClickListener(null);
    signItemClickView = null;
    sexItemClickView.setOnClickListener(null);
    sexItemClickView = null;
    ageItemClickView.setOnClickListener(null);
    ageItemClickView = null;
    cityItemClickView.setOnClickListener(null);
    cityItemClickView = null;
    addressShowClickView.setOnClickListener(null);
    addressShowClickView = null;

    this.target = null;
  }
}
