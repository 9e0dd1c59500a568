/*
 * Looks up the main activity's title bar, list, loading view and back-to-top views by ID and
 * assigns them to its fields. Clicks on the back icon, the right menu area, the rule text and the
 * mean_up icon all go to the one onViewClicked handler. Each of these four clickable views is also
 * kept in a field here so that unbind can detach its listener. unbind nulls the fields and the
 * target, and calling it a second time throws.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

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

public class LadderGroupMainActivity_ViewBinding<T extends LadderGroupMainActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields match the four click-bound IDs: each is set in the constructor and
   * cleared in unbind, so unbind depends on the constructor having finished.
   */
  private View leftIconView;

  private View rightLayoutView;

  private View ruleTextView;

  private View meanUpView;

  public LadderGroupMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mRlTitleBarBg is typed as a plain View, so findRequiredView needs no cast.
    target.mRlTitleBarBg = finder.findRequiredView(source, R.id.rl_title_bar_bg, "field 'mRlTitleBarBg'");
    view = finder.findRequiredView(source, R.id.left_iv, "field 'mLeftIv' and method 'onViewClicked'");
    target.mLeftIv = finder.castView(view, R.id.left_iv, "field 'mLeftIv'", ImageView.class);
    leftIconView = view;
    // Each of the four listeners passes the clicked view to onViewClicked, which switches on its
    // ID, so a new clickable ID here also needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRightMoreIv = finder.findRequiredViewAsType(source, R.id.right_more_iv, "field 'mRightMoreIv'", ImageView.class);
    target.mRightMsgNum = finder.findRequiredViewAsType(source, R.id.right_msg_num, "field 'mRightMsgNum'", Button.class);
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'mRuleTv' and method 'onViewClicked'");
    target.mRuleTv = finder.castView(view, R.id.rule_tv, "field 'mRuleTv'", TextView.class);
    ruleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.mAutorefreshLayout = finder.findRequiredViewAsType(source, R.id.autorefresh_layout, "field 'mAutorefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.mean_up, "field 'mMeanUp' and method 'onViewClicked'");
    target.mMeanUp = finder.castView(view, R.id.mean_up, "field 'mMeanUp'", ImageView.class);
    meanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call sets target to null, so a second call ends at this throw instead of clearing
    // fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlTitleBarBg = null;
    target.mLeftIv = null;
    target.mRightMoreIv = null;
    target.mRightMsgNum = null;
    target.mRlRight = null;
    target.mRlTitleBar = null;
    target.mTitleTv = null;
    target.mRuleTv = null;
    target.mLoadDataView = null;
    target.mAutorefreshLayout = null;
    target.mMeanUp = null;

    // Detaching each listener drops the target captured by the listener, so the views no longer
    // keep the activity reachable.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
    ruleTextView.setOnClickListener(null);
    ruleTextView = null;
    meanUpView.setOnClickListener(null);
    meanUpView = null;

    this.target = null;
  }
}
