/*
 * Lists the forum categories from the application's cached home result, leaving out the one with
 * id 0, and reacts when a category is tapped. When the bbs template setting is 2, a tap opens a
 * bottom menu of three publish types, which start the post, vote or event publishing screens with
 * the chosen category. Otherwise a tap opens that category's post list. categoryList is filled
 * once in initWidget, and the click handlers index it by the tapped position.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumAllTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.enums.ForumScreenType;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class ForumMainAllTypeActivity extends BaseTitleBarActivity {

	@BindView(R.id.forum_all_type_lv)
	ListView allTypeLv;

	/**
	 * Filtered copy of the home result's categories. ListView positions match the indices here
	 * because the adapter is built from this same list.
	 */
	private List<AppForumCategoryEntity> categoryList;

	private BottomMenuDialog forumMenuDialog;

	/**
	 * Each menu item passes the chosen category as a Parcelable under "forumSortEntity" and
	 * dismisses the dialog after starting its screen. The item labels come from ForumScreenType
	 * values 1 to 3.
	 */
	private void selectPublishPostType(final int position) {
		forumMenuDialog = new BottomMenuDialog.Builder(mContext)
				.setTitle(getResources().getString(R.string.forum_xuanzhegeleixing))
				.addMenuItem(ForumScreenType.fromValue(1).getLabel(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putParcelable("forumSortEntity", categoryList.get(position));
						IntentUtils.startActivityClearTopWithBundle(mContext, ForumPublishPostActivity.class,
								b);
						forumMenuDialog.dismiss();
					}
				})
				.addMenuItem(ForumScreenType.fromValue(2).getLabel(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putParcelable("forumSortEntity", categoryList.get(position));
						IntentUtils.startActivityClearTopWithBundle(mContext, ForumPublishVoteActivity.class, b);
						forumMenuDialog.dismiss();
					}
				})
				.addMenuItem(ForumScreenType.fromValue(3).getLabel(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putParcelable("forumSortEntity", categoryList.get(position));
						IntentUtils.startActivityClearTopWithBundle(mContext, ForumPublishHDActivity.class, b);
						forumMenuDialog.dismiss();
					}
				})
				.create();
		forumMenuDialog.show();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_main_all_type_activity);
		ButterKnife.bind(this);
	}

	@Override
	public void LoadingFarlureClickCallBack() {

	}

	@Override
	public void initWidget() {
		super.initWidget();
		setTitle("全部分类");
		HomeResultBean homeResult = mAppcation.getHomeResult();
		categoryList = new ArrayList<AppForumCategoryEntity>();
		for (int i = 0; i < homeResult.getmForumCategory().size(); i++) {
			// Skips the category whose id is 0, so it never appears in the list or reaches the
			// publish screens.
			if (homeResult.getmForumCategory().get(i).getId() != 0 ) {
				categoryList.add(homeResult.getmForumCategory().get(i));
			}
		}
		if (null != categoryList ){
			ForumAllTypeAdapter allTypeAdapter = new ForumAllTypeAdapter(allTypeLv,categoryList);
			allTypeLv.setAdapter(allTypeAdapter);
		}
		allTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Template 2 lets the user pick what to publish. Other templates go straight to
				// the category's post list and pass the category as a Serializable under
				// "post_introduce".
				if (ConfigTypeUtils.getBbsTemplate2() == 2){
					selectPublishPostType(position);
				}else{
					Bundle b = new Bundle();
					b.putSerializable("post_introduce",  categoryList.get(position));
					showActivity(ForumMainAllTypeActivity.this, ForumPostMainActivity.class,b);
				}
			}
		});

	}

}
