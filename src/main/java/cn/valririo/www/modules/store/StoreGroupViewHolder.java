/*
 * Holds and fills the name, address and distance views of one group store row; bindViews must run
 * on the row before bindStore, which writes into the fields that bindViews sets.
 */
package cn.valririo.www.modules.store;

import android.view.View;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.mo.SdkGroupStore;

import java.math.BigDecimal;
import java.math.RoundingMode;

class StoreGroupViewHolder {
    TextView addressView;
    TextView distanceView;
    TextView nameView;
    final StoreGroupAdapter owner;

    StoreGroupViewHolder(StoreGroupAdapter owner) {
        this.owner = owner;
    }

    public void bindViews(View view) {
        this.nameView = (TextView) view.findViewById(R.id.group_store_name_tv);
        this.addressView = (TextView) view.findViewById(R.id.group_store_address_tv);
        this.distanceView = (TextView) view.findViewById(R.id.group_store_distance_tv);
    }

    public void bindStore(SdkGroupStore store) {
        this.nameView.setText(store.getStoreName());
        this.addressView.setText(store.getAddress());
        // The distance arrives as a string in meters. A null or empty value shows the
        // unknown-distance text, and a non-numeric value makes new BigDecimal throw
        // NumberFormatException.
        String distanceInMeters = store.getDistanceInMeters();
        String distanceText;
        if (distanceInMeters == null || distanceInMeters.equals("")) {
            distanceText = this.owner.context.getString(R.string.distance_unknown);
        } else {
            BigDecimal distance = new BigDecimal(distanceInMeters);
            BigDecimal thousand = new BigDecimal(1000);
            // Above 1000 it shows kilometers to two places, otherwise whole meters, both rounded
            // half-up: "1234.5" gives 1.23 km, "1000" stays 1000 m, and "999.5" gives 1000 m.
            if (distance.compareTo(thousand) > 0) {
                distanceText = distance.divide(thousand, 2, RoundingMode.HALF_UP).toPlainString() + this.owner.context.getString(R.string.store_distance_unit_km);
            } else {
                distanceText = distance.setScale(0, RoundingMode.HALF_UP).toPlainString() + this.owner.context.getString(R.string.store_distance_unit_m);
            }
        }
        this.distanceView.setText(distanceText);
    }
}
