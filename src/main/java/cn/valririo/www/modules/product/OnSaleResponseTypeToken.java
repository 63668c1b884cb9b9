package cn.valririo.www.modules.product;

import cn.valririo.www.mo.ProductItemResponseModel;

import java.util.List;

class OnSaleResponseTypeToken extends com.google.a.c
        .a_2<List<ProductItemResponseModel>> {
    final OnSaleResponseCallback adapter;

    OnSaleResponseTypeToken(OnSaleResponseCallback adapter) {
        this.adapter = adapter;
    }

}
