/*
 * Resolves the publish form's views through the Finder and assigns each one to the target field of
 * the same name, failing at bind time if an id is missing or the view has a different class. Seven
 * clickable views (the upload picture, the notice text and the five form rows) also get a
 * DebouncingOnClickListener that forwards to target.onClick. Each of the seven is kept in a
 * private View field. unbind reverses the work in order: it nulls the target's fields, detaches
 * the seven listeners, and finally nulls target, which is what makes a second call throw.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

/**
 * Binds the used-goods publish form's views and routes clicks on the picture, address, condition,
 * type, title, description and notice rows to onClick. unbind clears the fields and detaches the
 * listeners, and may be called only once.
 */
public class UsedPublishActivity_ViewBinding<T extends UsedPublishActivity> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind; the guard in unbind checks it.
   */
  protected T target;

  /**
   * Each private View field holds one clickable view solely so unbind can remove its listener. It
   * is set just before that listener is installed.
   */
  private View uploadImgView;

  private View usedPublishAddressLlView;

  private View usedPublishNewOrOldLlView;

  private View usedPublishTypeLlView;

  private View usedPublishTitleLlView;

  private View usedPublishDescriptionLlView;

  private View mServeInfoTvView;

  /**
   * UsedPublishActivity_ViewBinder.bind creates this object with the target and the source to
   * search. All views are resolved here once and are not looked up again.
   */
  public UsedPublishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Only the seven clickable views use find followed by castView; the others use
    // findRequiredViewAsType, which looks up and casts in one call.
    view = finder.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'onClick'");
    target.upload_img = finder.castView(view, R.id.upload_img, "field 'upload_img'", ImageView.class);
    uploadImgView = view;
    // The debouncing listener ignores a click that arrives before it has re-enabled itself on the
    // main thread, so a double tap reaches onClick once. All seven views share that single
    // onClick, which has to tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgGridView = finder.findRequiredViewAsType(source, R.id.imgGridView, "field 'imgGridView'", IGridView.class);
    target.address_tv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.new_or_old_tv = finder.findRequiredViewAsType(source, R.id.new_or_old_tv, "field 'new_or_old_tv'", TextView.class);
    target.type_tv = finder.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
    target.priceLabel = finder.findRequiredViewAsType(source, R.id.priceLabel, "field 'priceLabel'", TextView.class);
    target.prepriceLabel = finder.findRequiredViewAsType(source, R.id.prepriceLabel, "field 'prepriceLabel'", TextView.class);
    // The two price inputs and, below, the contact name and mobile inputs are bound as EditText;
    // title_tv and description_tv are bound only as TextView.
    target.price_et = finder.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
    target.pre_price_et = finder.findRequiredViewAsType(source, R.id.pre_price_et, "field 'pre_price_et'", EditText.class);
    target.title_tv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.description_tv = finder.findRequiredViewAsType(source, R.id.description_tv, "field 'description_tv'", TextView.class);
    target.link_man_et = finder.findRequiredViewAsType(source, R.id.link_man_et, "field 'link_man_et'", EditText.class);
    target.mobile_et = finder.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    target.from_rg = finder.findRequiredViewAsType(source, R.id.from_rg, "field 'from_rg'", RadioGroup.class);
    target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.mServiceCheckBox, "field 'mServiceCheckBox'", CheckBox.class);
    // The notice text is the only clickable view outside the row layouts. Each lookup is
    // independent, so the order of these bindings has no effect.
    view = finder.findRequiredView(source, R.id.mServeInfoTv, "field 'mServeInfoTv' and method 'onClick'");
    target.mServeInfoTv = finder.castView(view, R.id.mServeInfoTv, "field 'mServeInfoTv'", TextView.class);
    mServeInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.used_publish_address_ll, "field 'used_publish_address_ll' and method 'onClick'");
    target.used_publish_address_ll = finder.castView(view, R.id.used_publish_address_ll, "field 'used_publish_address_ll'", LinearLayout.class);
    usedPublishAddressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.used_publish_new_or_old_ll, "field 'used_publish_new_or_old_ll' and method 'onClick'");
    target.used_publish_new_or_old_ll = finder.castView(view, R.id.used_publish_new_or_old_ll, "field 'used_publish_new_or_old_ll'", LinearLayout.class);
    usedPublishNewOrOldLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.used_publish_type_ll, "field 'used_publish_type_ll' and method 'onClick'");
    target.used_publish_type_ll = finder.castView(view, R.id.used_publish_type_ll, "field 'used_publish_type_ll'", LinearLayout.class);
    usedPublishTypeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.used_publish_title_ll, "field 'used_publish_title_ll' and method 'onClick'");
    target.used_publish_title_ll = finder.castView(view, R.id.used_publish_title_ll, "field 'used_publish_title_ll'", LinearLayout.class);
    usedPublishTitleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.used_publish_description_ll, "field 'used_publish_description_ll' and method 'onClick'");
    target.used_publish_description_ll = finder.castView(view, R.id.used_publish_description_ll, "field 'used_publish_description_ll'", LinearLayout.class);
    usedPublishDescriptionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call stops here before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.upload_img = null;
    target.imgGridView = null;
    target.address_tv = null;
    target.new_or_old_tv = null;
    target.type_tv = null;
    target.priceLabel = null;
    target.prepriceLabel = null;
    target.price_et = null;
    target.pre_price_et = null;
    target.title_tv = null;
    target.description_tv = null;
    target.link_man_et = null;
    target.mobile_et = null;
    target.from_rg = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;
    target.used_publish_address_ll = null;
    target.used_publish_new_or_old_ll = null;
    target.used_publish_type_ll = null;
    target.used_publish_title_ll = null;
    target.used_publish_description_ll = null;

    // Removing the listeners drops the anonymous instances that capture target, so the views stop
    // referencing the activity.
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    usedPublishAddressLlView.setOnClickListener(null);
    usedPublishAddressLlView = null;
    usedPublishNewOrOldLlView.setOnClickListener(null);
    usedPublishNewOrOldLlView = null;
    usedPublishTypeLlView.setOnClickListener(null);
    usedPublishTypeLlView = null;
    usedPublishTitleLlView.setOnClickListener(null);
    usedPublishTitleLlView = null;
    usedPublishDescriptionLlView.setOnClickListener(null);
    usedPublishDescriptionLlView = null;
    mServeInfoTvView.setOnClickListener(null);
    mServeInfoTvView = null;

    // Cleared after everything else, so the guard above rejects any later call.
    this.target = null;
  }
}
