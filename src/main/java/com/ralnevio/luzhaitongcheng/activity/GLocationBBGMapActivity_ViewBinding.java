/*
 * Fills mWebView and mProgressBar in GLocationBBGMapActivity from the source, failing at once if
 * either id is missing. There are no listeners, so unbind only nulls the two fields and clears
 * target. A second unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

public class GLocationBBGMapActivity_ViewBinding<T extends GLocationBBGMapActivity> implements Unbinder {
    protected T target;

    public GLocationBBGMapActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", NumberProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWebView = null;
        target.mProgressBar = null;

        this.target = null;
    }
}
