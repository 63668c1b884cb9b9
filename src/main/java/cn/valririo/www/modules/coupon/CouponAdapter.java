/*
 * Adapter for the coupon list: setCoupons replaces the whole list and tells the view to redraw.
 * The list starts empty, so the ListView shows its empty view until data arrives.
 */
package cn.valririo.www.modules.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.garravan.valririo.sdk.v3.vo.SdkPromotionCoupon;
import cn.valririo.www.R;

/**
 * One row per coupon: name, description, the amount it needs and the dates it is valid.
 */
final class CouponAdapter extends BaseAdapter {

    private final Context context;
    private List<SdkPromotionCoupon> coupons = new ArrayList<SdkPromotionCoupon>();

    CouponAdapter(Context context) {
        this.context = context;
    }

    void setCoupons(List<SdkPromotionCoupon> coupons) {
        // Keeps the given list itself rather than a copy, so later changes by the caller show on
        // the next redraw.
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setCoupons.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView offers no recycled row; recycled rows still hold an
        // older coupon, so every field below is set again each time.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_coupon, null);
        }
        // A null required amount shows as 0, and toPlainString avoids scientific form, so a value
        // of 1E+2 shows as 100; the start and end dates go into the format string as they are.
        SdkPromotionCoupon coupon = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.coupon_name_tv)).setText(coupon.getName());
        ((TextView) convertView.findViewById(R.id.coupon_description_tv)).setText(coupon.getDescription());
        ((TextView) convertView.findViewById(R.id.coupon_required_amount_tv)).setText(
                context.getString(R.string.coupon_required_amount, coupon.getRequiredAmount() == null ? "0" : coupon.getRequiredAmount().toPlainString()));
        ((TextView) convertView.findViewById(R.id.coupon_date_tv)).setText(
                context.getString(R.string.coupon_valid_dates, coupon.getStartDate(), coupon.getEndDate()));
        return convertView;
    }
}
