/*
 * Caches the views of one store row for StoreInfoAdapter, which fills these fields once when the
 * row is inflated and reads them each time the row is rebound.
 */
package cn.valririo.www.modules.store;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class StoreInfoViewHolder {
    TextView addressView;
    ImageView closedBadge;
    ImageView couponBadge;
    RelativeLayout distanceLayout;
    ImageView logoView;
    TextView nameView;
    final StoreInfoAdapter owner;
    TextView promoText;
    LinearLayout rowLayout;
    TextView selectButton;
    TextView shippingText;

    StoreInfoViewHolder(StoreInfoAdapter owner) {
        this.owner = owner;
    }
}
