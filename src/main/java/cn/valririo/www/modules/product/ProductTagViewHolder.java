/*
 * Caches one tag cell's label and container views, together with the adapter that created them.
 */
package cn.valririo.www.modules.product;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ProductTagViewHolder {

    final ProductTagAdapter adapter;

    public ProductTagViewHolder(ProductTagAdapter adapter) {

        this.adapter = adapter;
    }

    public TextView label;
    public LinearLayout container;
}
