/*
 * A fixed table of 24 small emoticons, each pairing a drawable resource with the bracketed text
 * code inserted into messages. Every entry is built with the two-argument constructor, so every
 * one has type NORMAL and no name or identityCode. getData hands out the table itself.
 */
package com.ralnevio.luzhaitongcheng.ease;

import com.ralnevio.luzhaitongcheng.R;

/**
 * 默认的一组小表情: 文字代码和对应图标
 */
public class EaseDefaultEmojiconDatas {

    /**
     * The array order is the order getData returns, and so the order callers receive the emoticons
     * in.
     */
    private static final EaseEmojicon[] DATA = new EaseEmojicon[]{
            new EaseEmojicon(R.drawable.ee_1, "[微笑]"),
            new EaseEmojicon(R.drawable.ee_2, "[大笑]"),
            new EaseEmojicon(R.drawable.ee_3, "[偷笑]"),
            new EaseEmojicon(R.drawable.ee_4, "[害羞]"),
            new EaseEmojicon(R.drawable.ee_5, "[调皮]"),
            new EaseEmojicon(R.drawable.ee_6, "[惊讶]"),
            new EaseEmojicon(R.drawable.ee_7, "[流泪]"),
            new EaseEmojicon(R.drawable.ee_8, "[大哭]"),
            new EaseEmojicon(R.drawable.ee_9, "[生气]"),
            new EaseEmojicon(R.drawable.ee_10, "[发怒]"),
            new EaseEmojicon(R.drawable.ee_11, "[得意]"),
            new EaseEmojicon(R.drawable.ee_12, "[可爱]"),
            new EaseEmojicon(R.drawable.ee_13, "[疑问]"),
            new EaseEmojicon(R.drawable.ee_14, "[晕]"),
            new EaseEmojicon(R.drawable.ee_15, "[睡觉]"),
            new EaseEmojicon(R.drawable.ee_16, "[再见]"),
            new EaseEmojicon(R.drawable.ee_17, "[鼓掌]"),
            new EaseEmojicon(R.drawable.ee_18, "[握手]"),
            new EaseEmojicon(R.drawable.ee_19, "[点赞]"),
            new EaseEmojicon(R.drawable.ee_20, "[OK]"),
            new EaseEmojicon(R.drawable.ee_21, "[爱心]"),
            new EaseEmojicon(R.drawable.ee_22, "[心碎]"),
            new EaseEmojicon(R.drawable.ee_23, "[玫瑰]"),
            new EaseEmojicon(R.drawable.ee_24, "[礼物]"),
    };

    public static EaseEmojicon[] getData() {
        // The same static array is returned on every call, not a copy, so assigning to one of its
        // slots changes the table for all callers.
        return DATA;
    }
}
