package com.getui.gtc.cache;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.getui.gtc.base.ipc.IpcClient;
import com.getui.gtc.base.ipc.IpcReceiver;
import com.getui.gtc.base.util.AppUtils;
import com.getui.gtc.base.util.BinderUtils;
import com.getui.gtc.cache.api.CacheListener;
import com.getui.gtc.cache.api.LoadRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheClient implements IpcReceiver {

    private static String lastMethodName;

    private CacheClient() {
    }

    public static CacheClient getInstance() {
        lastMethodName = Thread.currentThread().getStackTrace()[2].getMethodName();
        return CacheClient.InstanceHolder.INSTANCE;
    }

    private Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("base-0", CacheClient.class.getName());
        bundle.putString("base-1", lastMethodName);
        return bundle;
    }

    public Map<String, String> query(final LoadRequest loadRequest) {
        if (AppUtils.isMainProcess()) {
            return CacheManager.getInstance().load(loadRequest);
        } else {
            Bundle bundle = buildBundle();
            bundle.putString("base-2", "");
            bundle.putParcelable("", loadRequest);
            if (loadRequest.getListener() != null) {
                BinderUtils.putBinder(bundle, "", new CacheCallback.CacheCallbackStub() {
                    @Override
                    public void onResult(Map oldValues, Map newValues) {
                        loadRequest.getListener().onUpdate(oldValues, newValues);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        loadRequest.getListener().onFailure(errorMsg);
                    }
                });
            }

            Bundle result = IpcClient.getInstance().call(bundle);
            return (Map) result.get("base-3");
        }
    }

    public Map<String, String> queryByKey(String appId) {
        if (AppUtils.isMainProcess()) {
            return CacheManager.getInstance().get(appId);
        } else {
            Bundle bundle = this.buildBundle();
            bundle.putString("base-2", "");
            bundle.putString("", appId);
            Bundle result = IpcClient.getInstance().call(bundle);
            return (Map) result.get("base-3");
        }
    }

    public void store(String appId, Map<String, String> values) {
        if (AppUtils.isMainProcess()) {
            CacheManager.getInstance().update(appId, values);
        } else {
            Bundle bundle = this.buildBundle();
            bundle.putString("base-2", "");
            bundle.putString("", appId);
            bundle.putSerializable("", new HashMap<>(values));
            IpcClient.getInstance().call(bundle);
        }
    }


    public Map<String, Map<String, String>> queryAll() {
        if (AppUtils.isMainProcess()) {
            return CacheManager.getInstance().getAll();
        } else {
            Bundle bundle = buildBundle();
            bundle.putString("base-2", "");
            Bundle result = IpcClient.getInstance().call(bundle);
            return (Map) result.get("base-3");
        }
    }

    public void receive(Bundle bundle, Bundle result) {
        List<Throwable> ts = new ArrayList<>();
        try {
            Throwable throwable = (Throwable) result.getSerializable("base-4");
            if (throwable != null) {
                ts.add(throwable);
            }
            String methodName = bundle.getString("base-2");
            if (TextUtils.isEmpty(methodName)) {
                throw new RuntimeException("methodName missed");
            } else {
                // resolve the requested method by hash code first, then by the exact name
                int index = -1;
                switch (methodName.hashCode()) {
                    case 2112999862:
                        if (methodName.equals("")) {
                            index = 0;
                        }
                        break;
                    case 2113000823:
                        if (methodName.equals("")) {
                            index = 1;
                        }
                        break;
                    case 2113001784:
                        if (methodName.equals("")) {
                            index = 2;
                        }
                        break;
                    case 2113002745:
                        if (methodName.equals("")) {
                            index = 3;
                        }
                        break;
                }
                Map param;
                switch (index) {
                    case 0:
                        LoadRequest loadRequest = (LoadRequest) bundle.getParcelable("");
                        CacheCallback callback = CacheCallback.CacheCallbackStub.asInterface(BinderUtils.getBinder(bundle, ""));
                        if (callback != null) {
                            loadRequest.setListener(new CacheListener() {
                                @Override
                                public void onUpdate(Map<String, String> oldValues, Map<String, String> newValues) {
                                    try {
                                        callback.onResult(oldValues, newValues);
                                    } catch (RemoteException ex) {
                                        CacheLog.Logger.error(ex);
                                    }

                                }

                                @Override
                                public void onFailure(String s) {
                                    try {
                                        callback.onError(s);
                                    } catch (RemoteException ex) {
                                        CacheLog.Logger.error(ex);
                                    }
                                }
                            });
                        }

                        param = this.query(loadRequest);
                        result.putSerializable("base-3", (Serializable) param);
                        break;
                    case 1:
                        param = this.queryByKey(bundle.getString(""));
                        result.putSerializable("base-3", (Serializable) param);
                        break;
                    case 2:
                        param = this.queryAll();
                        result.putSerializable("base-3", (Serializable) param);
                        break;
                    case 3:
                        this.store(bundle.getString(""), (HashMap) bundle.getSerializable(""));
                        break;
                }
            }
        } catch (Throwable e) {
            ts.add(e);
            result.putSerializable("base-4", e);
        } finally {
            for (Throwable ex : ts) {
                CacheLog.Logger.error(ex);
            }
        }

    }

    static class InstanceHolder {
        private static CacheClient INSTANCE = new CacheClient();
    }
}
