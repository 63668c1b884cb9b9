/*
 * Lowers a cart row's quantity by one and drops the row from both the adapter's list and the
 * shared discount calculator once it reaches zero. It closes the screen when the cart empties,
 * then redraws and recalculates totals.
 */
package cn.valririo.www.modules.product;

import android.app.Activity;
import android.view.View;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.Logger;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class MinusClickListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;
    final ProductItem item;

    MinusClickListener(SelectedProductAdapter adapter, ProductItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setBuyQty(item.getBuyQty().subtract(BigDecimal.ONE));
        List<ProductItem> removeProductItems = new ArrayList<ProductItem>();
        // Only an exact zero triggers removal; the loop matches by reference, so the clicked
        // instance is the one collected.
        if (item.getBuyQty().compareTo(BigDecimal.ZERO) == 0) {
            for (ProductItem cartItem : adapter.items) {
                if (cartItem == item) {
                    Logger.log(cartItem.getSelectedProductTagUids() + "");
                    removeProductItems.add(cartItem);
                }
            }
        }
        adapter.items.removeAll(removeProductItems);
        AppState.discountCalculator.getProductItems().removeAll(removeProductItems);
        // The cast requires the adapter's context to be an Activity.
        if (adapter.items.size() == 0){
            //购物车内没有商品
            ManagerApp.finishActivity((Activity) adapter.context);
        }
        adapter.notifyDataSetChanged();
        // Recalculating after the lists change keeps the totals from counting the removed row.
        AppState.discountCalculator.calculate();

    }
}
