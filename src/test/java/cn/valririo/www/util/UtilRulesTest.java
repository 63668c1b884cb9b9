package cn.valririo.www.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.math.BigDecimal;

import org.junit.Test;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.CustomerCache;
import cn.valririo.www.data.AppPreferences;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.MyCustomer;

/** The rules of the shared helpers that the screens' jobs rest on. */
public class UtilRulesTest extends AppTestCase {

    @Test
    public void timeIsZeroPaddedSoStoreHoursCompareAsText() {
        String now = DateUtils.getCurrentTime();
        assertTrue(now, now.matches("\\d\\d:\\d\\d"));
        assertTrue("09:30".compareTo("10:00") < 0);
        assertEquals(DateUtils.getDate(), DateUtils.getCurrentDateTime().substring(0, 10));
    }

    @Test
    public void amountsParseWithDefaultAndFormatWithoutTrailingZeros() {
        assertEquals(BigDecimal.ZERO, DecimalUtils.parse("abc", BigDecimal.ZERO));
        assertEquals(new BigDecimal("12.5"), DecimalUtils.parse(" 12.5 ", BigDecimal.ZERO));
        assertEquals("12.5", DecimalUtils.format(new BigDecimal("12.50")));
        assertEquals("100", DecimalUtils.format(new BigDecimal("100.00")));
        assertEquals(9, DecimalUtils.parseInt("09"));
        assertFalse(CustomerChecker.isNotEmpty(""));
        assertFalse(CustomerChecker.isNotEmpty(null));
    }

    @Test
    public void savedCustomerIsRestoredAndForgetsMembership() {
        CustomerResponseModel customer = new CustomerResponseModel();
        customer.setCustomerNumber("C001");
        customer.setTel("13800000000");
        AppState.customerInfo = new MyCustomer(customer, null);
        CustomerCache.saveCustomer();

        Gson gson = new Gson();
        CustomerResponseModel saved = gson.fromJson(AppPreferences.getString("loginCustomerCache", ""), CustomerResponseModel.class);
        assertEquals("C001", saved.getCustomerNumber());
        assertTrue(CustomerCache.getMyCustomersJson().contains("13800000000"));

        CustomerCache.saveCustomerNumber("");
        saved = gson.fromJson(AppPreferences.getString("loginCustomerCache", ""), CustomerResponseModel.class);
        assertEquals("", saved.getCustomerNumber());
        AppState.customerInfo = null;
    }

    @Test
    public void productSaleCacheIsKeptPerStore() {
        assertNull(ProductCacheStore.read("shop01"));
        ProductCacheStore.save("shop01", "[1]");
        ProductCacheStore.save("shop01", "[2]");
        assertEquals("[2]", ProductCacheStore.read("shop01"));
        assertNull(ProductCacheStore.read("shop02"));
    }
}
