/*
 * Drives a category side list whose first three rows are fixed entries (promotion, all, new),
 * followed by one row per category from AppState.categories. getView styles the row at
 * selectedPosition as highlighted and the rest as plain, then shows a badge with the total bought
 * quantity of cart items in that category. setSelectedPosition redraws the list only when the
 * selection moves. updateCategoryBadge refreshes the badge of one visible row in place, without
 * rebinding the whole list.
 */
package cn.valririo.www.modules.product;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.CategoryResponseModel;
import cn.valririo.www.mo.ProductItem;

import java.util.List;

public class CategoryTabAdapter extends BaseAdapter {

    /**
     * Holds the list object that AppState.categories pointed to at construction; getCount and
     * getView both read it.
     */
    private List<CategoryResponseModel> categories;

    /**
     * -1 matches no position, because positions start at 0, so no row is highlighted until a
     * selection is set.
     */
    private int selectedPosition = -1;
    private final int whiteColor = Color.rgb(0xff, 0xff, 0xff);
    private final int lightGrayColor = Color.rgb(0xf1, 0xf0, 0xee);
    private final int blackColor = Color.rgb(0x00, 0x00, 0x00);
    /**
     * Read from resources once in the constructor and reused for every highlighted row.
     */
    private int selectedTextColor;

    private Context context;

    public CategoryTabAdapter(Context context) {
        this.context = context;
        categories = AppState.categories;
        selectedTextColor = context.getResources().getColor(R.color.green_productproperty_label);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {

        // Skipping equal values avoids a needless full redraw when the selected row is tapped
        // again.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter position is turned into a child index by subtracting the first visible position:
     * position 7 with first visible 4 gives child 3. A row that is scrolled off screen returns
     * null, so nothing is updated. A holder is built only to find the views, and only the count
     * view is changed.
     */
    public void updateCategoryBadge(int position, ListView lv, long uid) {
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());

        if (row != null) {
            CategoryRowHolder holder = new CategoryRowHolder(this);
            holder.rowLayout = (LinearLayout) row.findViewById(R.id.row_layout);
            holder.nameView = (TextView) row.findViewById(R.id.name_tv);
            holder.countView = (TextView) row.findViewById(R.id.price_tv);
            holder.topDivider = row.findViewById(R.id.top_line);
            holder.bottomDivider = row.findViewById(R.id.bottom_line);

            // Hiding the badge first clears a stale number when the count falls to zero or uid is
            // 0.
            holder.countView.setVisibility(View.INVISIBLE);

            int count = 0;
            if (AppState.discountCalculator.getProductItems() != null && uid != 0) {
                for (ProductItem productItem : AppState.discountCalculator.getProductItems()) {
                    if (productItem.getCategoryUid() == uid) {
                        count += productItem.getBuyQty().intValue();
                    }
                }
                if (count > 0) {
                    holder.countView.setText(count + "");
                    holder.countView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // Three fixed rows come before the categories, so 5 categories give 8 rows.
        return categories.size() + 3;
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
        CategoryResponseModel category = null;
        int count = 0;

        // Each call inflates a new row and does not reuse convertView, so no styling carries over
        // from another row.
        View vi = View.inflate(context, R.layout.listview_item_categorie, null);
        vi.setMinimumHeight(25);
        CategoryRowHolder holder = new CategoryRowHolder(this);
        holder.rowLayout = (LinearLayout) vi.findViewById(R.id.row_layout);
        holder.nameView = (TextView) vi.findViewById(R.id.name_tv);
        holder.countView = (TextView) vi.findViewById(R.id.price_tv);
        holder.topDivider = vi.findViewById(R.id.top_line);
        holder.bottomDivider = vi.findViewById(R.id.bottom_line);

        // Both branches hide the count view; the badge block at the end shows it again only when
        // the count is positive.
        if (position == selectedPosition) {
            holder.rowLayout.setBackgroundColor(whiteColor);
            holder.nameView.setTextColor(selectedTextColor);
            holder.countView.setVisibility(View.INVISIBLE);
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.rowLayout.setBackgroundColor(lightGrayColor);
            holder.nameView.setTextColor(blackColor);
            holder.countView.setVisibility(View.INVISIBLE);
            holder.topDivider.setVisibility(View.INVISIBLE);
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        }

        // Positions 0 to 2 get fixed labels and leave category null. Later rows map to
        // categories.get(position - 3), so position 5 shows the third category. Line breaks are
        // removed from the display name to keep it on one line.
        if (position == 0) {
            holder.nameView.setText(context.getString(R.string.browser_product_promotion));
        } else if (position == 1) {
            holder.nameView.setText(context.getString(R.string.browser_product_all));
        } else if (position == 2) {
            holder.nameView.setText(context.getString(R.string.browser_product_new));
        } else {
            category = categories.get(position - 3);
            holder.nameView.setText(category.getDisplayName().replace("\n", "").replace("\r", ""));
        }

        // Fixed rows skip the badge because category is null there. Quantities are summed from
        // items whose response model has the same category uid: two items with quantities 2 and 3
        // give a badge of 5.
        if (AppState.discountCalculator.getProductItems() != null && category != null) {
            for (ProductItem productItem : AppState.discountCalculator.getProductItems()) {
                Logger.log("" + productItem.getProductItemResponseModel().getCategoryUid() + "" + category.getCategoryUid());
                if (productItem.getProductItemResponseModel().getCategoryUid() == category.getCategoryUid()) {
                    count += productItem.getBuyQty().intValue();
                }
            }

            if (count > 0) {
                holder.countView.setText(count + "");
                holder.countView.setVisibility(View.VISIBLE);
            }
        }

        return vi;
    }
}
