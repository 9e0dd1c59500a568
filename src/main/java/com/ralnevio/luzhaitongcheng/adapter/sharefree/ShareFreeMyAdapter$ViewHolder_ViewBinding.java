/*
 * Connects each view field of ShareFreeMyAdapter.ViewHolder to the layout view with the matching
 * id, and clears those fields again on unbind. The constructor looks up every view through the
 * Finder against the source view, so a missing view or one of the wrong type fails at once. unbind
 * nulls all eight fields and the stored target, so an instance can be unbound only once.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ShareFreeMyAdapter$ViewHolder_ViewBinding<T extends ShareFreeMyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShareFreeMyAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view has another
    // type.
    target.mIconIm = finder.findRequiredViewAsType(source, R.id.mIconIm, "field 'mIconIm'", ImageView.class);
    target.mNameTv = finder.findRequiredViewAsType(source, R.id.mNameTv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = finder.findRequiredViewAsType(source, R.id.mTimeTv, "field 'mTimeTv'", TextView.class);
    target.mPriceTv = finder.findRequiredViewAsType(source, R.id.mPriceTv, "field 'mPriceTv'", TextView.class);
    target.mShareTv = finder.findRequiredViewAsType(source, R.id.mShareTv, "field 'mShareTv'", TextView.class);
    target.mNumberTv = finder.findRequiredViewAsType(source, R.id.mNumberTv, "field 'mNumberTv'", TextView.class);
    target.mStateTv = finder.findRequiredViewAsType(source, R.id.mStateTv, "field 'mStateTv'", TextView.class);
    target.mNumRl = finder.findRequiredViewAsType(source, R.id.mNumRl, "field 'mNumRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconIm = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mPriceTv = null;
    target.mShareTv = null;
    target.mNumberTv = null;
    target.mStateTv = null;
    target.mNumRl = null;

    this.target = null;
  }
}
