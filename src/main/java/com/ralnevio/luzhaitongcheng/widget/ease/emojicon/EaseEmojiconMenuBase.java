/*
 * A LinearLayout base that holds the listener an emoji panel reports to. setEmojiconMenuListener
 * replaces the listener. EaseEmojiconMenu checks for null on each tap, so a panel with no listener
 * reports nothing.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.ease.EaseEmojicon;

/**
 * 表情面板的基类：选中表情和删除键通过 EaseEmojiconMenuListener 告诉使用者
 */
public class EaseEmojiconMenuBase extends LinearLayout {
    /**
     * Stays null until setEmojiconMenuListener is called; subclasses read it on each tap.
     */
    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context) {
        super(context);
    }

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the grid's click handler, one call per tap.
     */
    public interface EaseEmojiconMenuListener {
        /**
         * An emoji (or big expression) was tapped.
         */
        void onEmojiconSelected(EaseEmojicon emojicon);

        /**
         * The delete key was tapped.
         */
        void onBackspace();
    }
}
