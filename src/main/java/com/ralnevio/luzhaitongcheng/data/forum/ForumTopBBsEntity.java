/*
 * Serializable holder of a title and an id, both plain public strings.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import java.io.Serializable;

public class ForumTopBBsEntity implements Serializable{
    public String title;
    public String id;
}
