/*
 * Event holding one packet id string, set in the constructor.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

/**
 * 红包信息变动事件
 */
public class RedPacketEvent {
    public String packetId;

    public RedPacketEvent(String packetId) {
        this.packetId = packetId;
    }
}
