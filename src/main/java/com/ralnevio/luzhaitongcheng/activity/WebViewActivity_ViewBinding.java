/*
 * Binds a WebViewActivity's view fields to views in a layout source and sends taps on four of them
 * to the activity's widgetClick. The constructor looks up each view by id through the Finder and
 * casts it to the field's type. For the clickable views it also keeps the view in a private field
 * so that unbind can later detach the listener. unbind clears the activity's fields, removes the
 * four listeners and drops the target, so an instance can be unbound only once.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
	/**
	 * Set by the constructor and nulled at the end of unbind; unbind checks it to tell whether the
	 * bindings are still live.
	 */
	protected T target;
	/**
	 * These four fields keep the clicked views only so that unbind can remove their listeners. A
	 * field's name need not match its id: this one holds the can2GoBack_iv view.
	 */
	private View can2GoBack_ll;
	private View topbar_left_btn;
	private View icon4For_iv;
	private View topbar_right_btn_iv;

	public WebViewActivity_ViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		target.mTitleBarLineView = finder.findRequiredView(source, R.id.mTitleBarLineView, "field 'mTitleBarLineView'");
		target.titleTV = finder.findRequiredViewAsType(source, R.id.topbar_title_btn, "field 'titleTV'", TextView.class);
		View view;
		// The description string, naming both the field and the handler method, is what
		// ButterKnife reports when the required view is absent.
		view = finder.findRequiredView(source, R.id.can2GoBack_iv, "field 'backWebIV' and method 'widgetClick'");
		// castView reuses the view that was just found, so one lookup serves both the field and
		// the click listener.
		target.backWebIV = finder.castView(view, R.id.can2GoBack_iv, "field 'backWebIV'", ImageView.class);
		can2GoBack_ll = view;
		// The debouncing listener drops extra clicks that arrive before the first has been
		// handled, so a quick double tap fires widgetClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// All four listeners pass the clicked view to the same widgetClick, which can tell
				// them apart by id.
				target.widgetClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.topbar_left_btn, "field 'closeIV' and method 'widgetClick'");
		target.closeIV = finder.castView(view, R.id.topbar_left_btn, "field 'closeIV'", ImageView.class);
		topbar_left_btn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.widgetClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.can4For_iv, "field 'refreshWebIV' and method 'widgetClick'");
		target.refreshWebIV = finder.castView(view, R.id.can4For_iv, "field 'refreshWebIV'", ImageView.class);
		icon4For_iv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.widgetClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.topbar_right_btn_iv, "field 'shareIV' and method 'widgetClick'");
		target.shareIV = finder.castView(view, R.id.topbar_right_btn_iv, "field 'shareIV'", ImageView.class);
		topbar_right_btn_iv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.widgetClick(v);
			}
		});
		// These views get no listener, so no private reference is kept for them.
		target.mWebView = finder.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
		target.mProgressBar = finder.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", NumberProgressBar.class);
		target.mVideoContainer = finder.findRequiredViewAsType(source, R.id.fl_next_video_container, "field 'mVideoContainer'", FrameLayout.class);
		target.msgNumBtn = finder.findRequiredViewAsType(source, R.id.msgNum, "field 'msgNumBtn'", Button.class);
		target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleBarLayout'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTitleBarLineView = null;
		target.titleTV = null;
		target.backWebIV = null;
		target.closeIV = null;
		target.refreshWebIV = null;
		target.shareIV = null;
		target.mWebView = null;
		target.mProgressBar = null;
		target.mVideoContainer = null;
		target.msgNumBtn = null;
		target.titleBarLayout = null;

		// The listeners are removed through the saved references, because the target's fields were
		// already nulled above.
		can2GoBack_ll.setOnClickListener(null);
		can2GoBack_ll = null;
		topbar_left_btn.setOnClickListener(null);
		topbar_left_btn = null;
		icon4For_iv.setOnClickListener(null);
		icon4For_iv = null;
		topbar_right_btn_iv.setOnClickListener(null);
		topbar_right_btn_iv = null;

		// With target null, a second unbind call fails the guard at the top.
		this.target = null;
	}
}
