/*
 * Groups a list of Game entries, a gameurl string and a notify list of NotificationLifeBean items,
 * each with a getter and setter. Java serialization of an instance also writes every element of
 * both lists, so each Game and NotificationLifeBean must be serializable. NotificationLifeBean is.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.data.im.Game;

import java.io.Serializable;
import java.util.List;

/**
 * 推送消息（便民服务消息）接口
 */
public class NotificationGameBean extends BaseBean implements Serializable {
    private List<Game> game;

    /**
     * 游戏更多的连接
     */
    private String gameurl;
    /**
     * 消息
     */
    private List<NotificationLifeBean> notify;

    public List<Game> getGame() {
        return game;
    }

    public String getGameurl() {
        return gameurl;
    }

    public List<NotificationLifeBean> getNotify() {
        return notify;
    }

    @Override public <T> T parser(T t) {
        return null;
    }

    public void setGame(List<Game> game) {
        this.game = game;
    }

    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }

    public void setNotify(List<NotificationLifeBean> notify) {
        this.notify = notify;
    }
}
