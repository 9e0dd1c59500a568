/*
 * Connects ForumTopicEditActivity's three view fields to views found by id in the given source,
 * and forwards clicks on the background frame to the activity's onClick. Clicks go through a
 * debouncing listener. unbind nulls the fields and removes the listener, and a second unbind
 * throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumTopicEditActivity_ViewBinding<T extends ForumTopicEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been nulled.
   */
  private View topicBgLyView;

  public ForumTopicEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTopicDescEt = finder.findRequiredViewAsType(source, R.id.bbsu_topicbgly_content_et, "field 'mTopicDescEt'", EditText.class);
    target.mTopicBgiconIv = finder.findRequiredViewAsType(source, R.id.bbsu_topicbgly_icon_iv, "field 'mTopicBgiconIv'", ImageView.class);
    // The frame is both a bound field and the click source, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.bbsu_topicbg_icon_ly, "field 'mTopicBgLy' and method 'onClick'");
    target.mTopicBgLy = view;
    topicBgLyView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicDescEt = null;
    target.mTopicBgiconIv = null;
    target.mTopicBgLy = null;

    topicBgLyView.setOnClickListener(null);
    topicBgLyView = null;

    this.target = null;
  }
}
