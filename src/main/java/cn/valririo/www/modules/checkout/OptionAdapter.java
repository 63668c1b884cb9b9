/*
 * Shows a list of option strings, drawing the one equal to selectedItem with the select shape and
 * red text and every other one with shape1 and the gary_text colour. getView inflates a row only
 * when none is recycled, and keeps its views in an OptionViewHolder stored in the row's tag. The
 * selection is fixed when the adapter is built, so changing it means building a new adapter.
 */
package cn.valririo.www.modules.checkout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.R;

import java.util.List;

public class OptionAdapter extends BaseAdapter
{
	private Context context;
	private List<String> items;
	private String selectedItem;
	private final int selectedTextColor = Color.rgb(255, 85, 85);
	
	public OptionAdapter(Context context, List<String> items, String selectedItem)
	{
		this.context = context;
		this.items = items;
		this.selectedItem = selectedItem;
	}
	
	@Override
	public int getCount()
	{
		// A null list gives zero rows instead of an exception.
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OptionViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings back its
		// holder through getTag.
		if (convertView == null)
		{
			holder = new OptionViewHolder(this);
			convertView = View.inflate(context, R.layout.item_arrive_time, null);
			holder.label = (TextView)convertView.findViewById(R.id.label_tv);
			holder.container = (LinearLayout)convertView.findViewById(R.id.container);
			convertView.setTag(holder);
		}
		else
		{
			holder = (OptionViewHolder)convertView.getTag();
		}
		// selectedItem must be non-null, since equals is called on it for every row.
		holder.label.setText(items.get(position));
		// Highlight the currently selected option
		if (selectedItem.equals(items.get(position)))
		{
			holder.container.setBackgroundResource(R.drawable.arrive_time_select_shape);
			holder.label.setTextColor(selectedTextColor);
		}
		else
		{
			// The else branch must reset both background and text colour, because a recycled row
			// may still carry an earlier row's highlight.
			holder.container.setBackgroundResource(R.drawable.shape1);
			holder.label.setTextColor(context.getResources().getColor(R.color.gary_text));
		}
		return convertView;
	}
}
