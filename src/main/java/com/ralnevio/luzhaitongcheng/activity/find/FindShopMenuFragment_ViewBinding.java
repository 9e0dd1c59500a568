/*
 * Binds a FindShopMenuFragment's view fields to views looked up in a source through a Finder, and
 * sends taps on five menu layouts to the fragment's single onClick. The constructor fills every
 * field, failing on any required view that is absent. It also keeps each clickable layout in a
 * private field so that unbind can detach its listener later. unbind then nulls the fragment's
 * fields, removes those listeners and clears target. A binding is therefore meant to be
 * constructed once and unbound once; a second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

/**
 * Holds the fragment until unbind, which nulls it; that null is also the marker unbind uses to
 * reject a repeat call.
 */
public class FindShopMenuFragment_ViewBinding<T extends FindShopMenuFragment> implements Unbinder {
    protected T target;

    /**
     * Each clickable layout is kept here only so unbind can clear its click listener; after unbind
     * all five are null.
     */
    private View hotLayoutVIew, newProductLayoutVIew, saleNumLayoutVIew, priceLevelLayoutVIew, changeModeLayoutVIew;

    /**
     * For every menu entry the order is the same: indicator view, label, then the layout, which is
     * both stored on the fragment and given a listener, so one lookup serves both uses.
     */
    public FindShopMenuFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.hotView = finder.findRequiredView(source, R.id.menu_hot_view, "field 'hotView'");
        target.hotTv = finder.findRequiredViewAsType(source, R.id.menu_hot_tv, "field 'hotTv'", TextView.class);
        // The shared local view is reassigned for each layout so the same found instance is cast
        // into the fragment field and receives the listener.
        view = finder.findRequiredView(source, R.id.menu_hot_layout, "field 'hotLayout' and method 'onClick'");
        target.hotLayout = finder.castView(view, R.id.menu_hot_layout, "field 'hotLayout'", RelativeLayout.class);
        hotLayoutVIew = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
        // handled, so a quick double tap reaches target.onClick once; the handler passes the
        // tapped view so onClick can tell the five layouts apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.newProductView = finder.findRequiredView(source, R.id.menu_new_product_view, "field 'newProductView'");
        target.newProductTv = finder.findRequiredViewAsType(source, R.id.menu_new_product_tv, "field 'newProductTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.menu_new_product_layout, "field 'newProductLayout' and method 'onClick'");
        target.newProductLayout = finder.castView(view, R.id.menu_new_product_layout, "field 'newProductLayout'", RelativeLayout.class);
        newProductLayoutVIew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.saleNumView = finder.findRequiredView(source, R.id.menu_sale_num_view, "field 'saleNumView'");
        target.saleNumTv = finder.findRequiredViewAsType(source, R.id.menu_sale_num_tv, "field 'saleNumTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.menu_sale_num_layout, "field 'saleNumLayout' and method 'onClick'");
        target.saleNumLayout = finder.castView(view, R.id.menu_sale_num_layout, "field 'saleNumLayout'", RelativeLayout.class);
        saleNumLayoutVIew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.priceLevelView = finder.findRequiredView(source, R.id.menu_price_level_view, "field 'priceLevelView'");
        target.priceLevelTv = finder.findRequiredViewAsType(source, R.id.menu_price_level_tv, "field 'priceLevelTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.menu_price_level_layout, "field 'pricetevelLayout' and method 'onClick'");
        target.pricetevelLayout = finder.castView(view, R.id.menu_price_level_layout, "field 'pricetevelLayout'", RelativeLayout.class);
        priceLevelLayoutVIew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.changeModeIv = finder.findRequiredViewAsType(source, R.id.menu_change_mode_iv, "field 'changeModeIv'", ImageView.class);
        view = finder.findRequiredView(source, R.id.menu_change_mode_layout, "field 'changeModeLayout' and method 'onClick'");
        target.changeModeLayout = finder.castView(view, R.id.menu_change_mode_layout, "field 'changeModeLayout'", LinearLayout.class);
        changeModeLayoutVIew = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike its neighbours, this lookup passes a literal id value, not an R.id constant.
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, 2131689667, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.hotView = null;
        target.hotTv = null;
        target.hotLayout = null;

        target.newProductView = null;
        target.newProductTv = null;
        target.newProductLayout = null;

        target.saleNumView = null;
        target.saleNumTv = null;
        target.saleNumLayout = null;

        target.priceLevelView = null;
        target.priceLevelTv = null;
        target.pricetevelLayout = null;

        target.changeModeIv = null;
        target.changeModeLayout = null;

        target.mAutoRefreshLayout = null;
        target.mLoadDataView = null;


        // Listeners are removed before the references are dropped so the views no longer keep the
        // anonymous handlers, and through them the fragment, reachable.
        hotLayoutVIew.setOnClickListener(null);
        hotLayoutVIew = null;
        newProductLayoutVIew.setOnClickListener(null);
        newProductLayoutVIew = null;
        saleNumLayoutVIew.setOnClickListener(null);
        saleNumLayoutVIew = null;
        priceLevelLayoutVIew.setOnClickListener(null);
        priceLevelLayoutVIew = null;
        changeModeLayoutVIew.setOnClickListener(null);
        changeModeLayoutVIew = null;

        this.target = null;
    }
}
