/*
 * Location search popup whose fields and click handlers are attached through ButterKnife:
 * GLocationSearchWindow_ViewBinding fills the fields and routes the cancel and delete taps to the
 * two methods below, so binding must happen before either can run.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class GLocationSearchWindow extends PopupWindow {

    /**
     * Fields are package-visible because the binding class in this package assigns and clears them
     * directly; they are null after unbind.
     */
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.cancel_btn_tv)
    TextView cancelBtnTv;
    @BindView(R.id.search_address_layout)
    RelativeLayout searchAddressLayout;
    @BindView(R.id.search_address_result_autolayout)
    AutoRefreshLayout searchAddressResultAutolayout;
    @BindView(R.id.search_address_edit)
    EditText searchAddressEdit;

    @BindView(R.id.search_delete_iv)
    ImageView searchDeleteIv;
    @BindView(R.id.search_load_view)
    LoadDataView searchLoadView;

    /**
     * 取消
     * */
    @OnClick(R.id.cancel_btn_tv)
    public void onViewClicked() {
        searchAddressEdit.clearFocus();
        // Focus is cleared and the keyboard hidden before dismissing, so the soft input is not
        // left open once the window is gone.
        InputMethodManager imm = (InputMethodManager) searchAddressEdit.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchAddressEdit.getWindowToken(), 0);
        dismiss();
    }

    /**
     * 清除搜索框
     * */
    @OnClick(R.id.search_delete_iv)
    public void searchDeleteClick() {
        searchAddressEdit.setText("");
    }
}
