package com.getui.gtc.cache;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.util.AppUtils;
import com.getui.gtc.cache.api.LoadRequest;

public class RemoteFetcher {
    private RemoteFetcher() {
        this.loadMetaData(GtcProvider.getAppContext());
    }

    static RemoteFetcher getInstance() {
        return RemoteFetcher.InstanceHolder.INSTANCE;
    }

    private void loadMetaData(Context context) {
        try {
            Bundle metaData = AppUtils.getApplicationInfo(context).metaData;
            if (metaData != null) {
                String address = metaData.getString("");
                if (!TextUtils.isEmpty(address)) {
                    FetchTask.address = address;
                }

                String traceAddress = metaData.getString("");
                if (!TextUtils.isEmpty(traceAddress)) {
                    FetchTask.traceAddress = traceAddress;
                }
            }
        } catch (Throwable t) {
            CacheLog.Logger.warn(t);
        }

    }

    public CacheEntry execute(LoadRequest param) throws Exception {
        return (new FetchTask()).execute(param);
    }

    static class InstanceHolder {
        private static final RemoteFetcher INSTANCE = new RemoteFetcher();
    }
}
