/*
 * Looks up the vote publishing screen's text inputs, choices list, toggles and check box in the
 * source and assigns them to the activity's fields. Two views, the valid-time row and the service
 * info text, send their clicks to one shared widgetClick(View). That method receives the clicked
 * view, so it can tell the two apart. unbind clears each field and detaches both listeners;
 * calling it a second time throws.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class ForumPublishVoteActivity_ViewBinding<T extends ForumPublishVoteActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields are held privately so unbind can still remove the listeners after the
   * matching activity fields have been nulled.
   */
  private View mValidTimeLyView;

  private View mServeInfoTvView;

  public ForumPublishVoteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_title = finder.findRequiredViewAsType(source, R.id.vote_review_page_listview_header_title_et, "field 'et_title'", EditText.class);
    target.et_content = finder.findRequiredViewAsType(source, R.id.vote_review_page_listview_header_content_et, "field 'et_content'", EditText.class);
    target.choicsListView = finder.findRequiredViewAsType(source, R.id.vote_choic_listview, "field 'choicsListView'", ListView.class);
    target.mValidTime = finder.findRequiredViewAsType(source, R.id.vote_valid_time_tv, "field 'mValidTime'", TextView.class);
    // A single lookup serves both the cast field and the listener, so both refer to the same view
    // instance.
    view = finder.findRequiredView(source, R.id.vote_valid_time_ly, "field 'mValidTimeLy' and method 'widgetClick'");
    target.mValidTimeLy = finder.castView(view, R.id.vote_valid_time_ly, "field 'mValidTimeLy'", RelativeLayout.class);
    mValidTimeLyView = view;
    // Debounced, so a rapid repeat click is ignored and one double tap does not fire widgetClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.muilteCheckBox = finder.findRequiredViewAsType(source, R.id.vote_muilte_check_toggle, "field 'muilteCheckBox'", ToggleButton.class);
    target.choiceTypeGP = finder.findRequiredViewAsType(source, R.id.vote_choice_type_gp01, "field 'choiceTypeGP'", RadioGroup.class);
    target.mServiceCheckBox = finder.findRequiredViewAsType(source, R.id.forum_publish_vote_service_cb, "field 'mServiceCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.forum_publish_vote_service_info_cb, "field 'mServeInfoTv' and method 'widgetClick'");
    target.mServeInfoTv = finder.castView(view, R.id.forum_publish_vote_service_info_cb, "field 'mServeInfoTv'", TextView.class);
    mServeInfoTvView = view;
    // Same listener pattern as the valid-time row; both call widgetClick with the view that was
    // clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_title = null;
    target.et_content = null;
    target.choicsListView = null;
    target.mValidTime = null;
    target.mValidTimeLy = null;
    target.muilteCheckBox = null;
    target.choiceTypeGP = null;
    target.mServiceCheckBox = null;
    target.mServeInfoTv = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    mValidTimeLyView.setOnClickListener(null);
    mValidTimeLyView = null;
    mServeInfoTvView.setOnClickListener(null);
    mServeInfoTvView = null;

    this.target = null;
  }
}
