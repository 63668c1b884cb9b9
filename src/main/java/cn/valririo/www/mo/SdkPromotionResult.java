/*
 * Collects the outcome of applying promotions to a basket: per-item discounts, items that could
 * not be used, and the total after discounts.
 */
package cn.valririo.www.mo;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the models around it, this class is not Serializable. basketItemDiscounts is null until
 * it is set; invalidBasketItems starts empty.
 */
public class SdkPromotionResult {
    private List<BasketItemDiscount> basketItemDiscounts;
    private List<InvalidBasketItem> invalidBasketItems = new ArrayList<InvalidBasketItem>();
    /**
     * Held as a float, so amounts are approximate. For example, 0.1f is not exactly one tenth, and
     * repeated sums can drift by a small fraction.
     */
    private float totalAmountAfterDiscountApplied;

    public List<BasketItemDiscount> getBasketItemDiscounts() {
        return basketItemDiscounts;
    }

    /**
     * Returns the live list, so items a caller adds here become part of this result.
     */
    public List<InvalidBasketItem> getInvalidBasketItems() {
        return invalidBasketItems;
    }

    public float getTotalAmountAfterDiscountApplied() {
        return totalAmountAfterDiscountApplied;
    }

    public void setBasketItemDiscounts(List<BasketItemDiscount> basketItemDiscounts) {
        this.basketItemDiscounts = basketItemDiscounts;
    }

    /**
     * Replaces the initial empty list outright, so passing null leaves getInvalidBasketItems
     * returning null.
     */
    public void setInvalidBasketItems(List<InvalidBasketItem> invalidBasketItems) {
        this.invalidBasketItems = invalidBasketItems;
    }

    public void setTotalAmountAfterDiscountApplied(float totalAmountAfterDiscountApplied) {
        this.totalAmountAfterDiscountApplied = totalAmountAfterDiscountApplied;
    }
}
