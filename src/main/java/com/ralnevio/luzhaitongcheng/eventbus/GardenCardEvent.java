/*
 * Event holding one card id, set in the constructor.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

public class GardenCardEvent {
    public int cardId;

    public GardenCardEvent(int cardId) {
        this.cardId = cardId;
    }
}
