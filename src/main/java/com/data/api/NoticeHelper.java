/*
 * Keeps the current user and payment info in one lazily created shared instance, so that other
 * code can store them through the setters and read them back later; both stay null until they are
 * set.
 */
package com.data.api;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHUser;

public class NoticeHelper {

    private static NoticeHelper instance = null;
    private LHPayInfo payInfo;
    private LHUser lhUser;

    public static NoticeHelper getInstance() {
        if (instance == null) instance = new NoticeHelper();
        return instance;
    }

    public void setLhUser(LHUser lhUser) {
        this.lhUser = lhUser;
    }

    public void setPayInfo(LHPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public LHUser getLhUser() {
        return lhUser;
    }

    public LHPayInfo getPayInfo() {
        return payInfo;
    }
}
