/* Plain stand-in for the wheel-picker module's address load task (a module no registry serves here). The app
 * loads the address data itself and uses only this callback type, which it hands to NewAddressPicker. */
package com.qt.wheelpicker.picker;

public class NewAddressPickTask {

    public interface Callback extends NewAddressPicker.OnAddressPickListener {

        void onAddressInitFailed();
    }
}
