/*
 * Connects an AboutUsActivity to its layout. The constructor finds the logo and five text views
 * and assigns them to the activity's fields. It also attaches debouncing listeners to the website
 * and phone views, so both call the activity's single onClick, which tells them apart by view id.
 * unbind nulls every field and detaches both listeners, and a second call throws because target is
 * already null.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  /**
   * These two views are stored only so unbind can remove their listeners, because the activity
   * keeps no fields for them.
   */
  private View websiteView;

  private View phoneView;

  public AboutUsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLogoIv = finder.findRequiredViewAsType(source, R.id.aboutLogoIv, "field 'mLogoIv'", RoundedImageView.class);
    target.aboutCompanyTv = finder.findRequiredViewAsType(source, R.id.aboutCompanyTv, "field 'aboutCompanyTv'", TextView.class);
    target.aboutCompanyEnTv = finder.findRequiredViewAsType(source, R.id.aboutCompanyEnTv, "field 'aboutCompanyEnTv'", TextView.class);
    target.aboutEmailTv = finder.findRequiredViewAsType(source, R.id.aboutEmailTv, "field 'aboutEmailTv'", TextView.class);
    target.aboutVersionTv = finder.findRequiredViewAsType(source, R.id.aboutVersionTv, "field 'aboutVersionTv'", TextView.class);
    target.aboutIntroduceTv = finder.findRequiredViewAsType(source, R.id.aboutIntroduceTv, "field 'aboutIntroduceTv'", TextView.class);
    // A required view that is missing from the layout makes the lookup fail here, naming the
    // method that needed it.
    view = finder.findRequiredView(source, R.id.aboutWebsiteTv, "method 'onClick'");
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutPhoneTv, "method 'onClick'");
    phoneView = view;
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
    // target doubles as a bound flag: it is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogoIv = null;
    target.aboutCompanyTv = null;
    target.aboutCompanyEnTv = null;
    target.aboutEmailTv = null;
    target.aboutVersionTv = null;
    target.aboutIntroduceTv = null;

    websiteView.setOnClickListener(null);
    websiteView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;

    this.target = null;
  }
}
