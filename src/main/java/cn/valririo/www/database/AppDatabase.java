/*
 * Owns the single SQLite database shared by the table helpers: open creates or reopens it and
 * drops three tables, then upgrade adds missing storeInfo columns according to the stored schema
 * version and has the helper classes create their tables. The handle lives in a static field that
 * getDatabase hands out, so open must run before upgrade or any helper's createTable, which
 * otherwise get null and fail on their first call.
 */
package cn.valririo.www.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import cn.valririo.www.log.Logger;

/**
 * 数据库单实例
 *
 */
public class AppDatabase {
    /**
     * Static, so every caller shares one connection for the life of the process; it is null until
     * open runs.
     */
    private static SQLiteDatabase database;
    private static int currentVersion = -1;

    public synchronized static SQLiteDatabase getDatabase() {
        return database;
    }

    public static void open(Context context) {
        // A second call reuses the existing handle instead of opening another.
        if (database == null) {
            database = context.openOrCreateDatabase("Valririo.db",
                    Context.MODE_PRIVATE, null);
        }
        // Runs on every call, including when the handle already existed, so rows in customer,
        // ticket and ticketitem do not survive a call to open.
        String sql = "DROP TABLE IF EXISTS customer";
        database.execSQL(sql);
        sql = "DROP TABLE IF EXISTS ticket";
        database.execSQL(sql);
        sql = "DROP TABLE IF EXISTS ticketitem";
        database.execSQL(sql);
    }

    public static boolean tableExists(String tableName) {
        boolean ret = false;
        // Returns false without querying for a null name or for a missing or closed database.
        if (tableName != null && database != null && database.isOpen()) {
            // COUNT(*) always yields exactly one row; the type filter keeps an index or view with
            // the same name from counting.
            Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                cursor.close();
                ret = count > 0;
            }
        }
        return ret;
    }

    /**
     * 升级版本
     */
    public static void upgrade() {
        // The ALTERs and the new version commit together (see setVersion below).
        database.beginTransaction();
        // A version-0 database gains three columns and a version-1 one only qrCodeData; version 2
        // or above skips both branches.
        if (database.getVersion() == 0) {
            Logger.log("SSSSSS needUpdateVersion = 0");
            // Every ALTER is guarded by tableExists, so a database without storeInfo still reaches
            // version 10 with no columns added.
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add businessBeginTime TEXT default ''");
                database.execSQL("alter table storeInfo add businessEndTime TEXT default ''");
                database.execSQL("alter table storeInfo add qrCodeData TEXT default ''");
            }
        } else if (database.getVersion() == 1) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add qrCodeData TEXT default ''");
            }
        }

        // The "<" blocks are cumulative: a database at version 4, for example, skips the blocks
        // for 3 and 4 and runs those for 5 through 10, because getVersion keeps returning the old
        // value until setVersion below.
        if (database.getVersion() < 3) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add availablePaymentMethods TEXT default '[]'");
            }
        }

        if (database.getVersion() < 4) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add remindMessage TEXT default ''");
            }
        }

        if (database.getVersion() < 5) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add availablePromotionCouponCodeCount INTEGER default 0");
            }
        }

        if (database.getVersion() < 6) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add industryBackground TEXT default ''");
            }
        }

        if (database.getVersion() < 7) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add aboutUsUrl TEXT default ''");
                // Existing rows take these fixed default values; the code derives nothing from
                // them.
                database.execSQL("alter table storeInfo add longitude double default 118.103886");
                database.execSQL("alter table storeInfo add latitude double default 24.489231");
                database.execSQL("alter table storeInfo add banners TEXT default '[]'");
                database.execSQL("alter table storeInfo add iBeaconStations TEXT default '[]'");
            }
        }

        if (database.getVersion() < 8) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add hasStoresInGroup INTEGER default 0");
            }
        }

        if (database.getVersion() < 9) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add enableSelfHelp INTEGER default 0");
            }
        }

        if (database.getVersion() < 10) {
            if (tableExists("storeInfo")) {
                database.execSQL("alter table storeInfo add enableReservation INTEGER default 0");
                database.execSQL("alter table storeInfo add enableTakeAway INTEGER default 0");
            }
        }

        // Set in the same transaction as the ALTERs: a failing ALTER throws before the commit, so
        // no added column stays and the whole migration reruns next time. Raise this value
        // whenever a new "<" block is added.
        database.setVersion(10);
        database.setTransactionSuccessful();
        database.endTransaction();

        // Runs after the transaction has ended, so the helpers work outside it; each takes the
        // handle from getDatabase.
        SyncDao.getInstance().open();
        SocketOrderTable.getInstance().createTable();
        DataTable.getInstance().createTable();
        LoginUserTable.getInstance().createTable();
        StoreInfoDao.getInstance().open();
    }
}
