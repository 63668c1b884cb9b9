package cn.valririo.www.http;

import static org.junit.Assert.assertEquals;

import cn.valririo.www.AppTestCase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The stand-in's /eshop/v1_02/discount/calculate, posted as DiscountCalculator posts it. */
public class DiscountEndpointTest extends AppTestCase {

    static JSONObject calculate(String basketItems) throws Exception {
        String body = "{\"addressFromQRCode\":0,\"isReservation\":0,\"storeAccount\":\"xm001\",\"customerNumber\":null,"
                + "\"basketItems\":" + basketItems + "}";
        HttpRequestTaskTest.Answer answer = HttpRequestTaskTest.post(AppConstants.getUrl("/eshop/v1_02/discount/calculate"), body);
        return new JSONObject(answer.reply).getJSONObject("result");
    }

    @Test
    public void pricesLinesWithTagsAndPromotions() throws Exception {
        JSONObject result = calculate("[{\"productUid\":10003,\"quantity\":2.0,\"selectedProductTagUids\":[502,512]},"
                + "{\"productUid\":10001,\"quantity\":1.0},{\"productUid\":10101,\"quantity\":3.0}]");

        JSONArray lines = result.getJSONArray("basketItemDiscounts");
        // platter 25 + big 10 + honey 2.5 = 37.50 a piece, no promotion
        assertEquals(37.5, lines.getJSONObject(0).getDouble("sellPrice"), 0.001);
        assertEquals(100, lines.getJSONObject(0).getInt("discount"));
        assertEquals(2, lines.getJSONObject(0).getInt("productQuantity"));
        // apple 12.50 at 80%
        assertEquals(10.0, lines.getJSONObject(1).getDouble("sellPrice"), 0.001);
        assertEquals(12.5, lines.getJSONObject(1).getDouble("productOriginalPrice"), 0.001);
        assertEquals(true, lines.getJSONObject(1).getBoolean("promotionApplied"));
        // 75 + 10 + 22.50
        assertEquals(107.5, result.getDouble("totalAmountAfterDiscountApplied"), 0.001);
        assertEquals(0, result.getJSONArray("invalidBasketItems").length());
    }

    @Test
    public void aPromotionWithAMinimumQuantityStartsThere() throws Exception {
        JSONObject two = calculate("[{\"productUid\":10002,\"quantity\":2.0}]");
        JSONObject three = calculate("[{\"productUid\":10002,\"quantity\":3.0}]");

        assertEquals(13.6, two.getDouble("totalAmountAfterDiscountApplied"), 0.001);
        // 6.80 at 90% = 6.12
        assertEquals(18.36, three.getDouble("totalAmountAfterDiscountApplied"), 0.001);
    }

    @Test
    public void unknownAndOutOfStockProductsAreInvalidAndNotCharged() throws Exception {
        JSONObject result = calculate("[{\"productUid\":10004,\"quantity\":1.0},{\"productUid\":999,\"quantity\":2.0},"
                + "{\"productUid\":10101,\"quantity\":1.0}]");

        JSONArray invalid = result.getJSONArray("invalidBasketItems");
        assertEquals(2, invalid.length());
        assertEquals(10004, invalid.getJSONObject(0).getLong("productUid"));
        assertEquals(999, invalid.getJSONObject(1).getLong("productUid"));
        assertEquals(1, result.getJSONArray("basketItemDiscounts").length());
        assertEquals(7.5, result.getDouble("totalAmountAfterDiscountApplied"), 0.001);
    }
}
