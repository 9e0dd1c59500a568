/*
 * Binds each view field of a ReleaseHolder to its view inside a source, and later clears them. The
 * constructor does every lookup at once through the Finder, so the holder's fields are usable as
 * soon as it returns. unbind reverses this by nulling each field it set and dropping its own
 * holder reference, which makes a second unbind fail.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class RunErrandsReleaseAdapter$ReleaseHolder_ViewBinding<T extends RunErrandsReleaseAdapter.ReleaseHolder>
  implements Unbinder
{
  /**
   * The holder whose fields were filled; unbind sets it to null, so a non-null value means the
   * bindings are still live.
   */
  protected T holder;
  
  /**
   * Each lookup is required: if the id is absent from source or the view cannot be cast to the
   * stated class, the Finder throws, and the quoted field description names the field that failed.
   * The item layout must therefore contain every one of these ids with a matching view type.
   */
  public RunErrandsReleaseAdapter$ReleaseHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.holder = target;
    target.tvPrice = finder.findRequiredViewAsType(source, 2131690937, "field 'tvPrice'", TextView.class);
    target.urgentFeeTv = finder.findRequiredViewAsType(source, 2131690938, "field 'urgentFeeTv'", TextView.class);
    target.tvRange = finder.findRequiredViewAsType(source, 2131690939, "field 'tvRange'", TextView.class);
    target.tvStoreName = finder.findRequiredViewAsType(source, 2131690881, "field 'tvStoreName'", TextView.class);
    target.rlayoutFlag = finder.findRequiredViewAsType(source, 2131690940, "field 'rlayoutFlag'", RelativeLayout.class);
    target.tvGetAddress = finder.findRequiredViewAsType(source, 2131690883, "field 'tvGetAddress'", TextView.class);
    target.tvSendAddress = finder.findRequiredViewAsType(source, 2131689728, "field 'tvSendAddress'", TextView.class);
    target.llayoutAddress = finder.findRequiredViewAsType(source, 2131690943, "field 'llayoutAddress'", LinearLayout.class);
    target.layoutLeft = finder.findRequiredViewAsType(source, 2131690936, "field 'layoutLeft'", LinearLayout.class);
    target.tvPutOrderTime = finder.findRequiredViewAsType(source, 2131690898, "field 'tvPutOrderTime'", TextView.class);
    target.tvSendtime = finder.findRequiredViewAsType(source, 2131690133, "field 'tvSendtime'", TextView.class);
    target.tvLastTimeTitle = finder.findRequiredViewAsType(source, 2131690896, "field 'tvLastTimeTitle'", TextView.class);
    target.tvLastTime = finder.findRequiredViewAsType(source, 2131690895, "field 'tvLastTime'", TextView.class);
    target.rlayoutTimeTitle = finder.findRequiredViewAsType(source, 2131690947, "field 'rlayoutTimeTitle'", RelativeLayout.class);
    target.llayoutTimeInfo = finder.findRequiredViewAsType(source, 2131690946, "field 'llayoutTimeInfo'", LinearLayout.class);
    target.flayoutContent = finder.findRequiredViewAsType(source, 2131690944, "field 'flayoutContent'", FrameLayout.class);
    // The view field is declared as plain View, so it is found without a type cast.
    target.view = finder.findRequiredView(source, 2131690530, "field 'view'");
    target.tvDiscussTitle = finder.findRequiredViewAsType(source, 2131690890, "field 'tvDiscussTitle'", TextView.class);
    target.tvSendAlreadyTime = finder.findRequiredViewAsType(source, 2131690891, "field 'tvSendAlreadyTime'", TextView.class);
    target.discussGradeRatbar = finder.findRequiredViewAsType(source, 2131690376, "field 'discussGradeRatbar'", RatingBar.class);
    target.rlayoutSendBottom = finder.findRequiredViewAsType(source, 2131690948, "field 'rlayoutSendBottom'", RelativeLayout.class);
    target.tvDoingbtn = finder.findRequiredViewAsType(source, 2131690950, "field 'tvDoingbtn'", TextView.class);
    target.ivCompleteFlag = finder.findRequiredViewAsType(source, 2131690951, "field 'ivCompleteFlag'", ImageView.class);
    target.ivTakeFlag = finder.findRequiredViewAsType(source, 2131690888, "field 'ivTakeFlag'", ImageView.class);
    // flayoutRoot is declared as RelativeLayout in the holder, so its view is cast to that class
    // whatever its name.
    target.flayoutRoot = finder.findRequiredViewAsType(source, 2131690935, "field 'flayoutRoot'", RelativeLayout.class);
    target.dsfeeTv = finder.findRequiredViewAsType(source, 2131690949, "field 'dsfeeTv'", TextView.class);
  }
  
  /**
   * Nulls every field the constructor set, so the holder no longer keeps the row's views; call it
   * at most once per binding.
   */
  public void unbind()
  {
    T target = this.holder;
    // A null holder means unbind already ran, so a repeated call fails here instead of passing
    // silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.tvPrice = null;
    target.urgentFeeTv = null;
    target.tvRange = null;
    target.tvStoreName = null;
    target.rlayoutFlag = null;
    target.tvGetAddress = null;
    target.tvSendAddress = null;
    target.llayoutAddress = null;
    target.layoutLeft = null;
    target.tvPutOrderTime = null;
    target.tvSendtime = null;
    target.tvLastTimeTitle = null;
    target.tvLastTime = null;
    target.rlayoutTimeTitle = null;
    target.llayoutTimeInfo = null;
    target.flayoutContent = null;
    target.view = null;
    target.tvDiscussTitle = null;
    target.tvSendAlreadyTime = null;
    target.discussGradeRatbar = null;
    target.rlayoutSendBottom = null;
    target.tvDoingbtn = null;
    target.ivCompleteFlag = null;
    target.ivTakeFlag = null;
    target.flayoutRoot = null;
    target.dsfeeTv = null;
    // Cleared last, after the fields, so the null check above only trips once every field has been
    // released.
    this.holder = null;
  }
}
