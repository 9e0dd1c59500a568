/*
 * Describes one second-level sort entry with string fields, plus a mutable isMore marker that is
 * not part of the copied data.
 */
package com.ralnevio.luzhaitongcheng.data.used;

import java.io.Serializable;

public class UsedSecondSortEntity implements Serializable{

    private String id;
    private String title;
    private String pic;
    private String type;
    private String parent_id;

    /**
     * The getter and the public field share the name isMore, which Java allows because one is a
     * method and the other a field.
     */
    public boolean isMore() {
        return isMore;
    }

    /**
     * Public and defaulting to false, so it can be flipped directly or through setMore.
     */
    public boolean isMore = false;

    public UsedSecondSortEntity(){}

    /**
     * Copies only the five string fields. isMore is not copied, so a copy of an entry marked more
     * starts at false. A null source yields an entry with all fields null.
     */
    public UsedSecondSortEntity(UsedSecondSortEntity sort) {
        if (sort != null) {
            this.id = sort.getId();
            this.title = sort.getTitle();
            this.pic = sort.getPic();
            this.type = sort.getType();
            this.parent_id = sort.getParent_id();
        }
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
