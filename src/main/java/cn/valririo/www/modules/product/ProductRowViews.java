/*
 * Holds one product row's child views so the adapter can fill them. It keeps the adapter that
 * built it, and the caller sets the view fields after construction.
 */
package cn.valririo.www.modules.product;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 获取行view的各个控件
 */
class ProductRowViews {
    final ProductListAdapter adapter;
    TextView nameText;
    TextView priceText;
    TextView originalPriceText;
    ImageView photoView;
    ImageView statusIcon;
    TextView quantityText;
    ImageView minusIcon;
    ImageView plusIcon;

    ProductRowViews(ProductListAdapter adapter) {
        this.adapter = adapter;
    }
}
