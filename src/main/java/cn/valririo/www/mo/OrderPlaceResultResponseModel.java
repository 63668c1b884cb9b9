package cn.valririo.www.mo;

public class OrderPlaceResultResponseModel {
	
	/**
	 * An int, so it reads 0 until setorderId runs.
	 */
	private int orderId;

	public final int getorderId() {
		return orderId;
	}

	public final void setorderId(int value) {
		this.orderId = value;
	}
	
}
