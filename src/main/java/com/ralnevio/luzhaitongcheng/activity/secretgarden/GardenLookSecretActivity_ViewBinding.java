/*
 * Connects a GardenLookSecretActivity to its layout. The constructor looks up the image view and
 * the load-data view by id and stores them in the activity's fields, then routes clicks on the
 * rightTxtBtn view to the activity's onClick. The button view is kept in a field so that unbind
 * can detach its listener. unbind then clears every field it set, and a second unbind call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

public class GardenLookSecretActivity_ViewBinding<T extends GardenLookSecretActivity> implements Unbinder {
  protected T target;

  private View rightTxtBtnView;

  public GardenLookSecretActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.lookSecretRootIv = finder.findRequiredViewAsType(source, R.id.look_secret_root_iv, "field 'lookSecretRootIv'", ImageView.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    view = finder.findRequiredView(source, R.id.rightTxtBtn, "method 'onClick'");
    rightTxtBtnView = view;
    // DebouncingOnClickListener wraps the call, so a burst of quick taps reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lookSecretRootIv = null;
    target.mLoadDataView = null;

    rightTxtBtnView.setOnClickListener(null);
    rightTxtBtnView = null;

    this.target = null;
  }
}
