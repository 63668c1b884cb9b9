/*
 * Handles the minus button of one product row, which both the store screen and the search screen
 * use through ProductListAdapter. If the product has no tags, or has no positive cart line, one
 * unit leaves the cart, discounts are recalculated and only that row is redrawn. On the store
 * screen the category list also scrolls to the product's category.
 */
package cn.valririo.www.modules.product;

import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.modules.main.ActivityMain;

/**
 * 商品减少点击监听
 */
class ProductMinusListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final ProductItemResponseModel product;
    final View itemView;

    ProductMinusListener(ProductListAdapter adapter, ProductItemResponseModel product, View itemView) {
        this.adapter = adapter;
        this.product = product;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Untagged products, and tagged ones with no positive cart line, lose one unit here.
        // Tagged products that are in the cart open the update page instead, which lists their
        // cart lines.
        if (!ActivityMain.hasProductTags(product) || !adapter.isInCart(product)) {
            adapter.removeOneFromCart(product);
            AppState.discountCalculator.calculate();
            adapter.refreshRowView(product, itemView);
            // An exact class match, so only the store screen scrolls, not the search screen or a
            // subclass.
            if (adapter.context.getClass().equals(ActivityMain.class)) {
                ((ActivityMain) adapter.context).scrollToCategory(product.getCategoryUid());
            }
        } else if (ActivityMain.hasProductTags(product) && adapter.isInCart(product)) {
            adapter.openUpdatePage(product);
        }
    }

}
