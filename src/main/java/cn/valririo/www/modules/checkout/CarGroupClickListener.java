/*
 * Group click listener for the cart's expandable basket list that swallows every group click.
 */
package cn.valririo.www.modules.checkout;

import android.view.View;
import android.widget.ExpandableListView;

class CarGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final ActivityCheckoutCarNew activity;
	
	CarGroupClickListener(ActivityCheckoutCarNew activity)
	{
		this.activity = activity;
	}
	
	// Consume group clicks so groups cannot be collapsed
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		// Returning true tells ExpandableListView the click was handled, so its default expand and
		// collapse toggle never runs.
		return true;
	}
}
