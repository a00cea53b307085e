package app.market.listener;

import com.client.service.model.IllustratedMarket;

/**
 * Hears which picture of the 美图 grid was tapped.
 */
public interface IllustratedItemCallback {
    void onItemClick(IllustratedMarket illustratedMarket);
}
