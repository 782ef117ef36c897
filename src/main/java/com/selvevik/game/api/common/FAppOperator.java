/*
 * Lazily created singleton that the Application calls at two start-up points. The attach step
 * installs MultiDex. The create step stores the application context, initialises the KV store and
 * moves the named SharedPreferences file into it, creates the GameApi singleton, starts the TSI
 * status request and sets a per-process WebView data directory. getHttpQueue reads the stored
 * context, so it needs excuteInApplicationOnCreate to have run first.
 */
package com.selvevik.game.api.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.android.volley.RequestQueue;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.http.LHRequestQueue;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.TSIDataUtil;
import com.galrara.mob.component.base.utils.KV;

import java.util.Iterator;
import java.util.List;

final public class FAppOperator {
    private static FAppOperator instance;
    /**
     * Null until excuteInApplicationOnCreate stores the application context; getHttpQueue passes
     * this value to the queue.
     */
    private static Context appContext;
    private FAppOperator(){}
    public void excuteInApplicationAttachBaseContext(Context c) {
        MultiDex.install(c);
    }

    public void excuteInApplicationOnCreate(final Context context) {
        appContext = context.getApplicationContext();
        KV.initialize(context);
        KV.getInstance().migrateFromSharedPrefs(PreferencesUtils.LH_TSI_FILE_NAME);
        // The result is discarded; the call only makes sure the GameApi singleton exists early in
        // start-up.
        GameApi.getInstance();
        TSIDataUtil.runInApplicationOnCreate(context);
        //android 9.0 以上适配
        initWebView(context);
    }

    private void initWebView(Context context){
        // Android 9.0 以上：非主进程的 WebView 使用独立的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            String packageName = context.getPackageName();
            // A process whose name differs from the package name is a secondary process, and it
            // gets its own WebView data directory, because Android 9 does not let several
            // processes share one.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Finds this process's name by matching its pid against the running app processes. It returns
     * null when the context is null or no entry matches.
     */
    private String getProcessName(Context context) {
        String processName = null;
        if (context != null) {
            ActivityManager am = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> i = processes.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = i.next();
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
        }
        return processName;
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static FAppOperator getInstance(){
        if(instance==null){
            instance = new FAppOperator();
        }
        return instance;
    }

    /**
     * The shared Volley queue of the application set up in excuteInApplicationOnCreate.
     */
    public static RequestQueue getHttpQueue() {
        return LHRequestQueue.fetchSingleQueue(appContext);
    }
}
