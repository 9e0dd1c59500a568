package com.ralnevio.luzhaitongcheng.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.core.utils.OLog;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Limits an EditText by its GB2312 byte length. Chinese characters take 2 bytes and ASCII takes 1,
 * so maxBytes 10 allows 5 Chinese characters or 10 letters.
 */
public class LimitChWatcherText implements TextWatcher {
    private int maxBytes = 0;
    private EditText editText = null;

    public LimitChWatcherText(int maxBytes, EditText editText) {
        this.maxBytes = maxBytes;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Reads the EditText itself rather than s.
            Editable text = editText.getText();
            String content = editText.getText().toString();
            // 大于允许输入长度时截断
            if (content.getBytes("gb2312").length > maxBytes) {
                OLog.logMessage("输入字符数超过限制");
                //返回光标位置
                int selectionEnd = Selection.getSelectionEnd(text);
                String newStr = decodeGb2312(subBytes(text.toString().getBytes("gb2312"), 0, maxBytes));
                // A cut at maxBytes can split a two-byte character. Only a last character that is
                // Chinese or a Latin letter is kept. Any other, including the replacement for a
                // split character, is dropped.
                String tempStr = newStr.charAt(newStr.length() - 1) + "";
                boolean containsChinese = containsChinese(tempStr);
                boolean containsLetter = containsLetter(tempStr);
                if (containsChinese || containsLetter) {
                    // setText triggers onTextChanged again. The new text is within the limit, so
                    // that call changes nothing.
                    editText.setText(newStr);
                } else {
                    String substring = newStr.substring(0, newStr.length() - 1);
                    editText.setText(substring);
                }
                //设置光标位置
                text = editText.getText();
                // Clamps the old cursor to the shortened text.
                int position = selectionEnd >= text.length() ? text.length() : selectionEnd;
                Selection.setSelection(text, position);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    private String decodeGb2312(byte[] byteArray) {
        String result = null;
        try {
            result = new String(byteArray, "gb2312");
        } catch (UnsupportedEncodingException e) {
        }
        // Returns null if the charset is not supported.
        return result;
    }


    /**
     * 截取指定字节数的字节素组
     *
     * @param bytes  截取的字节数组
     * @param start  开始
     * @param length 长度
     */
    private byte[] subBytes(byte[] bytes, int start, int length) {
        // length must not exceed bytes.length. The caller keeps to this because it only cuts text
        // longer than maxBytes.
        byte[] subByte = new byte[length];
        System.arraycopy(bytes, start, subByte, 0, length);//数组的拷贝
        return subByte;
    }

    /**
     * 判断字符串是否含有中文
     *
     * @param str 需要判断的字符串
     */
    public static boolean containsChinese(String str) {
        // Matches any character in the range 一 to 龥.
        return Pattern.compile("[一-龥]").matcher(str).find();
    }


    /**
     * 判断字符串是否包含英文字母
     *
     * @param str 需要判断的字符串
     */
    public static boolean containsLetter(String str) {
        // Only ASCII letters count.
        for (char ch = 'A'; ch <= 'Z'; ch = (char) (ch + 1)) {
            if (str.contains(String.valueOf(ch))) {
                return true;
            }
        }
        for (char ch = 'a'; ch <= 'z'; ch = (char) (ch + 1)) {
            if (str.contains(String.valueOf(ch))) {
                return true;
            }
        }
        return false;
    }
}
