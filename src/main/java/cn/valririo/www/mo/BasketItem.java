/*
 * One basket line for the discount calculation, fixed at construction: product uid, quantity
 * (which can be fractional), display name, comment and the uids of the chosen tags.
 */
package cn.valririo.www.mo;

import java.util.List;

/**
 * One basket line as it is sent to the discount calculation; only serialized by Gson.
 */
public class BasketItem {
	private long productUid;
	private float quantity;
	private String displayName;
	private String comment;
	private List<Long> selectedProductTagUids;

	public BasketItem(long productUid, float quantity, String displayName, String comment,
			List<Long> selectedProductTagUids) {
		this.productUid = productUid;
		this.quantity = quantity;
		this.displayName = displayName;
		this.comment = comment;
		this.selectedProductTagUids = selectedProductTagUids;
	}
}
