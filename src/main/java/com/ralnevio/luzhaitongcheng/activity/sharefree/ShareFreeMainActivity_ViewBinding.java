/*
 * Looks up each view of ShareFreeMainActivity by id, stores it in the matching field and wires
 * four of them to widgetClick; unbind reverses all of this. The constructor does the lookups and
 * also keeps the clickable views in its own fields, so unbind can detach their listeners later.
 * Every lookup is required, so a missing id fails during construction instead of leaving a null
 * field.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ShareFreeMainActivity_ViewBinding<T extends ShareFreeMainActivity> implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views, kept only so unbind can remove their listeners.
   */
  private View viewMeanUpIv;

  private View viewLeftIv;

  private View viewRuleTv;

  private View viewRlRight;

  /**
   * Each clickable view is fetched once, cast into its field and given a debouncing listener that
   * calls widgetClick. All four therefore share one handler, which switches on the view id.
   */
  public ShareFreeMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.autoListView, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.mean_up_iv, "field 'mMeanUpIv' and method 'widgetClick'");
    target.mMeanUpIv = finder.castView(view, R.id.mean_up_iv, "field 'mMeanUpIv'", ImageView.class);
    viewMeanUpIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Views without click handling are only looked up and stored.
    target.mRlTitleBarBg = finder.findRequiredView(source, R.id.title_bar_bg, "field 'mRlTitleBarBg'");
    view = finder.findRequiredView(source, R.id.left_iv, "field 'mLeftIv' and method 'widgetClick'");
    target.mLeftIv = finder.castView(view, R.id.left_iv, "field 'mLeftIv'", ImageView.class);
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mRightMoreIv = finder.findRequiredViewAsType(source, R.id.right_more_iv, "field 'mRightMoreIv'", ImageView.class);
    target.mRightMsgNum = finder.findRequiredViewAsType(source, R.id.tv_right_msg_num, "field 'mRightMsgNum'", Button.class);
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'widgetClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    viewRlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'mRuleTv' and method 'widgetClick'");
    target.mRuleTv = finder.castView(view, R.id.rule_tv, "field 'mRuleTv'", TextView.class);
    viewRuleTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.titleBarLineView = finder.findRequiredView(source, R.id.title_bar_line_view, "field 'titleBarLineView'");
    target.mRlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'mLoadDataView'", LoadDataView.class);
  }

  /**
   * Clears every bound field and click listener. Afterwards target is null, so a second call
   * throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mMeanUpIv = null;
    target.mRlTitleBarBg = null;
    target.mLeftIv = null;
    target.mRightMoreIv = null;
    target.mRightMsgNum = null;
    target.mRlRight = null;
    target.mRuleTv = null;
    target.mTitleTv = null;
    target.titleBarLineView = null;
    target.mRlTitleBar = null;
    target.mLoadDataView = null;

    // Listeners are removed through the stored views rather than the target's fields, because
    // those fields were just set to null.
    viewMeanUpIv.setOnClickListener(null);
    viewMeanUpIv = null;
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewRuleTv.setOnClickListener(null);
    viewRuleTv = null;
    viewRlRight.setOnClickListener(null);
    viewRlRight = null;

    this.target = null;
  }
}
