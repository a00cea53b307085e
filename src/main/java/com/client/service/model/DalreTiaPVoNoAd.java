package com.client.service.model;

import java.io.Serializable;

/**
 * Has the same hasWithDraw flag as DalreTiaPVo, but carries an amount and a description instead
 * of an ad.
 */
public final class DalreTiaPVoNoAd implements Serializable {

    /**
     * amount is kept as text and is not parsed or validated here.
     */
    private String amount;

    private String description;

    private boolean isHasWithDraw;

    public final String getAmount() {
        return amount;
    }

    public final String getDescription() {
        return description;
    }

    public final boolean isHasWithDraw() {
        return isHasWithDraw;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setHasWithDraw(boolean isHasWithDraw) {
        this.isHasWithDraw = isHasWithDraw;
    }
}
