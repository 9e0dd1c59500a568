/*
 * Connects the errand purchase fragment to its layout. The constructor looks up each view by id in
 * source and stores it in a target field, and for sixteen views it attaches a debounced click
 * listener that forwards the click to target.widgetClick. Twelve of those clickable views are also
 * stored in fragment fields, while four are used only for their clicks. Every clickable view is
 * also kept in a private field here, because unbind needs it to detach the listener. unbind must
 * run once, after construction: it nulls the fragment fields, removes all listeners, then drops
 * its own references.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

public class RunErrandsBuyFragment_ViewBinding<T extends RunErrandsBuyFragment> implements Unbinder {
    /**
     * The fragment that receives the views and clicks. It is non-null from construction until
     * unbind, which treats null as already unbound and rejects a second call.
     */
    protected T target;

    /**
     * One field for each view that has a click listener, kept so unbind can remove each listener.
     * Views that are only stored in fragment fields are not kept here.
     */
    private View detailsView;
    private View sendAddressAddView;
    private View addressView;
    private View addPictureLayoutView;
    private View submitView;
    private View reRecordingView;
    private View inputTextView;
    private View inputRecordView;
    private View addPictureView;
    private View nearbyBuyView;
    private View appointBuyView;
    private View buyAddressView;
    private View numberPeopleView;
    private View specialistCourierCheckboxView;
    private View specialistCourierExplainView;
    private View specialistCourierRlView;

    /**
     * All lookups run inside this constructor, so source must already hold the full layout. If a
     * lookup fails partway through, the fields and listeners set before it stay in place when the
     * exception propagates.
     */
    public RunErrandsBuyFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // A plain lookup finds the id in source and casts the view to the class given. A missing
        // id or a wrong class throws IllegalStateException naming the quoted field, so the layout
        // must provide every id bound here.
        target.mCloseHintTv = finder.findRequiredViewAsType(source, R.id.running_c_order_buy_close_hint_tv, "field 'mCloseHintTv'", TextView.class);
        target.mOrderFreeRl = finder.findRequiredViewAsType(source, R.id.running_c_order_buy_order_free_rl, "field 'mOrderFreeRl'", RelativeLayout.class);
        target.mDistanceTv = finder.findRequiredViewAsType(source, R.id.running_c_order_distance_tv, "field 'mDistanceTv'", TextView.class);
        target.mDeliveryTimeTv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_buy_delivery_time_tv, "field 'mDeliveryTimeTv'", TextView.class);
        target.mCostTv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_buy_cost_tv, "field 'mCostTv'", TextView.class);
        // Views that both fill a field and take a click are first found as a plain View, then cast
        // for the field, so the same instance is kept for removing the listener later. The label
        // names both uses, so the error for a missing view reports both.
        View submitView = finder.findRequiredView(source, R.id.running_c_detailed_submit_tv, "field 'mSubmitTv' and method 'widgetClick'");
        target.mSubmitTv = finder.castView(submitView, R.id.running_c_detailed_submit_tv, "field 'mSubmitTv'", TextView.class);
        this.submitView = submitView;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables
        // clicking after the one just handled, so a rapid double tap on submit reaches widgetClick
        // once. Its enabled flag is shared by every debounced listener, so within that window a
        // tap on any other view bound here is dropped too. The listener captures the constructor
        // parameter target, not this.target, so it would keep calling the fragment after unbind
        // cleared the field; that is why unbind detaches it.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls this same method with the clicked view, so the view passed
                // in is the only thing that tells submit apart from the other fifteen click
                // sources.
                target.widgetClick(v);
            }
        });
        target.mSpeechInputRl = finder.findRequiredViewAsType(source, R.id.running_c_detailed_speech_input_rl, "field 'mSpeechInputRl'", RelativeLayout.class);
        target.mVoiceView = finder.findRequiredViewAsType(source, R.id.running_c_detailed_voice_view, "field 'mVoiceView'", VoiceView.class);
        View reRecordingView = finder.findRequiredView(source, R.id.running_c_detailed_re_recording_tv, "field 'mReRecordingTv' and method 'widgetClick'");
        target.mReRecordingTv = finder.castView(reRecordingView, R.id.running_c_detailed_re_recording_tv, "field 'mReRecordingTv'", TextView.class);
        this.reRecordingView = reRecordingView;
        reRecordingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        View inputTextView = finder.findRequiredView(source, R.id.running_c_detailed_input_text_iv, "field 'mInputTextIv' and method 'widgetClick'");
        target.mInputTextIv = finder.castView(inputTextView, R.id.running_c_detailed_input_text_iv, "field 'mInputTextIv'", ImageView.class);
        this.inputTextView = inputTextView;
        inputTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        target.mTextInputRl = finder.findRequiredViewAsType(source, R.id.running_c_detailed_text_input_rl, "field 'mTextInputRl'", RelativeLayout.class);
        target.mGoodsEt = finder.findRequiredViewAsType(source, R.id.running_c_detailed_goods_et, "field 'mGoodsEt'", EditText.class);
        // The RecyclerView is only found and stored here; this binding sets no adapter or layout
        // manager on it.
        target.mPrimaryRv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_primary_rv, "field 'mPrimaryRv'", RecyclerView.class);
        View inputRecordView = finder.findRequiredView(source, R.id.running_c_detailed_input_record_iv, "field 'mInputRecordIv' and method 'widgetClick'");
        target.mInputRecordIv = finder.castView(inputRecordView, R.id.running_c_detailed_input_record_iv, "field 'mInputRecordIv'", ImageView.class);
        this.inputRecordView = inputRecordView;
        inputRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        target.mMinorFl = finder.findRequiredViewAsType(source, R.id.running_c_detailed_minor_fl, "field 'mMinorFl'", FlowLayout.class);
        View addPictureView = finder.findRequiredView(source, R.id.running_c_detailed_add_picture_tv, "field 'mAddPictureTv' and method 'widgetClick'");
        target.mAddPictureTv = finder.castView(addPictureView, R.id.running_c_detailed_add_picture_tv, "field 'mAddPictureTv'", TextView.class);
        this.addPictureView = addPictureView;
        addPictureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        target.mImgTempleteGv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_goods_img_templete_gv, "field 'mImgTempleteGv'", IGridView.class);
        target.mGoodsCostTv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_goods_cost_tv, "field 'mGoodsCostTv'", TextView.class);
        target.mGoodsCostEv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_goods_cost_ev, "field 'mGoodsCostEv'", EditText.class);
        // This id has the rerrands_buy_rule prefix and is the same id the cost explanation
        // activity binding stores as its mNearbyBuyTv. Here it also takes a click.
        View nearbyBuyView = finder.findRequiredView(source, R.id.rerrands_buy_rule_nearby_buy_tv, "field 'mNearbyBuyTv' and method 'widgetClick'");
        target.mNearbyBuyTv = finder.castView(nearbyBuyView, R.id.rerrands_buy_rule_nearby_buy_tv, "field 'mNearbyBuyTv'", TextView.class);
        this.nearbyBuyView = nearbyBuyView;
        nearbyBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        View appointBuyView = finder.findRequiredView(source, R.id.running_c_detailed_appoint_buy_tv, "field 'mAppointBuyTv' and method 'widgetClick'");
        target.mAppointBuyTv = finder.castView(appointBuyView, R.id.running_c_detailed_appoint_buy_tv, "field 'mAppointBuyTv'", TextView.class);
        this.appointBuyView = appointBuyView;
        appointBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        View buyAddressView = finder.findRequiredView(source, R.id.running_c_detailed_buy_address_tv, "field 'mBuyAddressTv' and method 'widgetClick'");
        target.mBuyAddressTv = finder.castView(buyAddressView, R.id.running_c_detailed_buy_address_tv, "field 'mBuyAddressTv'", TextView.class);
        this.buyAddressView = buyAddressView;
        buyAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        target.mSendEmptyHint = finder.findRequiredViewAsType(source, R.id.running_c_detailed_send_empty_tv, "field 'mSendEmptyHint'", TextView.class);
        target.mSendAddressTv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_send_address_tv, "field 'mSendAddressTv'", TextView.class);
        target.mSendNameTv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_send_name_tv, "field 'mSendNameTv'", TextView.class);
        target.mSendPhoneTv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_send_phone_tv, "field 'mSendPhoneTv'", TextView.class);
        target.mSendAddressRl = finder.findRequiredViewAsType(source, R.id.running_c_detailed_send_address_rl, "field 'mSendAddressRl'", RelativeLayout.class);
        target.mTipMoneyTv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_tip_money_tv, "field 'mTipMoneyTv'", TextView.class);
        target.mFirstOrderPriceTv = finder.findRequiredViewAsType(source, R.id.running_c_detailed_buy_first_price_tv, "field 'mFirstOrderPriceTv'", TextView.class);
        target.mFirstOrderRl = finder.findRequiredViewAsType(source, R.id.running_c_detailed_buy_first_rl, "field 'mFirstOrderRl'", RelativeLayout.class);
        // A CheckBox with an OnClickListener still toggles itself, because
        // CompoundButton.performClick flips the checked state before the listener runs. So when
        // widgetClick reads mSpecialistCourierCheckbox, it sees the new state.
        View specialistCourierCheckboxView = finder.findRequiredView(source, R.id.delivery_rules_specialist_courier_cb, "field 'mSpecialistCourierCheckbox' and method 'widgetClick'");
        target.mSpecialistCourierCheckbox = finder.castView(specialistCourierCheckboxView, R.id.delivery_rules_specialist_courier_cb, "field 'mSpecialistCourierCheckbox'", CheckBox.class);
        this.specialistCourierCheckboxView = specialistCourierCheckboxView;
        specialistCourierCheckboxView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        View specialistCourierExplainView = finder.findRequiredView(source, R.id.delivery_rules_specialist_courier_explain_iv, "field 'mSpecialistCourierExplain' and method 'widgetClick'");
        target.mSpecialistCourierExplain = finder.castView(specialistCourierExplainView, R.id.delivery_rules_specialist_courier_explain_iv, "field 'mSpecialistCourierExplain'", ImageView.class);
        this.specialistCourierExplainView = specialistCourierExplainView;
        specialistCourierExplainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        target.mSpecialistCourierTv = finder.findRequiredViewAsType(source, R.id.delivery_rules_specialist_courier_tv, "field 'mSpecialistCourierTv'", TextView.class);
        target.mSpecialistCourierStr = finder.findRequiredViewAsType(source, R.id.delivery_rules_specialist_courier_str, "field 'mSpecialistCourierStr'", TextView.class);
        // The row is both a field and a click source. Together with the checkbox and the explain
        // icon, that gives the specialist courier option three separate click sources, each
        // passing its own view to widgetClick.
        View specialistCourierRlView = finder.findRequiredView(source, R.id.delivery_rules_specialist_courier_rl, "field 'mSpecialistCourierRl' and method 'widgetClick'");
        target.mSpecialistCourierRl = finder.castView(specialistCourierRlView, R.id.delivery_rules_specialist_courier_rl, "field 'mSpecialistCourierRl'", RelativeLayout.class);
        this.specialistCourierRlView = specialistCourierRlView;
        specialistCourierRlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        View numberPeopleView = finder.findRequiredView(source, R.id.running_c_detailed_number_people_tv, "field 'mNumberPeopleTv' and method 'widgetClick'");
        target.mNumberPeopleTv = finder.castView(numberPeopleView, R.id.running_c_detailed_number_people_tv, "field 'mNumberPeopleTv'", TextView.class);
        this.numberPeopleView = numberPeopleView;
        numberPeopleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        // mLoadDataView is the last field binding; the four lookups after it bind only clicks.
        target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView, "field 'mLoadDataView'", LoadDataView.class);
        // The label names only the method, so this view gets no fragment field. This binding field
        // is the only reference later used to detach its listener, and the same holds for the next
        // three views.
        detailsView = finder.findRequiredView(source, R.id.running_c_detailed_details_rl, "method 'widgetClick'");
        detailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        sendAddressAddView = finder.findRequiredView(source, R.id.running_c_detailed_send_address_add_iv, "method 'widgetClick'");
        sendAddressAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        addressView = finder.findRequiredView(source, R.id.running_c_detailed_address_rl, "method 'widgetClick'");
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
        addPictureLayoutView = finder.findRequiredView(source, R.id.running_c_detailed_add_picture_fl, "method 'widgetClick'");
        addPictureLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy, so the check and all the clearing use one reference even though this.target
        // is nulled at the end.
        T target = this.target;
        // A second unbind throws here, before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the fragment's view fields so it stops referencing the view tree. After unbind the
        // fragment will read null from all of them.
        target.mCloseHintTv = null;
        target.mOrderFreeRl = null;
        target.mDistanceTv = null;
        target.mDeliveryTimeTv = null;
        target.mCostTv = null;
        target.mSubmitTv = null;
        target.mSpeechInputRl = null;
        target.mVoiceView = null;
        target.mReRecordingTv = null;
        target.mInputTextIv = null;
        target.mTextInputRl = null;
        target.mGoodsEt = null;
        target.mPrimaryRv = null;
        target.mInputRecordIv = null;
        target.mMinorFl = null;
        target.mAddPictureTv = null;
        target.mImgTempleteGv = null;
        target.mGoodsCostTv = null;
        target.mGoodsCostEv = null;
        target.mNearbyBuyTv = null;
        target.mAppointBuyTv = null;
        target.mBuyAddressTv = null;
        target.mSendEmptyHint = null;
        target.mSendAddressTv = null;
        target.mSendNameTv = null;
        target.mSendPhoneTv = null;
        target.mSendAddressRl = null;
        target.mTipMoneyTv = null;
        target.mFirstOrderPriceTv = null;
        target.mFirstOrderRl = null;
        target.mSpecialistCourierCheckbox = null;
        target.mSpecialistCourierExplain = null;
        target.mSpecialistCourierTv = null;
        target.mSpecialistCourierStr = null;
        target.mSpecialistCourierRl = null;
        target.mNumberPeopleTv = null;
        target.mLoadDataView = null;

        // Listeners are removed through the binding's stored views, not through the fragment
        // fields just nulled, and the four click-only views have no fragment field at all. Without
        // this step the views would keep listeners that still capture the fragment.
        detailsView.setOnClickListener(null);
        sendAddressAddView.setOnClickListener(null);
        addressView.setOnClickListener(null);
        addPictureLayoutView.setOnClickListener(null);
        submitView.setOnClickListener(null);
        reRecordingView.setOnClickListener(null);
        inputTextView.setOnClickListener(null);
        inputRecordView.setOnClickListener(null);
        addPictureView.setOnClickListener(null);
        nearbyBuyView.setOnClickListener(null);
        appointBuyView.setOnClickListener(null);
        buyAddressView.setOnClickListener(null);
        specialistCourierCheckboxView.setOnClickListener(null);
        specialistCourierExplainView.setOnClickListener(null);
        specialistCourierRlView.setOnClickListener(null);
        numberPeopleView.setOnClickListener(null);

        // Dropping the stored views releases the binding's own hold on the view tree. This must
        // come after the detach calls above, which dereference these fields.
        detailsView = null;
        sendAddressAddView = null;
        addressView = null;
        addPictureLayoutView = null;
        submitView = null;
        reRecordingView = null;
        inputTextView = null;
        inputRecordView = null;
        addPictureView = null;
        nearbyBuyView = null;
        appointBuyView = null;
        buyAddressView = null;
        specialistCourierCheckboxView = null;
        specialistCourierExplainView = null;
        specialistCourierRlView = null;
        numberPeopleView = null;

        // Marks the binding as unbound for the check at the top, so a later unbind throws.
        this.target = null;
    }
}
