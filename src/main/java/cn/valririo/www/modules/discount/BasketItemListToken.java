/*
 * Gson type token that captures List<BasketItem>, so the calculator can serialize the basket with
 * its full generic type.
 */
package cn.valririo.www.modules.discount;

import cn.valririo.www.mo.BasketItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BasketItemListToken extends TypeToken<List<BasketItem>> {
    final DiscountCalculator calculator;

    BasketItemListToken(DiscountCalculator calculator) {
        this.calculator = calculator;
    }
}
