/*
 * Connects the add-trip screen's views to ShareCarAddTripActivity and later undoes that. The
 * constructor looks up each view id in source, stores the view in the matching field of the
 * target, and gives four views a click listener that forwards to target.onClick. unbind reverses
 * all of this. The constructor needs a source that already holds these ids. unbind may be called
 * only once, because the first call nulls target.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ShareCarAddTripActivity_ViewBinding<T extends ShareCarAddTripActivity> implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it becomes null after unbind, which is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * The four click views are kept here, apart from the target's fields, so unbind can detach their
   * listeners. Two of them, the start-time and left-count containers, have no field on the target
   * at all.
   */
  private View switchView;

  private View commitView;

  private View startTimeContainerView;

  private View leftCountContainerView;

  public ShareCarAddTripActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when an id is missing from source, so a
    // layout lacking any of these ids fails here rather than later with a null field.
    View view;
    target.mStartAddressEt = finder.findRequiredViewAsType(source, R.id.add_trip_start_address_et, "field 'mStartAddressEt'", EditText.class);
    target.mEndAddressEt = finder.findRequiredViewAsType(source, R.id.add_trip_end_address_et, "field 'mEndAddressEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.add_trip_switch_iv, "field 'mSwitchIv' and method 'onClick'");
    target.mSwitchIv = finder.castView(view, R.id.add_trip_switch_iv, "field 'mSwitchIv'", ImageView.class);
    switchView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // dispatching, so a quick double tap reaches onClick once. Every listener here calls the same
    // onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mStartTimeTv = finder.findRequiredViewAsType(source, R.id.add_trip_start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mLeftCountTv = finder.findRequiredViewAsType(source, R.id.add_trip_leftcount_tv, "field 'mLeftCountTv'", TextView.class);
    target.mConactEt = finder.findRequiredViewAsType(source, R.id.add_trip_conact_et, "field 'mConactEt'", EditText.class);
    target.mConactPhoneEt = finder.findRequiredViewAsType(source, R.id.add_trip_conact_phone_et, "field 'mConactPhoneEt'", EditText.class);
    target.mMarkLabelTv = finder.findRequiredViewAsType(source, R.id.add_trip_mark_label_tv, "field 'mMarkLabelTv'", TextView.class);
    target.mLeftcaountLabelTv = finder.findRequiredViewAsType(source, R.id.add_trip_leftcaount_label_tv, "field 'mLeftcaountLabelTv'", TextView.class);
    target.mMarkEt = finder.findRequiredViewAsType(source, R.id.add_trip_mark_et, "field 'mMarkEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.add_trip_commit_btn, "field 'mCommitBtn' and method 'onClick'");
    target.mCommitBtn = finder.castView(view, R.id.add_trip_commit_btn, "field 'mCommitBtn'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.driverRecyLv = finder.findRequiredViewAsType(source, R.id.share_car_driverinfo_rv, "field 'driverRecyLv'", RecyclerView.class);
    target.mNumberTv = finder.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
    // Bound only for its click, with no field: the whole start-time row is the tap target.
    view = finder.findRequiredView(source, R.id.add_trip_start_time_container, "method 'onClick'");
    startTimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_trip_leftcount_label_tv_container, "method 'onClick'");
    leftCountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStartAddressEt = null;
    target.mEndAddressEt = null;
    target.mSwitchIv = null;
    target.mStartTimeTv = null;
    target.mLeftCountTv = null;
    target.mConactEt = null;
    target.mConactPhoneEt = null;
    target.mMarkLabelTv = null;
    target.mLeftcaountLabelTv = null;
    target.mMarkEt = null;
    target.mCommitBtn = null;
    target.driverRecyLv = null;
    target.mNumberTv = null;

    // Listeners are removed because each anonymous listener captures target; leaving them attached
    // would keep the activity reachable from its views.
    switchView.setOnClickListener(null);
    switchView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    startTimeContainerView.setOnClickListener(null);
    startTimeContainerView = null;
    leftCountContainerView.setOnClickListener(null);
    leftCountContainerView = null;

    this.target = null;
  }
}
