/*
 * Points an IMSearchTalkerResultFragment's tab layout and view pager fields at views looked up in
 * a source object, then nulls them on unbind. All lookups happen in the constructor, so the source
 * must already hold both ids.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class IMSearchTalkerResultFragment_ViewBinding<T extends IMSearchTalkerResultFragment>
        implements Unbinder {
    protected T target;

    public IMSearchTalkerResultFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.titleTabLayout = finder.findRequiredViewAsType(source, R.id
                .title_tab_layout, "field 'titleTabLayout'", TabLayout.class);
        target.resultViewPager = finder.findRequiredViewAsType(source, R.id
                .result_view_pager, "field 'resultViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind sets target to null, any later call lands here and throws, so
        // each binding can be released only once.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleTabLayout = null;
        target.resultViewPager = null;

        this.target = null;
    }
}
