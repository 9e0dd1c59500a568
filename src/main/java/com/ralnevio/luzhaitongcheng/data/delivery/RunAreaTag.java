/*
 * Pairs a display value with a checked flag. Its parser turns a JSON array of strings into a
 * List<String>, not into RunAreaTag objects.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RunAreaTag extends BaseBean implements Serializable {
    private String showValue;
    private boolean ischeck;

    public String getShowValue() {
        return showValue;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    @Override
    public <T> T parser(T json) {
        // Null, "" and "[]" return null, but text that does not start with "[" returns an empty
        // list. The two outcomes differ.
        if (json != null && !json.equals("[]") && !json.equals("")) {
            List<String> runerareas = new ArrayList<>();
            String arrStr = json.toString();
            if (arrStr.startsWith("[")) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<String> at runtime,
                // which Gson needs to build a typed list.
                runerareas = gson.fromJson(arrStr, new TypeToken<List<String>>() {
                }.getType());
            }
            return (T) runerareas;
        }
        return null;
    }
}
