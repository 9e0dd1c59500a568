/*
 * Fills the @BindView fields of a LadderGroupMainHolder from a layout and clears them again. The
 * constructor looks up each of the eleven views by id and type and stores them on the target.
 * unbind nulls the same fields and drops the target, so it can succeed only once per binding.
 */
package com.ralnevio.luzhaitongcheng.adapter.laddergroup;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class LadderGroupMainAdapter$LadderGroupMainHolder_ViewBinding<T extends LadderGroupMainAdapter.LadderGroupMainHolder>
    implements Unbinder {
  protected T target;

  public LadderGroupMainAdapter$LadderGroupMainHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing id or on a view of another class, so the layout
    // must contain all these ids with matching types. The quoted text names the field in that
    // error.
    target.mProdImgIv = finder.findRequiredViewAsType(source, R.id.iv_ladder_group_prod, "field 'mProdImgIv'", ImageView.class);
    target.mProdNameTv = finder.findRequiredViewAsType(source, R.id.tv_ladder_group_prod_name, "field 'mProdNameTv'", TextView.class);
    target.mNumPriceTv = finder.findRequiredViewAsType(source, R.id.tv_ladder_group_prod_num, "field 'mNumPriceTv'", TextView.class);
    target.mJoinBtn = finder.findRequiredViewAsType(source, R.id.tv_ladder_group_join, "field 'mJoinBtn'", TextView.class);
    target.mTimeTv = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTimeTv'", TextView.class);
    target.mTimeLl = finder.findRequiredViewAsType(source, R.id.ll_group_count_down, "field 'mTimeLl'", LinearLayout.class);
    target.countHour = finder.findRequiredViewAsType(source, R.id.tv_hour, "field 'countHour'", TextView.class);
    target.countMinute = finder.findRequiredViewAsType(source, R.id.tv_minute, "field 'countMinute'", TextView.class);
    target.countSecond = finder.findRequiredViewAsType(source, R.id.tv_second, "field 'countSecond'", TextView.class);
    target.rootLayout = finder.findRequiredViewAsType(source, R.id.relativelayout_root, "field 'rootLayout'", RelativeLayout.class);
    target.mLaddergLV = finder.findRequiredViewAsType(source, R.id.ladderview, "field 'mLaddergLV'", IListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProdImgIv = null;
    target.mProdNameTv = null;
    target.mNumPriceTv = null;
    target.mJoinBtn = null;
    target.mTimeTv = null;
    target.mTimeLl = null;
    target.countHour = null;
    target.countMinute = null;
    target.countSecond = null;
    target.rootLayout = null;
    target.mLaddergLV = null;

    // Dropping the reference is what marks the binding as spent for the check above.
    this.target = null;
  }
}
