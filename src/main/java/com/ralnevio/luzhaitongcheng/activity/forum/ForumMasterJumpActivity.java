/*
 * Hosts the forum master main fragment inside a plain container layout. launcher builds the intent
 * with a title extra and task flags. initWidget first sets the title from that extra, then swaps a
 * new fragment into the container. The network and failure callbacks do nothing.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;

public class ForumMasterJumpActivity extends BaseTitleBarActivity
{

	@Override
	public void LoadingFarlureClickCallBack()
	{

	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData)
	{

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void setRootView()
	{
		setContentView(R.layout.frame_no_title_layout);
	}

	@Override
	public void initWidget()
	{
		super.initWidget();
		initTitle();
		ForumMasterMainFragment fragment = ForumMasterMainFragment.newInstance(null);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.layout_container,fragment);
		// commitAllowingStateLoss lets the swap go through even after state was saved, at the cost
		// of not restoring it.
		fragmentTransaction.commitAllowingStateLoss();
	}

	private void initTitle() {
		String s = getIntent().getStringExtra("title");
		// A null or empty title extra falls back to the fixed default title.
		if(!StringUtils.isNullOrEmpty(s)){
			setTitle(s);
		}else{
			setTitle("达人");
		}
	}

	public static void launcher(Context context,String title){
		Intent intent=new Intent(context,ForumMasterJumpActivity.class);
		// CLEAR_TOP removes activities above an existing instance of this one; NEW_TASK lets a
		// non-activity context start it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title",title);
		context.startActivity(intent);
	}
}
