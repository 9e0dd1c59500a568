/*
 * Fills FindShopStairTypeActivity's three bound fields with views from the source, failing if any
 * is absent, and unbind nulls them again. A binding can be unbound only once, because target is
 * cleared at the end and a repeat call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class FindShopStairTypeActivity_ViewBinding<T extends FindShopStairTypeActivity> implements Unbinder {
    protected T target;

    public FindShopStairTypeActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.searchIv = finder.findRequiredViewAsType(source, R.id.find_search_iv, "field 'searchIv'", ImageView.class);
        target.meanUpIv = finder.findRequiredViewAsType(source, R.id.mean_up_iv, "field 'meanUpIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat unbind is rejected here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAutoRefreshLayout = null;
        target.searchIv = null;
        target.meanUpIv = null;

        this.target = null;
    }
}
