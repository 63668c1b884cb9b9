package cn.valririo.www.mo;

public class OrderPlaceResultResponseModel {
	
	/**
	 * An int, so it reads 0 until setOrderId runs.
	 */
	private int orderId;

	public final int getOrderId() {
		return orderId;
	}

	public final void setOrderId(int value) {
		this.orderId = value;
	}
	
}
