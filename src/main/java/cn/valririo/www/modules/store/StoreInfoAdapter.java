/*
 * Feeds the store selection list from a list of SdkStoreInfo. An empty list shows a single nodata
 * row; otherwise each row shows a store's logo, name, address, shipping terms, open or closed
 * state and coupon badge. Rows cache their views in a StoreInfoViewHolder kept as the row tag.
 * Logos load through a BitmapLoader, and LogoImageCallback writes back what it delivers. Logo
 * clicks go to StoreDetailClickListener and select-button clicks go to StoreSelectClickListener,
 * which needs the context to be an ActivityStoreSelector.
 */
package cn.valririo.www.modules.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.net.image.BitmapCallback;
import cn.valririo.www.net.image.BitmapLoader;
import cn.valririo.www.util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class StoreInfoAdapter extends BaseAdapter {
    Context context;
    private BitmapLoader imageLoader;
    private int itemWidth;
    private int selectedPosition;
    private List<SdkStoreInfo> storeInfos;

    public StoreInfoAdapter(Context context, List<SdkStoreInfo> storeInfos, int itemWidth) {
        this.selectedPosition = -1;
        this.itemWidth = 0;
        this.context = context;
        this.storeInfos = storeInfos;
        this.itemWidth = itemWidth;
        this.imageLoader = new BitmapLoader(context);
        this.imageLoader.setDefaultImage(context, R.drawable.store_bg);
    }

    public int getCount() {
        // An empty list still reports one row so the nodata placeholder can be shown; getView
        // tells that case apart by the list size, not by the position.
        return this.storeInfos.size() == 0 ? 1 : this.storeInfos.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Here position is 0, and the placeholder layout is inflated anew on each call instead of
        // reusing convertView.
        if (getCount() == 1 && this.storeInfos.size() == 0) {
            convertView = View.inflate(this.context, R.layout.nodata, null);
        } else {
            LinearLayout.LayoutParams params;
            SdkStoreInfo storeInfo = this.storeInfos.get(position);
            StoreInfoViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.item_store_info, null);
                convertView.setMinimumHeight(40);
                holder = new StoreInfoViewHolder(this);
                holder.logoView = (ImageView) convertView.findViewById(R.id.store_logo_iv);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_name_tv);
                holder.addressView = (TextView) convertView.findViewById(R.id.store_info_address_tv);
                holder.shippingText = (TextView) convertView.findViewById(R.id.store_shipping_tv);
                holder.closedBadge = (ImageView) convertView.findViewById(R.id.store_closed_iv);
                holder.couponBadge = (ImageView) convertView.findViewById(R.id.store_coupon_iv);
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.store_info_ll);
                holder.distanceLayout = (RelativeLayout) convertView.findViewById(R.id.store_distance_rl);
                holder.promoText = (TextView) convertView.findViewById(R.id.store_promo_tv);
                holder.selectButton = (TextView) convertView.findViewById(R.id.store_select_tv);
                convertView.setTag(holder);
            } else {
                // A reused row normally carries its holder as the tag; a row without one is
                // replaced by a newly inflated store row rather than reused.
                holder = (StoreInfoViewHolder) convertView.getTag();
                if (holder == null) {
                    convertView = View.inflate(this.context, R.layout.item_store_info, null);
                    convertView.setMinimumHeight(48);
                    holder = new StoreInfoViewHolder(this);
                    holder.logoView = (ImageView) convertView.findViewById(R.id.store_logo_iv);
                    holder.nameView = (TextView) convertView.findViewById(R.id.item_name_tv);
                    holder.addressView = (TextView) convertView.findViewById(R.id.store_info_address_tv);
                    holder.shippingText = (TextView) convertView.findViewById(R.id.store_shipping_tv);
                    holder.closedBadge = (ImageView) convertView.findViewById(R.id.store_closed_iv);
                    holder.couponBadge = (ImageView) convertView.findViewById(R.id.store_coupon_iv);
                    holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.store_info_ll);
                    holder.distanceLayout = (RelativeLayout) convertView.findViewById(R.id.store_distance_rl);
                    holder.promoText = (TextView) convertView.findViewById(R.id.store_promo_tv);
                    holder.selectButton = (TextView) convertView.findViewById(R.id.store_select_tv);
                    convertView.setTag(holder);
                }
            }
            // The distance block and the select button take itemWidth pixels,
            // fixed per adapter.
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.rowLayout.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(this.itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.selectButton.setWidth(this.itemWidth);
            holder.distanceLayout.setLayoutParams(params);
            String storeName = storeInfo.getStoreName();
            holder.nameView.setText(storeName);
            holder.addressView.setText(this.context.getString(R.string.store_address_label) + storeInfo.getAddress());
            // Missing fee and threshold values are written back into the model as zero, so the
            // formatting below can call methods on them.
            if (storeInfo.getShippingFee() == null) {
                storeInfo.setShippingFee(BigDecimal.ZERO);
            }
            if (storeInfo.getRequiredAmountForShipping() == null) {
                storeInfo.setRequiredAmountForShipping(BigDecimal.ZERO);
            }
            // compareTo ignores scale, so a fee of 0.00 also counts as free; equals would treat
            // 0.00 and 0 as different.
            if (storeInfo.getShippingFee().compareTo(BigDecimal.ZERO) == 0) {
                // The free-shipping line prints the threshold at its own scale, so 20 shows as 20
                // and 20.50 as 20.50, unlike the one-decimal form below.
                holder.shippingText.setText(storeInfo.getRequiredAmountForShipping() + this.context.getString(R.string.unit_yuan) + this.context.getString(R.string.ship_need_end) + " / " + this.context.getString(R.string.free_shipping) + " / " + storeInfo.getArriveTimeInMinutes() + this.context.getString(R.string.s_estimate_time));
            } else {
                // setScale(1) rounds half-up: 5 becomes 5.0 and 5.25 becomes 5.3.
                holder.shippingText.setText(storeInfo.getRequiredAmountForShipping().setScale(1, RoundingMode.HALF_UP) + this.context.getString(R.string.unit_yuan) + this.context.getString(R.string.ship_need_end) + " / " + this.context.getString(R.string.shipping_fee_label) + storeInfo.getShippingFee().setScale(1, RoundingMode.HALF_UP) + this.context.getString(R.string.unit_yuan) + " / " + storeInfo.getArriveTimeInMinutes() + this.context.getString(R.string.s_estimate_time));
            }
            String logoPath = null;
            if (storeInfo.getLogoUrl() != null) {
                // Stripping AppConstants.urlPrefix turns a full logo URL into the path form that
                // the loader and the tag use; a URL without that prefix passes through unchanged.
                logoPath = storeInfo.getLogoUrl().replace(AppConstants.urlPrefix, "");
            }
            // The logo view's tag holds the path it last started loading, so a recycled row can
            // skip reloading the same logo.
            String tag = (String) holder.logoView.getTag();
            // With no logo, both the picture and the tag are cleared, so a recycled row drops the
            // previous store's image and a later logo is not mistaken for one already loaded.
            if (logoPath == null || logoPath.equals("")) {
                imageView = holder.logoView;
                imageView.setImageBitmap(null);
                imageView.setTag(null);
            } else if (tag == null || tag.equals("") || !tag.equals(logoPath)) {
                imageView = holder.logoView;
                BitmapCallback callback = new LogoImageCallback(this, imageView);
                if (logoPath != null) {
                    // The bitmap returned by load is shown at once; LogoImageCallback sets any
                    // bitmap the loader later hands to it.
                    imageView.setImageBitmap(this.imageLoader.load(logoPath, callback));
                    imageView.setTag(logoPath);
                }
            }
            holder.logoView.setOnClickListener(new StoreDetailClickListener(this, storeInfo));
            // The promo text is only hidden here, when AppState holds no promotion info; this
            // method never makes it visible again.
            if (AppState.promotionInfo == null) {
                holder.promoText.setVisibility(View.GONE);
            }
            // The listener captures this row's position, which ActivityStoreSelector.selectStore
            // receives on click.
            holder.selectButton.setOnClickListener(new StoreSelectClickListener(this, position));
            String beginTime = storeInfo.getBusinessBeginTime();
            String endTime = storeInfo.getBusinessEndTime();
            Logger.log("XXXXX beginTime = " + beginTime);
            Logger.log("XXXXX endTime = " + endTime);
            // Without both hours set, the store is never marked closed.
            if (beginTime == null || beginTime.equals("") || endTime == null || endTime.equals("")) {
                holder.closedBadge.setVisibility(View.GONE);
            } else {
                String currentTime = DateUtils.getCurrentTime();
                Logger.log("XXXXX currentTime = " + currentTime);
                // Opening hours are compared as strings, which follows clock order only while the
                // begin, end and current times share one fixed-width format. Example: with begin
                // "09:00", end "21:00" and now "22:15", endTime sorts before now, so the closed
                // badge shows.
                if (beginTime.compareTo(currentTime) > 0 || endTime.compareTo(currentTime) < 0) {
                    holder.closedBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.closedBadge.setVisibility(View.GONE);
                }
            }
            if (storeInfo.getAvailablePromotionCouponCodeCount() > 0) {
                holder.couponBadge.setVisibility(View.VISIBLE);
            } else {
                holder.couponBadge.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
