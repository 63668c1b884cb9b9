/*
 * Checks that a store saved through the `StoreInfoDao` singleton reads back whole. A fully filled
 * SdkStoreInfo is saved, then queried by its account with a `storeAccount=?` selection. Money,
 * minutes, times, the payment-method array and the three 0/1 flags must all survive the round
 * trip.
 */
package cn.valririo.www.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.mo.SdkStoreInfo;

/** The database job: ManagerApp opens the database at start, and a saved store reads back whole. */
public class StoreInfoDaoTest extends AppTestCase {

    @Test
    public void savedStoreReadsBackWithItsFieldsAndFlags() {
        SdkStoreInfo store = new SdkStoreInfo(7, "一号店", "shop01", new BigDecimal("5.0"), new BigDecimal("50"),
                new BigDecimal("20.0"), 45, "中山路1号", "logo.png", "0592-1234567", "08:00", "22:00", "qr-shop01",
                new String[]{"Cash", "Alipay"}, "欢迎光临", 2, "bg.png", null, 1, 0, 1);
        // The account "shop01" is the key that the query below selects on.
        StoreInfoDao.getInstance().save(store);

        List<SdkStoreInfo> read = StoreInfoDao.getInstance().query("storeAccount=?", new String[]{"shop01"});
        // Exactly one row must come back, so a save that wrote the store twice would fail here.
        assertEquals(1, read.size());
        SdkStoreInfo back = read.get(0);
        assertEquals("一号店", back.getStoreName());
        // `BigDecimal.equals` also compares scale, so "20.0" must come back with one decimal
        // place, not as "20" or "20.00".
        assertEquals(new BigDecimal("20.0"), back.getRequiredAmountForShipping());
        assertEquals(45, back.getArriveTimeInMinutes());
        assertEquals("22:00", back.getBusinessEndTime());
        // The array must keep both entries in their order.
        assertArrayEquals(new String[]{"Cash", "Alipay"}, back.getAvailablePaymentMethods());
        assertEquals(1, back.getEnableSelfHelp());
        assertEquals(0, back.getEnableReservation());
        assertEquals(1, back.getEnableTakeAway());
    }
}
