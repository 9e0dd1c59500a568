/*
 * Connects a SelLocalPhotosDialog to its inflated views. The constructor looks up each required
 * view in the source, stores it in the dialog's fields, and routes taps on six views to the
 * dialog's single onClick(View) through debouncing listeners. The binding keeps its own references
 * to those six clickable views so that unbind() can detach their listeners and then clear the
 * dialog's fields. unbind() may run only once: a second call finds target already null and throws.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.HackyViewPager;

public class SelLocalPhotosDialog_ViewBinding<T extends SelLocalPhotosDialog> implements Unbinder {
  /**
   * The dialog whose fields are filled here. unbind() sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind() can remove the listener set in the constructor. The other five private
   * View fields do the same for their own clickable view.
   */
  private View viewBackIv;

  private View viewFinishTv;

  private View viewPreviewTv;

  private View viewBottomAction;

  private View viewHeaderFinishTv;

  private View viewHeaderTitleBarClick;

  /**
   * The Finder throws when a required view is absent from source, so the dialog's layout must
   * contain every id looked up here. Each clickable view is found once, cast to its field type
   * where the dialog keeps a field, recorded in a private field, then given a listener. target is
   * final so the anonymous listeners can call it.
   */
  public SelLocalPhotosDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mainView = finder.findRequiredView(source, 2131691102, "field 'mainView'");
    target.loadView = finder.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LoadDataView.class);
    // The description string is what the Finder puts in its error if the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    viewBackIv = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleTv = finder.findRequiredViewAsType(source, 2131691105, "field 'mTitleTv'", TextView.class);
    view = finder.findRequiredView(source, 2131691106, "field 'mFinishTv' and method 'onClick'");
    target.mFinishTv = finder.castView(view, 2131691106, "field 'mFinishTv'", TextView.class);
    viewFinishTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.preview_tv, "field 'mPreviewTv' and method 'onClick'");
    target.mPreviewTv = finder.castView(view, R.id.preview_tv, "field 'mPreviewTv'", TextView.class);
    viewPreviewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomMainView = finder.findRequiredView(source, R.id.bottom_main_view, "field 'bottomMainView'");
    target.mPhotosGv = finder.findRequiredViewAsType(source, R.id.photos_gv, "field 'mPhotosGv'", GridView.class);
    target.titleBarView = finder.findRequiredView(source, R.id.title_bar_view, "field 'titleBarView'");
    target.titleBarLineView = finder.findRequiredView(source, R.id.title_bar_line_view, "field 'titleBarLineView'");
    target.typeTv = finder.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.viewpagerMain = finder.findRequiredView(source, R.id.viewpager_main, "field 'viewpagerMain'");
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", HackyViewPager.class);
    target.headerCountTv = finder.findRequiredViewAsType(source, R.id.header_count_tv, "field 'headerCountTv'", TextView.class);
    target.headerCheckBox = finder.findRequiredViewAsType(source, R.id.header_cb, "field 'headerCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.header_finish_tv, "field 'headerFinishTv' and method 'onClick'");
    target.headerFinishTv = finder.castView(view, R.id.header_finish_tv, "field 'headerFinishTv'", TextView.class);
    viewHeaderFinishTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headerTitleBarTv = finder.findRequiredView(source, R.id.header_title_bar_tv, "field 'headerTitleBarTv'");
    // This view and the next one have no field in the dialog. They are bound only to forward
    // clicks, so the dialog's onClick must tell them apart by view id.
    view = finder.findRequiredView(source, R.id.bottom_action_layout, "method 'onClick'");
    viewBottomAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.header_title_bar_click_tv, "method 'onClick'");
    viewHeaderTitleBarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws IllegalStateException when called after an earlier unbind, because target is already
   * null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's fields drops its references to the views. Any later use of them inside
    // the dialog would meet null.
    target.mainView = null;
    target.loadView = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mFinishTv = null;
    target.mPreviewTv = null;
    target.bottomMainView = null;
    target.mPhotosGv = null;
    target.titleBarView = null;
    target.titleBarLineView = null;
    target.typeTv = null;
    target.viewpagerMain = null;
    target.viewpager = null;
    target.headerCountTv = null;
    target.headerCheckBox = null;
    target.headerFinishTv = null;
    target.headerTitleBarTv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that call back into the dialog.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewFinishTv.setOnClickListener(null);
    viewFinishTv = null;
    viewPreviewTv.setOnClickListener(null);
    viewPreviewTv = null;
    viewHeaderFinishTv.setOnClickListener(null);
    viewHeaderFinishTv = null;
    viewBottomAction.setOnClickListener(null);
    viewBottomAction = null;
    viewHeaderTitleBarClick.setOnClickListener(null);
    viewHeaderTitleBarClick = null;

    this.target = null;
  }
}
