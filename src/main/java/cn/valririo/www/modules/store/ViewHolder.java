/*
 * Holds one store row's child views, found once by StoreSearchAdapter and stored in the row's tag,
 * so rebinding skips findViewById lookups.
 */
package cn.valririo.www.modules.store;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    LinearLayout rowLayout;
    ImageView logoView;
    TextView nameView;
    TextView addressView;
    TextView distanceView;
    ImageView badgeView;
    ImageView extraView;
    final StoreSearchAdapter adapter;

    ViewHolder(StoreSearchAdapter adapter) {
        this.adapter = adapter;
    }
}
