/*
 * Fills ForumPublishPostActivity's view fields from the layout and forwards taps on the service
 * info, topic, colour, switch and preview views to the activity's widgetClick. The constructor
 * resolves each field by id and fails, naming the field, if a view is missing or has the wrong
 * type. The five clickable views are also held privately, so unbind can detach their listeners
 * after the activity's fields are nulled. unbind works once and throws if called again.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.SizeRelativeLayout;

/**
 * @description通用社区
 * 社区发布帖子界面
 */
public class ForumPublishPostActivity_ViewBinding<T extends com.ralnevio.luzhaitongcheng.activity.forum.ForumPublishPostActivity> implements Unbinder {

    /**
     * The activity being bound; it is null after unbind, which marks the binding as released.
     */
    protected T target;
    /**
     * Clickable views held so unbind can remove their listeners.
     */
    private View mServeInfoTvView;
    private View mAddtopicTvView;
    private View mSelColorLLView;
    private View mSwitchImgTxtTvView;
    private View mPreviewTvView;

    public ForumPublishPostActivity_ViewBinding(final T target, Finder finder, Object object) {
        this.target = target;
        // bottomView, mContentLy and colorLabelView are plain View fields, so findRequiredView is
        // used with no type check or cast.
        target.bottomView= finder.findRequiredView(object, R.id.bottom_layout,
                "field 'bottomView'");
        target.mScrollView=(ScrollView)finder.findRequiredViewAsType(object, R.id.scrollView,
                "field 'mScrollView'",ScrollView.class);
        // A view of any type other than SizeRelativeLayout under this id makes the lookup fail
        // with an error naming 'mainView'.
        target.mainView= (SizeRelativeLayout) finder.findRequiredViewAsType(object, R.id.mainground_layout,
                "field 'mainView'", SizeRelativeLayout.class);
        target.mTitleET= (EditText) finder.findRequiredViewAsType(object, R.id.forumPublish_post_activity_title_et,
                "field 'mTitleET'", EditText.class);
        target.mContentET= (EditText) finder.findRequiredViewAsType(object, R.id.forumPublish_post_activity_content_et,
                "field 'mContentET'", EditText.class);
        target.mContentLy=finder.findRequiredView(object,
                R.id.forumPublish_post_activity_content_ly, "field 'mContentLy'");
        // IGridView is the app's own grid class; the layout must hold that type under this id.
        target.mImgGridView=(IGridView)finder.findRequiredViewAsType(object,
                R.id.forumPublish_post_activity_addimg_gridview,"field 'mImgGridView'",IGridView.class);
        target.mImgTxtListView=(ListView)finder.findRequiredViewAsType(object,
                R.id.forumPublish_post_activity_edit_listview,"field 'mImgTxtListView'",ListView.class);
        target.mServiceCheckBox=(CheckBox)finder.findRequiredViewAsType(object,
                R.id.chat_goods_serve_checkbox,"field 'mServiceCheckBox'",CheckBox.class);
        // Found untyped and then cast, so the same reference carries the listener and is kept for
        // unbind.
        View addServeInfoView = finder.findRequiredView(object, R.id.chat_goods_serve_info_lv, "field 'mServeInfoTv' and method 'widgetClick'");
        target.mServeInfoTv = (TextView)finder.castView(addServeInfoView, R.id.chat_goods_serve_info_lv, "field 'mServeInfoTv'", TextView.class);
        mServeInfoTvView = addServeInfoView;
        // The debounced listener drops rapid repeat taps and passes the tapped view to
        // widgetClick, which is shared by all five clickable views.
        addServeInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        target.mColorGridView=(GridView) finder.findRequiredViewAsType(object,
                R.id.forumPublish_post_activity_selcolor_gridview,"field 'mColorGridView'",GridView.class);
        View addTopicView = finder.findRequiredView(object, R.id.forumPublish_post_activity_topic_tv, "field 'mAddtopicTv' and method 'widgetClick'");
        target.mAddtopicTv = (TextView)finder.castView(addTopicView, R.id.forumPublish_post_activity_topic_tv, "field 'mAddtopicTv'", TextView.class);
        mAddtopicTvView = addTopicView;
        addTopicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        // The colour row takes clicks; the colour grid bound above gets no listener here.
        View addColortView = finder.findRequiredView(object, R.id.forumPublish_post_activity_selcolor_ll, "field 'mSelColorLL' and method 'widgetClick'");
        target.mSelColorLL = (LinearLayout)finder.castView(addColortView, R.id.forumPublish_post_activity_selcolor_ll, "field 'mSelColorLL'", LinearLayout.class);
        mSelColorLLView = addColortView;
        addColortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        View addSwitchView = finder.findRequiredView(object, R.id.forumPublish_post_activity_switch_tv, "field 'mSwitchImgTxtTv' and method 'widgetClick'");
        target.mSwitchImgTxtTv = (TextView)finder.castView(addSwitchView, R.id.forumPublish_post_activity_switch_tv, "field 'mSwitchImgTxtTv'", TextView.class);
        mSwitchImgTxtTvView = addSwitchView;
        addSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        View addPreviewView = finder.findRequiredView(object, R.id.forumPublish_post_activity_preview_tv, "field 'mPreviewTv' and method 'widgetClick'");
        target.mPreviewTv = (TextView)finder.castView(addPreviewView, R.id.forumPublish_post_activity_preview_tv, "field 'mPreviewTv'", TextView.class);
        mPreviewTvView = addPreviewView;
        addPreviewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.widgetClick(clickedView);
            }
        });
        target.colorLabelView=finder.findRequiredView(object,
                R.id.forumPublish_post_activity_tv, "field 'colorLabelView'");
    }

    @Override
    public void unbind() {
        // A null target means unbind has already run, so a second call throws instead of clearing
        // twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.bottomView=null;
        target.mScrollView=null;
        target.mainView=null;
        target.mTitleET=null;
        target.mContentET=null;
        target.mContentLy=null;
        target.mImgGridView=null;
        target.mImgTxtListView=null;
        target.mServiceCheckBox=null;
        target.mServeInfoTv=null;
        target.mColorGridView=null;
        target.mAddtopicTv=null;
        target.mSelColorLL=null;
        target.mSwitchImgTxtTv=null;
        target.mPreviewTv=null;
        target.colorLabelView=null;
        // Listeners are removed through the views held here, after the activity's fields are
        // cleared.
        mServeInfoTvView.setOnClickListener(null);
        mServeInfoTvView =null;
        mAddtopicTvView.setOnClickListener(null);
        mAddtopicTvView =null;
        mSelColorLLView.setOnClickListener(null);
        mSelColorLLView =null;
        mSwitchImgTxtTvView.setOnClickListener(null);
        mSwitchImgTxtTvView =null;
        mPreviewTvView.setOnClickListener(null);
        mPreviewTvView =null;
        // Clearing target last marks the binding as released.
        this.target = null;
    }
}
