/*
 * Finds the five views of the recruit job search screen in source and assigns each one,
 * type-checked, to the matching RecruitJobSearchActivity field; no click listeners are attached
 * here. unbind nulls those fields and the target, and throws IllegalStateException on a second
 * call.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitJobSearchActivity_ViewBinding<T extends RecruitJobSearchActivity> implements Unbinder {
  protected T target;

  public RecruitJobSearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has a
    // different type.
    target.recruitSearchHistoryLv = finder.findRequiredViewAsType(source, R.id.recruit_search_history_lv, "field 'recruitSearchHistoryLv'", ListView.class);
    target.recruitSearchHistoryLayout = finder.findRequiredViewAsType(source, R.id.recruit_search_history_layout, "field 'recruitSearchHistoryLayout'", LinearLayout.class);
    target.recruitSearchHistoryAutolayout = finder.findRequiredViewAsType(source, R.id.recruit_search_history_autolayout, "field 'recruitSearchHistoryAutolayout'", AutoRefreshLayout.class);
    target.recruitSearchHistoryList = finder.findRequiredViewAsType(source, R.id.recruit_search_history_list, "field 'recruitSearchHistoryList'", LinearLayout.class);
    target.recruitSearchLoadDataView = finder.findRequiredViewAsType(source, R.id.recruit_search_loaddataview, "field 'recruitSearchLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind; RecruitJobSearchActivity calls unbind from
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recruitSearchHistoryLv = null;
    target.recruitSearchHistoryLayout = null;
    target.recruitSearchHistoryAutolayout = null;
    target.recruitSearchHistoryList = null;
    target.recruitSearchLoadDataView = null;

    this.target = null;
  }
}
