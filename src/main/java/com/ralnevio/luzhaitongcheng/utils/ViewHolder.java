/*
 * Memoises findViewById per parent view, so repeated lookups of the same id return the stored
 * child.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    // Child views are cached in a SparseArray kept as the parent view's tag.
    public static <T extends View> T findViewCached(View view, int id) {
        // The cast requires view's tag to be unset or this cache; any other tag type throws
        // ClassCastException.
        SparseArray viewArray = (SparseArray) view.getTag();
        View childView;
        if (viewArray == null) {
            viewArray = new SparseArray();
            view.setTag(viewArray);
            childView = view.findViewById(id);
            viewArray.put(id, childView);
        } else {
            childView = (View) viewArray.get(id);
            // A stored null reads like a miss, so an id not found is searched again on every call.
            if (childView == null) {
                childView = view.findViewById(id);
                viewArray.put(id, childView);
            }
        }
        return (T) childView;
    }
}
