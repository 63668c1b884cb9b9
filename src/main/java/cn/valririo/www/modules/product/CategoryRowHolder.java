/*
 * Keeps the views of one category row so the adapter can fill a reused row without looking them up
 * again, and holds the adapter that built it.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 缓存viewholder
 */
class CategoryRowHolder {
    /**
     * Plain holder for one category row's views; owner is the adapter that built it.
     */
    final CategoryTabAdapter owner;
    TextView nameView;
    TextView countView;
    LinearLayout rowLayout;
    View topDivider;
    View bottomDivider;

    CategoryRowHolder(CategoryTabAdapter owner) {
        this.owner = owner;
    }
}
