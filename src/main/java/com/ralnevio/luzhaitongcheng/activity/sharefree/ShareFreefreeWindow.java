/*
 * Builds a full-window share popup with a horizontal row of five menu entries above a cancel
 * button, shown and hidden through toggleWindow and dismissWindow. The constructor computes item,
 * row and icon sizes from the screen width before initView builds the list, because the adapter's
 * getView reads iconSize when it inflates rows. Callers must hand in a ShareObj through
 * setShareObj before a tap. onItemClick then reads the stored login and maps the tapped entry's
 * type code either to a ShareSDK platform name or to copying the link. For a platform it passes
 * the object to ShareUtils, and on success it notifies the ShareCallBack and closes the popup.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享菜单(包括微信、微信朋友圈、QQsession、QQzone)
 */
public class ShareFreefreeWindow implements AdapterView.OnItemClickListener {
    private BaseActivity activity;
    private PopupWindow popupWindow;

    private HorizontalListView listView;

    private int itemWidth = 0;//每个根据屏幕宽度获取
    private int listHeight = 0;//listView高度根据item获取
    private int iconSize = 0;//icon宽/高，itemWidth -20dp
    private ShareObj shareObj;
    private ShareCallBack callBack;

    public ShareFreefreeWindow(BaseActivity activity, ShareCallBack callBack) {
        this.activity = activity;
        // Five entries share the screen width minus a 20 dp margin. For example, a 1080 px wide
        // screen where 20 dp gives 60 px yields (1080 - 60) / 5 = 204 px per item, a row height of
        // 204 + 90 = 294 px and an icon of 204 - 60 = 144 px.
        itemWidth = (int) ((DensityUtils.getScreenWidth(activity) - DensityUtils.dip2px(activity, 20)) / 5.0F);
        listHeight = itemWidth + DensityUtils.dip2px(activity, 30);
        iconSize = itemWidth - DensityUtils.dip2px(activity, 20);
        initView();
        // callBack is stored after initView, which is harmless because it is only read from the
        // click path after the popup is shown.
        this.callBack = callBack;
    }

    private void initView() {
        // The popup covers the whole window in both directions.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        // 设置PopupWindow的View
        popupWindow.setContentView(contentView);
        // 设置弹出窗体不获取焦点
        popupWindow.setFocusable(false);
        //设置popwindows以外区域是否可以触摸
        popupWindow.setOutsideTouchable(false);
        //刷新状态
        popupWindow.update();

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView.findViewById(R.id.sharelayout);
        listView = (HorizontalListView) contentView.findViewById(R.id.share_menu_list);
        // The row height is fixed before the adapter is attached, so the list always has room for
        // the icon plus the 30 dp title strip added in the constructor.
        listView.getLayoutParams().height = listHeight;
        MenuAdapter adapter = new MenuAdapter(activity, buildMenuItems());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });

        LinearLayout mMenuView = (LinearLayout) contentView.findViewById(R.id.pop_layout);
        // setAnimation attaches the slide-in animation to the inner menu layout, so it plays when
        // the content is first drawn.
        Animation animation = AnimationUtils.loadAnimation(contentView.getContext(), R.anim.slide_in_bottom);
        mMenuView.setAnimation(animation);

        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * List order is display order. onItemClick maps these codes as follows: 1101 to Wechat, 1102
     * to WechatMoments, 1104 to QQ and 1105 to QZone, while 1017 copies the share link instead of
     * sharing.
     */
    private List<OMenuItem> buildMenuItems() {
        List<OMenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(MenuUtils.createMenuItem(1101));
        menuItemList.add(MenuUtils.createMenuItem(1102));
        menuItemList.add(MenuUtils.createMenuItem(1105));
        menuItemList.add(MenuUtils.createMenuItem(1104));
        menuItemList.add(MenuUtils.createMenuItem(1017));
        return menuItemList;
    }


    public void dismissWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The anchor view only supplies the window to attach to. With NO_GRAVITY, zero offsets and a
     * match-parent popup, the popup always covers the whole window.
     */
    public void toggleWindow(View mShareBtn) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(mShareBtn, Gravity.NO_GRAVITY, 0, 0);
        } else {
            popupWindow.dismiss();
        }
    }


    private class MenuAdapter extends BaseAdapter {
        private Context context;
        private List<OMenuItem> items;

        public MenuAdapter(Context context, List<OMenuItem> items) {
            this.context = context;
            this.items = items;
        }

        public OMenuItem getMenuItem(int position) {
            return this.items.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the row simply shows nothing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return getMenuItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag. The icon is sized only
         * when a row is inflated, because a recycled row already carries that size.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.share_tabitem, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.platform);
                holder.icon.getLayoutParams().width = iconSize;
                holder.icon.getLayoutParams().height = iconSize;
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            OMenuItem item = items.get(position);
            holder.title.setText(item.getName());
            // A zero or negative resource id leaves the icon untouched, so a recycled row keeps
            // whatever image it had before.
            if (item.getResId() > 0) {
                holder.icon.setImageResource(item.getResId());
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView icon;
            TextView title;
        }
    }


    public void setShareObj(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OMenuItem mItem = (OMenuItem) parent.getAdapter().getItem(position);
        // The tap is ignored unless a login object is stored under "APP_USER_KEY", the entry
        // exists and setShareObj has been called.
        LoginBean loginBean = (LoginBean) activity.mUserPreference.readObject("APP_USER_KEY");
        if (mItem != null && loginBean != null) {
            if (shareObj == null) return;
            String platform = "";
            // A type code with no case here leaves platform as an empty string and still proceeds
            // to share.
            switch (mItem.getType()) {
                case 1101:
                    platform = Wechat.NAME;
                    break;
                case 1102:
                    platform = WechatMoments.NAME;
                    break;
                case 1104:
                    platform = QQ.NAME;
                    break;
                case 1105:
                    platform = QZone.NAME;
                    break;
                case 1017:
                    // The link is copied and the popup closed only when the URL is non-empty.
                    // Either way the method returns without calling ShareUtils, and with an empty
                    // URL the popup stays open.
                    if (!StringUtils.isNullOrEmpty(shareObj.getShareUrl())) {
                        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(shareObj.getShareUrl());
                        ToastUtils.showShortToastText(activity, MineTipStringUtils.getMineTipLower12());
                        dismissWindow();
                    }
                    return;
            }

            // These calls write back the values just read, so the fields this method actually
            // changes are userId and platform.
            shareObj.setShareUrl(shareObj.getShareUrl());
            shareObj.setTitle(shareObj.getTitle());
            shareObj.setContent(shareObj.getContent());
            shareObj.setUserId(loginBean.id);
            shareObj.setShareType(shareObj.getShareType());
            shareObj.setPlatform(platform);
            // The popup is dismissed only from onSuccess, so it stays open if sharing does not
            // succeed.
            ShareUtils.getInstance().shareWithCallback(activity, shareObj, new ShareUtils.ShareCallBack() {
                @Override
                public void onSuccess() {
                    if (callBack != null)
                        callBack.onShared();
                    dismissWindow();
                }
            }, false);

        }


    }


    public interface ShareCallBack {
        void onShared();
    }
}
