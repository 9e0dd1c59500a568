/*
 * Finds the guide screen's text, image, bottom and line views in the source and stores them on the
 * activity's fields, then routes clicks on the guide layout to the activity's onClick. All lookups
 * happen in the constructor, so a missing id fails as soon as binding runs rather than later when
 * a field is used. unbind undoes this: it clears each field, detaches the listener and drops the
 * target. It may run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumPublishPostGuideActivity_ViewBinding<T extends ForumPublishPostGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still detach the listener after the activity's postGuideLayout field
   * has been set to null.
   */
  private View postGuideLayoutView;

  public ForumPublishPostGuideActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.guide1Tv = finder.findRequiredViewAsType(source, R.id.fl_guide_one_tv, "field 'guide1Tv'", TextView.class);
    target.bottomView1 = finder.findRequiredView(source, R.id.fl_guide_one_bottom, "field 'bottomView1'");
    target.bottomView2 = finder.findRequiredView(source, R.id.fl_guide_two_bottom, "field 'bottomView2'");
    target.bottomView3 = finder.findRequiredView(source, R.id.fl_guide_three_bottom, "field 'bottomView3'");
    target.bottomView4 = finder.findRequiredView(source, R.id.fl_guide_four_bottom, "field 'bottomView4'");
    target.guide1Iv = finder.findRequiredViewAsType(source, R.id.fl_pub_guide_one, "field 'guide1Iv'", ImageView.class);
    target.bottomViewLine1 = finder.findRequiredView(source, R.id.fl_bottom_one, "field 'bottomViewLine1'");
    target.bottomViewLine2 = finder.findRequiredView(source, R.id.fl_bottom_two, "field 'bottomViewLine2'");
    target.bottomViewLine3 = finder.findRequiredView(source, R.id.fl_bottom_three, "field 'bottomViewLine3'");
    target.bottomViewLine4 = finder.findRequiredView(source, R.id.fl_bottom_four, "field 'bottomViewLine4'");
    target.guide2Iv = finder.findRequiredViewAsType(source, R.id.fl_pub_guide_two, "field 'guide2Iv'", ImageView.class);
    target.guide3Iv = finder.findRequiredViewAsType(source, R.id.fl_pub_guide_three, "field 'guide3Iv'", ImageView.class);
    target.guide4Iv = finder.findRequiredViewAsType(source, R.id.fl_pub_guide_four, "field 'guide4Iv'", ImageView.class);
    target.guide5Iv = finder.findRequiredViewAsType(source, R.id.fl_pub_guide_five, "field 'guide5Iv'", ImageView.class);
    // One lookup as a plain View lets the same instance be cast to RelativeLayout for the field
    // and also receive the click listener.
    view = finder.findRequiredView(source, R.id.fl_pub_post_guide_layout, "field 'postGuideLayout' and method 'onClick'");
    target.postGuideLayout = finder.castView(view, R.id.fl_pub_post_guide_layout, "field 'postGuideLayout'", RelativeLayout.class);
    postGuideLayoutView = view;
    // The debouncing listener ignores rapid repeat clicks, so one double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guide1Tv = null;
    target.bottomView1 = null;
    target.bottomView2 = null;
    target.bottomView3 = null;
    target.bottomView4 = null;
    target.guide1Iv = null;
    target.bottomViewLine1 = null;
    target.bottomViewLine2 = null;
    target.bottomViewLine3 = null;
    target.bottomViewLine4 = null;
    target.guide2Iv = null;
    target.guide3Iv = null;
    target.guide4Iv = null;
    target.guide5Iv = null;
    target.postGuideLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity reachable.
    postGuideLayoutView.setOnClickListener(null);
    postGuideLayoutView = null;

    this.target = null;
  }
}
