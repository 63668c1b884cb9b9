/*
 * Lazily created singleton; once open() binds the shared app database handle, it creates the sync
 * table if missing. The instance keeps that handle but runs no other statements.
 */
package cn.valririo.www.database;

import android.database.sqlite.SQLiteDatabase;

public class SyncDao {
    private static SyncDao instance;

    private SQLiteDatabase database;

    private SyncDao() {

    }

    public synchronized static SyncDao getInstance() {
        if (instance == null) {
            instance = new SyncDao();
        }

        return instance;
    }

    public boolean open() {
        database = AppDatabase.getDatabase();
        database.execSQL("CREATE TABLE IF NOT EXISTS sync (id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,fromUserId INTEGER,toUserId INTEGER,syncTypeNumber INTEGER DEFAULT 0,json TEXT,datetime TEXT,remarks TEXT,confirmed INTEGER DEFAULT 0,hasSent INTEGER DEFAULT 0);");
        return true;
    }

}
