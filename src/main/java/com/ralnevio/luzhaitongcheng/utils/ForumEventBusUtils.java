/*
 * Builds forum events from a CommentEntity or from plain values and posts them on the default
 * EventBus to whatever subscribers are registered. The fields are paired as written, e.g. the
 * forum id goes into the event's user name and the good count into its index, so subscribers must
 * read them with the same pairing.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.eventbus.ForumPostDeleteEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumZanEvent;

import org.greenrobot.eventbus.EventBus;

public class ForumEventBusUtils {

    public static void postZanEvent(CommentEntity comment){
        ForumZanEvent event = new ForumZanEvent();
        event.setUserName(comment.getForumId());
        event.setUserId(comment.getId());
        event.setZanCount(comment.getGood_flag());
        event.setIndex(comment.getGood_count());
        EventBus.getDefault().post(event);
    }

    /**
     * The page id becomes the event's post id, and the comment's reply count becomes its position.
     */
    public static void postPostDeleteEvent(CommentEntity comment, String pageId){
        ForumPostDeleteEvent event = new ForumPostDeleteEvent();
        event.setPostId(pageId);
        event.setForumId(comment.getId());
        event.setPosition(comment.getReply_count());
        EventBus.getDefault().post(event);
    }

    /**
     * Mutates the comment passed in. When isPost is true, isCard adds one to reply_count and
     * otherwise one is subtracted, and the new count becomes the index: e.g. 4 becomes 5 with
     * level 0, or 3 with level 1. When isPost is false, the whole comment is attached and its
     * count is left untouched.
     */
    public static void postReplyEvent(CommentEntity comment, boolean isCard, boolean isPost){
        ForumReplyEvent event = new ForumReplyEvent();
        event.setContent(comment.getForumId());
        event.setReplyTo(comment.getId());
        if(!isPost){
            event.setComment(comment);
        }else {
            if(isCard){
                comment.setReply_count(comment.getReply_count()+1);
                event.setIndex(comment.getReply_count());
                event.setLevel(0);
            }else {
                comment.setReply_count(comment.getReply_count()-1);
                event.setIndex(comment.getReply_count());
                event.setLevel(1);
            }
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Only the post id is set; the other event fields keep their defaults.
     */
    public static void postDeleteEvent(String pageId){
        ForumPostDeleteEvent event = new ForumPostDeleteEvent();
        event.setPostId(pageId);
        EventBus.getDefault().post(event);
    }

    public static void postSayEvent(String say, String count){
        int position = 0;
        if(!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(count)){
            // A non-numeric count throws NumberFormatException to the caller. A null or empty
            // count leaves position at 0.
            position = Integer.valueOf(count);
        }
        ForumSayEvent event = new ForumSayEvent(say, position);
        EventBus.getDefault().post(event);
    }
}
