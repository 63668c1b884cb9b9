/*
 * Lists the cart's selected products, one item_product row each, showing the chosen tags, a unit
 * price that adds the tags' price differences to the sell price, the quantity, and minus and plus
 * buttons. Each bind attaches new MinusClickListener and PlusClickListener objects for that row's
 * item. Those listeners change quantities, remove emptied items from items and ask the shared
 * discount calculator to recompute.
 */
package cn.valririo.www.modules.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductTags;

import java.math.BigDecimal;
import java.util.List;

public class SelectedProductAdapter extends BaseAdapter {
    Context context;
    /**
     * Shared with MinusClickListener, which removes rows from it.
     */
    List<ProductItem> items;
    private com.google.gson.Gson gson = new com.google.gson.Gson();

    public SelectedProductAdapter(Context context, List<ProductItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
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
        ProductItem item = items.get(position);
        ProductItemViewHolder holder = null;
        // Fresh rows have their views looked up once and cached in a ProductItemViewHolder tag.
        if (convertView == null) {
            holder = new ProductItemViewHolder(this);
            convertView = View.inflate(context, R.layout.item_product, null);
            holder.tagsScroll = (HorizontalScrollView) convertView.findViewById(R.id.tags_scroll);
            holder.tagsText = (TextView) convertView.findViewById(R.id.tags_tv);
            holder.placeholderText = (TextView) convertView.findViewById(R.id.placeholder_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
            holder.quantityText = (TextView) convertView.findViewById(R.id.quantity_tv);
            holder.minusButton = (ImageView) convertView.findViewById(R.id.minus_ib);
            holder.plusButton = (ImageView) convertView.findViewById(R.id.plus_ib);
            convertView.setTag(holder);
        } else {
            holder = (ProductItemViewHolder) convertView.getTag();
            // A recycled view without a holder tag is replaced by a newly inflated row.
            if (null == holder) {
                holder = new ProductItemViewHolder(this);
                convertView = View.inflate(context, R.layout.item_product, null);
                holder.tagsScroll = (HorizontalScrollView) convertView.findViewById(R.id.tags_scroll);
                holder.tagsText = (TextView) convertView.findViewById(R.id.tags_tv);
                holder.placeholderText = (TextView) convertView.findViewById(R.id.placeholder_tv);
                holder.priceText = (TextView) convertView.findViewById(R.id.price_tv);
                holder.quantityText = (TextView) convertView.findViewById(R.id.quantity_tv);
                holder.minusButton = (ImageView) convertView.findViewById(R.id.minus_ib);
                holder.plusButton = (ImageView) convertView.findViewById(R.id.plus_ib);
                convertView.setTag(holder);
            }
        }

        String tagsStr = "";
        BigDecimal totalDifference = BigDecimal.ZERO;
        // Tags are read only when both the product's tag list and the selected uids are non-empty.
        if (item.getProductItemResponseModel().getProductTags() != null && item.getSelectedProductTagUids() != null
                && item.getSelectedProductTagUids().size() > 0 && item.getProductItemResponseModel().getProductTags().size() > 0) {
            for (Long tagUid : item.getSelectedProductTagUids()) {
                if (item.getProductItemResponseModel().getProductTags() != null && item.getProductItemResponseModel().getProductTags().size() > 0) {
                    for (ProductTags productTags : item.getProductItemResponseModel().getProductTags()) {
                        // Each selected uid is matched against every tag of the product; a
                        // matching tag's difference is added to totalDifference even when it is
                        // zero or negative.
                        if (tagUid == productTags.getUid()) {
                            // compareTo returns 1 only for a positive difference, so only those
                            // tags show the currency symbol and amount after the name.
                            if (productTags.getPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
                                tagsStr += productTags.getName() + AppState.currencySymbol + productTags.getPriceDifference() + "";
                            } else {
                                tagsStr += productTags.getName() + "";
                            }
                            totalDifference = totalDifference.add(productTags.getPriceDifference());
                        }
                    }
                }
            }
        }

        // Without matching tags, the row shows the product_tags_none text.
        if (tagsStr != null && !tagsStr.equals("")) {
            holder.tagsText.setText(tagsStr);
            holder.tagsScroll.setVisibility(View.VISIBLE);
            holder.placeholderText.setVisibility(View.GONE);
        } else {
            holder.tagsText.setText(context.getString(R.string.product_tags_none));
            holder.tagsScroll.setVisibility(View.VISIBLE);
            holder.placeholderText.setVisibility(View.GONE);
        }

        // For example, a sell price of 10 with selected differences of 2 and 0 shows the currency
        // symbol followed by 12.
        holder.priceText.setText(AppState.currencySymbol + item.getProductItemResponseModel().getSellPrice().add(totalDifference).toString());

        holder.quantityText.setText(String.valueOf(item.getBuyQty()));
        // Listeners are set on every bind because a recycled row may now show a different item.
        holder.minusButton.setOnClickListener(new MinusClickListener(this, item));
        holder.plusButton.setOnClickListener(new PlusClickListener(this, item));

        // A row whose quantity is exactly zero stays in the list but is hidden.
        if (item.getBuyQty().compareTo(BigDecimal.ZERO) == 0) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
