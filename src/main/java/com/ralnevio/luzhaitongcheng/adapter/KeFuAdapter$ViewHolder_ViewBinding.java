/*
 * Fills the six view fields of a KeFuAdapter.ViewHolder from its item layout and clears them again
 * on unbind. Each lookup uses findRequiredViewAsType, which fails and names the quoted field when
 * an id is absent or has another view type. A layout change therefore shows up as soon as a holder
 * is built. unbind nulls every field and drops the target, so it can run only once.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

public class KeFuAdapter$ViewHolder_ViewBinding<T extends KeFuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public KeFuAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvCircle = finder.findRequiredViewAsType(source, R.id.rctp_iv_circle, "field 'mIvCircle'", CircleImageView.class);
    target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.rctp_phone_iv, "field 'mPhoneTv'", ImageView.class);
    target.mNameTv = finder.findRequiredViewAsType(source, R.id.rctp_name_tv, "field 'mNameTv'", TextView.class);
    target.mDeclareTv = finder.findRequiredViewAsType(source, R.id.rctp_declare_tv, "field 'mDeclareTv'", TextView.class);
    target.mChatTv = finder.findRequiredViewAsType(source, R.id.rctp_chat_iv, "field 'mChatTv'", ImageView.class);
    target.mTopicParentLayout = finder.findRequiredViewAsType(source, R.id.rctp_topic_ll, "field 'mTopicParentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mIvCircle = null;
    target.mPhoneTv = null;
    target.mNameTv = null;
    target.mDeclareTv = null;
    target.mChatTv = null;
    target.mTopicParentLayout = null;

    this.target = null;
  }
}
