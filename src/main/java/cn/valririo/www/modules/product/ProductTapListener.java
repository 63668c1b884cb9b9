/*
 * Handles a tap on a row's plus icon. A tagged product opens the select page unless it is out of
 * stock. Any other product is added to the cart, after which discounts are recalculated and the
 * row is redrawn.
 */
package cn.valririo.www.modules.product;

import android.view.View;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.modules.main.ActivityMain;

/**
 * 商品点击增加监听
 */
class ProductTapListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final ProductItemResponseModel product;
    final View itemView;

    ProductTapListener(ProductListAdapter adapter, ProductItemResponseModel product, View itemView) {
        this.adapter = adapter;
        this.product = product;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Tagged products never reach addToCart here, because their choice is made on the select
        // page.
        if (ActivityMain.hasProductTags(product)) {
            if (product.getIsOutOfStock()) {
                ((BaseActivity) adapter.context).showToast(adapter.context.getString(R.string.product_out_off_stock));
                return;
            } else {
                adapter.openSelectPage(product);
                return;
            }
        }
        adapter.addToCart(product);
        // calculate runs after addToCart so the totals include the new quantity, even when
        // addToCart refused the item. The row is then redrawn in place, and on the main screen the
        // list also scrolls to the product's category.
        AppState.discountCalculator.calculate();
        adapter.refreshRowView(product, itemView);
        if (adapter.context.getClass().equals(ActivityMain.class)) {
            ((ActivityMain) adapter.context).scrollToCategory(product.getCategoryUid());
        }
    }

}
