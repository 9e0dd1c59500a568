/*
 * Holds a single post id as a public int that defaults to 0.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

/**
 * @说明: 帖子id
 */
public class ForumIds {
	public int id;
}
