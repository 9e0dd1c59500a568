/*
 * Fills the fragment's mPostTypeGV field when constructed, by looking up a required GridView in
 * source through the Finder, and clears that field on unbind.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class FindSocailMainGZPostTypeItemFragment_ViewBinding<T extends FindSocailMainGZPostTypeItemFragment>
        implements Unbinder {
    protected T target;

    public FindSocailMainGZPostTypeItemFragment_ViewBinding(T target,
            Finder finder, Object source) {
        this.target = target;
        // The view is looked up by numeric id as a required view of type GridView.
        target.mPostTypeGV =
                finder.findRequiredViewAsType(source,
                        2131691940, "field 'mPostTypeGV'", GridView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mPostTypeGV = null;
        // Dropping the target reference is what makes a repeated unbind detectable.
        this.target = null;
    }
}
