package com.getui.gtc.cache;

import com.getui.gtc.base.http.Call;
import com.getui.gtc.base.http.Response2;

class ConfigCallback implements Call.Callback {
    ConfigCallback() {
    }

    public void onSuccessful(Response2 response) {
    }

    public void onException(Exception e) {
    }
}
