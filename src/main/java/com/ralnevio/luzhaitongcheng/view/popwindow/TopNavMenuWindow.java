/*
 * Shows a full-window popup whose bottom panel holds two horizontal rows: fixed share-platform
 * icons, and menu items supplied by the caller. The constructors size each cell from the screen
 * width, then initPopup inflates the layout and binds both rows to this class as click listener.
 * The share sections stay hidden until showShareOptions stores a ShareObj. Tapping a share icon
 * runs share, which may first send the user through login; shareToPlatform then writes url, user
 * id, platform and type back into that ShareObj and passes it to ShareUtils. After every tap the
 * caller's callback gets the item, and the popup closes.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUrlUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class TopNavMenuWindow implements OnItemClickListener {

	/**
	 * Both rows use this class as item listener, and onItemClick tells their items apart only by
	 * type code, not by which list raised the click.
	 */
	private HorizontalListView shareListView, menuListView;
	private MenuAdapter menuAdapter;
	/**
	 * Created in initPopup, which both constructors call; every public method assumes it is
	 * non-null.
	 */
	private PopupWindow popupWindow;
	/**
	 * The caller's own list, not a copy; menuAdapter holds the same reference, and
	 * updateFavorite/updateFollow change its elements in place. initPopup and the adapter accept
	 * null here.
	 */
	private List<OMenuItem> menuItems;
	private BaseActivity activity;
	/**
	 * Stays null until showShareOptions runs. shareToPlatform writes the rewritten url, user id,
	 * platform and type back into this same object.
	 */
	private ShareObj shareObj;
	private View shareSectionOne, shareSectionTwo;
	private MenuItemClickCallBack clickCallBack;
	/**
	 * Defaults to true; the four-argument constructor can clear it, which makes createShareItems
	 * swap the favorite icon for a copy-link item.
	 */
	private boolean showWechatFavorite = true;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int iconSize = 0;
	private ViewGroup.LayoutParams itemLayoutParams;

	public TopNavMenuWindow(BaseActivity activity, List<OMenuItem> menuItems, MenuItemClickCallBack clickCallBack) {
		this.activity = activity;
		this.menuItems = menuItems;
		this.clickCallBack = clickCallBack;
		// Five equal cells across the screen after a 20 dp margin. If dip2px gives 60 px for 20 dp
		// on a 1080 px screen: width (1080-60)/5 = 204, height 204+90 = 294, icon 204-60 = 144.
		itemWidth = (int) ((DensityUtils.getScreenWidth(activity) - DensityUtils.dip2px(activity,20)) / 5);
		itemHeight = itemWidth + DensityUtils.dip2px(activity,30);
		itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		iconSize = itemWidth - DensityUtils.dip2px(activity,20);
		// Must run after the sizes are set, because initPopup reads itemHeight and the adapters
		// read iconSize.
		initPopup();
	}

	public TopNavMenuWindow(BaseActivity activity, List<OMenuItem> menuItems, MenuItemClickCallBack clickCallBack, boolean showWechatFavorite) {
		this.activity = activity;
		this.menuItems = menuItems;
		this.clickCallBack = clickCallBack;
		itemWidth = (int) ((DensityUtils.getScreenWidth(activity) - DensityUtils.dip2px(activity, 20)) / 5);
		itemHeight = itemWidth + DensityUtils.dip2px(activity, 30);
		itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
		iconSize = itemWidth - DensityUtils.dip2px(activity, 20);		
		
		
		// Set before initPopup, because createShareItems reads it while the popup is being built.
		this.showWechatFavorite = showWechatFavorite;
		initPopup();		
	}
	/**
	 * 分享控制器
	 *
	 * @param platform
	 */
	private void share(final String platform) {
		// A null shareObj means showShareOptions has not run, so the tap shares nothing.
		if (shareObj != null) {
			// The stored login under "APP_USER_KEY"; null means no user is logged in.
			LoginBean loginBean = (LoginBean) activity.mUserPreference.readObject("APP_USER_KEY");
			// Only types 0 and 601 may share without login. Every other type opens the login
			// screen and resumes in the callback with the new login result. Type 0 reaches
			// shareToPlatform with a possibly null bean.
			if (loginBean == null && shareObj.getShareType() != 0 && shareObj.getShareType() != 601) {
				//需要登录
				LoginActivity.navigateNeedLogin(activity, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginResult) {
						shareToPlatform(platform, loginResult);
					}
				});
			} else {
				//不需要登录的分享
				shareToPlatform(platform, loginBean);
			}
		}
	}

	/**
	 * Most types append the user's code with appendScode(url, id), record the user id and
	 * platform, then call ShareUtils. Types 0 and 5 use appendUserScode with the whole bean; 18
	 * builds a fresh url from the id; 27 and 601 keep the url as it is. Codes 401–403, 801, 1001
	 * and 601 are remapped to 4, 8, 10 and 0 before sending.
	 */
	private void shareToPlatform(String platform, LoginBean loginBean) {
		String shareUrl = "";
		switch (shareObj.getShareType()) {
			case 0:
				// Runs for anonymous shares too, so loginBean may be null here. Unlike most other
				// cases, no user id is set.
				shareUrl = ShareUrlUtils.appendUserScode(shareObj.getShareUrl(), loginBean);
				shareObj.setShareUrl(shareUrl);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 1:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 3:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 4:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 5:
				// Same helper as type 0, but type 5 only reaches here with a login, so
				// loginBean.id is also recorded.
				shareUrl = ShareUrlUtils.appendUserScode(shareObj.getShareUrl(), loginBean);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 6:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 7:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				// Writes back the value the switch already matched, so the type is unchanged. The
				// same holds for the other cases that set their own number.
				shareObj.setShareType(7);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 8:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 10:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 11:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 12:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setPlatform(platform);
				shareObj.setUserId(loginBean.id);
				shareObj.setShareType(12);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 13:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(13);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 15:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(15);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 16:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(16);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 17:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(17);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 18:
				// The incoming url is ignored; the share url comes only from the user id.
				shareUrl= ShareUrlUtils.buildShareUrl(loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setPlatform(platform);
				shareObj.setUserId(loginBean.id);
				shareObj.setShareType(18);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 19:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setPlatform(platform);
				shareObj.setUserId(loginBean.id);
				shareObj.setShareType(19);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 21:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(21);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 22:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(22);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 23:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(23);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 24:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(24);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 25:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(25);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 27:
				// The url is sent unmodified; only platform, user id and type are filled in.
				shareObj.setPlatform(platform);
				shareObj.setUserId(loginBean.id);
				shareObj.setShareType(27);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 401:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				// The stored type becomes 4, so a later share through this same object goes down
				// case 4.
				shareObj.setShareType(4);
				shareObj.setPlatform(platform);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 402:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(4);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 403:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(4);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 601:
				// 不需要登录，按类型 0 分享
				shareObj.setPlatform(platform);
				// After this the object reads type 0, so sharing it again follows case 0, which
				// appends the user code.
				shareObj.setShareType(0);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 801:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(8);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			case 1001:
				shareUrl = ShareUrlUtils.appendScode(shareObj.getShareUrl(), loginBean.id);
				shareObj.setShareUrl(shareUrl);
				shareObj.setUserId(loginBean.id);
				shareObj.setPlatform(platform);
				shareObj.setShareType(10);
				ShareUtils.getInstance().share(activity, shareObj);
				break;
			// Unlisted types such as 2 or 9 end here and nothing is shared. Because share only
			// exempts 0 and 601, such a type still asks for login first.
			default:
				break;
		}
	}

	private void initPopup() {
		// MATCH_PARENT in both directions, so the popup covers the whole window and its background
		// view can catch taps around the panel.
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.view_topnav_menu, null);

		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// An empty BitmapDrawable gives the window a background, which PopupWindow on older
		// Android versions needs before it reacts to outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Tapping the backdrop around the bottom panel closes the popup.
		view.findViewById(R.id.view_tn_bg).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
		// Both share sections start hidden; showShareOptions makes them visible.
		shareSectionOne = view.findViewById(R.id.tn_share_section_one);
		shareSectionOne.setVisibility(View.GONE);
		shareSectionTwo = view.findViewById(R.id.tn_share_section_two);
		shareSectionTwo.setVisibility(View.GONE);

		shareListView = (HorizontalListView) view
				.findViewById(R.id.lst_data_share);
		// Each row's height is forced to one cell height so a single line of cells fits.
		shareListView.getLayoutParams().height = itemHeight;
		menuListView = (HorizontalListView) view
				.findViewById(R.id.lst_menu_item);
		menuListView.getLayoutParams().height = itemHeight;

		View sectionToolTwaiView = view.findViewById(R.id.tn_section_toolBar);

		// With a null or empty list, the menu toolbar is hidden and only the share part can
		// appear.
		if (menuItems != null && !menuItems.isEmpty()) {
			sectionToolTwaiView.setVisibility(View.VISIBLE);
		} else {
			sectionToolTwaiView.setVisibility(View.GONE);
		}

		// Kept as a field so updateFavorite and updateFollow can refresh it; the share adapter
		// stays local because its items never change.
		menuAdapter = new MenuAdapter(activity, menuItems);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(this);

		MenuAdapter shareAdapter = new MenuAdapter(activity,
				createShareItems());
		shareListView.setAdapter(shareAdapter);
		shareListView.setOnItemClickListener(this);

		TextView tv_menu_cancel = (TextView) view
				.findViewById(R.id.tv_menu_cancel);
		tv_menu_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TopNavMenuWindow.this.dismiss();
			}
		});


		LinearLayout menuLayout = (LinearLayout) view.findViewById(R.id.ll_menu_bottom);
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.push_bottom_in);
		// Attaches the slide-up animation to the bottom panel.
		menuLayout.setAnimation(animation);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	/**
	 * Returns five items in either mode, matching the five cells per screen width: WeChat 1101,
	 * Moments 1102, then favorite 1103 or nothing, QZone 1105, QQ 1104, then copy-link 1017 when
	 * favorite is off. onItemClick maps each code to its platform.
	 */
	private List<OMenuItem> createShareItems() {
		List<OMenuItem> shareItems = new ArrayList<OMenuItem>();
		shareItems.add(MenuUtils.createMenuItem(1101));
		shareItems.add(MenuUtils.createMenuItem(1102));
		if (showWechatFavorite) {
			shareItems.add(MenuUtils.createMenuItem(1103));
		}
		shareItems.add(MenuUtils.createMenuItem(1105));
		shareItems.add(MenuUtils.createMenuItem(1104));
		if (!showWechatFavorite) {
			shareItems.add(MenuUtils.createMenuItem(1017));
		}
		return shareItems;
	}

	public void dismiss() {
		// Calling this on a hidden popup does nothing; it runs after every item click and from the
		// cancel text.
		if (popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/**
	 * 更新收藏/取消收藏按钮
	 *
	 * @param colltState
	 */
	public void updateFavorite(int colltState) {
		// Only the first item of type 1009 is updated. The adapter is refreshed even when no such
		// item exists. getView shows the yellowstar icon only when collect is 1 and the name reads
		// 取消收藏.
		for (int i = 0; i < menuItems.size(); i++) {
			if (menuItems.get(i).getType() == 1009) {
				OMenuItem newMenuItem = menuItems.get(i);
				newMenuItem.setCollect(colltState);
				MenuUtils.applyCollectState(newMenuItem);
				break;
			}
		}
		menuAdapter.notifyDataSetChanged();
	}

	public void toggle(View anchor) {
		if (!popupWindow.isShowing()) {
			// The anchor only supplies a window token. With NO_GRAVITY at (0, 0) and full-size
			// dimensions, the popup covers the window.
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * 设置分享对象
	 *
	 * @param shareObj
	 */
	public void showShareOptions(ShareObj shareObj) {
		// A second call replaces the stored object; later shares and copy-link use the newest one.
		this.shareObj = shareObj;
		shareSectionOne.setVisibility(View.VISIBLE);
		shareSectionTwo.setVisibility(View.VISIBLE);

	}

	/**
	 * 更新关注/取消关注按钮
	 *
	 * @param followState
	 */
	public void updateFollow(int followState) {
		// The follow state goes into the same collect field as favorites, on the first type 1018
		// item. getView tells the two apart by the names 取消关注 and 取消收藏.
		for (int i = 0; i < menuItems.size(); i++) {
			if (menuItems.get(i).getType() == 1018) {
				OMenuItem newMenuItem = menuItems.get(i);
				newMenuItem.setCollect(followState);
				MenuUtils.applyFollowState(newMenuItem);
				break;
			}
		}
		menuAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The item comes from whichever adapter raised the event, so one switch serves both rows;
		// codes must not overlap between the rows.
		OMenuItem menuItem = (OMenuItem) arg0.getAdapter().getItem(arg2);
		switch (menuItem.getType()) {
			case 1104:
				this.share(QQ.NAME);
				break;
			case 1105:
				this.share(QZone.NAME);
				break;
			case 1101:
				this.share(Wechat.NAME);
				break;
			case 1103:
				this.share(WechatFavorite.NAME);

				break;
			case 1102:
				this.share(WechatMoments.NAME);

				break;
			case 1017:
				// Copies the url currently stored in shareObj, including any code an earlier share
				// appended.
				ClipboardManager cm = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(shareObj.getShareUrl());
				ToastUtils.showShortToastText(activity,
						MineTipStringUtils.getMineTipLower12());
				break;
			case 1002:
				// Codes 1002 and 1003 both relaunch MainActivity, clearing activities above it;
				// they differ only in the go_home extra, 1010 or 1011.
				Intent gohome = new Intent(activity, MainActivity.class);
				gohome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				gohome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gohome.putExtra("go_home", 1010);
				activity.startActivity(gohome);
				break;
			case 1003:
				Intent mygohome = new Intent(activity, MainActivity.class);
				mygohome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mygohome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mygohome.putExtra("go_home", 1011);
				activity.startActivity(mygohome);
				break;

			default:
				break;
		}
		// Runs for every tapped item, including shares already handled above, with the position
		// within its own row. The popup then closes, even when login is still pending.
		if (clickCallBack != null) {
			clickCallBack.onMenuItemClick(menuItem, arg2);
		}
		this.dismiss();
	}

	/**
	 * Renders icon, title and badge for one row. It keeps the given list reference, so in-place
	 * changes show after notifyDataSetChanged.
	 */
	private class MenuAdapter extends BaseAdapter {

		private Context context;
		private List<OMenuItem> items;

		public MenuAdapter(Context context, List<OMenuItem> items) {
			this.context = context;
			this.items = items;

		}

		public OMenuItem getMenuItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			// A null list gives zero cells instead of failing.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getMenuItem(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder = null;
			// Inflates and sizes the icon only for new views; recycled views reuse their
			// ViewHolder and keep their icon size.
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = LayoutInflater.from(context).inflate(
						R.layout.item_topnav_menu, null);
				holder.icon = (ImageView) arg1.findViewById(R.id.img_icon);
				holder.title = (TextView) arg1.findViewById(R.id.tv_title);
				holder.badge= (ImageView) arg1.findViewById(R.id.badge);
				holder.icon.getLayoutParams().width = iconSize;
				holder.icon.getLayoutParams().height = iconSize;
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			OMenuItem item =items.get(arg0);
			// The badge appears whenever the item has a positive message count.
			if(item.getMsgNumber()>0){
				holder.badge.setVisibility(View.VISIBLE);
			}else {
				holder.badge.setVisibility(View.GONE);
			}
			holder.title.setText(item.getName());
			// With no resource id the icon is left untouched, so a recycled view keeps its
			// previous image.
			if (item.getResId() > 0) {
				// A collected item gets a star icon picked by its display name; any other item
				// uses its own resource.
				if (item.getCollect() == 1
						&& item.getName().equals("取消收藏")) {
					holder.icon.setImageResource(R.drawable.yellowstar);
				} else if (item.getCollect() == 1 && item.getName().equals("取消关注")) {
					holder.icon.setImageResource(R.drawable.yellow_star);
				} else {
					holder.icon.setImageResource(item.getResId());
				}
			}
			return arg1;
		}

		/**
		 * Caches the three child views so getView skips findViewById on reuse.
		 */
		private class ViewHolder {
			ImageView icon;
			TextView title;
			ImageView badge;
		}
	}

}
