/*
 * Caches one tag row's name text and background container, so TagAdapter can rebind recycled
 * views.
 */
package cn.valririo.www.modules.product;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TagViewHolder {
    final TagAdapter adapter;
    public TextView nameText;
    public LinearLayout container;

    public TagViewHolder(TagAdapter adapter) {
        this.adapter = adapter;
    }
}
