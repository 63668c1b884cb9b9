/*
 * Handles a tap on a time slot: if it differs from the time already shown, it sets the time text
 * and rebuilds the grid adapter with the tapped slot as the selection, so that slot is
 * highlighted.
 */
package cn.valririo.www.modules.checkout;

import android.view.View;
import android.widget.AdapterView;

class OrderItemSelectListener implements AdapterView.OnItemClickListener
{
	final ActivityCheckoutOrder activity;
	
	OrderItemSelectListener(ActivityCheckoutOrder activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Tapping the slot that is already shown does nothing, so no adapter is rebuilt.
		if (!this.activity.timeView.getText().toString().equals(this.activity.timeSlots.get(position)))
		{
			this.activity.timeView.setText(this.activity.timeSlots.get(position));
			this.activity.timeAdapter = new OptionAdapter(this.activity.activity, this.activity.timeSlots, this.activity.timeSlots.get(position));
			this.activity.timeGrid.setAdapter(this.activity.timeAdapter);
		}
	}
}
