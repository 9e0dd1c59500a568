/*
 * Wires ForumSendTopicActivity's views: the constructor looks up five views in source, assigns
 * them to the target's fields and gives the two clickable text views listeners that call
 * target.widgetClick with the clicked view. unbind undoes this by nulling the fields, detaching
 * both listeners and dropping the target.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

public class ForumSendTopicActivity_ViewBinding<T extends ForumSendTopicActivity> implements Unbinder {
  protected T target;

  /**
   * Kept alongside the target field so unbind can remove the listener from this exact view.
   */
  private View addTopicTvView;

  private View mServeInfoTvView;

  public ForumSendTopicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if input_topic_et is not found in source or is not an
    // EditText; the quoted description is what that error names.
    target.inputTopicEt = finder.findRequiredViewAsType(source, R.id.input_topic_et, "field 'inputTopicEt'", EditText.class);
    view = finder.findRequiredView(source, R.id.add_topic_tv, "field 'addTopicTv' and method 'widgetClick'");
    target.addTopicTv = finder.castView(view, R.id.add_topic_tv, "field 'addTopicTv'", TextView.class);
    addTopicTvView = view;
    // Both listeners lead to the same widgetClick, so that method has to tell add_topic_tv and
    // mServeInfoTv apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    target.topicImgsGv = finder.findRequiredViewAsType(source, R.id.topic_imgs_gv, "field 'topicImgsGv'", IGridView.class);
    target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.mServiceCheckBox, "field 'mServiceCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.mServeInfoTv, "field 'mServeInfoTv' and method 'widgetClick'");
    target.mServeInfoTv = finder.castView(view, R.id.mServeInfoTv, "field 'mServeInfoTv'", TextView.class);
    mServeInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inputTopicEt = null;
    target.addTopicTv = null;
    target.topicImgsGv = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the target after unbind.
    addTopicTvView.setOnClickListener(null);
    addTopicTvView = null;
    mServeInfoTvView.setOnClickListener(null);
    mServeInfoTvView = null;

    this.target = null;
  }
}
