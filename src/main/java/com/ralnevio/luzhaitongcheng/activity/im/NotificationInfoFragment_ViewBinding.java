/*
 * Points a NotificationInfoFragment's notification list, loading view and title bar views at views
 * looked up in a source object, then nulls all eight fields on unbind. The constructor does every
 * lookup at once, so the source must already contain each id, and unbind may follow only once.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class NotificationInfoFragment_ViewBinding<T extends NotificationInfoFragment>
        implements Unbinder {
    protected T target;

    public NotificationInfoFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is absent or the view is not of the given class;
        // the quoted field name goes into that failure message.
        target.mNotificationList = finder.findRequiredViewAsType(source,
                R.id.notification_list,
                "field 'mNotificationList'", PullToRefreshListView.class);
        target.mLoadDataView = finder.findRequiredViewAsType(source, R.id
                .view_data_load, "field 'mLoadDataView'", LoadDataView.class);

        // Unlike the other lookups, these two keep the plain View type with no class check.
        target.titleBarView = finder.findRequiredView(source, R.id.view_title_bar,
                "field 'titleBarView'");
        target.titleBarLineView = finder.findRequiredView(source, R.id.view_title_bar_line,
                "field 'titleBarLineView'");
        target.titleTv = finder.findRequiredViewAsType(source, R.id.tv_title, "field " +
                "'titleTv'", TextView.class);
        target.backIv = finder.findRequiredViewAsType(source, R.id.iv_back, "field "
                + "'backIv'", ImageView.class);
        target.settingIv = finder.findRequiredViewAsType(source, R.id.iv_setting,
                "field " + "'settingIv'", ImageView.class);
        target.titleStatusLabelView = finder.findRequiredViewAsType(source, R.id
                .title_status_label_view, "field 'titleStatusLabelView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNotificationList = null;
        target.mLoadDataView = null;
        target.titleBarView = null;
        target.titleBarLineView = null;
        target.titleTv = null;
        target.backIv = null;
        target.settingIv = null;
        target.titleStatusLabelView = null;

        // Clearing target last makes any later unbind call throw instead of touching the released
        // fragment.
        this.target = null;
    }
}
