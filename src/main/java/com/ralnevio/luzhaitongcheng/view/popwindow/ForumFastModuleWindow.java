/*
 * Drop-down menu with a search entry and a send-post entry. The constructor inflates the menu into
 * a PopupWindow half the given width, and toggle shows it below an anchor or closes it. Tapping
 * search starts ForumSearchPostActivity, tapping send calls the optional OnSendPostClickListener,
 * and either tap then closes the window.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSearchPostActivity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;

public class ForumFastModuleWindow {

    private Context context;
    private PopupWindow popupWindow;
    /**
     * Half the width passed to the constructor; also used for the horizontal offset in toggle.
     */
    private int popupWidth;
    private OnSendPostClickListener sendPostClickListener;

    public ForumFastModuleWindow(Context context,int popupWidth){
        this.popupWidth = popupWidth;
        this.popupWidth = popupWidth/2;
        this.context = context;
        popupWindow = new PopupWindow();
        View view = LayoutInflater.from(this.context).inflate(R.layout.forum_post_option, null);
        popupWindow.setContentView(view);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(this.popupWidth);
        // Focusable and outside-touchable, together with the background drawable set below, lets a
        // tap outside the window dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.AnimationSwipeRightFade);

        TextView searchTv = (TextView) view.findViewById(R.id.forum_search_tv);
        TextView sendTv = (TextView) view.findViewById(R.id.forum_send_tv);
        // Each text item gets its own listener instance, and onClick tells them apart by view id.
        searchTv.setOnClickListener(new OnItemClickListener());
        sendTv.setOnClickListener(new OnItemClickListener());
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void toggle(View anchor) {
        if (!popupWindow.isShowing()) {
            // Example: constructed with 600, the window is 300 wide and shown 290 px right of and
            // 20 px below the anchor's bottom-left corner.
            popupWindow.showAsDropDown(anchor, popupWidth - 10, 20);
        } else {
            this.dismiss();
        }
    }

    private class OnItemClickListener implements View.OnClickListener {

        public OnItemClickListener() {
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.forum_search_tv:
                    IntentUtils.startActivityClearTop(context, ForumSearchPostActivity.class);
                break;
                case R.id.forum_send_tv:
                   // The listener is read at click time, so it may be set after construction; with
                   // none set the tap only closes the window.
                   if(sendPostClickListener != null){
                       sendPostClickListener.onSendPost();
                   }
                    break;
            }
            // Runs for every click, including ids not handled by the switch.
            popupWindow.dismiss();
        }
    }

    public interface OnSendPostClickListener {
        void onSendPost();
    }

    public void setOnSendPostClickListener(OnSendPostClickListener sendPostClickListener){
        this.sendPostClickListener = sendPostClickListener;
    }
}
