/*
 * Binds the EvaluateOrderActivity's star-rating layouts, comment editor, image grid and product
 * text and image views from the given source, and routes the comment button's clicks to the
 * activity's widgetClick. The button view is also kept in postCommentView, so unbind can detach
 * its listener after nulling every bound field. Calling unbind a second time throws because target
 * has been cleared.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.GradeStartLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;

public class EvaluateOrderActivity_ViewBinding<T extends EvaluateOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; otherwise that listener would keep its
   * reference to the target after unbinding.
   */
  private View postCommentView;

  public EvaluateOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.parentLayout = finder.findRequiredViewAsType(source, R.id.content_parent_layout, "field 'parentLayout'", RelativeLayout.class);
    target.qualityStartLayout = finder.findRequiredViewAsType(source, R.id.quality_start_layout, "field 'qualityStartLayout'", GradeStartLayout.class);
    target.serveStartLayout = finder.findRequiredViewAsType(source, R.id.serve_start_layout, "field 'serveStartLayout'", GradeStartLayout.class);
    target.logisticsStartLayout = finder.findRequiredViewAsType(source, R.id.logistics_start_layout, "field 'logisticsStartLayout'", GradeStartLayout.class);
    target.costStartLayout = finder.findRequiredViewAsType(source, R.id.cost_start_layout, "field 'costStartLayout'", GradeStartLayout.class);
    // The button is found once as a plain View, so the same instance serves both the field cast
    // and the listener registration.
    View view = finder.findRequiredView(source, R.id.post_comment_ib, "field 'postCommentIb' and method 'widgetClick'");
    // castView throws if the found view is not a TextView, naming the field in the message.
    target.postCommentIb = finder.castView(view, R.id.post_comment_ib, "field 'postCommentIb'", TextView.class);
    postCommentView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so rapid taps reach widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.discussEditText = finder.findRequiredViewAsType(source, R.id.order_discuss_et, "field 'discussEditText'", EditText.class);
    target.evaluateImagsGrid = finder.findRequiredViewAsType(source, R.id.evaluate_imgs_grid, "field 'evaluateImagsGrid'", IGridView.class);
    target.tradeNameTv = finder.findRequiredViewAsType(source, R.id.trade_name_tv, "field 'tradeNameTv'", TextView.class);
    target.headTitleImg = finder.findRequiredViewAsType(source, R.id.head_title_img, "field 'headTitleImg'", ImageView.class);
    target.introduceTitelTv = finder.findRequiredViewAsType(source, R.id.introduce_titel_tv, "field 'introduceTitelTv'", TextView.class);
    target.unitNumberTv = finder.findRequiredViewAsType(source, R.id.unit_number_tv, "field 'unitNumberTv'", TextView.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // This field is looked up by R.id.description_number_tv, the same ID DescriptionActivity binds
    // for its counter.
    target.numberTv = finder.findRequiredViewAsType(source, R.id.description_number_tv, "field 'numberTv'", TextView.class);
    target.priceCountTv = finder.findRequiredViewAsType(source, R.id.price_count_tv, "field 'priceCountTv'", TextView.class);
    target.numberCountTv = finder.findRequiredViewAsType(source, R.id.number_count_tv, "field 'numberCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentLayout = null;
    target.qualityStartLayout = null;
    target.serveStartLayout = null;
    target.logisticsStartLayout = null;
    target.costStartLayout = null;
    target.postCommentIb = null;
    target.discussEditText = null;
    target.evaluateImagsGrid = null;
    target.tradeNameTv = null;
    target.headTitleImg = null;
    target.introduceTitelTv = null;
    target.unitNumberTv = null;
    target.priceTv = null;
    target.numberTv = null;
    target.priceCountTv = null;
    target.numberCountTv = null;

    // Removing the listener before dropping the reference stops later clicks on a still-attached
    // view from calling into the unbound activity.
    postCommentView.setOnClickListener(null);
    postCommentView = null;

    this.target = null;
  }
}
