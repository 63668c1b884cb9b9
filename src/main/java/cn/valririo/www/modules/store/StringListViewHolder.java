/*
 * Caches one string row's layout, text and badge views for StringListAdapter.
 */
package cn.valririo.www.modules.store;

import android.widget.LinearLayout;
import android.widget.TextView;

class StringListViewHolder {
    final StringListAdapter owner;
    TextView badgeView;
    LinearLayout rowLayout;
    TextView textView;

    StringListViewHolder(StringListAdapter owner) {
        this.owner = owner;
    }
}
