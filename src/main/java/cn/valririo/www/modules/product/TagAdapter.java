/*
 * Shows a product's tags in ActivityProductDetail as one item_tag view each. Tags that cost extra
 * are labelled with the currency symbol and difference, and selected tags are coloured
 * differently. TagItemClickListener flips the selection flags on the same list and calls
 * notifyDataSetChanged, which redraws the views here.
 */
package cn.valririo.www.modules.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.log.Logger;
import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.ProductTags;

import java.math.BigDecimal;
import java.util.List;

class TagAdapter extends BaseAdapter {
    final ActivityProductDetail activity;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read directly by index; getCount requires the list to be non-null.
     */
    List<ProductTags> tags;

    public TagAdapter(ActivityProductDetail activity, List tags, Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.tags = tags;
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
        // Returns the position, so an id stays stable only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        // Inflates a row only when no recycled view is given; recycled views keep their
        // TagViewHolder tag.
        if (convertView == null) {
            holder = new TagViewHolder(this);
            convertView = inflater.inflate(R.layout.item_tag, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tag_tv);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        // Only a positive difference is shown; tags with a zero or negative difference show the
        // name alone.
        if (tags.get(position).getPriceDifference().compareTo(BigDecimal.ZERO) == 1) {
            holder.nameText.setText(tags.get(position).getName() + AppState.currencySymbol + tags.get(position).getPriceDifference());
        } else {
            holder.nameText.setText(tags.get(position).getName());
        }
        // Selected tags get the enabled round background with white text; others get the disabled
        // background with the product_mode_btn_text colour.
        if (tags.get(position).getNameIsSelect()) {
            Logger.log("");
            holder.container.setBackgroundResource(R.drawable.bg_green_enable_round);
            holder.nameText.setTextColor(activity.getResources().getColor
                    (R.color.white));
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_green_disable_round);
            holder.nameText.setTextColor(activity.getResources().getColor
                    (R.color
                            .product_mode_btn_text));
        }
        return convertView;
    }
}
