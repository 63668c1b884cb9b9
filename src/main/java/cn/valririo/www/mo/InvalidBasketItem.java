/*
 * Identifies a basket entry by product uid and a BigDecimal quantity. It is Serializable, and its
 * fixed serialVersionUID is the value Java serialization compares when reading saved instances
 * back.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 无效的商品
 */
public class InvalidBasketItem implements Serializable{
	private static final long serialVersionUID = 4486584434072404753L;

	private long productUid;
	private BigDecimal quantity; 
	public long getProductUid() {
		return productUid;
	}
	public BigDecimal getQuantity() {
		return quantity;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	
}
