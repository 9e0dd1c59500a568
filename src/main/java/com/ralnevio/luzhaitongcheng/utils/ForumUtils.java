/*
 * Forum helpers: fixed length limits and default color, plus text formatting. formatTopicText
 * colors every topic. parseContent builds on that result and adds click spans in a fixed order:
 * topics, then web addresses, then phone numbers. setLinkSpan skips any range already holding a
 * URLSpan, so on overlap the kind added earlier wins. A URL written inside a topic stays a topic
 * link, and digits inside a linked URL are not turned into a phone link.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 论坛发帖/展示用的工具: 字数限制, 默认文字颜色, 话题/链接/电话的显示
 */
public class ForumUtils {

    /**
     * 话题: 成对的 # 之间 1 到 31 个字符(不含 # 和换行)
     */
    private static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#\\n]{1,31}#");

    /**
     * 手机号或带区号的固定电话
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("(?<![0-9])(1[3-9][0-9]{9}|0[0-9]{2,3}-?[0-9]{7,8})(?![0-9])");

    /**
     * 默认文字颜色, 不带 #
     */
    public static String getDefaultColorValue() {
        // Six hex digits without the leading #; callers add the # themselves where a color string
        // needs it.
        return "232323";
    }

    /**
     * 标题最多字数
     */
    public static int getTitleMaxLength() {
        return 30;
    }

    /**
     * 正文最多字数
     */
    public static int getContentMaxLength() {
        return 5000;
    }

    /**
     * 图文帖第一段文字最多字数
     */
    public static int getFirstParagraphMaxLength() {
        // The first paragraph shares the 5000 limit of plain content, while each later paragraph
        // gets only 500.
        return 5000;
    }

    /**
     * 图文帖其他段(图片描述)文字最多字数
     */
    public static int getParagraphMaxLength() {
        return 500;
    }

    /**
     * 编辑框里的内容: 话题标成主题色
     */
    public static SpannableString formatTopicText(String content) {
        // Null content becomes an empty string, so the result is an empty SpannableString, not
        // null.
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        int color = BaseApplication.getInstance().getResources().getColor(R.color.color_main_bg);
        // "go #run# now" colors "#run#". "##" is not a topic because at least one character is
        // needed between the marks, and a topic of 32 or more characters is not matched.
        Matcher matcher = TOPIC_PATTERN.matcher(spannable);
        while (matcher.find()) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after a topic uncolored.
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 展示用的内容: 话题打开话题详情, 网址打开网页, 电话号码确认后拨打
     */
    public static SpannableString parseContent(String content) {
        // The color spans from formatTopicText are not URLSpans, so they do not block the link
        // spans added below.
        SpannableString spannable = formatTopicText(content);
        Matcher topicMatcher = TOPIC_PATTERN.matcher(spannable);
        while (topicMatcher.find()) {
            String topic = topicMatcher.group();
            // The # marks are stripped, so "#run#" opens the topic "run".
            setLinkSpan(spannable, new MyTopicSpan(topic.substring(1, topic.length() - 1)),
                    topicMatcher.start(), topicMatcher.end());
        }
        // WEB_URL runs after topics, so a match inside a topic is skipped by setLinkSpan.
        Matcher urlMatcher = Patterns.WEB_URL.matcher(spannable);
        while (urlMatcher.find()) {
            String url = urlMatcher.group();
            // Only links that name a scheme or start with www. count; a bare number such as
            // 3.50 also matches WEB_URL.
            String lower = url.toLowerCase();
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                setLinkSpan(spannable, new MyURLSpan(url), urlMatcher.start(), urlMatcher.end());
            } else if (lower.startsWith("www.")) {
                setLinkSpan(spannable, new MyURLSpan("http://" + url), urlMatcher.start(), urlMatcher.end());
            }
        }
        // Phones are linked last. The lookarounds stop a match inside a longer digit run, so a run
        // of 12 digits gets no link. A mobile number is 11 digits starting 13 to 19; a landline is
        // 0 plus 2 or 3 digits, an optional dash, then 7 or 8 digits.
        Matcher phoneMatcher = PHONE_PATTERN.matcher(spannable);
        while (phoneMatcher.find()) {
            setLinkSpan(spannable, new MyPhoneSpan(phoneMatcher.group()), phoneMatcher.start(), phoneMatcher.end());
        }
        return spannable;
    }

    /**
     * A range already covered by another link keeps that link.
     */
    private static void setLinkSpan(SpannableString spannable, URLSpan span, int start, int end) {
        // Any URLSpan overlapping the range blocks the new one, even a partial overlap, so the
        // first link placed on that text keeps it.
        if (spannable.getSpans(start, end, URLSpan.class).length > 0) {
            return;
        }
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
