/*
 * Carries an address id plus an isNull flag, which the one-argument constructor leaves false.
 */
package com.brilelin.atakeoff.data.event;

public class AddressEvent {

    public int addressId;
    public boolean isNull;

    public AddressEvent(int addressId) {
        this.addressId = addressId;
    }

    public AddressEvent(int addressId, boolean aNull) {
        this.addressId = addressId;
        isNull = aNull;
    }

}
