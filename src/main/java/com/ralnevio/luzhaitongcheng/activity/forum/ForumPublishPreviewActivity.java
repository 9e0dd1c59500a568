/*
 * Shows a read-only preview of a forum post built from the ForumPostPreviewEntity passed in the
 * launching Intent. launcher stores the entity under "obj", and initData reads it back and keeps
 * its image items. initWidget then sets the title and builds the list: a header holding the post's
 * title and content, followed by one adapter row for each image item. The ListView is bound in
 * setRootView and unbound in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostPreviewListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPostPreviewEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;

import java.util.List;

public class ForumPublishPreviewActivity extends BaseTitleBarActivity {

    @BindView(R.id.forum_post_preview_lv)
    ListView mListView;

    private Unbinder unbinder;

    /**
     * The "obj" key must match the one initData reads back.
     */
    public static void launcher(Context context, ForumPostPreviewEntity forumPostPreviewEntity) {
        Intent intent = new Intent(context,ForumPublishPreviewActivity.class);
        intent.putExtra("obj",forumPostPreviewEntity);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.cp_forum_preview_page);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    private ForumPostPreviewEntity mForumPostPreviewEntity;
    private List<ForumPublishContentImgsItem> mForumPublishContentImgsItemList;

    @Override
    public void initData() {
        super.initData();

        // The activity has to be started through launcher, because without the "obj" extra the
        // entity is null and getItems throws.
        mForumPostPreviewEntity = (ForumPostPreviewEntity) getIntent().getSerializableExtra("obj");
        mForumPublishContentImgsItemList = mForumPostPreviewEntity.getItems();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initListView();
    }

    private ForumPostPreviewListAdapter mForumPostPreviewAdapterr;
    /**
     * Reads mForumPostPreviewEntity, so it depends on initData having filled it first.
     */
    private void initListView() {
        //创建header
        View mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.cp_forum_preview_page_listview_header,null);

        TextView mTitle = (TextView) mHeaderView.findViewById(R.id.forum_preview_page_listview_header_title_tv);
        // A null or empty title hides the title view completely rather than leaving a blank line.
        if (!StringUtils.isNullOrEmpty(mForumPostPreviewEntity.getTitle())){
            mTitle.setText(mForumPostPreviewEntity.getTitle());
            mTitle.setVisibility(View.VISIBLE);
        }else {
            mTitle.setVisibility(View.GONE);
        }

        TextView mContent = (TextView) mHeaderView.findViewById(R.id.forum_preview_page_listview_header_content_tv);
        if (!StringUtils.isNullOrEmpty(mForumPostPreviewEntity.getContent())){
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(ForumUtils.parseContent(mForumPostPreviewEntity.getContent()));
            // The stored colour has no leading '#', so one is added: "FF3300" becomes "#FF3300".
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            if (!StringUtils.isNullOrEmpty(mForumPostPreviewEntity.getContentColor())){
                mContent.setTextColor(Color.parseColor("#"+mForumPostPreviewEntity.getContentColor()));
            }
        }else {
            mContent.setVisibility(View.GONE);
        }

        // The header is added before setAdapter, which is the order older ListView versions
        // require for header views.
        mListView.addHeaderView(mHeaderView);
        mForumPostPreviewAdapterr = new ForumPostPreviewListAdapter(mContext,mForumPublishContentImgsItemList);
        mListView.setAdapter(mForumPostPreviewAdapterr);
    }

    private void initTitleBar() {
        setTitle(getString(R.string.forum_preview_page_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
