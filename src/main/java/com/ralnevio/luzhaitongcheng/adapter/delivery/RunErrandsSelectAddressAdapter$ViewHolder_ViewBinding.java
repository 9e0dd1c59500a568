/*
 * Looks up every child view that a RunErrandsSelectAddressAdapter.ViewHolder needs in the row,
 * stores each one in the holder's fields, and clears them all again on unbind. The constructor
 * does the binding at once. unbind is the only way to release the holder, and it may run just once
 * per binding.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class RunErrandsSelectAddressAdapter$ViewHolder_ViewBinding<T extends RunErrandsSelectAddressAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  /**
   * Each lookup is a required one, so a row layout missing any of these ids fails here rather than
   * later when the adapter touches the field. Plain views are fetched without a type cast.
   */
  public RunErrandsSelectAddressAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.mCheckCb = ((CheckBox)finder.findRequiredViewAsType(source, 2131692413, "field 'mCheckCb'", CheckBox.class));
    target.mAddressTv = ((TextView)finder.findRequiredViewAsType(source, 2131690438, "field 'mAddressTv'", TextView.class));
    target.mNameTv = ((TextView)finder.findRequiredViewAsType(source, 2131689960, "field 'mNameTv'", TextView.class));
    target.mPhoneTv = ((TextView)finder.findRequiredViewAsType(source, 2131690621, "field 'mPhoneTv'", TextView.class));
    target.mAddressRl = ((RelativeLayout)finder.findRequiredViewAsType(source, 2131692412, "field 'mAddressRl'", RelativeLayout.class));
    target.mEditTv = ((TextView)finder.findRequiredViewAsType(source, 2131692416, "field 'mEditTv'", TextView.class));
    target.mDelTv = ((TextView)finder.findRequiredViewAsType(source, 2131692415, "field 'mDelTv'", TextView.class));
    target.mAddressEditRl = ((RelativeLayout)finder.findRequiredViewAsType(source, 2131692414, "field 'mAddressEditRl'", RelativeLayout.class));
    target.itemLineView = finder.findRequiredView(source, 2131692259, "field 'itemLineView'");
    target.disLineView = finder.findRequiredView(source, 2131692417, "field 'disLineView'");
  }

  /**
   * Nulls every field set in the constructor, then drops the target so the binding holds no
   * reference to the holder.
   */
  public void unbind()
  {
    RunErrandsSelectAddressAdapter.ViewHolder holder = this.target;
    // A null target means unbind already ran, so a second call throws rather than silently doing
    // nothing.
    if (holder == null)
      throw new IllegalStateException("Bindings already cleared.");
    holder.mCheckCb = null;
    holder.mAddressTv = null;
    holder.mNameTv = null;
    holder.mPhoneTv = null;
    holder.mAddressRl = null;
    holder.mEditTv = null;
    holder.mDelTv = null;
    holder.mAddressEditRl = null;
    holder.itemLineView = null;
    holder.disLineView = null;
    this.target = null;
  }
}
