/*
 * Offers four share targets for a red packet and, once a share succeeds, opens a claimable
 * RedPacketDialog in its place. onCreate sizes a horizontal list so that four items fill four
 * fifths of the screen width minus a margin, and writes a tip showing how many packets remain.
 * Picking an item stores it, starts shareToPlatform and dismisses this dialog. shareToPlatform
 * requires login, maps the item type to a ShareSDK platform name, fills a ShareObj from the
 * RedReadEntity and shares through ShareUtils. On success it posts a RedPacketEvent and passes a
 * true claim result from the new dialog on to this dialog's listener.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.InviteawardsShareAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.red.RedReadEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RedPacketEvent;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedPacketShareDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private TextView tipText;
    private HorizontalListView shareList;
    private InviteawardsShareAdapter adapter;
    private TextView titleText;
    private LinearLayout buttonLayout;
    /**
     * The share target last picked in the list, read later by the login callback.
     */
    private OMenuItem selectedItem;
    private final RedReadEntity redEntity;
    private LoginBean loginBean;
    private ShareObj shareObj;
    /**
     * Called without a null check when the follow-up dialog reports true, so it must be set before
     * a share completes.
     */
    private GetSuccedInterface listener;
    /**
     * Must be a BaseActivity, because shareToPlatform casts it for ShareUtils.
     */
    private Context context;

    public interface GetSuccedInterface {
        void onSuccess();
    }

    public void setListener(GetSuccedInterface listener) {
        this.listener = listener;
    }

    public RedPacketShareDialog(Context context, int theme, RedReadEntity redEntity) {
        super(context, theme);
        this.context = context;
        this.redEntity = redEntity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // 关闭
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_share_get);
        setCanceledOnTouchOutside(true);
        // Unlike RedPacketDialog, this one closes on the back key or an outside touch.
        setCancelable(true);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        shareList = (HorizontalListView) findViewById(R.id.hlv_share_item);
        titleText = (TextView) findViewById(R.id.title_view);
        tipText = (TextView) findViewById(R.id.tv_red_tip);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_bottom_action);
        closeButton.setOnClickListener(this);
        buttonLayout.getLayoutParams().width = (int) (4f * BaseApplication.screenWidth / 5f);
        // The usable row width is four fifths of the screen minus dip2px(30f), split into four
        // items. For example, on a 1080 px screen where dip2px(30f) gives 90, the row is 774, each
        // item 193, the list 772 wide and 283 tall.
        int actualWidth = (int) ((DensityUtils.getScreenWidth(context) * 4 / 5) - DensityUtils.dip2px(context, 30f));
        int itemWidth = (int) (actualWidth / 4.0f);
        int height = DensityUtils.dip2px(context, 30f) + itemWidth;
        shareList.getLayoutParams().height = height;
        shareList.getLayoutParams().width = itemWidth * 4;
        // createMenuItems returns exactly four items, matching the quarter-width split.
        adapter = new InviteawardsShareAdapter(context, createMenuItems(), itemWidth, true);
        shareList.setAdapter(adapter);
        shareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing right after starting the share does not stop the login and share
                // callbacks, which hold their own references.
                selectedItem = (OMenuItem) parent.getAdapter().getItem(position);
                shareToPlatform();
                RedPacketShareDialog.this.dismiss();
            }
        });
        titleText.setText(context.getString(R.string.luckypacket_share_title, context.getString(R.string.app_slogan)));
        if (Constant.APP_ID == 651) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
        // Remaining packets are total_count minus actual_count, for example 100 - 30 gives "70".
        // Both spans cover the first place that text occurs in the formatted tip, making it 20dp
        // and yellow.
        String snatchCount = (redEntity.total_count - redEntity.actual_count) + "";
        String s1 = context.getString(R.string.luckypacket_luckypacket_tip, snatchCount);
        int size = DensityUtils.dip2px(context, 20f);
        Spannable spannableString = new SpannableString(s1);
        spannableString.setSpan(new AbsoluteSizeSpan(size),
                s1.indexOf(snatchCount),
                s1.indexOf(snatchCount) + snatchCount.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.YELLOW),
                s1.indexOf(snatchCount),
                s1.indexOf(snatchCount) + snatchCount.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipText.setText(spannableString);
    }

    /**
     * Runs after login. It builds a ShareObj of share type 8 with the user id, the packet id and
     * the packet's share url, title, text and picture.
     */
    private void shareToPlatform() {
        LoginActivity.navigateNeedLogin(context, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean bean) {
                loginBean = bean;
                shareObj = new ShareObj();
                if (selectedItem != null && loginBean != null && redEntity != null) {
                    String platform = "";
                    // Item types map to platforms as 1101 Wechat, 1102 WechatMoments, 1105 QZone
                    // and 1104 QQ. Any other type leaves the platform empty.
                    switch (selectedItem.getType()) {
                        case 1101:
                            platform = Wechat.NAME;
                            break;
                        case 1102:
                            platform = WechatMoments.NAME;
                            break;
                        case 1105:
                            platform = QZone.NAME;
                            break;
                        case 1104:
                            platform = QQ.NAME;
                            break;
                    }
                    shareObj.setShareUrl(redEntity.share_url);
                    shareObj.setTitle(redEntity.share_title);
                    shareObj.setContent(redEntity.share_txt);
                    shareObj.setUserId(loginBean.id);
                    shareObj.setImgUrl(redEntity.share_pic);
                    shareObj.setShareType(8);
                    shareObj.setShareId(redEntity.id + "");
                    shareObj.setPlatform(platform);
                    ShareUtils.getInstance().shareWithCallback((BaseActivity) context, shareObj, new ShareUtils.ShareCallBack() {
                        @Override
                        public void onSuccess() {
                            // Hides this dialog, tells EventBus subscribers that this packet was
                            // shared, and opens the packet in its claimable state (status 2).
                            hide();
                            EventBus.getDefault().post(new RedPacketEvent(redEntity.id));
                            RedPacketDialog dialog = new RedPacketDialog(context, R.style.redPacketDialog, redEntity, 2);
                            dialog.show();
                            dialog.setListener(new RedPacketDialog.GetSuccedInterface() {
                                @Override
                                public void onResult(boolean b) {
                                    // Only a true result, that is a shown claim outcome, is passed
                                    // on. A false result from an expired countdown cannot occur in
                                    // status mode.
                                    if (b)
                                        listener.onSuccess();

                                }
                            });
                        }
                    }, true);
                }
            }
        });
    }

    /**
     * The list order here is the on-screen order of the share targets.
     */
    private List<OMenuItem> createMenuItems() {
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        items.add(MenuUtils.createMenuItem(1101));
        items.add(MenuUtils.createMenuItem(1102));
        items.add(MenuUtils.createMenuItem(1105));
        items.add(MenuUtils.createMenuItem(1104));
        return items;
    }
}
