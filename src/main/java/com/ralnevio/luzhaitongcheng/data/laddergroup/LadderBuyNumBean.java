/*
 * Holds the last_buy figure for a ladder group, read from a JSON response. parser builds a new
 * bean from the response text or returns null.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

/**
 * 功能:阶梯团最近购买人员实体类
 */

public class LadderBuyNumBean extends BaseBean{
  private int last_buy;

  public int getLast_buy() {
    return last_buy;
  }

  @Override
  public <T> T parser(T t) {
    LadderBuyNumBean ladderBuyNumBean = null;
    // A t equal to "[]" or "" gives null. Any other non-null value goes through toString into
    // GsonUtil.fromJson3.
    if (t != null && !t.equals("[]") && !t.equals("")) {
      ladderBuyNumBean = GsonUtil.fromJson3(t.toString(), LadderBuyNumBean.class);
    }
    return (T) ladderBuyNumBean;
  }

  public void setLast_buy(int last_buy) {
    this.last_buy = last_buy;
  }
}
