package com.getui.gtc.cache;

import java.util.HashMap;

class EntryRepository {
    private final EntryDatabase database = EntryDatabase.getInstance();

    private EntryRepository() {
    }

    static EntryRepository getInstance() {
        return EntryRepository.InstanceHolder.INSTANCE;
    }

    CacheEntry get(String key) {
        return this.database.get(key);
    }

    boolean put(String key, CacheEntry entry) {
        return entry == null ? false : this.database.put(key, entry);
    }

    HashMap<String, CacheEntry> getAll() {
        return this.database.getAll();
    }

    static class InstanceHolder {
        private static final EntryRepository INSTANCE = new EntryRepository();
    }
}
