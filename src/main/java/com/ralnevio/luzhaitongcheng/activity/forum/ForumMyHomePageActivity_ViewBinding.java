/*
 * Looks up the home page activity's views in source and assigns them to its fields. Five of them
 * are wired to the activity's onClick, and those views are kept so unbind can detach their
 * listeners. unbind nulls every field and listener and works only once, since a second call
 * throws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumMyHomePageActivity_ViewBinding<T extends ForumMyHomePageActivity>
        implements Unbinder {
    protected T target;

    /**
     * Clickable views, held only so unbind can remove the listeners set here.
     */
    private View backIvView;
    private View moreTvView;
    private View bottomGunZhuView;
    private View bottomChatView;
    private View bottomBackListView;

    public ForumMyHomePageActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // The findRequired calls throw if the id is not found in source; the quoted text names the
        // field in that error.
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.autorefreshlayout,
                "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view,
                "field 'mLoadDataView'", LoadDataView.class);
        target.titleBarBg = finder.findRequiredView(source, R.id.title_bar_bg, "field 'titleBarBg'");
        View view;
        // The view is looked up once, then cast into the field and given the listener, so the
        // field and the listener share one instance.
        view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        backIvView = view;
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a fast
        // double tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.more_tv, "field 'mMoreTv' and method 'onClick'");
        target.mMoreTv = finder.castView(view, R.id.more_tv, "field 'mMoreTv'", TextView.class);
        moreTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.nickNameTv = finder.findRequiredViewAsType(source, R.id.nice_name_tv, "field 'nickNameTv'",
                TextView.class);

        view = finder.findRequiredView(source, R.id.bottom_gunzhu_tv, "field 'bottomGunZhuTv' and method 'onClick'");
        target.bottomGunZhuTv = finder.castView(view, R.id.bottom_gunzhu_tv, "field 'bottomGunZhuTv'", TextView.class);
        bottomGunZhuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.bottom_chat_tv, "field 'bottomChatTv' and method 'onClick'");
        target.bottomChatTv = finder.castView(view, R.id.bottom_chat_tv, "field 'bottomChatTv'", TextView.class);
        bottomChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.bottom_back_list_tv, "field 'bottomBackListTv' and method 'onClick'");
        target.bottomBackListTv = finder.castView(view, R.id.bottom_back_list_tv, "field 'bottomBackListTv'", TextView.class);
        bottomBackListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.bottomLL = finder.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLL'", LinearLayout.class);
    }

    /**
     * Nulls the activity's fields, then detaches the listeners and drops the held views, and
     * clears target last, so a repeated call hits the exception below.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAutoRefreshLayout = null;
        target.mLoadDataView = null;
        target.titleBarBg = null;
        target.mBackIv = null;
        target.mMoreTv = null;
        target.nickNameTv = null;
        target.bottomGunZhuTv = null;
        target.bottomChatTv = null;
        target.bottomBackListTv = null;
        target.bottomLL = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
        moreTvView.setOnClickListener(null);
        moreTvView = null;
        bottomGunZhuView.setOnClickListener(null);
        bottomGunZhuView = null;
        bottomChatView.setOnClickListener(null);
        bottomChatView = null;
        bottomBackListView.setOnClickListener(null);
        bottomBackListView = null;

        this.target = null;
    }
}
