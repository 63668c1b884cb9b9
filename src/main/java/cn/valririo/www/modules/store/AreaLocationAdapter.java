/*
 * Feeds a ListView from a list of SdkAreaLocation, showing each location's name in an
 * item_string_row layout with that row's subtitle and icon hidden. getView builds an
 * AreaLocationViewHolder for each newly inflated row and stores it as the row's tag, so later
 * reuses of that row skip the findViewById lookups.
 */
package cn.valririo.www.modules.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.mo.SdkAreaLocation;

import java.util.List;

public class AreaLocationAdapter extends BaseAdapter {
    private Context context;
    private List<SdkAreaLocation> locations;

    public AreaLocationAdapter(Context context, List<SdkAreaLocation> locations) {
        this.context = context;
        this.locations = locations;
    }

    public int getCount() {
        // A null list counts as empty, so the list shows no rows and getView is never asked for a
        // position.
        return this.locations == null ? 0 : this.locations.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AreaLocationViewHolder holder;
        SdkAreaLocation location = this.locations.get(position);
        if (convertView == null) {
            holder = new AreaLocationViewHolder(this);
            convertView = View.inflate(this.context, R.layout.item_string_row, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.string_row_badge_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.string_row_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (AreaLocationViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new AreaLocationViewHolder(this);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_name_tv);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.string_row_badge_tv);
                holder.iconView = (ImageView) convertView.findViewById(R.id.string_row_icon_iv);
            }
        }
        // The text is set only when it differs from the name already shown, so a reused row that
        // already holds this name is left untouched.
        if (!holder.nameView.getText().toString().equals(location.getName())) {
            holder.nameView.setText(location.getName());
        }
        // The subtitle and icon never show in this list.
        holder.subtitleView.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.GONE);
        return convertView;
    }
}
