/*
 * Feeds a ListView from a list of strings, one item_string_row row each, with alternating light
 * grey backgrounds and each row's badge hidden. Each inflated row keeps a StringListViewHolder as
 * its tag, so later reuses skip the view lookups; a reused row without that tag is replaced by a
 * fresh one. A null list shows no rows.
 */
package cn.valririo.www.modules.store;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.valririo.www.R;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Background for even positions, slightly lighter than oddColor.
     */
    private final int evenColor = Color.rgb(251, 251, 251);
    private List<String> items;
    private final int oddColor = Color.rgb(245, 245, 245);

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        String item = this.items.get(position);
        StringListViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_string_row, null);
            // Rows get a minimum height of 48 pixels.
            convertView.setMinimumHeight(48);
            holder = new StringListViewHolder(this);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.string_row_ll);
            holder.textView = (TextView) convertView.findViewById(R.id.item_name_tv);
            holder.badgeView = (TextView) convertView.findViewById(R.id.string_row_badge_tv);
            convertView.setTag(holder);
        } else {
            holder = (StringListViewHolder) convertView.getTag();
            if (holder == null) {
                convertView = View.inflate(this.context, R.layout.item_string_row, null);
                convertView.setMinimumHeight(48);
                holder = new StringListViewHolder(this);
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.string_row_ll);
                holder.textView = (TextView) convertView.findViewById(R.id.item_name_tv);
                holder.badgeView = (TextView) convertView.findViewById(R.id.string_row_badge_tv);
                convertView.setTag(holder);
            }
        }
        // The color follows position parity: rows 0, 2 and 4 get evenColor and rows 1, 3 and 5 get
        // oddColor, so the stripes stay in place as rows are reused.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(this.evenColor);
        } else {
            holder.rowLayout.setBackgroundColor(this.oddColor);
        }
        holder.textView.setText(item);
        // INVISIBLE rather than GONE, so the badge keeps its space while hidden.
        holder.badgeView.setVisibility(View.INVISIBLE);
        return convertView;
    }
}
