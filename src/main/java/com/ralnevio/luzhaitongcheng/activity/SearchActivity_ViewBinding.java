/*
 * Wires the views of SearchActivity's layout into the activity's fields and routes clicks on three
 * of them to its widgetClick method. The constructor resolves every view by resource ID, failing
 * if one is missing or of the wrong type, and keeps the clickable views in private fields. unbind
 * reverses this: it nulls the activity's fields, detaches the listeners and drops the target, so
 * it may run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener; the same holds for the other two view
   * fields below.
   */
  private View returnIvView;

  private View emptyEtIvView;

  private View searchBtnView;

  public SearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is absent; the description string names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.return_iv, "field 'returnIv' and method 'widgetClick'");
    target.returnIv = finder.castView(view, R.id.return_iv, "field 'returnIv'", ImageView.class);
    returnIvView = view;
    // The debouncing listener drops rapid repeat taps, so widgetClick runs once per burst; all
    // three clickable views share this handler and pass the clicked view along.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.searchRg = finder.findRequiredViewAsType(source, R.id.p_cate_rg, "field 'searchRg'", RadioGroup.class);
    target.searchShopRb = finder.findRequiredViewAsType(source, R.id.search_shop_rb, "field 'searchShopRb'", RadioButton.class);
    target.searchStoreRb = finder.findRequiredViewAsType(source, R.id.search_store_rb, "field 'searchStoreRb'", RadioButton.class);
    target.keywordEt = finder.findRequiredViewAsType(source, R.id.search_keyword_et, "field 'keywordEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.search_empty_et_iv, "field 'emptyEtIv' and method 'widgetClick'");
    target.emptyEtIv = finder.castView(view, R.id.search_empty_et_iv, "field 'emptyEtIv'", ImageView.class);
    emptyEtIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn_iv, "field 'searchBtn' and method 'widgetClick'");
    target.searchBtn = finder.castView(view, R.id.search_btn_iv, "field 'searchBtn'", ImageView.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Bound as plain View without a type check, unlike the typed lookups around it.
    target.hostSearchLy = finder.findRequiredView(source, R.id.hot_search_ly, "field 'hostSearchLy'");
    target.mHostSearchFl = finder.findRequiredViewAsType(source, R.id.hot_seach_fl, "field 'mHostSearchFl'", FlowLayout.class);
    target.historySearchLy = finder.findRequiredView(source, R.id.history_ly, "field 'historySearchLy'");
    target.hostSearchLv = finder.findRequiredViewAsType(source, R.id.history_search_lv, "field 'hostSearchLv'", IListView.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar_id, "field 'mTitleBar'", RelativeLayout.class);
    target.mTitleBarLine = finder.findRequiredView(source, R.id.title_bar_line, "field 'mTitleBarLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading the field into a local first lets the null check reject a repeat call before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnIv = null;
    target.searchRg = null;
    target.searchShopRb = null;
    target.searchStoreRb = null;
    target.keywordEt = null;
    target.emptyEtIv = null;
    target.searchBtn = null;
    target.hostSearchLy = null;
    target.mHostSearchFl = null;
    target.historySearchLy = null;
    target.hostSearchLv = null;
    target.mTitleBar = null;
    target.mTitleBarLine = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes after unbinding.
    returnIvView.setOnClickListener(null);
    returnIvView = null;
    emptyEtIvView.setOnClickListener(null);
    emptyEtIvView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;

    this.target = null;
  }
}
