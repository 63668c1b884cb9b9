/*
 * Prices the basket in two stages. First, buildBasketDiscounts fills promotionResult locally from
 * sell prices plus the price differences of selected tags. Then a start message on the handler
 * makes requestDiscount post the basket to the discount endpoint on a new thread.
 * DiscountRequestCallback writes the server's result into promotionResult and posts a success
 * message. DiscountHandler then calls refreshTotals and notifies the observers and the screen
 * chosen by AppState.entryPoint. productItems and promotionResult are shared with those classes,
 * and the callback sets promotionResult's fields from the request thread.
 */
package cn.valririo.www.modules.discount;

import android.os.Handler;

import cn.valririo.www.log.Logger;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.http.HttpRequestTask;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.BasketItem;
import cn.valririo.www.mo.BasketItemDiscount;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.InvalidBasketItem;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.mo.ProductTags;
import cn.valririo.www.mo.SdkPromotionResult;
import cn.valririo.www.modules.checkout.ActivityCheckoutCarNew;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.product.ActivityProductSearch;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格计算对象，用于计算和调整商品的价格。
 */
public class DiscountCalculator extends Observable {
    private final int msgBase = 1100;
    /**
     * These codes match the literal values 130, 131 and 132 that DiscountHandler switches on and
     * DiscountRequestCallback sends.
     */
    private final int msgCalculateOk = 130;
    private final int msgCalculateFail = 131;
    private final int msgCalculateStart = 132;
    /**
     * DiscountHandler uses Handler's default constructor, so it binds to the looper of the thread
     * that constructs this calculator; requestDiscount and the handling of server results run on
     * that thread.
     */
    Handler handler = new DiscountHandler(this);
    /**
     * 需要进行计算的商品项
     */
    List<ProductItem> productItems = new ArrayList<ProductItem>();
    /**
     * 计算的结果
     */
    SdkPromotionResult promotionResult = new SdkPromotionResult();
    /**
     * 全部商品的总数量
     */
    private int totalQuantity = 0;
    /**
     * 全部商品的总金额
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    /**
     * Holds the latest request so that refresh, or a newer request, can cancel it.
     */
    private HttpRequestTask request;
    /**
     * Shared with DiscountRequestCallback, which uses it to parse the server's result.
     */
    final Gson gson = new Gson();

    /**
     * 构造函数
     */
    public DiscountCalculator() {
        // Gives promotionResult an empty discount list, so code can iterate it before any
        // calculation has run.
        ArrayList<BasketItemDiscount> basketItemDiscounts = new ArrayList<BasketItemDiscount>();
        promotionResult.setBasketItemDiscounts(basketItemDiscounts);
        // Starts at the empty basket's total, as totalAmount does.
        promotionResult.setTotalAmountAfterDiscountApplied(0);
        totalQuantity = 0;
        totalAmount = BigDecimal.ZERO;
    }

    /**
     * 向服务器发起请求，配置商品，得到优惠计算的结果
     *
     * @param storeAccount 店铺标识
     * @param customer     会员
     * @param basketItems  商品列表
     */
    final synchronized void requestDiscount(String storeAccount, CustomerResponseModel customer, List<ProductItem> basketItems) {
        // 组织POST请求
        List<BasketItem> itemList = new ArrayList<BasketItem>();
        List<Long> tags = new ArrayList<Long>();

        // This loop only prints each tag's selection flag; it builds nothing for the request.
        for (ProductItem productItem : basketItems) {
            List<ProductTags> productTags = productItem.getProductItemResponseModel().getProductTags();
            if (productTags == null) {
                continue;
            }

            for (ProductTags productTag : productTags) {
                System.out.println("QQQQQQQQ:" + productTag.getSeletcFlag());
            }
        }

        // 开始构造Json包
        for (ProductItem productItem : basketItems) {
            // Only items with a positive quantity are sent, and the quantity is sent as a float.
            // An item with no tag definitions reuses the current empty list; otherwise it sends
            // its selected tag uids.
            if (productItem.getBuyQty().compareTo(BigDecimal.ZERO) > 0) {
                // 更新商品的标签
                tags = productItem.getProductItemResponseModel().getProductTags() == null
                        || productItem.getProductItemResponseModel().getProductTags().size() <= 0
                        ? tags : productItem.getSelectedProductTagUids();


                itemList.add(new BasketItem(productItem.getProductItemResponseModel().getProductUid(), productItem.getBuyQty().floatValue(),
                        productItem.getProductItemResponseModel().getDisplayName(), productItem.getComment(), tags));
                // Starts a fresh list so the next item never shares the list handed to this
                // BasketItem.
                tags = new ArrayList<Long>();
            }
        }

        // When no item has a positive quantity, nothing is sent, the previous request is not
        // cancelled, and no success message will follow.
        if (itemList.size() == 0) {
            return;
        }

        // 构建POST数据包
        JSONObject postJson = new JSONObject();
        // A JSONException is only logged, and the partly built body is still sent below.
        try {
            // 地址是否来自二维码
            if (AppState.expendMethod == 2) {
                // expendMethod 2 sends addressFromQRCode 1 and expendMethod 3 sends isReservation
                // 1; any other value sends 0 for both.
                postJson.put("addressFromQRCode", 1);
            } else {
                postJson.put("addressFromQRCode", 0);
            }

            // 是否预约
            if (AppState.expendMethod == 3) {
                postJson.put("isReservation", 1);
            } else {
                postJson.put("isReservation", 0);
            }


            // 附加商家账号
            postJson.put("storeAccount", storeAccount);


            Type basketItemListType = new BasketItemListToken(this).getType();
            // The Gson output is re-parsed into a JSONArray so basketItems nests as an array
            // rather than as a quoted string.
            postJson.put("basketItems", new JSONArray(gson.toJson(itemList, basketItemListType)));


            if (customer != null) { // 附加客户标识，地址
                postJson.put("customerNumber", customer.getCustomerNumber());
                postJson.put("address", customer.getAddress());
                postJson.put("name", customer.getName());
                postJson.put("tel", customer.getTel());
            } else {
                // Without a customer the four keys are still present, each with the value JSON
                // null.
                postJson.put("customerNumber", JSONObject.NULL);
                postJson.put("address", JSONObject.NULL);
                postJson.put("name", JSONObject.NULL);
                postJson.put("tel", JSONObject.NULL);
            }
        } catch (JSONException e1) {
            Logger.log(e1);
        }

        String url = AppConstants.getUrl("/eshop/v1_02/discount/calculate");
        DiscountRequestCallback callback = new DiscountRequestCallback(this, basketItems, url, postJson);
        if (request != null) {
            request.cancel();
        }
        request = new HttpRequestTask(url, postJson.toString(), callback);
        // Each request runs on its own new thread; its callback reports back only through the
        // handler.
        new Thread(request).start();

    }

    /**
     * Applies a server result. The quantity becomes the sum of the server's per-item quantities,
     * and the amount becomes the server's discounted total.
     */
    final synchronized void refreshTotals() {
        totalQuantity = 0;
        totalAmount = BigDecimal.ZERO;
        // An empty basket clears the discount list and leaves both totals at zero.
        if (productItems == null || productItems.size() == 0) {
            promotionResult.setBasketItemDiscounts(new ArrayList<BasketItemDiscount>());
            return;
        }

        for (BasketItemDiscount basketItemDiscount : promotionResult.getBasketItemDiscounts()) {
            int qty = basketItemDiscount.getProductQuantity();
            Logger.log("itemDiscount.item.comment = " + basketItemDiscount.getComment());

            totalQuantity += qty;
        }
        // Going through Float.toString keeps the float's short decimal form before rounding
        // half-up to two places, e.g. 12.5f becomes "12.5" and then 12.50.
        totalAmount = new BigDecimal(Float.toString(promotionResult.getTotalAmountAfterDiscountApplied())).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Prices the basket locally. Each item costs its sell price plus the price differences of its
     * selected tags, times its quantity, and gets a discount entry that the server result later
     * replaces.
     */
    private synchronized void buildBasketDiscounts() {
        totalQuantity = 0;
        totalAmount = BigDecimal.ZERO;
        if (productItems == null || productItems.size() == 0) {
            promotionResult.setBasketItemDiscounts(new ArrayList<BasketItemDiscount>());
            promotionResult.setInvalidBasketItems(new ArrayList<InvalidBasketItem>());
            return;
        }

        List<BasketItemDiscount> discounts = new ArrayList<BasketItemDiscount>();
        for (ProductItem item : productItems) {
            ProductItemResponseModel productItemResponseModel = item.getProductItemResponseModel();
            // intValue truncates a fractional quantity, e.g. 1.5 counts as 1 and 0.5 as 0.
            int qty = item.getBuyQty().intValue();
            List<ProductTags> productTags = item.getProductItemResponseModel().getProductTags();
            Logger.log("QQQQQQQQSSSS productItem = " + item.getProductItemResponseModel().getDisplayName() + ", qty = " + qty + ", cmt = " + item.getComment());

            BigDecimal additionPrice = BigDecimal.ZERO;
            if (item.getSelectedProductTagUids() != null && item.getSelectedProductTagUids().size() > 0) {
                for (Long selectedProductTagUid : item.getSelectedProductTagUids()) {
                    if (productTags != null && productTags.size() > 0) {
                        for (ProductTags productTag : item.getProductItemResponseModel().getProductTags()) {
                            if (selectedProductTagUid == productTag.getUid()) {
                                additionPrice = additionPrice.add(productTag.getPriceDifference());
                            }
                        }
                    }
                }
            }

            totalQuantity += qty;
            // Example: sell price 10.00, one selected tag with difference 2.00 and quantity 3 add
            // 12.00 × 3 = 36.00.
            totalAmount = totalAmount.add(productItemResponseModel.getSellPrice().add(additionPrice).multiply(new BigDecimal(qty)));

            BigDecimal addition = BigDecimal.ZERO;
            // Repeats the tag sum to set the entry's unit sell price, i.e. sell price plus the
            // differences.
            if (item.getSelectedProductTagUids() != null) {
                for (Long selectedProductTagUid : item.getSelectedProductTagUids()) {
                    for (ProductTags productTag : item.getProductItemResponseModel().getProductTags()) {
                        if (selectedProductTagUid == productTag.getUid()) {
                            addition = addition.add(productTag.getPriceDifference());
                        }
                    }
                }

            }
            Logger.log("additionPrice" + addition);
            BasketItemDiscount itemDiscount = new BasketItemDiscount();
            itemDiscount.setProductQuantity(qty);
            itemDiscount.setDefaultProductImagePath(productItemResponseModel.getDefaultProductImagePath());
            // Local entries carry discount 100 and promotionApplied false until a server result
            // replaces them.
            itemDiscount.setDiscount(new BigDecimal(100));
            itemDiscount.setIsPromotionProduct(productItemResponseModel.getIsPromotionProduct());
            itemDiscount.setProductDisplayName(productItemResponseModel.getDisplayName());
            itemDiscount.setProductOriginalPrice(productItemResponseModel.getOriginalPrice());
            itemDiscount.setProductUid(productItemResponseModel.getProductUid());
            itemDiscount.setPromotionApplied(false);
            itemDiscount.setSellPrice(productItemResponseModel.getSellPrice().add(addition));
            itemDiscount.setComment(item.getComment());
            itemDiscount.setProductTags(item.getProductItemResponseModel().getProductTags());
            itemDiscount.setSelectedProductTagUids(item.getSelectedProductTagUids());
            // Entries whose truncated quantity is 0 are left out of the list.
            if (itemDiscount.getProductQuantity() > 0) {
                discounts.add(itemDiscount);
            }
        }

        for (BasketItemDiscount basketItemDiscount : discounts) {
            Logger.log("FFFFFF basketItemDiscount = " + basketItemDiscount.getProductDisplayName() + ", qty = " + basketItemDiscount.getProductQuantity() + ", cmt = " + basketItemDiscount.getComment());
        }
        if (promotionResult == null) {
            promotionResult = new SdkPromotionResult();
        }
        promotionResult.setBasketItemDiscounts(discounts);
        // Stores the local total in promotionResult, so observers see a price before the server
        // answers.
        promotionResult.setTotalAmountAfterDiscountApplied(totalAmount.floatValue());
        // Copies the total of the calculator held in AppState.discountCalculator into
        // ActivityMain.cartTotal.
        ActivityMain.cartTotal = AppState.discountCalculator.getTotalAmount();
    }

    /**
     * 重新计算并刷新显示
     */
    public void refresh() {
        // Cancels the pending request, rebuilds local prices and notifies observers at once. For a
        // non-empty basket it then queues a new server request.
        if (request != null) {
            request.cancel();
        }
        buildBasketDiscounts();

        // 通知观察者价格更改啦～～～～～～～
        setChanged();
        notifyObservers();
        if (productItems.size() > 0) {
            handler.sendEmptyMessage(msgCalculateStart);
        }
    }

    /**
     * Shows local prices first, then posts a start message so the request is built on the
     * handler's thread. An empty basket notifies the observers and the entry-point screen
     * directly; only entryPoint 1 also zeroes the cart total.
     */
    public void calculate() {
        Logger.log("discountCalculate");
        buildBasketDiscounts();
        // Unlike refresh, a non-empty basket notifies no observer here; they wait for the server
        // result handled under code 130.
        if (productItems.size() > 0) {
            handler.sendEmptyMessage(msgCalculateStart);
        } else {
            setChanged();
            notifyObservers();
            // entryPoint 0 routes to the main screen, 1 to checkout, and any other value to
            // product search.
            if (AppState.entryPoint == 0) {
                ActivityMain.onDiscountCalculated();
            } else if (AppState.entryPoint == 1) {
                ActivityMain.cartTotal = BigDecimal.ZERO;
                ActivityCheckoutCarNew.onDiscountCalculated();
            } else {
                ActivityProductSearch.onDiscountCalculated();
            }
        }

    }

    /**
     * Widened to this package so DiscountHandler can mark a server result as a change.
     */
    @Override
    protected synchronized void setChanged() {
        super.setChanged();
    }

    /**
     * Returns the shared instance, so callers see later changes made by the request callback.
     */
    public SdkPromotionResult getPromotionResult() {
        return promotionResult;
    }

    /**
     * Returns the live list that buildBasketDiscounts and requestDiscount read. Changes take
     * effect at the next calculate or refresh.
     */
    public List<ProductItem> getProductItems() {
        return productItems;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

}
