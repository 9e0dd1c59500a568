/*
 * Wires the views of a RunErrandsVipSendFragment layout to the fragment's fields and sends clicks
 * back to the fragment. The constructor looks up each required view by id in the given source,
 * casts it to the field's type and stores it on the target. Eight clickable views also get a
 * debouncing listener that forwards to target.onViewClicked, and each is kept in a private field.
 * unbind must come after the constructor and at most once: it nulls the target's view fields,
 * detaches those eight listeners and drops the target, so a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

public class RunErrandsVipSendFragment_ViewBinding<T extends RunErrandsVipSendFragment> implements Unbinder {
  /**
   * Fragment that receives the views. It is null after unbind, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each private View field keeps one clickable view so that unbind can remove the listener set on
   * it.
   */
  private View submitView;

  private View numberSubView;

  private View numberAddView;

  private View contactView;

  private View reRecordingView;

  private View inputTextView;

  private View inputRecordView;

  /**
   * The close-order row has no field on the target, so this reference is the only handle for
   * clearing its listener.
   */
  private View closeOrderView;

  /**
   * source is the root that finder searches. Every lookup is a required one, so a layout lacking
   * any of these ids fails here, and the quoted description string ends up in the error instead of
   * leaving a null field.
   */
  public RunErrandsVipSendFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCloseHintTv = finder.findRequiredViewAsType(source, R.id.tv_errands_vip_send_close_order_hint, "field 'mCloseHintTv'", TextView.class);
    // A clickable view is found once as a plain View and then narrowed by castView, so the same
    // instance receives both the field assignment and the listener.
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'mSubmitTv' and method 'onViewClicked'");
    target.mSubmitTv = finder.castView(view, R.id.btn_exit, "field 'mSubmitTv'", TextView.class);
    submitView = view;
    // The debouncing listener drops a click that follows another too quickly. All eight handlers
    // call the same onViewClicked and pass it the clicked view, which is the only way to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mOrderFreeRl = finder.findRequiredViewAsType(source, R.id.ll_order_free, "field 'mOrderFreeRl'", RelativeLayout.class);
    target.mAreaFl = finder.findRequiredViewAsType(source, R.id.fl_errands_vip_send_area, "field 'mAreaFl'", FlowLayout.class);
    view = finder.findRequiredView(source, R.id.iv_errands_vip_send_sub, "field 'mNumberSub' and method 'onViewClicked'");
    target.mNumberSub = finder.castView(view, R.id.iv_errands_vip_send_sub, "field 'mNumberSub'", ImageView.class);
    numberSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNumberEt = finder.findRequiredViewAsType(source, R.id.et_errands_vip_send_address_number, "field 'mNumberEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_errands_vip_send_add, "field 'mNumberAdd' and method 'onViewClicked'");
    target.mNumberAdd = finder.castView(view, R.id.iv_errands_vip_send_add, "field 'mNumberAdd'", ImageView.class);
    numberAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTv'", TextView.class);
    target.mAreaTv = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'mAreaTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.et_errands_vip_send_contact, "field 'mContactTv' and method 'onViewClicked'");
    target.mContactTv = finder.castView(view, R.id.et_errands_vip_send_contact, "field 'mContactTv'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSpeechInputRl = finder.findRequiredViewAsType(source, R.id.rl_errands_vip_send_speech_input, "field 'mSpeechInputRl'", RelativeLayout.class);
    target.mVoiceView = finder.findRequiredViewAsType(source, R.id.voice_errands_vip_send, "field 'mVoiceView'", VoiceView.class);
    view = finder.findRequiredView(source, R.id.tv_errands_vip_send_speech_input_recording, "field 'mReRecordingTv' and method 'onViewClicked'");
    target.mReRecordingTv = finder.castView(view, R.id.tv_errands_vip_send_speech_input_recording, "field 'mReRecordingTv'", TextView.class);
    reRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_errands_vip_send_speech_input_text, "field 'mInputTextIv' and method 'onViewClicked'");
    target.mInputTextIv = finder.castView(view, R.id.iv_errands_vip_send_speech_input_text, "field 'mInputTextIv'", ImageView.class);
    inputTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextInputRl = finder.findRequiredViewAsType(source, R.id.rl_errands_vip_send_text_input, "field 'mTextInputRl'", RelativeLayout.class);
    target.mGoodsEt = finder.findRequiredViewAsType(source, R.id.et_errands_vip_send_goods, "field 'mGoodsEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_errands_vip_send_text_input_speech, "field 'mInputRecordIv' and method 'onViewClicked'");
    target.mInputRecordIv = finder.castView(view, R.id.iv_errands_vip_send_text_input_speech, "field 'mInputRecordIv'", ImageView.class);
    inputRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.load_data_view, "field 'mLoadDataView'", LoadDataView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // Only a listener is bound here, so the description names just the method and no target field
    // receives this view.
    view = finder.findRequiredView(source, R.id.rl_errands_vip_send_close_order, "method 'onViewClicked'");
    closeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to its views while the fragment object itself may live on.
    target.mCloseHintTv = null;
    target.mSubmitTv = null;
    target.mOrderFreeRl = null;
    target.mAreaFl = null;
    target.mNumberSub = null;
    target.mNumberEt = null;
    target.mNumberAdd = null;
    target.mPhoneTv = null;
    target.mAreaTv = null;
    target.mContactTv = null;
    target.mSpeechInputRl = null;
    target.mVoiceView = null;
    target.mReRecordingTv = null;
    target.mInputTextIv = null;
    target.mTextInputRl = null;
    target.mGoodsEt = null;
    target.mInputRecordIv = null;
    target.mLoadDataView = null;
    target.mScrollView = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture
    // target, so leaving them attached would keep the fragment reachable from its views.
    submitView.setOnClickListener(null);
    submitView = null;
    numberSubView.setOnClickListener(null);
    numberSubView = null;
    numberAddView.setOnClickListener(null);
    numberAddView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    reRecordingView.setOnClickListener(null);
    reRecordingView = null;
    inputTextView.setOnClickListener(null);
    inputTextView = null;
    inputRecordView.setOnClickListener(null);
    inputRecordView = null;
    closeOrderView.setOnClickListener(null);
    closeOrderView = null;

    // Cleared last so that the guard at the top rejects any later call.
    this.target = null;
  }
}
