/*
 * Binds TakeAwayLocationManuallyActivity's title bar, search box, address list and loading view
 * into its fields. Three views, left_Iv, add_address_tv and cancel_tv, all send their clicks to
 * onViewClicked(v), which has to tell them apart by the view it receives. Each lookup is required,
 * so a missing id or a view of the wrong type fails the whole binding. unbind clears the fields
 * and listeners once and throws if it is called again.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class TakeAwayLocationManuallyActivity_ViewBinding<T extends TakeAwayLocationManuallyActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the three clickable views so unbind can detach their listeners after the target
     * fields are nulled.
     */
    private View mLeftIvView;
    private View mAddAddressTvView;
    private View mCancelTvView;

    public TakeAwayLocationManuallyActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // This field is bound as a plain View, so no type check is applied to it.
        target.mRlTitleBarBg = finder.findRequiredView(source, R.id.rl_title_bar_bg,  "field 'mRlTitleBarBg'");
        // The view is found once, cast to ImageView for the field, and saved for unbind. The
        // description string names both the field and the click method.
        view = finder.findRequiredView(source, R.id.left_Iv,  "field 'mLeftIv' and method 'onViewClicked'");
        target.mLeftIv = finder.castView(view, R.id.left_Iv,  "field 'mLeftIv'", ImageView.class);
        mLeftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is forwarded, because all three listeners share one method.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.add_address_tv,  "field 'mAddAddressTv' and method 'onViewClicked'");
        target.mAddAddressTv = finder.castView(view, R.id.add_address_tv,  "field 'mAddAddressTv'", TextView.class);
        mAddAddressTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitleTv = finder.findRequiredViewAsType(source, R.id.left_title_tv,  "field 'mTitleTv'", TextView.class);
        // This field is bound from the generic root_rl id and must be a RelativeLayout.
        target.mSearchRootRl = finder.findRequiredViewAsType(source, R.id.root_rl,  "field 'mSearchRootRl'", RelativeLayout.class);
        target.mSearchEt = finder.findRequiredViewAsType(source, R.id.search_et,  "field 'mSearchEt'", EditText.class);
        view = finder.findRequiredView(source, R.id.cancel_tv,  "field 'mCancelTv' and method 'onViewClicked'");
        target.mCancelTv = finder.castView(view, R.id.cancel_tv,  "field 'mCancelTv'", TextView.class);
        mCancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // address_rv is bound as an AutoRefreshLayout, so the view with that id has to be one or
        // the typed lookup fails.
        target.mAddressRv = finder.findRequiredViewAsType(source, R.id.address_rv,  "field 'mAddressRv'", AutoRefreshLayout.class);
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout,  "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view,  "field 'mLoadDataView'", LoadDataView.class);
    }

    /**
     * The null check turns a repeated unbind into an IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlTitleBarBg = null;
        target.mLeftIv = null;
        target.mAddAddressTv = null;
        target.mTitleTv = null;
        target.mSearchRootRl = null;
        target.mSearchEt = null;
        target.mCancelTv = null;
        target.mAddressRv = null;
        target.mAutoRefreshLayout = null;
        target.mLoadDataView = null;

        // The listeners are detached through the saved references, because the target's own fields
        // were just set to null.
        mLeftIvView.setOnClickListener(null);
        mLeftIvView = null;
        mAddAddressTvView.setOnClickListener(null);
        mAddAddressTvView = null;
        mCancelTvView.setOnClickListener(null);
        mCancelTvView = null;

        // Clearing target is what makes any later unbind call fail the check at the top.
        this.target = null;
    }
}
