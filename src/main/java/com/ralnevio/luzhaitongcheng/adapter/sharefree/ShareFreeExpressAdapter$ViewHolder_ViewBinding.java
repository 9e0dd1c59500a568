/*
 * Assigns the four view fields of ShareFreeExpressAdapter.ViewHolder from the row and clears them
 * on unbind. The constructor looks up each view by id through the Finder with its expected type,
 * and the description string names the field. unbind nulls the fields and then the target, so a
 * second unbind call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharefree;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ShareFreeExpressAdapter$ViewHolder_ViewBinding<T extends ShareFreeExpressAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  public ShareFreeExpressAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.mTvConsignee = finder.findRequiredViewAsType(source, 2131690902, "field 'mTvConsignee'", TextView.class);
    target.mTvConsigneePhone = finder.findRequiredViewAsType(source, 2131692407, "field 'mTvConsigneePhone'", TextView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, 2131690743, "field 'mTvAddress'", TextView.class);
    target.mRootRl = finder.findRequiredViewAsType(source, 2131690620, "field 'mRootRl'", RelativeLayout.class);
  }
  
  @Override
  public void unbind()
  {
    ShareFreeExpressAdapter.ViewHolder holder = this.target;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    holder.mTvConsignee = null;
    holder.mTvConsigneePhone = null;
    holder.mTvAddress = null;
    holder.mRootRl = null;
    this.target = null;
  }
}
