/*
 * Binds IMSearchTalkerActivity. The constructor looks up the four required views, assigns them to
 * the activity's fields and routes clicks on the two follow layouts to widgetClick through
 * debouncing listeners. unbind reverses all of this and may run only once, after which the
 * target's view fields are null.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

public class IMSearchTalkerActivity_ViewBinding<T extends IMSearchTalkerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View followOutLayoutView;

  private View followInLayoutView;

  public IMSearchTalkerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The findRequired lookups fail on a missing view with a message naming the field, so each of
    // these ids must exist in the layout.
    target.mSearchBoxView = finder.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchBoxView'", SearchBoxView.class);
    target.historySearchLy = finder.findRequiredView(source, R.id.history_search_keyword_ly, "field 'historySearchLy'");
    target.hostSearchLv = finder.findRequiredViewAsType(source, R.id.history_search_keyword_lv, "field 'hostSearchLv'", IListView.class);
    target.resultContainer = finder.findRequiredViewAsType(source, R.id.im_search_result_container, "field 'resultContainer'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.no_cancel_follow_out_layout, "method 'widgetClick'");
    followOutLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing the click on to
    // widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.no_cancel_follow_in_layout, "method 'widgetClick'");
    followInLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchBoxView = null;
    target.historySearchLy = null;
    target.hostSearchLv = null;
    target.resultContainer = null;

    followOutLayoutView.setOnClickListener(null);
    followOutLayoutView = null;
    followInLayoutView.setOnClickListener(null);
    followInLayoutView = null;

    this.target = null;
  }
}
