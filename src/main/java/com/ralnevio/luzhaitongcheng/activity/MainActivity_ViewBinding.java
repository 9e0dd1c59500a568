/*
 * The constructor looks up the bottom bar, its tab containers, five tab radio buttons, the
 * unread-count text and the offline banner with its close icon. It writes each one into a
 * MainActivity field. Seven of those views (the five tabs, the offline layout and the cancel icon)
 * get debouncing click listeners that call target.widgetClick. Those seven are also kept privately
 * so unbind can remove their listeners. unbind nulls the 14 target fields, detaches the listeners
 * and then drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Private references to the seven clickable views; unbind uses them after the target's fields
   * are nulled.
   */
  private View homeView;
  private View findView;
  private View bbsView;
  private View mineView;
  private View chatView;
  private View notNetLayoutView;
  private View cancelView;

  /**
   * target is final so the anonymous listeners can capture it.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The RadioGroup gets only a field here; tab clicks are handled on each button instead.
    target.mBottombarGroup = finder.findRequiredViewAsType(source, R.id.bottombar_group, "field 'mBottombarGroup'", RadioGroup.class);
    // Each container (homeLy, findLy, bbsLy, mineLy, chatLy) is bound as a plain View with no
    // listener.
    target.homeLy = finder.findRequiredView(source, R.id.home_ly, "field 'homeLy'");
    View view;
    // Found once as a View, cast to RadioButton for the field, and given a listener.
    view = finder.findRequiredView(source, R.id.home, "field 'mHome' and method 'widgetClick'");
    target.mHome = finder.castView(view, R.id.home, "field 'mHome'", RadioButton.class);
    homeView = view;
    // Rapid repeat taps are dropped by the debouncing listener; the tapped view goes to
    // widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.findLy = finder.findRequiredView(source, R.id.find_ly, "field 'findLy'");
    view = finder.findRequiredView(source, R.id.find, "field 'mFind' and method 'widgetClick'");
    target.mFind = finder.castView(view, R.id.find, "field 'mFind'", RadioButton.class);
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.bbsLy = finder.findRequiredView(source, R.id.bbs_ly, "field 'bbsLy'");
    view = finder.findRequiredView(source, R.id.bbs, "field 'mBBS' and method 'widgetClick'");
    target.mBBS = finder.castView(view, R.id.bbs, "field 'mBBS'", RadioButton.class);
    bbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.mineLy = finder.findRequiredView(source, R.id.mine_ly, "field 'mineLy'");
    view = finder.findRequiredView(source, R.id.mine, "field 'mMine' and method 'widgetClick'");
    target.mMine = finder.castView(view, R.id.mine, "field 'mMine'", RadioButton.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.chatLy = finder.findRequiredView(source, R.id.chat_ly, "field 'chatLy'");
    // The unread-count text is bound only as a field.
    target.chatMsgCountTv = finder.findRequiredViewAsType(source, R.id.chat_msg_count_tv, "field 'chatMsgCountTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.chat, "field 'mChat' and method 'widgetClick'");
    target.mChat = finder.castView(view, R.id.chat, "field 'mChat'", RadioButton.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // The offline banner layout is itself clickable and routes through the same handler.
    view = finder.findRequiredView(source, R.id.not_net_layout, "field 'mNotNetLayout' and method 'widgetClick'");
    target.mNotNetLayout = finder.castView(view, R.id.not_net_layout, "field 'mNotNetLayout'", RelativeLayout.class);
    notNetLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // The close icon is the seventh and last clickable view.
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'widgetClick'");
    target.mCancel = finder.castView(view, R.id.cancel, "field 'mCancel'", ImageView.class);
    cancelView = view;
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
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBottombarGroup = null;
    target.homeLy = null;
    target.mHome = null;
    target.findLy = null;
    target.mFind = null;
    target.bbsLy = null;
    target.mBBS = null;
    target.mineLy = null;
    target.mMine = null;
    target.chatLy = null;
    target.chatMsgCountTv = null;
    target.mChat = null;
    target.mNotNetLayout = null;
    target.mCancel = null;

    // Each listener is removed before its private reference is nulled, so the view stops holding
    // the captured activity.
    homeView.setOnClickListener(null);
    homeView = null;
    findView.setOnClickListener(null);
    findView = null;
    bbsView.setOnClickListener(null);
    bbsView = null;
    mineView.setOnClickListener(null);
    mineView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    notNetLayoutView.setOnClickListener(null);
    notNetLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // Clearing the target last makes any later unbind call throw.
    this.target = null;
  }
}
