package com.ralnevio.luzhaitongcheng.activity.find;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

/**
 * Binds the description text view of the activity. unbind clears it and may be called only once.
 */
public class FindMerchantShortIntroduceActivity_ViewBinding<T extends FindMerchantShortIntroduceActivity> implements Unbinder {
  protected T target;

  public FindMerchantShortIntroduceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.descTv = finder.findRequiredViewAsType(source, R.id.mTvDes, "field 'descTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descTv = null;

    this.target = null;
  }
}
