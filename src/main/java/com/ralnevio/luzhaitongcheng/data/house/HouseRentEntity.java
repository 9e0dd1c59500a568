/*
 * Describes one rent range with a display title and its lower and upper bounds, kept as Strings
 * and not checked, so minRent may exceed maxRent or be null.
 */
package com.ralnevio.luzhaitongcheng.data.house;

import java.io.Serializable;

public class HouseRentEntity implements Serializable {

    private String maxRent;
    private String minRent;
    private String title;

    public String getMaxRent() {
        return maxRent;
    }

    public String getMinRent() {
        return minRent;
    }

    public String getTitle() {
        return title;
    }

    public void setMaxRent(String maxRent) {
        this.maxRent = maxRent;
    }

    public void setMinRent(String minRent) {
        this.minRent = minRent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
