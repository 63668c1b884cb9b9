/*
 * Holds one option row's container and label so OptionAdapter.getView can skip findViewById on
 * recycled rows.
 */
package cn.valririo.www.modules.checkout;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class OptionViewHolder
{
	public LinearLayout container;
	public TextView label;
	final OptionAdapter adapter;
	
	public OptionViewHolder(OptionAdapter adapter)
	{
		this.adapter = adapter;
	}
}
