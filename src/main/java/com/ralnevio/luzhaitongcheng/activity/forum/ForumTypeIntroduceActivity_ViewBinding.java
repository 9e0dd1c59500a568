/*
 * Connects ForumTypeIntroduceActivity's view fields and click handling to its layout. The
 * constructor finds each required view by id, stores it in the matching field of the target, and
 * hooks the notice edit link and the follow button to target.onClick. unbind reverses this by
 * nulling every field and removing both listeners, and it can succeed only once.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

public class ForumTypeIntroduceActivity_ViewBinding<T extends ForumTypeIntroduceActivity> implements Unbinder {
  /**
   * Held until unbind runs. A null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Both clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View guanzhuTvView;

  private View editTvView;

  public ForumTypeIntroduceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If a view with this id is missing or has another type, findRequiredViewAsType fails, and the
    // quoted text names the field in that error.
    target.mAdminHListView = finder.findRequiredViewAsType(source, R.id.horizontalListView_item_forumtype_introduce_hlistview_admin, "field 'mAdminHListView'", HorizontalListView.class);
    target.mFadebackAdminHListView = finder.findRequiredViewAsType(source, R.id.horizontalListView_item_forumtypeintroduce_expert, "field 'mFadebackAdminHListView'", HorizontalListView.class);
    target.mExpertHListView = finder.findRequiredViewAsType(source, R.id.horizontalListView_item_forumtypeintroduce_fadebackadmin, "field 'mExpertHListView'", HorizontalListView.class);
    // Each clickable view is found once and then cast, so one lookup serves both the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_forumTypeIntroduceActivity_edit, "field 'mEditTv' and method 'onClick'");
    target.mEditTv = finder.castView(view, R.id.tv_forumTypeIntroduceActivity_edit, "field 'mEditTv'", TextView.class);
    editTvView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mNoticeTv = finder.findRequiredViewAsType(source, R.id.tv_forumTypeIntroduceActivity_isNotice, "field 'mNoticeTv'", TextView.class);
    target.mRoundedImageView = finder.findRequiredViewAsType(source, R.id.forumType_iv, "field 'mRoundedImageView'", RoundedImageView.class);
    target.mTitleTv = finder.findRequiredViewAsType(source, R.id.forumType_title, "field 'mTitleTv'", TextView.class);
    target.mDescTv = finder.findRequiredViewAsType(source, R.id.forumType_content, "field 'mDescTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.forumType_btn_state, "field 'mGuanzhuTv' and method 'onClick'");
    target.mGuanzhuTv = finder.castView(view, R.id.forumType_btn_state, "field 'mGuanzhuTv'", TextView.class);
    guanzhuTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mtzNumberTv = finder.findRequiredViewAsType(source, R.id.forumType_tzcount, "field 'mtzNumberTv'", TextView.class);
    target.mFocusNumberTv = finder.findRequiredViewAsType(source, R.id.forumType_guanzhucount, "field 'mFocusNumberTv'", TextView.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.loadDataView_forumTypeIntroduceActivity, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdminHListView = null;
    target.mFadebackAdminHListView = null;
    target.mExpertHListView = null;
    target.mEditTv = null;
    target.mNoticeTv = null;
    target.mRoundedImageView = null;
    target.mTitleTv = null;
    target.mDescTv = null;
    target.mGuanzhuTv = null;
    target.mtzNumberTv = null;
    target.mFocusNumberTv = null;
    target.mLoadDataView = null;

    // Removing the listeners drops the anonymous classes that still hold the target.
    editTvView.setOnClickListener(null);
    editTvView = null;
    guanzhuTvView.setOnClickListener(null);
    guanzhuTvView = null;

    this.target = null;
  }
}
