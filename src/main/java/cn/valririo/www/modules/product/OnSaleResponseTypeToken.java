/*
 * Captures the generic type List<ProductItemResponseModel> through a TypeToken subclass, so Gson
 * can parse the JSON result array into that list.
 */
package cn.valririo.www.modules.product;

import cn.valririo.www.mo.ProductItemResponseModel;

import java.util.List;

class OnSaleResponseTypeToken extends com.google.gson.reflect.TypeToken<List<ProductItemResponseModel>> {
    final OnSaleResponseCallback adapter;

    OnSaleResponseTypeToken(OnSaleResponseCallback adapter) {
        this.adapter = adapter;
    }

}
