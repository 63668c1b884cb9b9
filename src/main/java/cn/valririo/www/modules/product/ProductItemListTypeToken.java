/*
 * Subclasses Gson's TypeToken so that the generic type List of ProductItemResponseModel stays
 * available at runtime, letting Gson turn a JSON array into that list type.
 */
package cn.valririo.www.modules.product;

import cn.valririo.www.mo.ProductItemResponseModel;

import java.util.List;

class ProductItemListTypeToken extends com.google.gson.reflect.TypeToken<List<ProductItemResponseModel>> {

    final SearchResponseCallback owner;

    ProductItemListTypeToken(SearchResponseCallback owner) {

        this.owner = owner;
    }
}
