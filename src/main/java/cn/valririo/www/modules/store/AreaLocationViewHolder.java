/*
 * Caches the icon, name and subtitle views of one area location row for AreaLocationAdapter.
 */
package cn.valririo.www.modules.store;

import android.widget.ImageView;
import android.widget.TextView;

class AreaLocationViewHolder {
    final AreaLocationAdapter owner;
    ImageView iconView;
    TextView nameView;
    TextView subtitleView;

    AreaLocationViewHolder(AreaLocationAdapter owner) {
        this.owner = owner;
    }
}
