/*
 * Gson TypeToken subclass that captures the generic type List<ProductItemResponseModel>, so Gson
 * can deserialize a JSON array straight into that list type.
 */
package cn.valririo.www.modules.checkout;

import cn.valririo.www.mo.ProductItemResponseModel;

import java.util.List;

class ProductListToken extends com.google.gson.reflect.TypeToken<List<ProductItemResponseModel>> {
    final ActivityCheckoutOrder activity;

    ProductListToken(ActivityCheckoutOrder activity) {
        this.activity = activity;
    }
}
