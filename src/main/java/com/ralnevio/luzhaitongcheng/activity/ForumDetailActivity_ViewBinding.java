/*
 * Connects the forum detail screen's views to the fields of ForumDetailActivity and routes clicks
 * on nine of them to the single widgetClick(View) method. Every lookup is required, so a layout
 * missing any of these ids fails while the constructor runs. Each clickable view is also kept in a
 * private field, because unbind nulls the activity's fields first and then needs these copies to
 * detach the listeners. After unbind the target is cleared, so the object cannot be reused.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ForumDetailActivity_ViewBinding<T extends ForumDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Nine private references, one for each view that gets a listener; unbind walks the same nine
     * in the same order.
     */
    private View jiaJingBtnView;
    private View recommedBtnView;
    private View forbidBtnView;
    private View deleteBtnView;
    private View forumDetailUpView;
    private View replyBtnView;
    private View zanImageView;
    private View bannedClickView;
    private View uploadLyView;

    public ForumDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // The field name and the layout id differ here (mAutoRefreshLayout and rv_refresh), so
        // renaming one side does not break the other. The description string only appears in the
        // error message.
        target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.rv_refresh, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
        target.mainViewLy = finder.findRequiredViewAsType(source, R.id.mainViewLy, "field 'mainViewLy'", LinearLayout.class);
        target.forumDetailTop = finder.findRequiredViewAsType(source, R.id.forum_detail_top, "field 'forumDetailTop'", LinearLayout.class);
        View jiaJingBtn;
        // This lookup is the pattern shared by all the buttons below: fetch as View, cast into the
        // typed field, keep a private copy, then attach a debouncing listener that calls
        // widgetClick with the clicked view.
        jiaJingBtn = finder.findRequiredView(source, R.id.forum_detail_top_jinghua, "field 'jiaJingBtn' and method 'widgetClick'");
        target.jiaJingBtn = finder.castView(jiaJingBtn, R.id.forum_detail_top_jinghua, "field 'jiaJingBtn'", TextView.class);
        jiaJingBtnView = jiaJingBtn;
        jiaJingBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        View recommedBtn;
        recommedBtn = finder.findRequiredView(source, R.id.forum_detail_top_recommed, "field 'recommedBtn' and method 'widgetClick'");
        target.recommedBtn = finder.castView(recommedBtn, R.id.forum_detail_top_recommed, "field 'recommedBtn'", TextView.class);
        recommedBtnView = recommedBtn;
        recommedBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        View forbidBtn;
        forbidBtn = finder.findRequiredView(source, R.id.forum_detail_top_jinyan, "field 'forbidBtn' and method 'widgetClick'");
        target.forbidBtn = finder.castView(forbidBtn, R.id.forum_detail_top_jinyan, "field 'forbidBtn'", TextView.class);
        forbidBtnView = forbidBtn;
        forbidBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        View deleteBtn;
        deleteBtn = finder.findRequiredView(source, R.id.forum_detail_top_delete, "field 'deleteBtn' and method 'widgetClick'");
        target.deleteBtn = finder.castView(deleteBtn, R.id.forum_detail_top_delete, "field 'deleteBtn'", TextView.class);
        deleteBtnView = deleteBtn;
        deleteBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        View forumDetailUp;
        // The field name forum_detail_up matches the id rather than the camel-case local name, so
        // the description string uses the id spelling.
        forumDetailUp = finder.findRequiredView(source, R.id.forum_detail_up, "field 'forum_detail_up' and method 'widgetClick'");
        target.forum_detail_up = finder.castView(forumDetailUp, R.id.forum_detail_up, "field 'forum_detail_up'", ImageView.class);
        forumDetailUpView = forumDetailUp;
        forumDetailUp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        target.mBodyLay = finder.findRequiredViewAsType(source, R.id.mBodyLay, "field 'mBodyLay'", RelativeLayout.class);
        target.forum_detail_bottom_ll = finder.findRequiredViewAsType(source, R.id.forum_detail_bottom_ll, "field 'forum_detail_bottom_ll'", LinearLayout.class);
        target.replyCountTxt = finder.findRequiredViewAsType(source, R.id.replyCountTxt, "field 'replyCountTxt'", TextView.class);

        View replyBtn;
        replyBtn = finder.findRequiredView(source, R.id.replyBtn, "field 'replyBtn' and method 'widgetClick'");
        // replyBtn is assigned without castView, so the activity's field holds a plain View and
        // any layout element with this id is accepted.
        target.replyBtn = replyBtn;
        replyBtnView = replyBtn;
        replyBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        View zanImage;
        // The id is zanImage but the field is zanView. The description string names the field so
        // that a failed lookup points at the activity member.
        zanImage = finder.findRequiredView(source, R.id.zanImage, "field 'zanView' and method 'widgetClick'");
        target.zanView = finder.castView(zanImage, R.id.zanImage, "field 'zanView'", ImageView.class);
        zanImageView = zanImage;
        zanImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        View bannedClick;
        // The banned area is a LinearLayout that is itself clickable, while its text is bound
        // separately as bannedTxtView with no listener.
        bannedClick = finder.findRequiredView(source, R.id.banned_view, "field 'bannedView' and method 'widgetClick'");
        target.bannedView = finder.castView(bannedClick, R.id.banned_view, "field 'bannedView'", LinearLayout.class);
        bannedClickView = bannedClick;
        bannedClick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });

        // These two views get no listener. A tap on the upload image reaches widgetClick only if
        // it falls through to the clickable uploadLy below it.
        target.bannedTxtView = finder.findRequiredViewAsType(source, R.id.banned_tv, "field 'bannedTxtView'", TextView.class);
        target.uploadImageView = finder.findRequiredViewAsType(source, R.id.uploadImage, "field 'uploadImageView'", ImageView.class);

        View uploadLy;
        uploadLy = finder.findRequiredView(source, R.id.uploadLy, "field 'uploadLy' and method 'widgetClick'");
        target.uploadLy = finder.castView(uploadLy, R.id.uploadLy, "field 'uploadLy'", RelativeLayout.class);
        uploadLyView = uploadLy;
        uploadLy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.widgetClick(v);
            }
        });
    }

    /**
     * Undoes the constructor. The fields are nulled first, then each private view loses its
     * listener, and finally target is cleared, which makes any later call throw.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAutoRefreshLayout = null;
        target.mainViewLy = null;
        target.forumDetailTop = null;
        target.jiaJingBtn = null;
        target.recommedBtn = null;
        target.forbidBtn = null;
        target.deleteBtn = null;
        target.forum_detail_up = null;
        target.mBodyLay = null;
        target.forum_detail_bottom_ll = null;
        target.replyCountTxt = null;
        target.replyBtn = null;
        target.zanView = null;
        target.bannedView = null;
        target.bannedTxtView = null;
        target.uploadImageView = null;
        target.uploadLy = null;

        // Each setOnClickListener(null) drops the anonymous listener that captured target. Without
        // it, a view that outlives the activity would keep the activity alive.
        jiaJingBtnView.setOnClickListener(null);
        jiaJingBtnView = null;

        recommedBtnView.setOnClickListener(null);
        recommedBtnView = null;

        forbidBtnView.setOnClickListener(null);
        forbidBtnView = null;

        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;

        forumDetailUpView.setOnClickListener(null);
        forumDetailUpView = null;

        replyBtnView.setOnClickListener(null);
        replyBtnView = null;

        zanImageView.setOnClickListener(null);
        zanImageView = null;

        bannedClickView.setOnClickListener(null);
        bannedClickView = null;

        uploadLyView.setOnClickListener(null);
        uploadLyView = null;

        // Setting target last means the null check at the top of unbind rejects only a repeated
        // call, never a partial one.
        this.target = null;
    }
}
