/*
 * Fieldless event; only its type distinguishes it from other events.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

public class OneShoppingEvent {
}
