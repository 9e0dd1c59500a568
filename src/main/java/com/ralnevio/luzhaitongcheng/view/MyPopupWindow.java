/*
 * A full-screen, transparent popup holding a list of choices, with a slide-down entry animation on
 * its content. The list area wraps its content for fewer than six items and is otherwise set to
 * half the screen height. Item clicks go straight to the caller's listener, and this class does
 * not dismiss on an item click. A touch listener on the root consumes every touch and dismisses on
 * a release below the list's bottom edge.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;

/**
 * 自定义PopupWindow背景、点击空白处消失
 */
public class MyPopupWindow extends PopupWindow {
    public MyPopupWindow(Context context,
                         AdapterView.OnItemClickListener onItemClickListener, BaseAdapter adapter, int selectPosition) {
        super();
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_listview, null);
        final ListView listView = (ListView) view.findViewById(R.id.popup_window_city_list);
        LinearLayout popupWindowRoot = (LinearLayout) view.findViewById(R.id.popup_window_root);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.AnimationAlphaPreview);

        listView.setAdapter(adapter);
        // Positions the list at selectPosition when it is shown.
        listView.setSelection(selectPosition);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        popupWindowRoot.setAnimation(AnimationsUtils.createSlideDownAnimation(500));

        // With 8 items and a screen height of 1920 px, the list area is set to 960 px; with 5
        // items it wraps its content.
        if (adapter.getCount() < 6) {
            popupWindowRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            int height = DensityUtils.getScreenHeight(context);
            popupWindowRoot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height / 2));
        }

        // 加上这段代码，PopupWindow背后的Menu就不能点击了
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 列表底部在父布局中的位置
                int top = listView.getBottom();
                // 触摸点的纵坐标
                int y = (int) event.getY();
                // Only the release is checked; a release at or above the list's bottom edge leaves
                // the popup open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 如果手指触摸的高度一定要比list的高度小才可以，否则就退出
                    if (y > top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

}
