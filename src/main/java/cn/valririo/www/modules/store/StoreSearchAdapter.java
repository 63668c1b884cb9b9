/*
 * List adapter for store search results. Each row shows the name, the address, a line combining
 * distance, minimum order and arrival time, and the store logo, on alternating background colours.
 * An empty result list still reports one row, which is drawn with the no-data layout. Rows keep a
 * ViewHolder in the view's tag. The logo view's tag remembers which URL it shows, so rebinding the
 * same store does not reload the image. Tapping the logo opens the store detail through
 * StoreClickListener.
 */
package cn.valririo.www.modules.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.mo.SdkStoreSearch;
import cn.valririo.www.net.image.BitmapCallback;
import cn.valririo.www.net.image.BitmapLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class StoreSearchAdapter extends BaseAdapter {
    /**
     * Package-visible so that StoreClickListener can build its intent and start the detail
     * activity from it.
     */
    Context context;
    private List<SdkStoreSearch> stores;
    /**
     * One loader per adapter, set to show the loading drawable as its default image.
     */
    private BitmapLoader imageLoader;
    /**
     * Even positions get 251 grey and odd positions get 245 grey. For example, row 0 is lighter
     * and row 1 is darker.
     */
    private final int evenRowColor = Color.rgb(251, 251, 251);
    private final int oddRowColor = Color.rgb(245, 245, 245);

    public StoreSearchAdapter(Context context, List<SdkStoreSearch> stores) {
        this.context = context;
        this.stores = stores;

        imageLoader = new BitmapLoader(context);
        imageLoader.setDefaultImage(context, R.drawable.loading);
    }

    @Override
    public int getCount() {
        // Reports 1 for an empty list so the no-data row appears. getView checks the real size to
        // tell the two cases apart.
        return stores.size() == 0 ? 1 : stores.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // The no-data row is inflated fresh each time and carries no ViewHolder tag.
        if (getCount() == 1 && stores.size() == 0) {
            convertView = View.inflate(context, R.layout.nodata, null);
        } else {
            final SdkStoreSearch sdkStoreSearch = stores.get(position);
            final String storeName = sdkStoreSearch.getStoreName();

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.lv_store, null);

                // The value is in pixels, since setMinimumHeight takes pixels.
                convertView.setMinimumHeight(48);

                holder = new ViewHolder(this);
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.lv_store);
                holder.logoView = (ImageView) convertView.findViewById(R.id.store_image_iv);
                holder.nameView = (TextView) convertView.findViewById(R.id.store_name_tv);
                holder.addressView = (TextView) convertView.findViewById(R.id.store_address_tv);
                holder.distanceView = (TextView) convertView.findViewById(R.id.store_distance_tv);
                holder.badgeView = (ImageView) convertView.findViewById(R.id.store_badge_iv);
                holder.extraView = (ImageView) convertView.findViewById(R.id.store_extra_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled view without a holder tag, such as the no-data row, cannot be reused,
                // so a fresh row is inflated.
                if (holder == null) {
                    convertView = View.inflate(context, R.layout.lv_store, null);

                    convertView.setMinimumHeight(48);

                    holder = new ViewHolder(this);
                    holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.lv_store);
                    holder.logoView = (ImageView) convertView.findViewById(R.id.store_image_iv);
                    holder.nameView = (TextView) convertView.findViewById(R.id.store_name_tv);
                    holder.addressView = (TextView) convertView.findViewById(R.id.store_address_tv);
                    holder.distanceView = (TextView) convertView.findViewById(R.id.store_distance_tv);
                    holder.badgeView = (ImageView) convertView.findViewById(R.id.store_badge_iv);
                    holder.extraView = (ImageView) convertView.findViewById(R.id.store_extra_iv);
                    convertView.setTag(holder);
                }
            }

            if (position % 2 == 0) {
                holder.rowLayout.setBackgroundColor(evenRowColor);
            } else {
                holder.rowLayout.setBackgroundColor(oddRowColor);
            }

            holder.nameView.setText(storeName);
            holder.addressView.setText(context.getString(R.string.store_address_label)
                    + sdkStoreSearch.getAddress());

            String distance = "";  //距离
            // Must be a decimal string. Non-numeric text would make the BigDecimal constructor
            // throw.
            String distanceText = sdkStoreSearch.getDistanceInMeters();  //距离米
            if (distanceText != null && !distanceText.equals("")) {
                if (distanceText != null && !distanceText.equals("")) {
                    BigDecimal distanceKiloMeters = new BigDecimal(distanceText).divide(new BigDecimal("1000"), 2, RoundingMode.HALF_UP);
                    BigDecimal distanceMeters = new BigDecimal(distanceText).setScale(2, RoundingMode.HALF_UP);
                    // At 1000 m or more the kilometre value is shown, otherwise metres, both with
                    // two decimals. For example, 1534 gives "1.53" with the km unit, and 850 gives
                    // "850.00" with the m unit.
                    if (new BigDecimal(distanceText).compareTo(new BigDecimal("1000")) >= 0) {
                        distance = distanceKiloMeters + context.getString(R.string.store_distance_unit_km) + " ";
                    } else {
                        distance = distanceMeters + context.getString(R.string.store_distance_unit_m) + " ";
                    }
                } else {
                    distance = context.getString(R.string.distance_unknown);
                }
            }

            // The distance and minimum-amount parts end with a space so the parts join cleanly. A
            // null amount or arrival time drops that part.
            String startingDistance = sdkStoreSearch.getRequiredAmountForShipping() == null ? "" : sdkStoreSearch.getRequiredAmountForShipping() + context.getString(R.string.unit_yuan) + context.getString(R.string.m_start_shipping) + " ";
            String estimateTime = sdkStoreSearch.getArriveTimeInMinutes() == null ? "" : sdkStoreSearch.getArriveTimeInMinutes() + context.getString(R.string.s_estimate_time);

            // Example: 850 m, amount 20 and arrival 30 produce s_distance, then "850.00" and the m
            // unit, then "20" with the yuan and start-shipping strings, then "30" with the
            // estimate-time string.
            holder.distanceView.setText((distance.equals("") ? "" : context.getString(R.string.s_distance) + distance) + startingDistance + estimateTime);

            holder.distanceView.setVisibility(View.VISIBLE);

            String url = null;
            if (sdkStoreSearch.getLogoUrl() != null) {
                // Removes AppConstants.urlPrefix so the tag comparison and the loader both use the
                // same shortened URL.
                url = sdkStoreSearch.getLogoUrl().replace(AppConstants.urlPrefix, "");
            }

            String shownUrl = (String) holder.logoView.getTag();
            // With no logo, the image and the tag are cleared so a recycled row does not keep
            // another store's logo.
            if (url == null || url.equals("")) {
                ImageView imageView = holder.logoView;
                imageView.setImageBitmap(null);
                imageView.setTag(null);
            } else {
                // The reused view already shows this URL, so nothing is loaded.
                if (shownUrl != null && shownUrl.equals("") == false && shownUrl.equals(url)) {
                    // 已有匹配图片,无需重新加载
                } else {
                    final ImageView imageView = holder.logoView;
                    BitmapCallback callback = new StoreIconCallback(this, imageView);
                    if (url != null) {
                        // The bitmap that load returns is shown now. StoreIconCallback sets any
                        // bitmap the loader later passes to the callback, and the tag records the
                        // requested URL.
                        Bitmap bitmap = imageLoader.load(url, callback);
                        imageView.setImageBitmap(bitmap);
                        imageView.setTag(url);
                    }
                }
            }

            // A new listener on each bind ties the tap to the store now at this position.
            holder.logoView.setOnClickListener(new StoreClickListener(this, sdkStoreSearch));
            // The badge is hidden on every bind.
            holder.badgeView.setVisibility(View.GONE);
        }
        return convertView;
    }


}
