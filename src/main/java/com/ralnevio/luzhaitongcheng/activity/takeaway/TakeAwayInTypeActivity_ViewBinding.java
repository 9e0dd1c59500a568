/*
 * Binds a TakeAwayInTypeActivity's views into its fields and sends clicks on five of them to the
 * activity's onClick, then reverses both in unbind. The constructor looks up each view by id in
 * source through the Finder, fills the matching target field, and keeps its own reference to every
 * view that gets a listener. unbind relies on those references: it clears the target fields first,
 * then detaches the listeners through the saved views. unbind can run only once, because it sets
 * target to null and a second call sees that and throws.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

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

public class TakeAwayInTypeActivity_ViewBinding<T extends TakeAwayInTypeActivity> implements Unbinder {
    protected T target;

    /**
     * These hold the views that received click listeners. unbind still needs them to detach the
     * listeners after the target fields have already been set to null.
     */
    private View saleBestLayoutView;
    private View recommendLayoutView;
    private View discussBestLayoutView;
    private View sendFastestLayoutView;
    private View meanUpIvView;

    /**
     * source is what the Finder searches for each id. Every findRequired call fails binding when
     * its id is absent, and the quoted string names the field in that error.
     */
    public TakeAwayInTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.saleBestView = finder.findRequiredView(source, R.id.tav_view_sale_best, "field 'saleBestView'");
        target.saleBestTv = finder.findRequiredViewAsType(source, R.id.tav_tv_sale_best, "field 'saleBestTv'", TextView.class);
        // One lookup serves both the field and the listener. The view is found once, then cast to
        // RelativeLayout for the field, and the same instance is kept in saleBestLayoutView for
        // unbind.
        view = finder.findRequiredView(source, R.id.tav_head_item_sale_best, "field 'saleBestLayout' and method 'onClick'");
        target.saleBestLayout = finder.castView(view, R.id.tav_head_item_sale_best, "field 'saleBestLayout'", RelativeLayout.class);
        saleBestLayoutView = view;
        // ButterKnife's DebouncingOnClickListener drops a rapid repeat click. The clicked view is
        // passed on, so the single onClick has to tell the five sources apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recommendView = finder.findRequiredView(source, R.id.tav_head_item_recommend_view, "field 'recommendView'");
        target.recommendTv = finder.findRequiredViewAsType(source, R.id.tav_head_item_recommend_tv, "field 'recommendTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.tav_head_item_recommend, "field 'recommendLayout' and method 'onClick'");
        target.recommendLayout = finder.castView(view, R.id.tav_head_item_recommend, "field 'recommendLayout'", RelativeLayout.class);
        recommendLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.discussBestView = finder.findRequiredView(source, R.id.tav_head_item_discuss_best_view, "field 'discussBestView'");
        target.discussBestTv = finder.findRequiredViewAsType(source, R.id.tav_head_item_discuss_best_tv, "field 'discussBestTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.tav_head_item_discuss_best, "field 'discussBestLayout' and method 'onClick'");
        target.discussBestLayout = finder.castView(view, R.id.tav_head_item_discuss_best, "field 'discussBestLayout'", RelativeLayout.class);
        discussBestLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sendFastestView = finder.findRequiredView(source, R.id.tav_head_item_send_fastest_view, "field 'sendFastestView'");
        target.sendFastestTv = finder.findRequiredViewAsType(source, R.id.tav_head_item_send_fastest_tv, "field 'sendFastestTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.tav_head_item_send_fastest, "field 'sendFastestLayout' and method 'onClick'");
        target.sendFastestLayout = finder.castView(view, R.id.tav_head_item_send_fastest, "field 'sendFastestLayout'", RelativeLayout.class);
        sendFastestLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.headLayout = finder.findRequiredViewAsType(source, R.id.tav_head_layout, "field 'headLayout'", LinearLayout.class);
        // The AutoRefreshLayout field is bound from the generic content_view id. That view must be
        // an AutoRefreshLayout, or the typed lookup fails.
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.content_view, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        view = finder.findRequiredView(source, R.id.mean_up_iv,  "field 'meanUpIv' and method 'onClick'");
        target.meanUpIv = finder.castView(view, R.id.mean_up_iv,  "field 'meanUpIv'", ImageView.class);
        meanUpIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view,  "field 'mLoadDataView'", LoadDataView.class);
    }

    /**
     * The null check makes a second unbind throw IllegalStateException instead of dereferencing
     * cleared views.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.saleBestView = null;
        target.saleBestTv = null;
        target.saleBestLayout = null;
        target.recommendView = null;
        target.recommendTv = null;
        target.recommendLayout = null;
        target.discussBestView = null;
        target.discussBestTv = null;
        target.discussBestLayout = null;
        target.sendFastestView = null;
        target.sendFastestTv = null;
        target.sendFastestLayout = null;
        target.headLayout = null;
        target.mAutoRefreshLayout = null;
        target.meanUpIv = null;
        target.mLoadDataView = null;

        // The listeners are detached through the saved references, because the target fields were
        // nulled above.
        saleBestLayoutView.setOnClickListener(null);
        saleBestLayoutView = null;
        recommendLayoutView.setOnClickListener(null);
        recommendLayoutView = null;
        discussBestLayoutView.setOnClickListener(null);
        discussBestLayoutView = null;
        sendFastestLayoutView.setOnClickListener(null);
        sendFastestLayoutView = null;
        meanUpIvView.setOnClickListener(null);
        meanUpIvView = null;
        // Clearing target marks this binding as spent for the check at the top of unbind.
        this.target = null;
    }
}
