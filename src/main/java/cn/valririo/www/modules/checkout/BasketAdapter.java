/*
 * Reads the cart from AppState.discountCalculator and rebuilds its grouping on every
 * notifyDataSetChanged. It holds no copies of quantities, only lists of the same ProductItem
 * objects. Group headers take their names from AppState.categories, and child rows show prices
 * from the calculator's latest promotion result. The plus and minus buttons change the item in
 * place and remove it from the calculator's list at zero. They then rebuild the groups and call
 * the activity's checkPermissionAndSubmit.
 */
package cn.valririo.www.modules.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.BasketItemDiscount;
import cn.valririo.www.mo.CategoryResponseModel;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductTags;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Basket list: the cart's lines grouped by the category they were added from, in the order the
 * categories first appear. Each line has minus and plus buttons; a line that reaches 0 leaves the
 * cart. Every change asks the basket screen for a new discount calculation.
 */
public class BasketAdapter extends BaseExpandableListAdapter {
    final ActivityCheckoutCarNew activity;
    /**
     * groupUids and groups are parallel lists: index i of one holds the category uid whose items
     * are at index i of the other.
     */
    private final List<Long> groupUids = new ArrayList<Long>();
    private final List<List<ProductItem>> groups = new ArrayList<List<ProductItem>>();

    public BasketAdapter(ActivityCheckoutCarNew activity) {
        this.activity = activity;
        buildGroups();
    }

    private void buildGroups() {
        groupUids.clear();
        groups.clear();
        for (ProductItem item : AppState.discountCalculator.getProductItems()) {
            // indexOf on the autoboxed uid compares with Long.equals, so equal uids match by
            // value. For example, items in categories 5, 9, 5 give group 5 with the first and
            // third items, then group 9 with the second.
            int index = groupUids.indexOf(item.getCategoryUid());
            if (index < 0) {
                groupUids.add(item.getCategoryUid());
                groups.add(new ArrayList<ProductItem>());
                index = groups.size() - 1;
            }
            groups.get(index).add(item);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds first, so the counts and views the list asks for after the notification match
        // the cart.
        buildGroups();
        super.notifyDataSetChanged();
    }

    /**
     * Changes a line's quantity by delta; at 0 the line is removed from the cart.
     */
    void changeQuantity(ProductItem item, int delta) {
        // The quantity is a BigDecimal, so a fractional 0.5 minus 1 gives -0.5, which the test
        // below also removes.
        item.setBuyQty(item.getBuyQty().add(new BigDecimal(delta)));
        if (item.getBuyQty().compareTo(BigDecimal.ZERO) <= 0) {
            // The item is removed from the calculator's own list, and the rebuild that follows
            // drops its row.
            AppState.discountCalculator.getProductItems().remove(item);
        }
        notifyDataSetChanged();
        // Called after the rebuild, so the new calculation starts from the updated cart.
        activity.checkPermissionAndSubmit();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The category uid serves as the group id; ids are declared not stable.
        return groupUids.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The position serves as the id; since hasStableIds is false, the list does not rely on it
        // across changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_basket_group, null);
        }
        // Fallback name, used when the uid is not in AppState.categories or the categories have
        // not been loaded.
        String name = activity.getString(R.string.basket_other_category);
        if (AppState.categories != null) {
            for (CategoryResponseModel category : AppState.categories) {
                // Compares after unboxing. The loop does not stop at a match, so if a uid appears
                // twice the last name wins.
                if (category.getCategoryUid() == groupUids.get(groupPosition)) {
                    name = category.getDisplayName();
                }
            }
        }
        ((TextView) convertView.findViewById(R.id.group_name_tv)).setText(name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_basket_child, null);
        }
        final ProductItem item = groups.get(groupPosition).get(childPosition);
        // The price is the discounted one of the calculation's line for this product and its
        // selected tags, if any.
        BigDecimal price = item.getProductItemResponseModel().getSellPrice();
        for (BasketItemDiscount line : AppState.discountCalculator.getPromotionResult().getBasketItemDiscounts()) {
            // A line matches when it has the same product uid, a non-null price, and either the
            // item has no tag selection or both selections are equal lists. With no selection, the
            // first line for the product wins whatever its tags.
            if (line.getProductUid() == item.getProductItemResponseModel().getProductUid() && line.getSellPrice() != null
                    && (item.getSelectedProductTagUids() == null || item.getSelectedProductTagUids().equals(line.getSelectedProductTagUids()))) {
                price = line.getSellPrice();
                break;
            }
        }
        // The chosen tags follow the name, each with its price difference when above zero.
        String name = item.getProductItemResponseModel().getDisplayName();
        if (item.getSelectedProductTagUids() != null && item.getProductItemResponseModel().getProductTags() != null) {
            for (ProductTags tag : item.getProductItemResponseModel().getProductTags()) {
                if (item.getSelectedProductTagUids().contains(tag.getUid())) {
                    name += " " + tag.getName();
                    // compareTo returns -1, 0 or 1, so == 1 means strictly above zero. For
                    // example, a tag "Large" with a difference of 3.5 appends " Large", the
                    // currency symbol, then "3.5".
                    if (tag.getPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
                        name += AppState.currencySymbol + tag.getPriceDifference();
                    }
                }
            }
        }
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(name);
        ((TextView) convertView.findViewById(R.id.price_tv)).setText(AppState.currencySymbol + price.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        ((TextView) convertView.findViewById(R.id.qty_tv)).setText(item.getBuyQty().stripTrailingZeros().toPlainString());
        // Listeners are set on every bind and replace those of a recycled view, so each button
        // acts on the item the row currently shows.
        convertView.findViewById(R.id.minus_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(item, -1);
            }
        });
        convertView.findViewById(R.id.plus_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(item, 1);
            }
        });
        return convertView;
    }
}
