/*
 * Wires SharecarPubliushTypeDialog's two cards: the constructor finds each by id, fails if one is
 * missing, stores it in the dialog's field and routes its clicks to the dialog's onClick. unbind
 * reverses this once and throws if it is called again.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class SharecarPubliushTypeDialog_ViewBinding<T extends SharecarPubliushTypeDialog> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still clear the listeners after nulling
   * those fields.
   */
  private View findmanView;

  private View findcarView;

  public SharecarPubliushTypeDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dialog_sharecar_publish_type_findman, "field 'mFindmanView' and method 'onClick'");
    target.mFindmanView = finder.castView(view, R.id.dialog_sharecar_publish_type_findman, "field 'mFindmanView'", CardView.class);
    findmanView = view;
    // ButterKnife's debouncing listener drops a rapid second tap, so one quick double tap does not
    // start two login flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_sharecar_publish_type_findcar, "field 'mFindcarView' and method 'onClick'");
    target.mFindcarView = finder.castView(view, R.id.dialog_sharecar_publish_type_findcar, "field 'mFindcarView'", CardView.class);
    findcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFindmanView = null;
    target.mFindcarView = null;

    findmanView.setOnClickListener(null);
    findmanView = null;
    findcarView.setOnClickListener(null);
    findcarView = null;

    this.target = null;
  }
}
