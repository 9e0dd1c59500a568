/*
 * Fills RecruitdetailActivity's view fields from the source using numeric resource ids, and
 * attaches click listeners to five of those views, each forwarding to the activity's onClick. The
 * constructor does every lookup at once. unbind reverses this by nulling the fields, detaching the
 * listeners and clearing the target, so a second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

public class RecruitdetailActivity_ViewBinding<T extends RecruitdetailActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as released.
   */
  protected T target;

  /**
   * The clickable views are kept here as well, so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View viewBackWebIV;

  private View viewCloseIV;

  private View viewRefreshWebIV;

  private View viewShareIV;

  private View viewPhoneBtn;

  public RecruitdetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups fail with an error naming the field when a view is absent from the layout.
    target.titleBarLayout = finder.findRequiredViewAsType(source, 2131689697, "field 'titleBarLayout'", RelativeLayout.class);
    target.titleBarLine = finder.findRequiredView(source, 2131689783, "field 'titleBarLine'");
    target.titleTV = finder.findRequiredViewAsType(source, 2131689885, "field 'titleTV'", TextView.class);
    // Each clickable view is found once, cast into its field and given a debouncing listener that
    // filters rapid repeat clicks before calling target.onClick.
    viewBackWebIV = finder.findRequiredView(source, 2131693082, "field 'backWebIV' and method 'onClick'");
    target.backWebIV = finder.castView(viewBackWebIV, 2131693082, "field 'backWebIV'", ImageView.class);
    viewBackWebIV.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewCloseIV = finder.findRequiredView(source, 2131693083, "field 'closeIV' and method 'onClick'");
    target.closeIV = finder.castView(viewCloseIV, 2131693083, "field 'closeIV'", ImageView.class);
    viewCloseIV.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewRefreshWebIV = finder.findRequiredView(source, 2131693084, "field 'refreshWebIV' and method 'onClick'");
    target.refreshWebIV = finder.castView(viewRefreshWebIV, 2131693084, "field 'refreshWebIV'", ImageView.class);
    viewRefreshWebIV.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewShareIV = finder.findRequiredView(source, 2131693085, "field 'shareIV' and method 'onClick'");
    target.shareIV = finder.castView(viewShareIV, 2131693085, "field 'shareIV'", ImageView.class);
    viewShareIV.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOperatorLay = finder.findRequiredViewAsType(source, 2131693127, "field 'mOperatorLay'", LinearLayout.class);
    target.phoneTv = finder.findRequiredViewAsType(source, 2131693129, "field 'phoneTv'", TextView.class);
    viewPhoneBtn = finder.findRequiredView(source, 2131693130, "field 'phoneBtn' and method 'onClick'");
    // The phone button is bound as a TextView to match the field's declared type.
    target.phoneBtn = finder.castView(viewPhoneBtn, 2131693130, "field 'phoneBtn'", TextView.class);
    viewPhoneBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.container = finder.findRequiredViewAsType(source, 2131691234, "field 'container'", RelativeLayout.class);
    target.mWebView = finder.findRequiredViewAsType(source, 2131690153, "field 'mWebView'", WebView.class);
    target.msgNumBtn = finder.findRequiredViewAsType(source, 2131691259, "field 'msgNumBtn'", Button.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, 2131690152, "field 'mProgressBar'", NumberProgressBar.class);
    target.mVideoContainer = finder.findRequiredViewAsType(source, 2131690155, "field 'mVideoContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarLayout = null;
    target.titleBarLine = null;
    target.titleTV = null;
    target.backWebIV = null;
    target.closeIV = null;
    target.refreshWebIV = null;
    target.shareIV = null;
    target.mOperatorLay = null;
    target.phoneTv = null;
    target.phoneBtn = null;
    target.container = null;
    target.mWebView = null;
    target.msgNumBtn = null;
    target.mProgressBar = null;
    target.mVideoContainer = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners capture through target.
    viewBackWebIV.setOnClickListener(null);
    viewBackWebIV = null;
    viewCloseIV.setOnClickListener(null);
    viewCloseIV = null;
    viewRefreshWebIV.setOnClickListener(null);
    viewRefreshWebIV = null;
    viewShareIV.setOnClickListener(null);
    viewShareIV = null;
    viewPhoneBtn.setOnClickListener(null);
    viewPhoneBtn = null;

    // Once target is null, any further unbind fails at the guard above.
    this.target = null;
  }
}
