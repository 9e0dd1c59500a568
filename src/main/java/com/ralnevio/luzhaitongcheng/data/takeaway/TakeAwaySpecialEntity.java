package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;

public class TakeAwaySpecialEntity implements Serializable{
    /**
     * "title": "赠送农夫山泉一件" 字符串
     "type": "1", type 类型 1打赠送2 立减
     */

    public String title;
    /**
     * type is an int although the sample above shows "1" quoted. Gson converts numeric strings
     * into int fields.
     */
    public int type;
}
