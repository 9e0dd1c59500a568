/*
 * Assigns the eight view fields of ShareFreeMainAdapter.ViewHolder (one image, six text views and
 * one relative layout) from the row and clears them on unbind. Each field is found by its id
 * through the Finder and checked against the expected view type, and the description string gives
 * the field name. unbind nulls every field and then the target, so calling it twice throws
 * IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ShareFreeMainAdapter$ViewHolder_ViewBinding<T extends ShareFreeMainAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  public ShareFreeMainAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.mIconIm = finder.findRequiredViewAsType(source, 2131694019, "field 'mIconIm'", ImageView.class);
    target.mNameTv = finder.findRequiredViewAsType(source, 2131689960, "field 'mNameTv'", TextView.class);
    target.mTimeTv = finder.findRequiredViewAsType(source, 2131691959, "field 'mTimeTv'", TextView.class);
    target.mPriceTv = finder.findRequiredViewAsType(source, 2131690802, "field 'mPriceTv'", TextView.class);
    target.mShareTv = finder.findRequiredViewAsType(source, 2131692345, "field 'mShareTv'", TextView.class);
    target.mNumberTv = finder.findRequiredViewAsType(source, 2131690336, "field 'mNumberTv'", TextView.class);
    target.mStateTv = finder.findRequiredViewAsType(source, 2131690340, "field 'mStateTv'", TextView.class);
    target.mNumRl = finder.findRequiredViewAsType(source, 2131694020, "field 'mNumRl'", RelativeLayout.class);
  }
  
  @Override
  public void unbind()
  {
    // The target is read into a local and checked before anything is cleared, so an
    // already-unbound holder is left untouched.
    ShareFreeMainAdapter.ViewHolder holder = this.target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder.mIconIm = null;
    holder.mNameTv = null;
    holder.mTimeTv = null;
    holder.mPriceTv = null;
    holder.mShareTv = null;
    holder.mNumberTv = null;
    holder.mStateTv = null;
    holder.mNumRl = null;
    this.target = null;
  }
}
