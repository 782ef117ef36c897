/*
 * Static bridge from the game API to the TSI data SDK. It reports payments, role creation, logins
 * and logouts, starts the status request at start-up, and shows either the privacy dialog or the
 * bulletin page. Every reporting method catches and prints its exceptions, so a failed report
 * never reaches the caller. Login reporting also starts or stops the heartbeat alarm based on a
 * stored mode string. A stored agreed version decides whether the privacy dialog appears again.
 */
package com.selvevik.game.api.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.data.api.BulletinNets;
import com.data.api.LHBulletinActivity;
import com.data.api.NoticeHelper;
import com.data.api.PermissDialogFragment;
import com.data.api.TSIDataSDK;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHRoleDataType;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.connector.IPrivacyCallback;

final public class TSIDataUtil {
    /**
     * Reads the current user and pay info from NoticeHelper, so both must be set before this runs.
     * A missing or non-numeric price or count ends in the catch block, and nothing is reported.
     */
    public static void paySuccess(Activity activity) {
        try {
            LHUser lhUser = NoticeHelper.getInstance().getLhUser();
            LHPayInfo lhPayInfo = NoticeHelper.getInstance().getPayInfo();
            int price = Integer.parseInt(lhPayInfo.getProductPrice());
            int amount = Integer.parseInt(lhPayInfo.getProductCount());
            // The reported total is unit price times count: a price of 6 and a count of 3 are sent
            // as "18".
            int totalPrice = price * amount;
            TSIDataSDK.getInstance(activity)
                    .rechargeDone("0", lhUser.getUid(), "", lhPayInfo.getOrderSerial(), totalPrice + "",
                            "", "", "", lhPayInfo.getProductId(),
                            lhPayInfo.getProductName(), lhPayInfo.getPayCustomInfo(), "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitRoleData(Activity activity, LHRole data, LHUser user) {
        try {
            // Only createRole events are reported; a null role or any other data type is ignored.
            if (data != null && data.getDataType() == LHRoleDataType.createRole) {
                TSIDataSDK.getInstance(activity)
                        .createRole("0", data.getRoleName(), user.getUid(), user.isGuest() ? "1" : "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout(Activity activity, LHUser user) {
        try {
            TSIDataSDK.getInstance(activity).offline("0", user.getUid(), user.isGuest() ? "1" : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void runInApplicationOnCreate(Context context) {
        try {
            BulletinNets bnets = BulletinNets.getInstance(context);
            bnets.requestForFunStatus(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty lifecycle hooks: nothing is reported on resume or stop.
     */
    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    /**
     * Reports register and then login for the user, and stores the uid for teen requests. It then
     * picks the heartbeat action from the stored mode. "sdk" starts the alarm only for login type
     * "0" with adult flag "1". "sdkboth" and "guest" always start it. "off" stops it. Any other
     * value, including none stored, leaves the alarm as it was.
     */
    public static void updateUserInfo(Activity activity, LHUser user) {
        try {
            if(user!=null){
                TSIDataSDK.getInstance(activity).regster("0", user.getUid());
                TSIDataSDK.getInstance(activity).login("0", user.getUid(), user.isGuest() ? "1" : "0");
                LHTeenRequest.getInstance().setChannelUid(user.getUid());
                String way = PreferencesUtils.fetchStringFlag(PreferencesUtils.SH_TEENREQUEST_WAY);
                LogUtil.e("heartbeat way:"+way);
                if ("sdk".equals(way)) {
                    LogUtil.e("call updateUserInfo222 success:getisadult = "+way);
                    LogUtil.e("call heartbeat is adult:"+LHTeenRequest.getInstance().getIsAdult());
                    // A null login type or adult flag throws here; the outer catch then handles
                    // it, so the alarm does not start.
                    if(LHTeenRequest.getInstance().getLoginType().equals("0")&&LHTeenRequest.getInstance().getIsAdult().equals("1")){
                        TSIDataSDK.getInstance(activity).startAlarmManager(activity);
                    }
                } else if ("sdkboth".equals(way)) {
                    TSIDataSDK.getInstance(activity).startAlarmManager(activity);
                } else if ("off".equals(way)){
                    TSIDataSDK.getInstance(activity).stopAlarmManager();
                }else if ("guest".equals(way)){
                    TSIDataSDK.getInstance(activity).startAlarmManager(activity);
                }
                LogUtil.e("call updateUserInfo222 success:uid = "+user.getUid());
            }else {
                LogUtil.e("call heartbeat failled");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the privacy dialog only when the given version is newer than the stored one. For
     * example, stored 2 and given 3 shows the dialog, while stored 3 and given 3 skips it and
     * reports agreement at once. The context is cast to Activity, so it must be one when the
     * dialog is needed.
     */
    public static void displayBulletin(Context context, IDisplayCallback displayState,int verison,String url,IPrivacyCallback callback) {
            int newVersion = verison;
            int oldVersion = PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION);
            Log.e("TSI_SDK","newVersion->"+newVersion+"//  oldVersion->"+oldVersion);
            if(oldVersion < newVersion){
                // With no agreement URL, nothing is shown and no callback runs, so the caller gets
                // no answer.
                if(TextUtils.isEmpty(url)){
                    Log.e("TSI_SDK","用户协议地址获取失败");
                    return;
                }else{
                PermissDialogFragment dialog = new PermissDialogFragment(displayState,url,callback);
                FragmentManager fm = ((Activity)context).getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(dialog, "PermissDialogFragment");
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state; the add can then be lost if that state is restored.
                ft.commitAllowingStateLoss();
                }
            }else{
                Log.e("TSI_SDK","agreed private");
                // In the already-agreed path, displayState must not be null, while callback may be
                // null.
                displayState.agreed();
                TSIDataSDK.getInstance(context).startGame();
                    if(callback!=null){
                        callback.agree();
                    }
            }

    }

    /**
     * Opens the bulletin activity with the stored URL, packed into a bundle by LHBulletinActivity.
     * When no URL is stored, it does nothing.
     */
    public static void openBulletin(Context context){
        Log.e("TSI_SDK", "显示公告");
        String url = PreferencesUtils.fetchStringFlag(PreferencesUtils.LH_BULLETIN_URL);
        if(!TextUtils.isEmpty(url)){
            Intent backIntent = new Intent(context, LHBulletinActivity.class);
            Bundle b = LHBulletinActivity.getBulletinBundle(url);
            backIntent.putExtra("bulletin_bundle",b);
            context.startActivity(backIntent);
        }
    }
}
