/*
 * Updates tag selection when a tag is tapped in ActivityProductDetail and rewrites its
 * sellPriceText to match. A tag with a non-zero exclusivePackageUid becomes the only selected tag
 * and deselects every other tag in the list. Any other tag toggles on or off without touching the
 * rest.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.widget.AdapterView;

import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductTags;

import java.math.BigDecimal;
import java.util.List;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityProductDetail activity;
    final List tags;
    final TagAdapter adapter;

    TagItemClickListener(ActivityProductDetail activity, List tags, TagAdapter adapter) {
        this.activity = activity;
        this.tags = tags;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Reads the tapped tag from the parent's adapter, which is expected to hold the same
        // objects as tags.
        ProductTags productTags = (ProductTags) parent.getItemAtPosition(position);
        if (productTags.getExclusivePackageUid() != 0) {
            productTags.setNameIsSelect(true);
            for (int i = 0; i < tags.size(); i++) {
                if (i != position) {
                    ((ProductTags) tags.get(i)).setNameIsSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
            // When the total difference is positive, shows the sell price followed by "+" and that
            // total; for example, a sell price of 10 and a difference of 3 read as the symbol then
            // 10+3. Otherwise only the price is shown.
            if (activity.totalPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
                activity.sellPriceText.setText(AppState.currencySymbol + activity.productItem.getProductItemResponseModel()
                        .getSellPrice() + "+" + String.valueOf(activity.totalPriceDifference()));
            } else {
                activity.sellPriceText.setText(AppState.currencySymbol + activity.productItem.getProductItemResponseModel()
                        .getSellPrice());
            }
        } else {
            // Toggling lets several non-exclusive tags stay selected together.
            productTags.setNameIsSelect(!productTags.getNameIsSelect());
            adapter.notifyDataSetChanged();
            if (activity.totalPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
                activity.sellPriceText.setText(AppState.currencySymbol + activity.productItem.getProductItemResponseModel()
                        .getSellPrice() + "+" + String.valueOf(activity.totalPriceDifference()));
            } else {
                activity.sellPriceText.setText(AppState.currencySymbol + activity.productItem.getProductItemResponseModel()
                        .getSellPrice());
            }
        }
    }
}
