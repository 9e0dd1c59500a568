package com.ralnevio.luzhaitongcheng.home;

import android.app.Activity;
import android.view.View;

/** Steps shared by this group's tests. */
final class HomeTests {

    private HomeTests() {
    }

    /** Measures and lays out the activity's window so lists create their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** The number of rows of the list inside an AutoRefreshLayout, without its load-more row. */
    static int rows(com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout layout) {
        com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshAdapter adapter =
                (com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshAdapter) layout.getRecyclerView().getAdapter();
        return adapter.getItemCount() - 1 - adapter.getHeaderCount() - adapter.getFooterCount();
    }
}
