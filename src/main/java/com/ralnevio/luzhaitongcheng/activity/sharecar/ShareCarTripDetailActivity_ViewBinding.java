/*
 * Binds the trip-detail screen's views to fields of a ShareCarTripDetailActivity (or subclass) and
 * later releases them, using ButterKnife's Finder and Unbinder contract. The constructor looks up
 * every view by resource id in the given source, stores each on the activity, and attaches click
 * listeners to seven of them. Every listener forwards to the activity's widgetClick, so that one
 * method must tell the buttons apart by the clicked view. unbind reverses this: it clears the
 * activity's fields, detaches the listeners and then clears target, so it works exactly once per
 * binding.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

/**
 * The type parameter lets the same binding serve any subclass of ShareCarTripDetailActivity while
 * still writing to the fields it declares.
 */
public class ShareCarTripDetailActivity_ViewBinding<T extends ShareCarTripDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null as "already cleared".
   */
  protected T target;

  /**
   * This and the six fields below keep the clickable views so unbind can still reach them after it
   * has nulled the matching fields on the target.
   */
  private View refreshBtnView;

  private View deleteBtnView;

  private View deleteBtn1View;

  private View comitBtnView;

  private View callphoneBtnView;

  private View addtripBtnView;

  private View refreshStartTimeView;

  /**
   * Each findRequired call throws an IllegalStateException, with its quoted description in the
   * message, if the id is absent from source or the view is not of the requested class. A layout
   * missing any of these ids therefore fails here, not later when a field is used.
   */
  public ShareCarTripDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTripTypeIv = finder.findRequiredViewAsType(source, R.id.iv_trip_type, "field 'mTripTypeIv'", ImageView.class);
    target.mHeadIv = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadIv'", ImageView.class);
    target.mSexIv = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mSexIv'", ImageView.class);
    target.mValiteIv = finder.findRequiredViewAsType(source, R.id.iv_valite, "field 'mValiteIv'", ImageView.class);
    target.mNameTv = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mheadLineView = finder.findRequiredView(source, R.id.head_line_view, "field 'mheadLineView'");
    target.mBrandLy = finder.findRequiredView(source, R.id.ly_brand, "field 'mBrandLy'");
    target.mPtimeTv = finder.findRequiredViewAsType(source, R.id.tv_ptime, "field 'mPtimeTv'", TextView.class);
    target.mTripSuccessIv = finder.findRequiredViewAsType(source, R.id.iv_trip_success, "field 'mTripSuccessIv'", ImageView.class);
    target.mBrandTv = finder.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandTv'", TextView.class);
    target.mLicenseTv = finder.findRequiredViewAsType(source, R.id.tv_license, "field 'mLicenseTv'", TextView.class);
    target.mDateTv = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
    target.mHmTv = finder.findRequiredViewAsType(source, R.id.tv_hm, "field 'mHmTv'", TextView.class);
    target.mStartAddressTv = finder.findRequiredViewAsType(source, R.id.tv_startaddress, "field 'mStartAddressTv'", TextView.class);
    target.mEndAddressTv = finder.findRequiredViewAsType(source, R.id.tv_endaddress, "field 'mEndAddressTv'", TextView.class);
    target.mLeftcountTv = finder.findRequiredViewAsType(source, R.id.tv_leftcount, "field 'mLeftcountTv'", TextView.class);
    target.mDescStartAddressTv = finder.findRequiredViewAsType(source, R.id.tv_desc_startaddress, "field 'mDescStartAddressTv'", TextView.class);
    target.mDescStartTimeTv = finder.findRequiredViewAsType(source, R.id.tv_desc_starttime, "field 'mDescStartTimeTv'", TextView.class);
    target.mDescTv = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
    // The lookup and the cast are done in two steps because the untyped view is needed for the
    // listener and the private field, and the typed one for the activity's field.
    View refreshBtn = finder.findRequiredView(source, R.id.tv_fetresh, "field 'mRefreshBtn' and method 'widgetClick'");
    target.mRefreshBtn = finder.castView(refreshBtn, R.id.tv_fetresh, "field 'mRefreshBtn'", TextView.class);
    refreshBtnView = refreshBtn;
    // The debouncing listener ignores further clicks on debounced views until the main thread has
    // finished handling the first, so a fast double tap runs widgetClick once. It captures target,
    // which is why unbind must detach it.
    refreshBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    // Only some buttons have a matching divider line bound here; delete1 and commit have none.
    target.mRefreshBtnLine = finder.findRequiredView(source, R.id.fetresh_btn_line, "field 'mRefreshBtnLine'");
    View deleteBtn = finder.findRequiredView(source, R.id.tv_delete, "field 'mDeleteBtn' and method 'widgetClick'");
    target.mDeleteBtn = finder.castView(deleteBtn, R.id.tv_delete, "field 'mDeleteBtn'", TextView.class);
    deleteBtnView = deleteBtn;
    deleteBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.mDeleteBtnLine = finder.findRequiredView(source, R.id.delete_btn_line, "field 'mDeleteBtnLine'");
    View deleteBtn1 = finder.findRequiredView(source, R.id.tv_delete1, "field 'mDeleteBtn1' and method 'widgetClick'");
    target.mDeleteBtn1 = finder.castView(deleteBtn1, R.id.tv_delete1, "field 'mDeleteBtn1'", TextView.class);
    deleteBtn1View = deleteBtn1;
    deleteBtn1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    // The description strings name the target fields, so an error message points at mComitBtn even
    // though the id is tv_commit.
    View comitBtn = finder.findRequiredView(source, R.id.tv_commit, "field 'mComitBtn' and method 'widgetClick'");
    target.mComitBtn = finder.castView(comitBtn, R.id.tv_commit, "field 'mComitBtn'", TextView.class);
    comitBtnView = comitBtn;
    comitBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    // Same pattern as the buttons above: typed field for the activity, raw view kept for detaching
    // the listener.
    View callphoneBtn = finder.findRequiredView(source, R.id.tv_callphone, "field 'mCallphoneBtn' and method 'widgetClick'");
    target.mCallphoneBtn = finder.castView(callphoneBtn, R.id.tv_callphone, "field 'mCallphoneBtn'", TextView.class);
    callphoneBtnView = callphoneBtn;
    callphoneBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.mCallphoneBtnLine = finder.findRequiredView(source, R.id.callphone_btn_line, "field 'mCallphoneBtnLine'");
    View addtripBtn = finder.findRequiredView(source, R.id.tv_addtrip, "field 'mAddtripBtn' and method 'widgetClick'");
    target.mAddtripBtn = finder.castView(addtripBtn, R.id.tv_addtrip, "field 'mAddtripBtn'", TextView.class);
    addtripBtnView = addtripBtn;
    addtripBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    target.mAddtripBtnLine = finder.findRequiredView(source, R.id.addtrip_btn_line, "field 'mAddtripBtnLine'");
    target.mRefreshStartTimeLabel = finder.findRequiredViewAsType(source, R.id.tv_fetresh_hitme, "field 'mRefreshStartTimeLabel'", TextView.class);
    // Unlike the other clickable views, this one is stored without a cast, so the layout may use
    // any View subclass for tv_fetresh_time.
    View refreshStartTimeBtn = finder.findRequiredView(source, R.id.tv_fetresh_time, "field 'mRefreshStartTimeView' and method 'widgetClick'");
    target.mRefreshStartTimeView = refreshStartTimeBtn;
    refreshStartTimeView = refreshStartTimeBtn;
    refreshStartTimeBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    // The error container and its icon and text are bound without listeners, so unbind only has to
    // null them.
    target.mErrorView = finder.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
    target.mErrorIconIv = finder.findRequiredViewAsType(source, R.id.iv_error_icon, "field 'mErrorIconIv'", ImageView.class);
    target.mErrorContentTv = finder.findRequiredViewAsType(source, R.id.tv_error_content, "field 'mErrorContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the method finish clearing fields through target before this.target is set
    // to null at the end.
    T target = this.target;
    // A second call to unbind reaches this check and throws, because the first call ended by
    // nulling this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the view tree. Code in the
    // activity that runs after unbind will see null here.
    target.mTripTypeIv = null;
    target.mHeadIv = null;
    target.mSexIv = null;
    target.mValiteIv = null;
    target.mNameTv = null;
    target.mheadLineView = null;
    target.mBrandLy = null;
    target.mPtimeTv = null;
    target.mTripSuccessIv = null;
    target.mBrandTv = null;
    target.mLicenseTv = null;
    target.mDateTv = null;
    target.mHmTv = null;
    target.mStartAddressTv = null;
    target.mEndAddressTv = null;
    target.mLeftcountTv = null;
    target.mDescStartAddressTv = null;
    target.mDescStartTimeTv = null;
    target.mDescTv = null;
    target.mRefreshBtn = null;
    target.mRefreshBtnLine = null;
    target.mDeleteBtn = null;
    target.mDeleteBtnLine = null;
    target.mDeleteBtn1 = null;
    target.mComitBtn = null;
    target.mCallphoneBtn = null;
    target.mCallphoneBtnLine = null;
    target.mAddtripBtn = null;
    target.mAddtripBtnLine = null;
    target.mRefreshStartTimeLabel = null;
    target.mRefreshStartTimeView = null;
    target.mErrorView = null;
    target.mErrorIconIv = null;
    target.mErrorContentTv = null;

    // Listeners are removed through the private copies, since the target's fields were just
    // nulled; removing them breaks the link from each view back to the activity held by the
    // anonymous listeners.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    deleteBtn1View.setOnClickListener(null);
    deleteBtn1View = null;
    comitBtnView.setOnClickListener(null);
    comitBtnView = null;
    callphoneBtnView.setOnClickListener(null);
    callphoneBtnView = null;
    addtripBtnView.setOnClickListener(null);
    addtripBtnView = null;
    refreshStartTimeView.setOnClickListener(null);
    refreshStartTimeView = null;

    // Cleared last so that an exception thrown earlier in this method leaves target set.
    this.target = null;
  }
}
