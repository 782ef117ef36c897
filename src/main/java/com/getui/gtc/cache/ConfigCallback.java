package com.getui.gtc.cache;

import com.getui.gtc.base.http.Call;
import com.getui.gtc.base.http.Response;

class ConfigCallback implements Call.Callback {
    ConfigCallback() {
    }

    public void onSuccessful(Response response) {
    }

    public void onException(Exception e) {
    }
}
