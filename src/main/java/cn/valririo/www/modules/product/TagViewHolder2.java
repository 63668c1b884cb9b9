package cn.valririo.www.modules.product;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TagViewHolder2 {

    final ProductTagAdapter adapter;

    public TagViewHolder2(ProductTagAdapter adapter) {

        this.adapter = adapter;
    }

    public TextView label;
    public LinearLayout container;
}
