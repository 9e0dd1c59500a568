/*
 * Plain holder of a name and an int height, with public fields and no parsing.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

public class ForumTopicZanEntity {
    public String name;
    public int height;
}
