/*
 * Walks the permissions declared in the manifest, asks for each one not yet granted, then calls
 * the listener once the check is done. On Android below 6.0, or when nothing needs a runtime
 * request, the listener fires inside start. Otherwise it fires from onRequestPermissionsResult,
 * which the activity must forward. Overlay and write-settings permissions are not requested at
 * runtime; they open their system settings screens, which do not delay completion. The listener is
 * cleared before or right after it fires, so each start completes at most once.
 */
package com.galrara.domicn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galrara.domicn.util.UnityLogger;

import java.util.ArrayList;

public class PermissionChecker {
    Activity activity= null;
    /**
     * Holds the callback until the check completes; each completion path clears it.
     */
    IPermissionCheckListener listener =null;

    /**
     * Lazily creates one shared instance on the first call and returns it on later calls, so the
     * pending listener survives between start and the forwarded result.
     */
    public static PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }
        return instance;
    }

    static PermissionChecker instance;

    /**
     * Returns every permission the package requests in its manifest, an empty list when it
     * requests none, and null when the package lookup fails.
     */
    public static ArrayList<String> getManifestPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        ArrayList<String> arrayList = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            //get permission
            String[] permissionNames = packageInfo.requestedPermissions;
            //build array
            arrayList = new ArrayList<String>();
            if ((permissionNames != null) && (permissionNames.length > 0)) {
                for (int i = 0; i < permissionNames.length; i++) {
                    arrayList.add(permissionNames[i]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            arrayList = null;
        }


        return arrayList;

    }

    /**
     * Settings.canDrawOverlays and System.canWrite exist from API 23; start only reaches these
     * after returning early below that level.
     */
    @SuppressLint("NewApi")
    boolean canDrawOveray(Context activity) {
        return Settings.canDrawOverlays(activity);
    }
    @SuppressLint("NewApi")
    boolean canWrtie(Context activity) {
        return Settings.System.canWrite(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (permissions != null && permissions.length > 0) {
            for (String item: permissions
                 ) {
                UnityLogger.logDebug("所有权限获取检验："+ item);
            }
        }

        if (requestCode == REQUEST_CODE_ADDRESS) {
            // Starts true, so an empty grantResults, as when the request is cancelled, is logged
            // as granted; a single denied entry turns it false for good.
            boolean allGranted = true;
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (!allGranted || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
            }
            if (allGranted) {
                UnityLogger.logDebug("权限已动态获取，开始初始化");
            }
            else {
                UnityLogger.logDebug("权限被拒绝");
            }
        }

        // Runs for any request code and whether or not permissions were granted, so the flow
        // continues after a denial too. The listener is then cleared, so later results, e.g. from
        // the game SDK's own requests, do not complete the check again.
        if (this.listener != null) {
            this.listener.OnPermissionCheckComplete();
            this.listener = null;
        }
    }

    static final int REQUEST_CODE_ADDRESS = 100;

    public void start(Activity activity, IPermissionCheckListener listener) {
        this.listener = listener;
        this.activity = activity;
        // Runtime permissions arrived in 6.0, so older systems complete at once with nothing
        // asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.listener = null;
            if (listener != null) {
                listener.OnPermissionCheckComplete();
            }
            return;
        }

        boolean hasOverlayReq = false;
        boolean hasWriteSettingsReq = false;

        ArrayList<String> permissionsToRequest = new ArrayList<>();

        // A null list here throws in the loop below, and the catch then completes the check
        // because nothing was requested.
        ArrayList<String> permissions = getManifestPermissions(activity);

        try {
            // Handles each declared permission that is not yet granted. Overlay and write-settings
            // only set flags for opening the settings screens. Any other permission is requested
            // only when shouldShowRequestPermissionRationale is false, which holds before the
            // first ask. A permission denied earlier without "don't ask again" returns true and is
            // skipped without a prompt.
            for (int i = 0; i < permissions.size(); i++) {
                // Only on exactly 6.0 are these vendor and privileged entries left out of the
                // check.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    // 6.0 系统上跳过以下几个权限
                    if (permissions.get(i).equals("com.asus.msa.SupplementaryDID.ACCESS") ||
                            permissions.get(i).equals("android.permission.READ_PRIVILEGED_PHONE_STATE")){
                        continue;
                    }
                    if (permissions.get(i).equals("freemme.permission.msa")){
                        continue;
                    }
                }
                //判断权限是否已授予
                if (ActivityCompat.checkSelfPermission(activity, permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    //悬浮窗权限需到设置界面开启
                    if (permissions.get(i).equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                        // canDrawOverlays decides whether the overlay settings screen is opened,
                        // and a toast asks the user to enable the permission there.
                        hasOverlayReq = !canDrawOveray(activity);
                        if (hasOverlayReq) {
                            Toast.makeText(activity, "请手动设置悬浮窗权限", Toast.LENGTH_LONG).show();
                        }
                    }
                    // 系统写入权限
                    else if (permissions.get(i).equals("android.permission.WRITE_SETTINGS")) {
                        hasWriteSettingsReq = !canWrtie(activity);
                    }
                    //判断是否需要授权申请的弹窗
                    else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions.get(i)))
                        permissionsToRequest.add(permissions.get(i));
                }
            }

            //请求权限
            if (!permissionsToRequest.isEmpty()) {
                String[] array = new String[permissionsToRequest.size()];
                String[] pemissionArray = permissionsToRequest.toArray(array);
                // Completion now waits for onRequestPermissionsResult with this code, which the
                // activity forwards.
                ActivityCompat.requestPermissions(activity, pemissionArray, REQUEST_CODE_ADDRESS);
            }

            // 请求悬浮窗权限
            if (hasOverlayReq) {
                //进入设置界面请求权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                // Both settings screens may be started in one pass, and neither is waited for
                // before completion.
                activity.startActivity(intent);
            }
            // 请求写入权限
            if (hasWriteSettingsReq) {
                //进入设置界面请求权限
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }

            // 此时权限都是申请过了，直接执行回调任务
            if (permissionsToRequest.isEmpty()) {
                this.listener = null;
                if (listener != null) {
                    listener.OnPermissionCheckComplete();
                }
            }

        }catch (Exception e ) {
                e.printStackTrace();
                // With nothing requested no result will come, so the check completes here.
                if (permissionsToRequest.isEmpty() && this.listener != null) {
                    this.listener = null;
                    listener.OnPermissionCheckComplete();
                }
        }


    }
}
