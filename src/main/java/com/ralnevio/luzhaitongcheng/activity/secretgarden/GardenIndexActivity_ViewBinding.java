/*
 * Looks up every view GardenIndexActivity needs in the given source and stores each one in the
 * matching activity field; a missing required view fails the bind. Five clickable views get
 * debounced listeners that forward to target.onClick. Their views are kept so that unbind can
 * detach the listeners and null every field. unbind works only once.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.widget.FrameAnimationView;

public class GardenIndexActivity_ViewBinding<T extends GardenIndexActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * These fields exist only so unbind can remove the click listeners from the same views.
   */
  private View titlebarLeftIconView;
  private View rightIconView;
  private View putSecretLayoutView;
  private View lookSecretIconView;
  private View mySecretLayoutView;

  /**
   * The description strings name the field and method involved and appear in the failure message
   * when a view is missing or has the wrong type.
   */
  public GardenIndexActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.titlebar_left_icon, "field 'titlebarLeftIcon' and method 'onClick'");
    target.titlebarLeftIcon = finder.castView(view, R.id.titlebar_left_icon, "field 'titlebarLeftIcon'", ImageView.class);
    titlebarLeftIconView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // debounced, so a fast double tap does not, for example, start the put-secret screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one call.
    target.titlebarCenterTxt = finder.findRequiredViewAsType(source, R.id.titlebar_center_txt, "field 'titlebarCenterTxt'", TextView.class);
    target.rightMsgicon = finder.findRequiredViewAsType(source, R.id.right_msgicon, "field 'rightMsgicon'", Button.class);
    view = finder.findRequiredView(source, R.id.right_icon_iv, "field 'rightIconIv' and method 'onClick'");
    target.rightIconIv = finder.castView(view, R.id.right_icon_iv, "field 'rightIconIv'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.put_secret_layout, "field 'putSecretLayout' and method 'onClick'");
    target.putSecretLayout = finder.castView(view, R.id.put_secret_layout, "field 'putSecretLayout'", LinearLayout.class);
    putSecretLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the icon gets a click listener; the text label next to it is handled by the activity's
    // own touch listener.
    view = finder.findRequiredView(source, R.id.look_secret_iv, "field 'lookSecretIv' and method 'onClick'");
    target.lookSecretIv = finder.castView(view, R.id.look_secret_iv, "field 'lookSecretIv'", ImageView.class);
    lookSecretIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lookSecretTv = finder.findRequiredViewAsType(source, R.id.look_secret_tv, "field 'lookSecretTv'", TextView.class);
    target.lookSecretLayout = finder.findRequiredViewAsType(source, R.id.look_secret_layout, "field 'lookSecretLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.my_secret_layout, "field 'mySecretLayout' and method 'onClick'");
    target.mySecretLayout = finder.castView(view, R.id.my_secret_layout, "field 'mySecretLayout'", LinearLayout.class);
    mySecretLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFrameAnimationView = finder.findRequiredViewAsType(source, R.id.index_frame_animation_view, "field 'mFrameAnimationView'", FrameAnimationView.class);
    target.indexFlashIv = finder.findRequiredViewAsType(source, R.id.index_flash_iv, "field 'indexFlashIv'", ImageView.class);
    target.gardenGgIv = finder.findRequiredViewAsType(source, R.id.garden_gg_iv, "field 'gardenGgIv'", ImageView.class);
    target.parentLayout = finder.findRequiredViewAsType(source, R.id.main_panent, "field 'parentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any activity code that touches these fields gets null, so unbind must come after
    // all view work in onDestroy.
    target.titlebarLeftIcon = null;
    target.titlebarCenterTxt = null;
    target.rightMsgicon = null;
    target.rightIconIv = null;
    target.putSecretLayout = null;
    target.lookSecretIv = null;
    target.lookSecretTv = null;
    target.lookSecretLayout = null;
    target.mySecretLayout = null;
    target.mFrameAnimationView = null;
    target.indexFlashIv = null;
    target.gardenGgIv = null;
    target.parentLayout = null;

    // Detaching the anonymous listeners removes the views' references back to the activity.
    titlebarLeftIconView.setOnClickListener(null);
    titlebarLeftIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    putSecretLayoutView.setOnClickListener(null);
    putSecretLayoutView = null;
    lookSecretIconView.setOnClickListener(null);
    lookSecretIconView = null;
    mySecretLayoutView.setOnClickListener(null);
    mySecretLayoutView = null;

    this.target = null;
  }
}
