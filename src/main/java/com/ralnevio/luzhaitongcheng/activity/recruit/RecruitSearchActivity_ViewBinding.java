/*
 * Looks up each of the five views by id on construction and stores it in the matching
 * RecruitSearchActivity field; unbind sets those fields back to null and drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitSearchActivity_ViewBinding<T extends RecruitSearchActivity> implements Unbinder {
  protected T target;

  public RecruitSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the view is missing or of
    // another type.
    target.recruitSearchHistoryLv = finder.findRequiredViewAsType(source, R.id.recruit_search_history_lv, "field 'recruitSearchHistoryLv'", ListView.class);
    target.recruitSearchHistoryLayout = finder.findRequiredViewAsType(source, R.id.recruit_search_history_layout, "field 'recruitSearchHistoryLayout'", LinearLayout.class);
    target.recruitSearchHistoryAutolayout = finder.findRequiredViewAsType(source, R.id.recruit_search_history_autolayout, "field 'recruitSearchHistoryAutolayout'", AutoRefreshLayout.class);
    target.recruitSearchHistoryList = finder.findRequiredViewAsType(source, R.id.recruit_search_history_list, "field 'recruitSearchHistoryList'", LinearLayout.class);
    target.recruitSearchLoadDataView = finder.findRequiredViewAsType(source, R.id.recruit_search_loadDataView, "field 'recruitSearchLoadDataView'", LoadDataView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recruitSearchHistoryLv = null;
    target.recruitSearchHistoryLayout = null;
    target.recruitSearchHistoryAutolayout = null;
    target.recruitSearchHistoryList = null;
    target.recruitSearchLoadDataView = null;

    // Dropping the reference lets the activity be released and marks the bindings as cleared.
    this.target = null;
  }
}
