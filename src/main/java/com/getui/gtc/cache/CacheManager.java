package com.getui.gtc.cache;

import android.text.TextUtils;

import com.getui.gtc.base.util.TaskExecutor;
import com.getui.gtc.cache.api.CacheListener;
import com.getui.gtc.cache.api.ExceptionListener;
import com.getui.gtc.cache.api.LoadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheManager {
    private final EntryRepository repository = EntryRepository.getInstance();
    private final RemoteFetcher fetcher = RemoteFetcher.getInstance();
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> locks = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return CacheManager.InstanceHolder.INSTANCE;
    }

    private boolean isStale(LoadRequest request, CacheEntry entry) {
        return System.currentTimeMillis() - entry.getTimestamp() > request.getMaxAge()
                || !request.getKey().equals(entry.getKey())
                || !request.getToken().equals(entry.getToken());
    }

    public Map<String, String> load(final LoadRequest request) {
        try {
            final CacheEntry cached = this.repository.get(request.getAppId());
            if (cached == null || this.isStale(request, cached)) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    public void run() {
                        synchronized (CacheManager.this.locks) {
                            if (CacheManager.this.locks.get(request.getAppId()) == null) {
                                CacheManager.this.locks.put(request.getAppId(), new Object());
                            }
                        }

                        synchronized (CacheManager.this.locks.get(request.getAppId())) {
                            boolean alwaysFetch = request.getMaxAge() <= 0L;
                            CacheEntry current = CacheManager.this.repository.get(request.getAppId());
                            if (!alwaysFetch && current != null && (cached == null || current.getValues() != null && !current.getValues().equals(cached.getValues()))) {
                                if (request.getListener() != null) {
                                    CacheListener listener = request.getListener();
                                    listener.onUpdate(cached == null ? null : cached.getValues(), current.getValues());
                                }
                            }

                            if (current == null || CacheManager.this.isStale(request, current)) {
                                if (!alwaysFetch && current != null) {
                                    request.setSignature(current.getSignature());
                                }

                                try {
                                    CacheEntry fetched = CacheManager.this.fetcher.execute(request);
                                    if (fetched != null) {
                                        if (!TextUtils.isEmpty(fetched.getSignature())) {
                                            Map<String, String> values = fetched.getValues();
                                            if (values != null) {
                                                Map<String, String> removeNonModifiedValues = new HashMap<>(values);
                                                for (String key : values.keySet()) {
                                                    if (key != null && key.endsWith("")) {
                                                        removeNonModifiedValues.remove(key);
                                                    }
                                                }
                                                fetched.setValues(removeNonModifiedValues);
                                                CacheManager.this.repository.put(request.getAppId(), fetched);
                                                fetched.setValues(values);
                                                if (request.getListener() != null) {
                                                    request.getListener().onUpdate(current == null ? null : current.getValues(),
                                                            values);
                                                }

                                                for (CacheListener cachelistener : new ArrayList<>(CacheManager.this.listeners)) {
                                                    cachelistener.onUpdate(current == null ? null : current.getValues(), values);
                                                }
                                            }
                                        } else if (current != null) {
                                            current.setTimestamp(fetched.getTimestamp());
                                            CacheManager.this.repository.put(request.getAppId(), current);
                                        }
                                    }
                                } catch (Throwable e) {
                                    CacheLog.Logger.error(e);
                                    String errorMsg = e.getMessage();
                                    if (request.getListener() != null) {
                                        request.getListener().onFailure(errorMsg);
                                        if (request.getListener() instanceof ExceptionListener) {
                                            ((ExceptionListener) request.getListener()).onException(new Exception(e));
                                        }
                                    }

                                    for (CacheListener cachelistener : new ArrayList<>(CacheManager.this.listeners)) {
                                        cachelistener.onFailure(errorMsg);
                                        if (cachelistener instanceof ExceptionListener) {
                                            ((ExceptionListener) cachelistener).onException(new Exception(e));
                                        }
                                    }
                                }
                            }

                        }
                    }
                });
            }

            return cached == null ? null : cached.getValues();
        } catch (Throwable e) {
            CacheLog.Logger.error(e);
            return null;
        }
    }

    public Map<String, String> get(String appId) {
        CacheEntry entry = this.repository.get(appId);
        return entry == null ? null : entry.getValues();
    }

    public void addListener(CacheListener listener) {
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }

        }
    }

    public void update(String appId, Map<String, String> newValues) {
        CacheEntry entry = this.repository.get(appId);
        Map<String, String> values = entry.getValues();
        values.clear();
        values.putAll(newValues);
        this.repository.put(appId, entry);
    }

    public Map<String, Map<String, String>> getAll() {
        Map<String, CacheEntry> values = this.repository.getAll();
        if (values != null && values.size() > 0) {
            Map<String, Map<String, String>> resp = new HashMap<>();
            Iterator<Map.Entry<String, CacheEntry>> iterator = values.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, CacheEntry> entry = iterator.next();
                CacheEntry cacheEntry = entry.getValue();
                if (cacheEntry.getValues() != null) {
                    resp.put(entry.getKey(), cacheEntry.getValues());
                }
            }

            return resp;
        } else {
            return null;
        }
    }

    static class InstanceHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }
}
