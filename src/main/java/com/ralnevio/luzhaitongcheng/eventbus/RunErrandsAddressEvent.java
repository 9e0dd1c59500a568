/*
 * Event pairing a takeaway address bean with a flag that tells whether that address was selected;
 * both public fields are set by the constructor.
 */
package com.ralnevio.luzhaitongcheng.eventbus;

import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;

public class RunErrandsAddressEvent {

    public TakeAwayAddressBean address;
    public boolean selected;

    public RunErrandsAddressEvent(TakeAwayAddressBean address, boolean selected) {
        this.address = address;
        this.selected = selected;
    }
}
