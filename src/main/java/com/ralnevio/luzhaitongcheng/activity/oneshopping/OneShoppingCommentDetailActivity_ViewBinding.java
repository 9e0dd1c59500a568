/*
 * Finds each view that OneShoppingCommentDetailActivity needs in the source by id and assigns it
 * to the matching field. It also sends clicks on the term row to onDeatilClick through a
 * debouncing listener. unbind undoes this: it nulls every bound field, detaches that listener and
 * drops the target, so calling unbind a second time throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

public class OneShoppingCommentDetailActivity_ViewBinding<T extends OneShoppingCommentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the other views need no reference here.
   */
  private View termNoLYView;

  public OneShoppingCommentDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.headIV = finder.findRequiredViewAsType(source, R.id.product_imgurl, "field 'headIV'", CircleImageView.class);
    target.publishTimeTV = finder.findRequiredViewAsType(source, R.id.new_proroduct_name, "field 'publishTimeTV'", TextView.class);
    target.prodNameTV = finder.findRequiredViewAsType(source, R.id.curent_term_number, "field 'prodNameTV'", TextView.class);
    target.buyCountTV = finder.findRequiredViewAsType(source, R.id.buy_count_tv, "field 'buyCountTV'", TextView.class);
    target.endTimeTV = finder.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTV'", TextView.class);
    target.termNoTV = finder.findRequiredViewAsType(source, R.id.term_no_tv, "field 'termNoTV'", TextView.class);
    // Fetched first as a plain View so the same instance can be cast for the field and given the
    // click listener.
    view = finder.findRequiredView(source, R.id.term_no_ly, "field 'termNoLY' and method 'onDeatilClick'");
    target.termNoLY = finder.castView(view, R.id.term_no_ly, "field 'termNoLY'", LinearLayout.class);
    termNoLYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeatilClick();
      }
    });
    target.commentInfoTV = finder.findRequiredViewAsType(source, R.id.commment_info_tv, "field 'commentInfoTV'", TextView.class);
    target.imgGridView = finder.findRequiredViewAsType(source, R.id.imggrid, "field 'imgGridView'", IGridView.class);
    target.mainScrollView = finder.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mainScrollView'", ScrollView.class);
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, R.id.mUserInfo_ly, "field 'mUserInfo_ly'", UserPerInfoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIV = null;
    target.publishTimeTV = null;
    target.prodNameTV = null;
    target.buyCountTV = null;
    target.endTimeTV = null;
    target.termNoTV = null;
    target.termNoLY = null;
    target.commentInfoTV = null;
    target.imgGridView = null;
    target.mainScrollView = null;
    target.mUserInfo_ly = null;

    // Detaching the listener stops later clicks from calling into the released activity.
    termNoLYView.setOnClickListener(null);
    termNoLYView = null;

    this.target = null;
  }
}
