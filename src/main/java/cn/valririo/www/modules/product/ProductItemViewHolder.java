/*
 * Holds the views of one item_product row, so SelectedProductAdapter can store them as the row's
 * tag and rebind recycled rows without looking the views up again.
 */
package cn.valririo.www.modules.product;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

class ProductItemViewHolder {
    final SelectedProductAdapter adapter;
    HorizontalScrollView tagsScroll;
    TextView tagsText;
    TextView placeholderText;
    TextView priceText;
    TextView quantityText;
    ImageView minusButton;
    ImageView plusButton;

    ProductItemViewHolder(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }
}
