package cn.valririo.www.modules.checkout;

import cn.valririo.www.mo.ProductItemResponseModel;

import java.util.List;

class ProductListToken extends com.google.a.c.a_2<List<ProductItemResponseModel>> {
    final ActivityCheckoutOrder activity;

    ProductListToken(ActivityCheckoutOrder activity) {
        this.activity = activity;
    }
}
