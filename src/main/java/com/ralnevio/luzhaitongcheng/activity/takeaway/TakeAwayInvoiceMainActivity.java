/*
 * Lists the signed-in user's saved invoices and returns the one the user picks to the caller, or
 * returns an empty invoice when "no invoice" is checked. The result goes out through setResult
 * with INVOICE_RESULT_CODE, and the bean travels under INVOICE_NAME. initWidget reads
 * INVOICE_NEED, wires the adapter and listeners, then requests the list. dispatchNetResponse
 * handles the list reply under tag 5666 and the delete reply under tag 5667. onInvoiceEvent merges
 * invoices posted on EventBus into the same mInvoiceList the adapter renders, and mDeletePosition
 * carries the long-pressed row from the dialog to the delete reply.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayInvoiceAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayInvoiceBean;
import com.ralnevio.luzhaitongcheng.eventbus.InvoiceEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class TakeAwayInvoiceMainActivity extends BaseTitleBarActivity {
    /**
     * Key of a boolean extra. When true, the screen opens with the no-invoice box already checked.
     */
    public static final String INVOICE_NEED = "INVOICE_NEED";
    /**
     * Key of the result extra that carries the chosen TakeAwayInvoiceBean. A newly constructed,
     * unfilled bean means the user chose no invoice.
     */
    public static final String INVOICE_NAME = "INVOICE_NAME";
    /**
     * The same value, 0x111 or 273 in decimal, serves as the request code in launch and as the
     * result code in setResult.
     */
    public static final int INVOICE_RESULT_CODE = 0x111;

    @BindView(R.id.takeaway_invoice_layout)
    LinearLayout takeawayInvoiceLayout;
    @BindView(R.id.takeaway_invoice_recylv)
    RecyclerView takeawayInvoiceRecylv;
    @BindView(R.id.takeaway_no_invoice_layout)
    LinearLayout takeawayNoInvoiceLayout;
    @BindView(R.id.no_need_invoice_layout)
    RelativeLayout noNeedInvoiceLayout;
    @BindView(R.id.no_need_invoice_check_box)
    CheckBox noNeedInvoiceCheckBox;

    /**
     * Read only once, in initWidget, to preset the checkbox.
     */
    private boolean noNeedInvoice;
    private Unbinder mUnbinder;
    private LoginBean mLoginBean;
    /**
     * The adapter receives this same list instance. Each change must be followed by
     * notifyDataSetChanged, and the row tags index into it.
     */
    private List<TakeAwayInvoiceBean> mInvoiceList;
    private TakeAwayInvoiceAdapter mInvoiceAdapter;
    /**
     * Stays -1 until a row is long-pressed. The 5667 reply removes the row at this index.
     */
    private int mDeletePosition = -1;

    /**
     * Views are bound here, and the EventBus registration made here is undone in onDestroy
     * together with the unbinder.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_invoice_main);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        setTitle(getResources().getString(R.string.takeaway_invoice));

        // 告知状态是否需要发票
        noNeedInvoice = getIntent().getBooleanExtra(INVOICE_NEED, false);
        // The box is preset before its checked listener is attached further down. Checking it here
        // therefore does not trigger the return-and-finish path.
        if (noNeedInvoice) {
            noNeedInvoiceCheckBox.setChecked(true);
        }


        // If no user is stored, mLoginBean is null, and neither the list request nor a delete
        // request is ever sent.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mInvoiceList = new ArrayList<>();
        mInvoiceAdapter = new TakeAwayInvoiceAdapter(mInvoiceList);

        takeawayInvoiceRecylv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        takeawayInvoiceRecylv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        takeawayInvoiceRecylv.setAdapter(mInvoiceAdapter);
        // This listener opens TakeAwayAddInvoiceActivity with the bean of the tapped row.
        mInvoiceAdapter.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's tag is cast to int, so the adapter must tag each row with its Integer
                // position or this cast throws.
                int position = (int) view.getTag();
                TakeAwayInvoiceBean invoiceBean = mInvoiceList.get(position);
                TakeAwayAddInvoiceActivity.launch(mContext, invoiceBean);
            }
        });
        mInvoiceAdapter.setRootLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = (int) view.getTag();
                // The position is stored in a field so that both the dialog callback and the later
                // 5667 reply refer to the same row.
                mDeletePosition = position;
                DialogUtils.ComfirmDialog.showDeleteInvoiceDialog(mContext, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        deleteInvoiceThread(mDeletePosition);
                    }
                });
                // Returning true consumes the long press, so the root click listener does not also
                // pick the invoice.
                return true;
            }
        });

        // Checking the box returns an empty bean as the result and closes the screen. Unchecking
        // it does nothing.
        noNeedInvoiceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    TakeAwayInvoiceBean invoiceBean = new TakeAwayInvoiceBean();
                    Intent intent = new Intent();
                    intent.putExtra(INVOICE_NAME, invoiceBean);
                    setResult(INVOICE_RESULT_CODE, intent);
                    finish();
                }
            }
        });

        // Tapping a row returns that row's bean as the result and closes the screen.
        mInvoiceAdapter.setRootClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                TakeAwayInvoiceBean invoiceBean = mInvoiceList.get(position);
                Intent intent = new Intent();
                intent.putExtra(INVOICE_NAME, invoiceBean);
                setResult(INVOICE_RESULT_CODE, intent);
                finish();
            }
        });

        getInvoiceListThread();
    }

    /**
     * Unbinding and unregistering here pair with the binding and registration done in setRootView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * If the posted invoice's id matches an entry, that entry is removed and the new bean is
     * appended at the end. Otherwise the bean is simply appended. For example, ids [3,5,7] with
     * event id 5 become [3,7,5], and event id 9 gives [3,5,7,9].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceEvent(InvoiceEvent event) {
        if (event == null || event.invoice == null) {
            return;
        }
        TakeAwayInvoiceBean invoiceBean = event.invoice;
        boolean isChanged = false;
        for (int i = 0; i < mInvoiceList.size(); i++) {
            if (invoiceBean.id == mInvoiceList.get(i).id) {
                mInvoiceList.remove(i);
                mInvoiceList.add(invoiceBean);
                mInvoiceAdapter.notifyDataSetChanged();
                isChanged = true;
                break;
            }
        }
        if (!isChanged) {
            mInvoiceList.add(invoiceBean);
            mInvoiceAdapter.notifyDataSetChanged();
        }

        // The list is never empty after the merge above, so this branch always hides the
        // empty-state layout.
        if (mInvoiceList == null || mInvoiceList.size() == 0) {
            takeawayNoInvoiceLayout.setVisibility(View.VISIBLE);
        } else {
            takeawayNoInvoiceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 5666:
                if ("500".equals(status)) {
                    loadSuccess();
                    // This is an unchecked cast, so the request helper must deliver a List of
                    // TakeAwayInvoiceBean under tag 5666.
                    List<TakeAwayInvoiceBean> invoiceBeens = (List<TakeAwayInvoiceBean>) responseData;
                    if (invoiceBeens == null || invoiceBeens.size() == 0) {
                        takeawayNoInvoiceLayout.setVisibility(View.VISIBLE);
                    } else {
                        takeawayNoInvoiceLayout.setVisibility(View.GONE);
                        // The results are appended to mInvoiceList without clearing it first.
                        mInvoiceList.addAll(invoiceBeens);
                        mInvoiceAdapter.notifyDataSetChanged();
                    }
                } else if ("-1".equals(status)) {
                    loadFailure(TipStringUtils.getNetworkLoadFailedText());
                } else {
                    loadFailure();
                }
                break;
            case 5667:
                // Closes the progress dialog opened by deleteInvoiceThread whatever the status.
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // This removal assumes the list has not been reordered since the long press.
                    // onInvoiceEvent can move items and shift what sits at mDeletePosition.
                    mInvoiceList.remove(mDeletePosition);
                    mInvoiceAdapter.notifyDataSetChanged();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                    // This only reveals the empty state when the last invoice has been removed. A
                    // non-empty list leaves the layout as it was.
                    if (mInvoiceList == null || mInvoiceList.size() == 0) {
                        takeawayNoInvoiceLayout.setVisibility(View.VISIBLE);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteFailedText());
                }
                break;
        }
    }

    // 删除发票
    private void deleteInvoiceThread(int position) {
        if (mLoginBean != null) {
            JSONArray idAry = new JSONArray();
            idAry.put(mInvoiceList.get(position).id);
            showProgressDialog(TipStringUtils.getTipTextQ());
            TakeAwayRequestHelper.deleteInvoiceMethod(this, mLoginBean.id, idAry);
        }
    }

    // 请求发票列表
    private void getInvoiceListThread() {
        if (mLoginBean != null) {
            loading();
            TakeAwayRequestHelper.invoiceListMethod(this, mLoginBean.id);
        }
    }


    /**
     * Opens TakeAwayAddInvoiceActivity without passing an invoice.
     */
    @OnClick(R.id.takeaway_invoice_layout)
    public void onViewClicked() {
        IntentUtils.startActivityClearTop(mContext, TakeAwayAddInvoiceActivity.class);
    }

    /**
     * The whole row toggles the checkbox. Turning it on fires the checked listener, which returns
     * the empty bean and finishes.
     */
    @OnClick (R.id.no_need_invoice_layout)
    public void noNeedInvoiceClick() {
        boolean checked = !noNeedInvoiceCheckBox.isChecked();
        noNeedInvoiceCheckBox.setChecked(checked);
    }

    /**
     * noNeedInvoice goes under INVOICE_NEED into the field of that name, so true starts with
     * the no-invoice box checked.
     */
    public static void launch(BaseActivity context, boolean noNeedInvoice) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(INVOICE_NEED, noNeedInvoice);
        IntentUtils.startActivityForResult(context, TakeAwayInvoiceMainActivity.class, bundle, INVOICE_RESULT_CODE);
    }

    /**
     * This is the same as the activity overload, but the result is delivered to the given
     * fragment.
     */
    public static void launch(BaseFragment fragment, boolean noNeedInvoice) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(INVOICE_NEED, noNeedInvoice);
        IntentUtils.startFragmentActivityForResult(fragment, TakeAwayInvoiceMainActivity.class, bundle, INVOICE_RESULT_CODE);
    }
}
