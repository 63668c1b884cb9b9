package cn.valririo.www.modules.product;

import cn.valririo.www.mo.ProductItemResponseModel;

import java.util.List;

class ProductItemListTypeToken extends com.google.a.c.a_2<List<ProductItemResponseModel>> {

    final SearchResponseCallback owner;

    ProductItemListTypeToken(SearchResponseCallback owner) {

        this.owner = owner;
    }
}
