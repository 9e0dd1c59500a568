/*
 * Limits EditText input to maxLength units, where a non-ASCII char counts as two and an ASCII char
 * as one. filter measures the existing text outside the replaced range, then accepts the new input
 * whole, cuts it to fit, or rejects it. The optional onFullListener is called whenever input is
 * cut or rejected.
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class SizeLengthFilter extends InputFilter.LengthFilter{

    private int maxLength;
    private onFullListener listener;

    public interface onFullListener{
        void onFull();
    }

    public SizeLengthFilter(int max) {
        super(max);
        maxLength=max;
    }

    public void setOnFullListener(onFullListener listener) {
        this.listener = listener;
    }
    public static boolean isDoubleByteChar(char c) {
        // 非ASCII字符按双字节计算
        return (c < 0 || c > 127);
    }
    public static boolean isEmptyString(String text) {
        return (text == null || "".equals(text));
    }
    /**
     * 计算字符串长度，非ASCII字符计为2
     *
     * @param str
     * @return 字符串长度
     */
    public static int getByteLength(String str) {
        // Starts from the char count and adds one for each non-ASCII char, so "ab中" gives 3 + 1 =
        // 4.
        if (isEmptyString(str))
            return 0;
        int count = str.length();
        for (int i = 0; i < str.length(); i++) {
            if (isDoubleByteChar(str.charAt(i))) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        int count = 0;

        int dend_temp = getByteLength(dest.subSequence(dstart, dend).toString());

        int dest_length_temp= getByteLength(dest.toString());

        int type=getByteLength(source.subSequence(start,end).toString());

        // Room left for the new text: maxLength minus the units of dest that stay after
        // dstart..dend is replaced.
        int max=maxLength-(dest_length_temp-dend_temp);

        // No room at all, so an empty result drops the whole input.
        if(max<=0) {
            if (listener != null) {
                listener.onFull();
            }
            return "";
        }

        // Returning null keeps the source as typed.
        if(max>=type){
            return null;
        }
        int i;
        // Counts units until they exceed max; with max 5 and source "中文字", the counts go 2, 4, 6
        // and the loop breaks at the third char, so "中文" is kept.
        for (i = start; i <=end; i++) {
            if (isDoubleByteChar(source.charAt(i))) {
                count += 2;
            }else{
                count += 1;
            }
            if(count>max)break;
        }
        if (listener != null) {
            listener.onFull();
        }
        return  source.subSequence(start, i);
    }



}
