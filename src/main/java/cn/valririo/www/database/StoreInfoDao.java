/*
 * Persists store information objects in one SQLite table, matched by store account, converting
 * each field to and from column values. A lazily created singleton must have open() called first;
 * open() binds the shared app database handle and creates the table, and every other method uses
 * that handle. Reads go through query(), which maps each row back to an object. Each write method
 * first calls query() to check whether a row for the account exists, so insert only adds new
 * accounts, while update, delete and the partial update only touch existing ones; save chooses
 * between insert and update.
 */
package cn.valririo.www.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garravan.valririo.sdk.v3.vo.SdkIBeaconStation;
import cn.valririo.www.log.Logger;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.mo.SdkBanner;
import cn.valririo.www.mo.SdkStoreInfo;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 用来将SdkStoreInfo对象持久化
 */

public class StoreInfoDao {
    /**
     * Single shared instance, created on the first getInstance() call and never replaced.
     */
    private static StoreInfoDao instance;

    /**
     * One Gson instance writes banner and beacon lists as JSON text into the banners and
     * iBeaconStations columns, and query() parses them back with the same instance.
     */
    private static final Gson gson;

    static {
        gson = new Gson();
    }

    /**
     * Null until open() runs, so calling query or any writer before open() fails with a
     * NullPointerException on this handle.
     */
    private SQLiteDatabase database;

    private StoreInfoDao() {
    }

    /**
     * The class-level lock makes the null check and the construction one step, so concurrent first
     * calls still share one instance.
     */
    public synchronized static StoreInfoDao getInstance() {
        if (instance == null) {
            instance = new StoreInfoDao();
        }

        return instance;
    }

    /**
     * Returns every row that matches the where clause and its bound arguments as new objects,
     * newest datetime text first, or an empty list when nothing matches. Columns are read by
     * position, so indexes 0 to 27 must keep matching the column order of the CREATE TABLE
     * statement in open().
     */
    public List<SdkStoreInfo> query(String where, String[] argus) {
        List<SdkStoreInfo> list = new ArrayList<>();
        String order = "datetime DESC";
        // A null column list selects all columns in table order, and a null where clause reads
        // every row.
        Cursor cursor = database.query("storeInfo", null, where, argus, null, null, order);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                long id;
                long storeUserId;
                String storeName;
                String storeAccount;
                BigDecimal shippingFee;
                BigDecimal minAmountForFreeShipping;
                BigDecimal requiredAmountForShipping;
                //单位为分钟
                int arriveTimeInMinutes;
                String address;
                String logoUrl;
                String tel;
                String datetime;
                String businessBeginTime;
                String businessEndTime;
                String qrCodeData;
                String[] availablePaymentMethods;
                String remindMessage;
                int availablePromotionCouponCodeCount;
                String industryBackground;
                String aboutUsUrl;
                double longitude;
                double latitude;
                String banners;
                String iBeaconStations;
                int hasStoresInGroup = 0;
                int enableSelfHelp = 0;
                int enableReservation = 0;
                // Each pass maps the current row into one object, then moves the cursor, until it
                // passes the last row.
                while (!cursor.isAfterLast()) {
                    id = cursor.getLong(0);
                    storeUserId = cursor.getLong(1);
                    storeName = cursor.getString(2);
                    storeAccount = cursor.getString(3);
                    String temp = cursor.getString(4);
                    // BigDecimal needs numeric text, so the writers store "0.0" in place of a null
                    // amount to keep their rows parseable here.
                    shippingFee = new BigDecimal(temp);
                    temp = cursor.getString(5);
                    minAmountForFreeShipping = new BigDecimal(temp);
                    temp = cursor.getString(6);
                    requiredAmountForShipping = new BigDecimal(temp);
                    arriveTimeInMinutes = cursor.getInt(7);
                    address = cursor.getString(8);
                    logoUrl = cursor.getString(9);
                    tel = cursor.getString(10);
                    datetime = cursor.getString(11);
                    businessBeginTime = cursor.getString(12);
                    businessEndTime = cursor.getString(13);
                    qrCodeData = cursor.getString(14);
                    String payTypes = cursor.getString(15);
                    remindMessage = cursor.getString(16);
                    availablePromotionCouponCodeCount = cursor.getInt(17);
                    industryBackground = cursor.getString(18);
                    aboutUsUrl = cursor.getString(19);
                    longitude = cursor.getDouble(20);
                    latitude = cursor.getDouble(21);
                    banners = cursor.getString(22);
                    iBeaconStations = cursor.getString(23);
                    hasStoresInGroup = cursor.getInt(24);
                    enableSelfHelp = cursor.getInt(25);
                    enableReservation = cursor.getInt(26);


                    Logger.debug("KKKKK sdkStoreInfo = " + storeName + ", datetime = " + datetime);

                    Logger.debug("FFFFFFLLLL availablePaymentMethodsStr = " + payTypes);

                    // The stored form is bracketed and comma separated, e.g. "[CASH,CARD]".
                    // Stripping every bracket gives "CASH,CARD", which splits into two entries.
                    // The column default "[]" strips to "", which leaves the array null rather
                    // than empty.
                    if (payTypes != null) {
                        payTypes = payTypes.replace("[", "");
                        payTypes = payTypes.replace("]", "");
                    }

                    Logger.debug("FFFFFFLLLL availablePaymentMethodsStr = " + payTypes);

                    // Reset for each row so that one row's payment methods never carry over into
                    // the next.
                    availablePaymentMethods = null;
                    if (payTypes != null && !payTypes.equals("")) {
                        availablePaymentMethods = payTypes.split(",");
                    }

                    if (availablePaymentMethods != null) {
                        for (String string : availablePaymentMethods) {
                            Logger.debug("FFFFFFLLLL string = " + string);
                        }
                    }

                    // Column 27 is enableTakeAway in the table layout, and it is read inline as
                    // the last constructor argument.
                    SdkStoreInfo sdkStoreInfo = new SdkStoreInfo(storeUserId, storeName, storeAccount, shippingFee, minAmountForFreeShipping, requiredAmountForShipping, arriveTimeInMinutes, address, logoUrl, tel, businessBeginTime, businessEndTime, qrCodeData, availablePaymentMethods, remindMessage, availablePromotionCouponCodeCount, industryBackground, null, enableSelfHelp, enableReservation, cursor.getInt(27));
                    // Stored as an integer; any nonzero value means true.
                    sdkStoreInfo.setHasStoresInGroup(hasStoresInGroup != 0);

                    // Null text becomes an empty string, so objects built here never carry a null
                    // about-us link.
                    if (aboutUsUrl == null) {
                        aboutUsUrl = "";
                    }
                    sdkStoreInfo.setAboutUsUrl(aboutUsUrl);

                    // Zero is treated as unset and replaced by the same fallback coordinates that
                    // open() uses as column defaults; the writers skip zero values for the same
                    // reason.
                    if (longitude == 0) {
                        sdkStoreInfo.setLongitude(118.103886);
                    } else {
                        sdkStoreInfo.setLongitude(longitude);
                    }
                    if (latitude == 0) {
                        sdkStoreInfo.setLatitude(24.489231);
                    } else {
                        sdkStoreInfo.setLatitude(latitude);
                    }

                    // The TypeToken subclass carries the full generic type, so Gson builds banner
                    // objects rather than untyped maps. Gson returns null for null text, and that
                    // null is replaced by an empty list.
                    Type bannerListType = new BannerListType(this).getType();
                    List<SdkBanner> bannerList = gson.fromJson(banners, bannerListType);
                    if (bannerList == null) {
                        bannerList = new ArrayList<>();
                    }
                    sdkStoreInfo.setBanners(bannerList);

                    // Beacon stations follow the same pattern, so the object never holds a null
                    // station list.
                    Type beaconStationListType = new BeaconStationListType(this).getType();
                    List<SdkIBeaconStation> sdkIBeaconStations = gson.fromJson(iBeaconStations, beaconStationListType);
                    if (sdkIBeaconStations == null) {
                        sdkIBeaconStations = new ArrayList<>();
                    }
                    sdkStoreInfo.setiBeaconStations(sdkIBeaconStations);

                    list.add(sdkStoreInfo);
                    cursor.moveToNext();
                }
            }
            // The cursor is closed whether or not any rows matched.
            cursor.close();
        }

        return list;
    }

    /**
     * Adds a row only when no row with this store account exists, and a duplicate account is
     * ignored without notice. Because this method is synchronized with the other writers on the
     * instance, another synchronized write cannot run between the existence check and the insert.
     */
    public synchronized void insert(SdkStoreInfo sdkStoreInfo) {
        String where = "storeAccount=?";
        String[] argus = {sdkStoreInfo.getStoreAccount()};
        List<SdkStoreInfo> sdkStoreInfos = query(where, argus);
        if (sdkStoreInfos.size() <= 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("storeUserId", sdkStoreInfo.getStoreUserId());
            contentValues.put("storeName", sdkStoreInfo.getStoreName());
            contentValues.put("storeAccount", sdkStoreInfo.getStoreAccount());
            // Null amounts are stored as "0.0" so that query() can parse them back with
            // BigDecimal.
            contentValues.put("shippingFee", sdkStoreInfo.getShippingFee() == null ? "0.0" : sdkStoreInfo.getShippingFee().toString());
            contentValues.put("minAmountForFreeShipping", sdkStoreInfo.getMinAmountForFreeShipping() == null ? "0.0" : sdkStoreInfo.getMinAmountForFreeShipping().toString());
            contentValues.put("requiredAmountForShipping", sdkStoreInfo.getRequiredAmountForShipping() == null ? "0.0" : sdkStoreInfo.getRequiredAmountForShipping().toString());
            // A value of zero minutes is replaced by 30, so this path never stores an arrival time
            // of 0.
            contentValues.put("arriveTimeInMinutes", sdkStoreInfo.getArriveTimeInMinutes() == 0 ? 30 : sdkStoreInfo.getArriveTimeInMinutes());
            contentValues.put("address", sdkStoreInfo.getAddress());
            contentValues.put("logoUrl", sdkStoreInfo.getLogoUrl());
            contentValues.put("tel", sdkStoreInfo.getTel());
            // The write time stamps the row and sets its position in query()'s newest-first order.
            contentValues.put("datetime", DateUtils.getCurrentDateTime());
            contentValues.put("businessBeginTime", sdkStoreInfo.getBusinessBeginTime());
            contentValues.put("businessEndTime", sdkStoreInfo.getBusinessEndTime());
            contentValues.put("qrCodeData", sdkStoreInfo.getQrCodeData());
            contentValues.put("enableSelfHelp", sdkStoreInfo.getEnableSelfHelp());
            contentValues.put("enableTakeAway", sdkStoreInfo.getEnableTakeAway());
            contentValues.put("enableReservation", sdkStoreInfo.getEnableReservation());
            // Builds the bracketed list that query() expects: {"CASH","CARD"} becomes
            // "[CASH,CARD]", and a null or empty array stores "[]". The round trip holds only for
            // entries that contain no commas or brackets.
            String payTypes = "[]";
            String[] payMethors = sdkStoreInfo.getAvailablePaymentMethods();
            Logger.debug("FFFFFZZZ payMethors = " + payMethors);
            if (payMethors != null && payMethors.length > 0) {
                StringBuffer sb = new StringBuffer(32);
                sb.append("[");
                for (int i = 0; i < payMethors.length; i++) {
                    Logger.debug("FFFFFZZZ payMethors[i] = " + payMethors[i]);
                    sb.append(payMethors[i]);
                    if (i != payMethors.length - 1) {
                        sb.append(",");
                    }
                }
                sb.append("]");
                payTypes = sb.toString();
            }
            contentValues.put("availablePaymentMethods", payTypes);
            contentValues.put("remindMessage", sdkStoreInfo.getRemindMessage());
            contentValues.put("availablePromotionCouponCodeCount", sdkStoreInfo.getAvailablePromotionCouponCodeCount());
            contentValues.put("industryBackground", sdkStoreInfo.getIndustryBackground());

            // Null text is left out, so the column default '' applies to the new row.
            String aboutUsUrl = sdkStoreInfo.getAboutUsUrl();
            if (aboutUsUrl != null) {
                contentValues.put("aboutUsUrl", aboutUsUrl);
            }

            // Zero is left out, so the column's default coordinate is stored instead.
            double longitude = sdkStoreInfo.getLongitude();
            if (longitude != 0) {
                contentValues.put("longitude", longitude);
            }

            double latitude = sdkStoreInfo.getLatitude();
            if (latitude != 0) {
                contentValues.put("latitude", latitude);
            }

            // A null list is left out and falls back to the '[]' column default; otherwise the
            // list is stored as Gson JSON, which query() reads back.
            List<SdkBanner> banners = sdkStoreInfo.getBanners();
            if (banners != null) {
                String bannerJson = gson.toJson(banners);
                contentValues.put("banners", bannerJson);
            }

            List<SdkIBeaconStation> sdkIBeaconStations = sdkStoreInfo.getiBeaconStations();
            if (sdkIBeaconStations != null) {
                String iBeaconJson = gson.toJson(sdkIBeaconStations);
                contentValues.put("iBeaconStations", iBeaconJson);
            }

            database.insert("storeInfo", null, contentValues);
        }
    }

    /**
     * Removes every row for the store account, but only after query() confirms that at least one
     * exists; otherwise nothing happens.
     */
    public synchronized void delete(SdkStoreInfo sdkStoreInfo) {
        String where = "storeAccount=?";
        String[] argus = {sdkStoreInfo.getStoreAccount()};
        List<SdkStoreInfo> sdkStoreInfos = query(where, argus);
        if (sdkStoreInfos.size() != 0) {
            database.delete("storeInfo", where, argus);
        }
    }

    /**
     * Must run before any other method. It binds the shared database from AppDatabase and creates
     * the storeInfo table if it is absent, leaving an existing table unchanged, and always returns
     * true.
     */
    public boolean open() {
        database = AppDatabase.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS storeInfo (id INTEGER PRIMARY KEY AUTOINCREMENT,storeUserId INTEGER,storeName TEXT,storeAccount TEXT,shippingFee TEXT,minAmountForFreeShipping TEXT,requiredAmountForShipping TEXT,arriveTimeInMinutes INTEGER,address TEXT,logoUrl TEXT,tel TEXT,datetime TEXT,businessBeginTime TEXT,businessEndTime TEXT,qrCodeData TEXT default '',availablePaymentMethods TEXT default '[]',remindMessage TEXT default '',availablePromotionCouponCodeCount INTEGER default 0,industryBackground TEXT default '',aboutUsUrl TEXT default '',longitude double default 118.103886,latitude double default 24.489231,banners TEXT default '[]',iBeaconStations TEXT default '[]',hasStoresInGroup INTEGER default 0,enableSelfHelp INTEGER default 0,enableReservation INTEGER default 0,enableTakeAway INTEGER default 0)");
        return true;
    }

    /**
     * Rewrites the rows for this account with the same field mapping as insert and refreshes
     * datetime, so the row sorts first in query(). When no row exists nothing changes, so this
     * method never creates a row.
     */
    public synchronized void update(SdkStoreInfo sdkStoreInfo) {
        String where = "storeAccount=?";
        String[] argus = {sdkStoreInfo.getStoreAccount()};
        List<SdkStoreInfo> sdkStoreInfos = query(where, argus);
        if (sdkStoreInfos.size() != 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("storeUserId", sdkStoreInfo.getStoreUserId());
            contentValues.put("storeName", sdkStoreInfo.getStoreName());
            contentValues.put("storeAccount", sdkStoreInfo.getStoreAccount());
            contentValues.put("shippingFee", sdkStoreInfo.getShippingFee() == null ? "0.0" : sdkStoreInfo.getShippingFee().toString());
            contentValues.put("minAmountForFreeShipping", sdkStoreInfo.getMinAmountForFreeShipping() == null ? "0.0" : sdkStoreInfo.getMinAmountForFreeShipping().toString());
            contentValues.put("requiredAmountForShipping", sdkStoreInfo.getRequiredAmountForShipping() == null ? "0.0" : sdkStoreInfo.getRequiredAmountForShipping().toString());
            contentValues.put("arriveTimeInMinutes", sdkStoreInfo.getArriveTimeInMinutes() == 0 ? 30 : sdkStoreInfo.getArriveTimeInMinutes());
            contentValues.put("address", sdkStoreInfo.getAddress());
            contentValues.put("logoUrl", sdkStoreInfo.getLogoUrl());
            contentValues.put("tel", sdkStoreInfo.getTel());
            contentValues.put("datetime", DateUtils.getCurrentDateTime());
            contentValues.put("businessBeginTime", sdkStoreInfo.getBusinessBeginTime());
            contentValues.put("businessEndTime", sdkStoreInfo.getBusinessEndTime());
            contentValues.put("qrCodeData", sdkStoreInfo.getQrCodeData());
            contentValues.put("enableSelfHelp", sdkStoreInfo.getEnableSelfHelp());
            contentValues.put("enableTakeAway", sdkStoreInfo.getEnableTakeAway());
            contentValues.put("enableReservation", sdkStoreInfo.getEnableReservation());
            String payTypes = "[]";
            String[] payMethors = sdkStoreInfo.getAvailablePaymentMethods();
            if (payMethors != null && payMethors.length > 0) {
                StringBuffer sb = new StringBuffer(32);
                sb.append("[");
                for (int i = 0; i < payMethors.length; i++) {
                    sb.append(payMethors[i]);
                    if (i != payMethors.length - 1) {
                        sb.append(",");
                    }
                }
                sb.append("]");
                payTypes = sb.toString();
            }
            contentValues.put("availablePaymentMethods", payTypes);
            contentValues.put("remindMessage", sdkStoreInfo.getRemindMessage());
            contentValues.put("availablePromotionCouponCodeCount", sdkStoreInfo.getAvailablePromotionCouponCodeCount());
            contentValues.put("industryBackground", sdkStoreInfo.getIndustryBackground());

            // Unlike in insert, skipping a null or zero value here leaves the existing column
            // value in place rather than applying a default.
            String aboutUsUrl = sdkStoreInfo.getAboutUsUrl();
            if (aboutUsUrl != null) {
                contentValues.put("aboutUsUrl", aboutUsUrl);
            }

            double longitude = sdkStoreInfo.getLongitude();
            if (longitude != 0) {
                contentValues.put("longitude", longitude);
            }

            double latitude = sdkStoreInfo.getLatitude();
            if (latitude != 0) {
                contentValues.put("latitude", latitude);
            }

            List<SdkBanner> banners = sdkStoreInfo.getBanners();
            if (banners != null) {
                String bannerJson = gson.toJson(banners);
                contentValues.put("banners", bannerJson);
            }

            List<SdkIBeaconStation> sdkIBeaconStations = sdkStoreInfo.getiBeaconStations();
            if (sdkIBeaconStations != null) {
                String iBeaconJson = gson.toJson(sdkIBeaconStations);
                contentValues.put("iBeaconStations", iBeaconJson);
            }

            database.update("storeInfo", contentValues, where, argus);
        }
    }

    /**
     * Changes only the coupon count and the self-help flag of an existing row, and leaves datetime
     * and every other column as they were. It does nothing when the account has no row.
     */
    public synchronized void updateCouponAndSelfHelp(SdkStoreInfo sdkStoreInfo) {
        String where = "storeAccount=?";
        String[] argus = {sdkStoreInfo.getStoreAccount()};
        List<SdkStoreInfo> sdkStoreInfos = query(where, argus);
        if (sdkStoreInfos.size() != 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("availablePromotionCouponCodeCount", sdkStoreInfo.getAvailablePromotionCouponCodeCount());
            contentValues.put("enableSelfHelp", sdkStoreInfo.getEnableSelfHelp());

            database.update("storeInfo", contentValues, where, argus);
        }
    }

    /**
     * Inserts or updates by store account. insert and update each repeat the existence query, and
     * the nested call on the same lock works because Java monitors are reentrant on the same
     * thread.
     */
    public synchronized void save(SdkStoreInfo sdkStoreInfo) {
        String where = "storeAccount=?";
        String[] argus = {sdkStoreInfo.getStoreAccount()};
        List<SdkStoreInfo> sdkStoreInfos = query(where, argus);
        if (sdkStoreInfos.size() == 0) {
            insert(sdkStoreInfo);
        } else {
            update(sdkStoreInfo);
        }
    }

}
