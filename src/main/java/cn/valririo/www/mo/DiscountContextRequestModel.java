/*
 * Gathers the input for a discount calculation: the customer id and contact details, the store
 * account, and a list of BasketItem entries. Each entry pairs a product id with a whole-number
 * quantity. Everything is mutable through setters with no validation.
 */
package cn.valririo.www.mo;

import java.util.ArrayList;

public class DiscountContextRequestModel {
	
    /**
     * Null until setBasketItems runs. There is no empty-list default.
     */
    private ArrayList<BasketItem> basketItems;

    /**
     * An int, so it reads 0 until setCustomerId runs.
     */
    private int customerId;
    private String name;
    private String tel;
    private String address;
    private String storeAccount;
    
	public final String getAddress() {
		return address;
	}
	public final ArrayList<BasketItem> getBasketItems() {
		return basketItems;
	}
	public final int getCustomerId() {
		return customerId;
	}
	public final String getName() {
		return name;
	}
	public final String getStoreAccount() {
		return storeAccount;
	}
	public final String getTel() {
		return tel;
	}
	public final void setAddress(String value) {
		address = value;
	}
	/**
	 * Stores the passed list itself, not a copy.
	 */
	public final void setBasketItems(ArrayList<BasketItem> value) {
		basketItems = value;
	}
	public final void setCustomerId(int value) {
		customerId = value;
	}
	public final void setName(String value) {
		name = value;
	}
	public final void setStoreAccount(String value) {
		storeAccount = value;
	}
	public final void setTel(String value) {
		tel = value;
	}

	/**
	 * Describes one requested basket line. Its product id and quantity both read 0 until set.
	 */
	public static class BasketItem {
		
	    private int productId;
	    private int quantity;
		public final int getProductId() {
			return productId;
		}
		public final int getQuantity() {
			return quantity;
		}
		public final void setProductId(int value) {
			productId = value;
		}
		public final void setQuantity(int value) {
			quantity = value;
		}
		
	}

}
