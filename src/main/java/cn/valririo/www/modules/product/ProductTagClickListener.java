/*
 * Handles taps on the product tag list. A tag with a nonzero exclusive package uid acts as a
 * single choice: it is selected and every other tag in the list is cleared. Any other tag just
 * toggles its own flag. Both paths redraw the list and rewrite the activity's price label from the
 * sell price and the activity's tag price difference.
 */
package cn.valririo.www.modules.product;

import android.view.View;
import android.widget.AdapterView;

import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductTags;

import java.math.BigDecimal;
import java.util.List;

class ProductTagClickListener implements AdapterView.OnItemClickListener {

    final ActivityProductSelectNew activity;

    final List tags;

    final ProductTagAdapter adapter;

    ProductTagClickListener(ActivityProductSelectNew activity, List tags, ProductTagAdapter adapter) {
        this.activity = activity;
        this.tags = tags;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The item comes from the parent's adapter; with ProductTagAdapter that is
        // tags.get(position).
        ProductTags productTag = (ProductTags) parent.getItemAtPosition(position);
        if (productTag.getExclusivePackageUid() != 0) {
            productTag.setNameIsSelect(true);
            // Every other tag is cleared, not only the exclusive ones: tapping exclusive tag A at
            // index 0 in A, B, C leaves only A selected.
            for (int i = 0; i < tags.size(); i++) {
                if (i != position) {
                    ((ProductTags) tags.get(i)).setNameIsSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
            // A sell price of 10 and a difference of 2 show the currency symbol followed by
            // "10+2"; a difference of zero or less shows the sell price alone.
            if (activity.getTagsPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
                activity.priceView.setText(AppState.currencySymbol + activity.productItem.getProductItemResponseModel().getSellPrice() + "+" + activity.getTagsPriceDifference());
            } else {
                activity.priceView.setText(AppState.currencySymbol + activity.productItem.getProductItemResponseModel().getSellPrice());
            }
        } else {
            // Tags without an exclusive package uid toggle on their own and leave the other tags
            // unchanged.
            productTag.setNameIsSelect(!productTag.getNameIsSelect());
            adapter.notifyDataSetChanged();
            if (activity.getTagsPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
                activity.priceView.setText(AppState.currencySymbol + activity.productItem.getProductItemResponseModel().getSellPrice() + "+" + activity.getTagsPriceDifference());
            } else {
                activity.priceView.setText(AppState.currencySymbol + activity.productItem.getProductItemResponseModel().getSellPrice());
            }
        }
    }
}
