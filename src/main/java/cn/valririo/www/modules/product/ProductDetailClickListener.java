/*
 * Opens ActivityProductDetail when a product's photo is tapped. It passes the product as a
 * ProductItem, together with its uid and whether the product carries tags.
 */
package cn.valririo.www.modules.product;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.modules.main.ActivityMain;

import java.math.BigDecimal;

/**
 * 点击产品进入详细设置
 */
class ProductDetailClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final ProductItemResponseModel product;
    final ProductItem cartItem;

    ProductDetailClickListener(ProductListAdapter adapter, ProductItemResponseModel product, ProductItem cartItem) {
        this.adapter = adapter;
        this.product = product;
        this.cartItem = cartItem;
    }

    @Override
    public void onClick(View v) {
        // When the adapter hides quantities, a tap opens nothing.
        if (!adapter.hideQuantity) {
            // A product with tags is flagged to the detail screen as a package product.
            boolean isPackageProduct = ActivityMain.hasProductTags(product) ? true : false;
            Intent intent = new Intent(adapter.context, ActivityProductDetail.class);
            // With no cart line, a fresh ProductItem at quantity zero and without extra data is
            // sent. Otherwise the existing cart line found by the adapter is sent.
            if (cartItem == null) {
                ProductItem productItem = new ProductItem(product, BigDecimal.ZERO, null, product.getCategoryUid());
                intent.putExtra("productItem", productItem);
                intent.putExtra("uid", productItem.getProductItemResponseModel().getUid());
                intent.putExtra("isPackageProduct", isPackageProduct);
            } else {
                intent.putExtra("productItem", cartItem);
                intent.putExtra("uid", cartItem.getProductItemResponseModel().getUid());
                intent.putExtra("isPackageProduct", isPackageProduct);
            }
            adapter.context.startActivity(intent);
        }
    }
}
