/*
 * Holds a response with two string lists and a list of RunerUserInfo entries, read under the keys
 * end_send, end_buy and runner. parser passes object text to GsonUtil.fromJson3 and returns null
 * for anything else.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunerUserInfo;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 该实体为附近跑手实体
 *
 */

public class RunErrandsRunner extends BaseBean implements Serializable {
    private List<String> end_send;
    private List<String> end_buy;
    private List<RunerUserInfo> runner;

    public List<String> getEnd_send() {
        return end_send;
    }

    public void setEnd_send(List<String> end_send) {
        this.end_send = end_send;
    }

    public List<String> getEnd_buy() {
        return end_buy;
    }

    public void setEnd_buy(List<String> end_buy) {
        this.end_buy = end_buy;
    }

    public List<RunerUserInfo> getRunner() {
        return runner;
    }

    public void setRunner(List<RunerUserInfo> runner) {
        this.runner = runner;
    }

    @Override
    public <T> T parser(T str) {
        // Null, "" and "[]" need no separate check because none of them starts with "{", so all
        // return null. No trimming is done, so leading whitespace also returns null.
        if (str != null && str.toString().startsWith("{")) {
            return (T) GsonUtil.fromJson3(str.toString(),
                    RunErrandsRunner.class);
        }
        return null;
    }
}
