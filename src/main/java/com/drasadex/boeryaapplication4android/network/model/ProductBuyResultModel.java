/*
 * Wraps a single ProductBuyModel as its data payload, null until setData is called.
 */
package com.drasadex.boeryaapplication4android.network.model;

import com.drasadex.boeryaapplication4android.network.BEYModel;

public class ProductBuyResultModel extends BEYModel {
    private ProductBuyModel data;

    public ProductBuyModel getData() {
        return data;
    }

    public void setData(ProductBuyModel data) {
        this.data = data;
    }
}
