package com.getui.gtc.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.db.DatabaseConfig;
import com.getui.gtc.base.db.DbManager;
import com.getui.gtc.base.db.DbTable;

import java.util.HashMap;

class EntryDatabase {
    private EntryDatabase() {
        try {
            DbManager.init(GtcProvider.getAppContext(), CacheSchema.class, CacheTable.class);
        } catch (Throwable t) {
            CacheLog.Logger.warn(t);
        }
    }

    static EntryDatabase getInstance() {
        return EntryDatabase.InstanceHolder.INSTANCE;
    }

    CacheEntry get(String key) {
        Cursor c = DbManager.get(CacheSchema.class, CacheTable.class).query(new String[]{""}, "", new String[]{key});
        if (c == null) {
            return null;
        } else {
            CacheEntry entry = null;
            if (c.moveToNext()) {
                String cs = c.getString(c.getColumnIndex(""));

                try {
                    entry = CacheEntry.deserialize(cs);
                } catch (Throwable t) {
                    CacheLog.Logger.warn(t);
                }
            }

            c.close();
            return entry;
        }
    }

    boolean put(String key, CacheEntry entry) {
        try {
            String cv = entry.serialize();
            ContentValues contentValues = new ContentValues();
            contentValues.put("", key);
            contentValues.put("", cv);
            long row = DbManager.get(CacheSchema.class, CacheTable.class).insert(null, contentValues);
            return row != -1L;
        } catch (Throwable t) {
            CacheLog.Logger.warn(t);
            return false;
        }
    }

    HashMap<String, CacheEntry> getAll() {
        Cursor c = DbManager.get(CacheSchema.class, CacheTable.class).query(new String[]{"", ""}, null, null);
        if (c == null) {
            return null;
        } else {
            HashMap<String, CacheEntry> entries = new HashMap<>();

            while (true) {
                while (c.moveToNext()) {
                    String key = c.getString(c.getColumnIndex(""));
                    String cs = c.getString(c.getColumnIndex(""));

                    try {
                        entries.put(key, CacheEntry.deserialize(cs));
                    } catch (Throwable t) {
                        CacheLog.Logger.warn(t);
                    }
                }

                c.close();
                return entries;
            }
        }
    }

    static class InstanceHolder {
        private static EntryDatabase INSTANCE = new EntryDatabase();
    }

    public static class CacheTable extends DbTable {
        public CacheTable() {
        }

        @Override
        public String getCreateSql() {
            return "CREATE TABLE IF NOT EXISTS sct (v TEXT PRIMARY KEY, c TEXT)";
        }

        @Override
        public String getTableName() {
            return "";
        }
    }

    public static class CacheSchema extends DatabaseConfig {
        public CacheSchema() {
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }
}
