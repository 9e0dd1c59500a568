/*
 * Binds ForumAddNewTopicActivity's views with ButterKnife. The constructor finds each required
 * view in the source, casts it to the field's type, stores it on the activity and sends cancel
 * taps to the activity's onClick. unbind undoes all of this and may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumAddNewTopicActivity_ViewBinding<T extends ForumAddNewTopicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View cancelTvView;

  public ForumAddNewTopicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field and
    // the method for that error.
    view = finder.findRequiredView(source, R.id.cancel_tv_forum_add_new_topic, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv_forum_add_new_topic, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener keeps a quick burst of taps from reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchEt = finder.findRequiredViewAsType(source, R.id.et_forum_add_new_topic, "field 'searchEt'", EditText.class);
    target.conentLayout = finder.findRequiredViewAsType(source, R.id.layout_content_forum_add_new_topic, "field 'conentLayout'", FrameLayout.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.ar_forum_add_new_topic, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_view_forum_add_new_topic, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelTv = null;
    target.searchEt = null;
    target.conentLayout = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;

    this.target = null;
  }
}
