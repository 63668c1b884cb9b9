/*
 * Holds a discount calculation result: an overall total after discounts, plus one
 * BasketItemDiscount per basket line with product identity, quantity, prices, display data and
 * promotion flags. All fields are filled through setters with no checks. BigDecimal amounts start
 * at zero while the list starts null. The nested class is static, so its instances stand alone
 * without an outer result object.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DiscountCalculateResultResponseModel {

	/**
	 * Null until setBasketItemDiscounts runs. Unlike the amounts, it has no empty default.
	 */
	private ArrayList<BasketItemDiscount> basketItemDiscounts;
    /**
     * Starts at zero, so a result whose total was never set reads 0 rather than null.
     */
    private java.math.BigDecimal totalAmountAfterDiscountApplied = new java.math.BigDecimal(0);
	public final ArrayList<BasketItemDiscount> getBasketItemDiscounts() {
		return basketItemDiscounts;
	}
	public final java.math.BigDecimal getTotalAmountAfterDiscountApplied() {
		return totalAmountAfterDiscountApplied;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list show through
	 * getBasketItemDiscounts.
	 */
	public final void setBasketItemDiscounts(ArrayList<BasketItemDiscount> value) {
		basketItemDiscounts = value;
	}
	public final void setTotalAmountAfterDiscountApplied(java.math.BigDecimal value) {
		totalAmountAfterDiscountApplied = value;
	}

	/**
	 * Describes one basket line's outcome. Nothing here ties discount to sellPrice or
	 * productOriginalPrice, so any arithmetic relation between them comes from the code that fills
	 * the object.
	 */
	public static class BasketItemDiscount {
		
	    private int productId;
	    private int productQuantity;
	    /**
	     * The three amounts default to zero rather than null. productId and productQuantity read 0
	     * and the strings read null until set.
	     */
	    private java.math.BigDecimal sellPrice = new java.math.BigDecimal(0);
	    private java.math.BigDecimal discount = new java.math.BigDecimal(0);
	    private java.math.BigDecimal productOriginalPrice = new java.math.BigDecimal(0);
	    private String productDisplayName;
	    private String defaultProductImagePath;
	    /**
	     * Applied and product promotion are separate flags. Their accessors keep the "is" prefix,
	     * for example getIsPromotionApplied.
	     */
	    private boolean isPromotionApplied;
	    private boolean isPromotionProduct;
		public final String getDefaultProductImagePath() {
			return defaultProductImagePath;
		}
		public final java.math.BigDecimal getDiscount() {
			return discount;
		}
		public final boolean getIsPromotionApplied() {
			return isPromotionApplied;
		}
		public final boolean getIsPromotionProduct() {
			return isPromotionProduct;
		}
		public final String getProductDisplayName() {
			return productDisplayName;
		}
		public final int getProductId() {
			return productId;
		}
		public final java.math.BigDecimal getProductOriginalPrice() {
			return productOriginalPrice;
		}
		public final int getProductQuantity() {
			return productQuantity;
		}
		public final java.math.BigDecimal getSellPrice() {
			return sellPrice;
		}
		public final void setDefaultProductImagePath(String value) {
			defaultProductImagePath = value;
		}
		public final void setDiscount(java.math.BigDecimal value) {
			discount = value;
		}
		public final void setIsPromotionApplied(boolean value) {
			isPromotionApplied = value;
		}
		public final void setIsPromotionProduct(boolean value) {
			isPromotionProduct = value;
		}
		public final void setProductDisplayName(String value) {
			productDisplayName = value;
		}
		public final void setProductId(int value) {
			productId = value;
		}
		public final void setProductOriginalPrice(java.math.BigDecimal value) {
			productOriginalPrice = value;
		}
		public final void setProductQuantity(int value) {
			productQuantity = value;
		}
		public final void setSellPrice(java.math.BigDecimal value) {
			sellPrice = value;
		}
		
	}
	
}
