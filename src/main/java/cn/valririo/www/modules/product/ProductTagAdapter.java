/*
 * Lists product tags as selectable option chips. Each row shows the tag name, with the currency
 * symbol and price difference added when the difference is positive. Selection is read from each
 * tag's own flag, so ProductTagClickListener changes the flags and calls notifyDataSetChanged to
 * redraw. Rows are reused through a ProductTagViewHolder kept in the view's tag.
 */
package cn.valririo.www.modules.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.ProductTags;

import java.math.BigDecimal;
import java.util.List;

class ProductTagAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Read on every bind, so flag changes made on these same tag objects appear after the next
     * redraw.
     */
    List<ProductTags> tags;
    private Context context;

    final ActivityProductSelectNew activity;

    /**
     * The raw list is stored unchecked; every element must be a ProductTags or the cast fails when
     * getView reads it.
     */
    public ProductTagAdapter(ActivityProductSelectNew activity, List objects, Context context) {
        this.activity = activity;
        mInflater = LayoutInflater.from(context);
        this.context = context;
        tags = objects;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ProductTagViewHolder holder;
        // A new row is inflated and its views found only once; later binds fetch the holder from
        // the view tag.
        if (convertView == null) {
            holder = new ProductTagViewHolder(this);
            convertView = mInflater.inflate(R.layout.listview_item_productproperty1, null);
            holder.label = (TextView) convertView.findViewById(R.id.text);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (ProductTagViewHolder) convertView.getTag();
        }

        // compareTo returning 1 means strictly above zero. For example, a name "Large" with a
        // difference of 2.00 shows the name, the currency symbol and 2.00, while zero or negative
        // shows the name alone.
        if (tags.get(position).getPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
            holder.label.setText(tags.get(position).getName() + AppState.currencySymbol + (tags.get(position).getPriceDifference()));
        } else {
            holder.label.setText(tags.get(position).getName());
        }

        // Both branches set the background and the text color, so a reused row never keeps the
        // look of the tag it showed before.
        if (tags.get(position).getNameIsSelect()) {
            Logger.log("");
            holder.container.setBackgroundResource(R.drawable.properties_yuanjiao_focus);
            holder.label.setTextColor(activity.getResources().getColor(R.color.green_productproperty_label));
        } else {
            holder.container.setBackgroundResource(R.drawable.properties_yuanjiao);
            holder.label.setTextColor(activity.getResources().getColor(R.color.gary_text));
        }
        return convertView;
    }

}
