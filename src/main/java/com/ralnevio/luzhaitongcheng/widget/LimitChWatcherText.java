/*
 * Text watcher that keeps an EditText's content within a byte limit measured in GB2312 encoding,
 * where ASCII takes one byte and Chinese characters two. On each change it measures the whole
 * text; if the text is too long, it cuts it back and restores the cursor.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.core.utils.OLog;

import java.io.UnsupportedEncodingException;

public class LimitChWatcherText implements TextWatcher {
    /**
     * Limit on the encoded byte count; with 0, any non-empty text is cut to empty.
     */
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
            Editable text = editText.getText();
            String content = editText.getText().toString();
            // 大于允许输入长度时截断
            if (content.getBytes("gb2312").length > maxBytes) {
                OLog.logMessage("输入字符数超过限制");
                //返回光标位置
                int selectionEnd = Selection.getSelectionEnd(text);
                // The cut keeps whole characters only. setText triggers onTextChanged again. The new
                // text is within the limit, so that call changes nothing.
                editText.setText(cutGb2312(text.toString(), maxBytes));
                //设置光标位置
                text = editText.getText();
                // Clamps the old cursor to the shorter text; a cursor at 8 in text cut to 5
                // characters ends at 5.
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


    /**
     * Walks the string one code point at a time, adding each one's encoded size, and stops before
     * the one that would pass the limit, so a character is never split. With maxBytes 5, "ab中文"
     * keeps "ab中": 1+1+2 = 4, and adding 文 would make 6.
     */
    private String cutGb2312(String str, int maxBytes) throws UnsupportedEncodingException {
        int used = 0;
        int end = 0;
        while (end < str.length()) {
            // Stepping by code point keeps surrogate pairs together.
            int next = str.offsetByCodePoints(end, 1);
            int size = str.substring(end, next).getBytes("gb2312").length;
            if (used + size > maxBytes) {
                break;
            }
            used += size;
            end = next;
        }
        return str.substring(0, end);
    }
}
