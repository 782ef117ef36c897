/*
 * Process-wide singleton holding the current user's login and teen-related state: adult flag,
 * login type, account, guest and channel ids, extra strings, and a flag that forces heartbeat
 * reporting. getInstance creates it lazily with double-checked locking on a volatile field, and
 * setInstance can replace it. The heartbeat receiver reads isAdult and forceHeartbeat from it.
 */
package com.selvevik.game.api.common;

public class LHTeenRequest {
    /**
     * Defaults to "0", and the heartbeat check treats only the exact string "1" as adult.
     */
    private String isAdult = "0";
    private String loginType;
    private String tcAccountID;
    private String guestID;
    private String teenExt;
    private String channelUid;
    private String extJson;
    private boolean forceHeartbeat = false; // 是否强制进行心跳统计

    /**
     * volatile ensures a thread that sees a non-null instance in the unlocked check also sees it
     * fully built.
     */
    private static volatile LHTeenRequest instance = null;

    public void setIsAdult(String isAdult) {
        this.isAdult = isAdult;
    }


    public void setTCAccountID(String tcAccountID) {
        this.tcAccountID = tcAccountID;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setGuestID(String guestID) {
        this.guestID = guestID;
    }

    public void setTeenExt(String teenExt) {
        this.teenExt = teenExt;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setForceHeartbeat(boolean forceHeartbeat) {
        this.forceHeartbeat = forceHeartbeat;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }


    public static LHTeenRequest getInstance() {
        if (instance == null) {
            // The second check under the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (LHTeenRequest.class) {
                if (instance == null) {
                    instance = new LHTeenRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the shared instance without locking; passing null makes the next getInstance call
     * create a fresh default.
     */
    public static void setInstance(LHTeenRequest instance) {
        LHTeenRequest.instance = instance;
    }

    private LHTeenRequest() {

    }


    public String getChannelUid() {
        return channelUid;
    }


    public String getExtJson() {
        return extJson;
    }


    public String getGuestID() {
        return guestID;
    }


    public String getIsAdult() {
        return isAdult;
    }


    public String getLoginType() {
        return loginType;
    }


    public String getTCAccountID() {
        return tcAccountID;
    }


    public String getTeenExt() {
        return teenExt;
    }

    public boolean isForceHeartbeat() {
        return forceHeartbeat;
    }


}
