/*
 * Binds ChatSettingActivity: the constructor looks up five required views by id into the
 * activity's fields and gives each of the four action rows a debounced click listener that
 * forwards to the activity's onClick. The clickable views are kept in fields so unbind can detach
 * their listeners; unbind then clears every reference and may run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import ch.ielse.view.SwitchView;

import com.ralnevio.luzhaitongcheng.R;

/**
 * 聊天信息
 */
public class ChatSettingActivity_ViewBinding<T extends ChatSettingActivity> implements Unbinder {
  protected T target;

  private View chatFileView;

  private View chatSearchView;

  private View chatBackgroundView;

  private View clearRecordView;

  public ChatSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.topSwitchView = finder.findRequiredViewAsType(source, R.id.top_switch, "field 'topSwitchView'", SwitchView.class);
    target.uncallSwitchView = finder.findRequiredViewAsType(source, R.id.uncall_switch, "field 'uncallSwitchView'", SwitchView.class);
    target.nicknameTv = finder.findRequiredViewAsType(source, R.id.user_nickname, "field 'nicknameTv'", TextView.class);
    target.usernumberTv = finder.findRequiredViewAsType(source, R.id.user_number, "field 'usernumberTv'", TextView.class);
    target.headiv = finder.findRequiredViewAsType(source, R.id.user_head, "field 'headiv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.chat_file, "method 'onClick'");
    chatFileView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_search, "method 'onClick'");
    chatSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chat_background, "method 'onClick'");
    chatBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_record, "method 'onClick'");
    clearRecordView = view;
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
    // target is null after the first unbind, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topSwitchView = null;
    target.uncallSwitchView = null;
    target.nicknameTv = null;
    target.usernumberTv = null;
    target.headiv = null;

    chatFileView.setOnClickListener(null);
    chatFileView = null;
    chatSearchView.setOnClickListener(null);
    chatSearchView = null;
    chatBackgroundView.setOnClickListener(null);
    chatBackgroundView = null;
    clearRecordView.setOnClickListener(null);
    clearRecordView = null;

    this.target = null;
  }
}
