/*
 * Binds IndexMineFragment's view fields by resource id. It sends clicks from eleven views to the
 * fragment's single onClick through debouncing listeners. The constructor fills 24 target fields
 * and keeps private references to every clickable view. unbind reverses this: it nulls those
 * fields, detaches each listener and clears the target, so it may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.MyGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

public class IndexMineFragment_ViewBinding<T extends IndexMineFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The view fields below exist so that unbind can detach click listeners, including those on the
   * three views the fragment keeps no field for.
   */
  private View viewUploadLayout;

  private View viewMySignIv;

  private View viewMyHeadIcon;

  private View viewPaymentNumberLy;

  private View viewSendNumberLy;

  private View viewReceiveNumberLy;

  private View viewCompletedNumberLy;

  private View viewCancelNumberLy;

  private View viewMineSetLayout;

  private View viewMineFooter;

  private View viewMineService;

  public IndexMineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the view is missing or of
    // another type.
    target.uploadIcon = finder.findRequiredViewAsType(source, R.id.uploadIcon, "field 'uploadIcon'", ImageView.class);
    target.leftShortMsgNum = finder.findRequiredViewAsType(source, R.id.leftShortMsgNum, "field 'leftShortMsgNum'", Button.class);
    // Found as a plain View first, because the same view is both cast into a typed field and used
    // as the click host.
    view = finder.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout' and method 'onClick'");
    target.uploadLayout = finder.castView(view, R.id.uploadLayout, "field 'uploadLayout'", RelativeLayout.class);
    viewUploadLayout = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // debounced, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to the same onClick with the clicked view, so it must tell the
        // views apart.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_sign_iv, "field 'mySignIv' and method 'onClick'");
    target.mySignIv = finder.castView(view, R.id.my_sign_iv, "field 'mySignIv'", ImageView.class);
    viewMySignIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.isLoginTv = finder.findRequiredViewAsType(source, R.id.is_login_tv, "field 'isLoginTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.my_head_icon, "field 'myHeadIcon' and method 'onClick'");
    target.myHeadIcon = finder.castView(view, R.id.my_head_icon, "field 'myHeadIcon'", CircleImageView.class);
    viewMyHeadIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUserInfo_ly = finder.findRequiredViewAsType(source, R.id.mine_userInfo_ly, "field 'mUserInfo_ly'", UserPerInfoView.class);
    target.mineAddressTv = finder.findRequiredViewAsType(source, R.id.mine_address_tv, "field 'mineAddressTv'", TextView.class);
    target.sexImg = finder.findRequiredViewAsType(source, R.id.male_female_sex_img, "field 'sexImg'", ImageView.class);
    target.signNumberDay = finder.findRequiredViewAsType(source, R.id.sign_number_day, "field 'signNumberDay'", TextView.class);
    target.mineJyProgressbar = finder.findRequiredViewAsType(source, R.id.mine_jy_progressbar, "field 'mineJyProgressbar'", ProgressBar.class);
    target.mineJyLabel = finder.findRequiredViewAsType(source, R.id.mine_jy_label, "field 'mineJyLabel'", TextView.class);
    target.loginLayout = finder.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.headParentLayout = finder.findRequiredViewAsType(source, R.id.headParentLayout, "field 'headParentLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.paymentNumberLy, "field 'paymentNumberLy' and method 'onClick'");
    // Kept as a plain View, so no cast is made.
    target.paymentNumberLy = view;
    viewPaymentNumberLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sendNumberLy, "field 'sendNumberLy' and method 'onClick'");
    target.sendNumberLy = view;
    viewSendNumberLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.receiveNumberLy, "field 'receiveNumberLy' and method 'onClick'");
    target.receiveNumberLy = view;
    viewReceiveNumberLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.completedNumberLy, "field 'completedNumberLy' and method 'onClick'");
    target.completedNumberLy = view;
    viewCompletedNumberLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancelNumberLy, "field 'cancelNumberLy' and method 'onClick'");
    target.cancelNumberLy = view;
    viewCancelNumberLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.deliveryItemLayout = finder.findRequiredViewAsType(source, R.id.delivery_item_layout, "field 'deliveryItemLayout'", RelativeLayout.class);
    // Found without a type check, since the field is a plain View.
    target.noDeliveryLineview = finder.findRequiredView(source, R.id.no_delivery_lineview, "field 'noDeliveryLineview'");
    target.deliveryItemTv = finder.findRequiredViewAsType(source, R.id.delivery_item_tv, "field 'deliveryItemTv'", TextView.class);
    target.centreGv = finder.findRequiredViewAsType(source, R.id.centreGv, "field 'centreGv'", MyGridView.class);
    target.bottomGv = finder.findRequiredViewAsType(source, R.id.bottomGv, "field 'bottomGv'", MyGridView.class);
    // This view is bound for its click only; the reference exists just so unbind can remove the
    // listener.
    view = finder.findRequiredView(source, R.id.mine_RL_set_ll, "method 'onClick'");
    viewMineSetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mineFooter, "method 'onClick'");
    viewMineFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mineService, "method 'onClick'");
    viewMineService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.uploadIcon = null;
    target.leftShortMsgNum = null;
    target.uploadLayout = null;
    target.mySignIv = null;
    target.isLoginTv = null;
    target.myHeadIcon = null;
    target.mUserInfo_ly = null;
    target.mineAddressTv = null;
    target.sexImg = null;
    target.signNumberDay = null;
    target.mineJyProgressbar = null;
    target.mineJyLabel = null;
    target.loginLayout = null;
    target.headParentLayout = null;
    target.paymentNumberLy = null;
    target.sendNumberLy = null;
    target.receiveNumberLy = null;
    target.completedNumberLy = null;
    target.cancelNumberLy = null;
    target.deliveryItemLayout = null;
    target.noDeliveryLineview = null;
    target.deliveryItemTv = null;
    target.centreGv = null;
    target.bottomGv = null;

    // Each anonymous listener captures the target, so detaching it breaks the link from a
    // surviving view back to the fragment.
    viewUploadLayout.setOnClickListener(null);
    viewUploadLayout = null;
    viewMySignIv.setOnClickListener(null);
    viewMySignIv = null;
    viewMyHeadIcon.setOnClickListener(null);
    viewMyHeadIcon = null;
    viewPaymentNumberLy.setOnClickListener(null);
    viewPaymentNumberLy = null;
    viewSendNumberLy.setOnClickListener(null);
    viewSendNumberLy = null;
    viewReceiveNumberLy.setOnClickListener(null);
    viewReceiveNumberLy = null;
    viewCompletedNumberLy.setOnClickListener(null);
    viewCompletedNumberLy = null;
    viewCancelNumberLy.setOnClickListener(null);
    viewCancelNumberLy = null;
    viewMineSetLayout.setOnClickListener(null);
    viewMineSetLayout = null;
    viewMineFooter.setOnClickListener(null);
    viewMineFooter = null;
    viewMineService.setOnClickListener(null);
    viewMineService = null;

    // Clearing the target last turns any later unbind call into the exception above.
    this.target = null;
  }
}
