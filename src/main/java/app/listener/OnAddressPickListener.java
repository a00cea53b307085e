package app.listener;

import com.app.config.storage.model.AddressInfo;

/**
 * Hears which row of the address search results was picked.
 */
public interface OnAddressPickListener {
    void onAreaPicked(AddressInfo model);
}
