/*
 * Raises a cart row's quantity by one, redraws the adapter so the row shows the new count, and has
 * the shared discount calculator recompute the totals.
 */
package cn.valririo.www.modules.product;

import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductItem;

import java.math.BigDecimal;

class PlusClickListener implements View.OnClickListener {
    final SelectedProductAdapter adapter;
    final ProductItem item;

    PlusClickListener(SelectedProductAdapter adapter, ProductItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // No upper limit is checked.
        item.setBuyQty(item.getBuyQty().add(BigDecimal.ONE));
        adapter.notifyDataSetChanged();
        AppState.discountCalculator.calculate();
    }
}
