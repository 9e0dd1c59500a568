/*
 * Assigns the six annotated view fields of an address list holder by looking each one up by id,
 * and nulls them again on unbind. The holder it was built for is kept until unbind.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class TakeAwayAddressManagerAdapter$ViewHolder_ViewBinding<T extends TakeAwayAddressManagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TakeAwayAddressManagerAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes Butter Knife throw,
    // and the quoted field name appears in the error.
    target.mIvUseThis = finder.findRequiredViewAsType(source, R.id.iv_use_this, "field 'mIvUseThis'", ImageView.class);
    target.mTvAddressEdit = finder.findRequiredViewAsType(source, R.id.tv_address_edit, "field 'mTvAddressEdit'", ImageView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvConsignee = finder.findRequiredViewAsType(source, R.id.tv_consignee, "field 'mTvConsignee'", TextView.class);
    target.mTvConsigneePhone = finder.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'mTvConsigneePhone'", TextView.class);
    target.mRoot_Rl = finder.findRequiredViewAsType(source, R.id.root_rl, "field 'mRoot_Rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvUseThis = null;
    target.mTvAddressEdit = null;
    target.mTvAddress = null;
    target.mTvConsignee = null;
    target.mTvConsigneePhone = null;
    target.mRoot_Rl = null;

    // Dropping the target makes this binding single-use and releases the holder.
    this.target = null;
  }
}
