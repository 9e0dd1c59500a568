/*
 * Shows one showcase post passed whole as a serializable OneShoppingCommentBean under KEY_OBJ.
 * initData reads the bean, setRootView inflates the layout and binds the annotated views, and
 * initWidget fills them through showdetail, which relies on both. The title bar's right icon opens
 * a menu with two items plus share options built from the same bean, and tapping the term row
 * opens a web page with the calculation detail. onDestroy releases the view bindings.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.adapter.ForumImgGridViewAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingCommentDetailActivity extends BaseTitleBarActivity {
	public static final String KEY_OBJ = "KEY_OBJ";

	@BindView(R.id.product_imgurl) CircleImageView headIV;
	@BindView(R.id.new_proroduct_name) TextView publishTimeTV;
	@BindView(R.id.curent_term_number) TextView prodNameTV;
	@BindView(R.id.buy_count_tv) TextView buyCountTV;
	@BindView(R.id.end_time_tv) TextView endTimeTV;
	@BindView(R.id.term_no_tv) TextView termNoTV;
	@BindView(R.id.term_no_ly) LinearLayout termNoLY;
	@BindView(R.id.commment_info_tv) TextView commentInfoTV;	//评论内容
	@BindView(R.id.imggrid) IGridView imgGridView;
	@BindView(R.id.main_scroll_view) ScrollView mainScrollView;
	@BindView(R.id.mUserInfo_ly) UserPerInfoView mUserInfo_ly;
	/**
	 * Every reader of bean checks it for null first, so a missing extra leaves the views unfilled
	 * and the share menu without a share object.
	 */
	private OneShoppingCommentBean bean;
	private Unbinder mUnbinder;
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	/**
	 * Latest count from onMessageNumberLisener; copied into the 1003 menu item each time the menu
	 * opens.
	 */
	private int msgNumber=0;

	@Override
	public void LoadingFarlureClickCallBack() {}

	/**
	 * Same share object as the list screen builds, with the product id turned into a String via
	 * String.valueOf.
	 */
	private ShareObj getShareObj(){
		ShareObj shareObj = null;
		if(null != bean){
			shareObj = new ShareObj();
			List<String> list_thb_pictures = bean.getThb_pictures();
			String imgurl = null;
			if(null != list_thb_pictures && !list_thb_pictures.isEmpty()){
				imgurl = list_thb_pictures.get(0);
			}
			shareObj.setTitle("(第"+bean.getTerm_no()+"期)"+bean.getProd_name()+"的晒单");
			shareObj.setContent(bean.getContent());
			shareObj.setImgUrl(imgurl);
			shareObj.setShareType(10);
			shareObj.setShareId(String.valueOf(bean.getProd_id()));
			shareObj.setShareUrl(bean.getShare_url());
		}
		return shareObj;
	}

	@Override
	public void initData() {
		super.initData();
		bean = (OneShoppingCommentBean) getIntent().getSerializableExtra(KEY_OBJ);
	}

	private void initTitleBar() {
		setTitle(getResources().getString(R.string.lotery_details_str));
		// The right icon opens showMoreItem, anchored at the tapped view.
		setRightIcon(SkinUtils.getInstance().getTi6Icon());
		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			@Override
			public void onRightClick(View v) {
				showMoreItem(v);
			}
		});

	}

	private void initViews() {
		showdetail();
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	/**
	 * mUnbinder is set in setRootView; unbinding nulls the bound view fields, and a second unbind
	 * would throw IllegalStateException.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUnbinder.unbind();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.compass_activity_one_shopping_comment_detail);
		// Binding must follow setContentView so that the views it looks up already exist.
		mUnbinder = ButterKnife.bind(this);
	}

	@OnClick(R.id.term_no_ly)
	public void onDeatilClick(){
		showCaluteDetail();
	}

	/**
	 * Builds the web page address from the fixed value "681", the product id and the term id, and
	 * turns sharing off on that page.
	 */
	private void showCaluteDetail() {
		if(null != bean){
			Bundle bundle = new Bundle();
			bundle.putString("uri_key",
					WebSiteUtils.getDetailPageUrl("681", bean.getProd_id(),
							bean.getTerm_id()));
			bundle.putString("name",
					getResources().getString(R.string.one_shopping_caluate_detail));
			bundle.putBoolean("shareflag", false);
			showActivity(OneShoppingCommentDetailActivity.this, WebViewActivity.class, bundle);
		}
	}

	/**
	 * The item list is rebuilt on every open, so the 1003 item always carries the current
	 * msgNumber.
	 */
	private void showMoreItem(View view){
		List<OMenuItem> menuItems = new ArrayList<>();
		menuItems.add(MenuUtils.createMenuItem(1002));
		OMenuItem oMenuItem = MenuUtils.createMenuItem(1003);
		oMenuItem.setMsgNumber(msgNumber);
		menuItems.add(oMenuItem);
		TopNavMenuWindow window = new TopNavMenuWindow(this, menuItems, new MenuItemClickCallBack() {
			@Override
			public boolean onMenuItemClick(OMenuItem menuItem, int op) {
				return false;
			}
		});
		window.showShareOptions(getShareObj());
		window.toggle(view);
	}

	/**
	 * The badge shows only for a positive count; zero or a negative count hides it.
	 */
	@Override
	public void onMessageNumberLisener(int messageNumber) {
		msgNumber = messageNumber;
		if(messageNumber>0){
			showRightMsgNum(true);
		}else{
			showRightMsgNum(false);
		}
	}

	private void showdetail() {
		if (null != bean) {
			bitmapManager.displayImage(headIV, bean.getHeadimage());
			publishTimeTV.setText(bean.getTime());
            prodNameTV.setText("(第"+bean.getTerm_no()+"期)"+bean.getProd_name());
            // The count is framed by two text parts and coloured through an HTML string that
            // Html.fromHtml turns into styled text.
            buyCountTV.setText(Html.fromHtml(Util.buildColoredText("本期购买:", bean.getBuy_count() + "", "人次", getResources().getColor(R.color.lottery_sellnumbers_red_text_color_new_test))));
            endTimeTV.setText("揭晓时间: " + bean.getEnd_time());
            termNoTV.setText("中奖号码: "+bean.getOpen_number());
			commentInfoTV.setText(bean.getContent());
			// Turns URLs, e-mail addresses, phone numbers and map addresses in the post text into
			// tappable links.
			Linkify.addLinks(commentInfoTV, Linkify.ALL);
			headIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ForumSelfActivity.launcher(mContext, bean.getUserid(),bean.getNickname());
				}
			});

			// The nickname is shown through maskPhoneNumber, while the click listeners below pass
			// the unmasked nickname.
			mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(bean.getNickname()));
			mUserInfo_ly.setLevelMt(bean.mtitle);
			mUserInfo_ly.setLevelValue(bean.level+"");
			// lc holds only the hex colour digits; the '#' is added here before parsing.
			mUserInfo_ly.setColor(Color.parseColor("#"+bean.lc));
			mUserInfo_ly.setMedalPicture(bean.getMedal_pic());
			mUserInfo_ly.nickNameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ForumSelfActivity.launcher(mContext, bean.getUserid(), bean.getNickname());
				}
			});
			// Example: a 1080 px screen with 20 dp equal to 60 px gives a width of 1020 and a
			// height of 1020*13/20 = 663; multiplying before dividing keeps the integer result
			// exact to within 1 px.
			int picturesWidth=DensityUtils.getScreenWidth(this)- DensityUtils.dip2px(this,20);
			int picturesHight=picturesWidth*13/20;
			BitmapParam param=new BitmapParam(picturesWidth,picturesHight);
			ForumImgGridViewAdapter mGridViewAdapter = new ForumImgGridViewAdapter(this, bean.getPictures(),true, param);
			mGridViewAdapter.setPicUrls(bean.getPictures());
			imgGridView.setAdapter(mGridViewAdapter);
            // Scrolls back to the top 300 ms after filling the views; the null check matters
            // because unbind in onDestroy sets mainScrollView to null and the posted task can
            // still run after that.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mainScrollView!=null){
                        mainScrollView.scrollTo(0,0);
                    }

                }
            },300);

		}
	}
}
