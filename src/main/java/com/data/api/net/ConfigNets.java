/*
 * Fetches the SDK's server configuration in two signed steps and then runs the features that
 * configuration switches on: the update prompt, privacy, notice, news, questionnaire and wiki
 * dialogs, the anti-addiction heartbeat alarm, the statistics reports and the prohibited-word
 * checks. One shared instance holds the parsed switches, API paths and secret key. requestConfig
 * must succeed, through requestData, before the other methods have real state; until then the
 * switches keep their field defaults and the key is null. Each request builds a SortedMap from
 * NetUtil.addMustParameters, adds its own fields, signs the map and appends it URL-encoded to
 * Base_URL plus a path.
 */
package com.data.api.net;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.data.api.HeartTimeDialog;
import com.data.api.NewsDialog;
import com.data.api.NoticeDialog;
import com.data.api.PrivacyDialog;
import com.data.api.QuestDialog;
import com.data.api.UpdateActivity;
import com.data.api.WikiDialog;
import com.data.api.global.Const;
import com.data.api.utils.EmutorUtils;
import com.data.api.utils.HeartbeatReceiver;
import com.data.api.utils.LogUtils;
import com.data.api.utils.NetUtil;
import com.data.api.utils.PhoneInfoUtils;
import com.data.api.utils.SignUtils;
import com.selvevik.game.api.SensitiveWords.GetProhibitWordsData;
import com.selvevik.game.api.SensitiveWords.SensitiveWordDetector;
import com.selvevik.game.api.TCApi;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.connector.HttpCallBackListener;
import com.selvevik.game.api.connector.ICollectButton;
import com.selvevik.game.api.connector.ICollectCallback;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.connector.INoticeDisplayListener;
import com.selvevik.game.api.event.DisplayCallbackEvent;
import com.selvevik.game.api.event.RequestDataCallbackEvent;
import com.selvevik.game.api.util.DeviceInformationUtil;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.ToastUtil;

import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog methods add fragments to the activity they are given, so they must run with a live
 * Activity. The heartbeat methods share the Activity stored in mHeartActivity.
 */
public class ConfigNets {

    private static ConfigNets instance;

    private ConfigNets() {
    }

    /**
     * The object is created on the first call and returned on every later call, so the config that
     * requestData parses is visible to every caller.
     */
    public static ConfigNets getInstance() {
        if (instance == null) {
            instance = new ConfigNets();
        }
        return instance;
    }

    private HttpCallBackListener listener;

    /**
     * The new listener gets onSuccess at once, before it is stored. The stored listener later
     * receives onError from requestConfig and requestData. Passing null clears the stored
     * listener.
     */
    public void setHttpCallBackListener(HttpCallBackListener listener) {
        if (listener != null) {
            listener.onSuccess();
        }
        this.listener = listener;
    }

    /**
     * Sends onSuccess again to the stored listener, if one is set.
     */
    public void getHttpCallBackListenerresult() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Heartbeat period in minutes, turned into milliseconds as interval * 60 * 1000. The default
     * is 5, and -1 marks a value the server did not send.
     */
    private int interval = 5;
    /**
     * Path appended to Base_URL for each heartbeat request.
     */
    private String anti_url = "";
    /**
     * Gates startAlarmManager. While it is false no heartbeat alarm is scheduled.
     */
    private boolean anti_switch = false;
    /**
     * Path that requestPrivacy posts the privacy version to.
     */
    private String privacy_api = "";
    /**
     * Together with privacy_url, decides in displayPrivacy whether the privacy dialog can be
     * shown.
     */
    private boolean privacy_switch = false;
    private String privacy_url = "";
    private boolean notice_switch = false;
    private String notice_url = "";
    /**
     * Gates requestCollect. note_url is the path that asks for a questionnaire link.
     */
    private boolean note_switch = false;
    private String note_url = "";
    /**
     * Used by displayNews. When the switch is off, new_text is shown as a toast instead.
     */
    private boolean new_switch = false;
    private String new_url = "";
    private String new_text = "";
    /**
     * Statistics paths from the config. Each statistics method returns without sending while its
     * path is empty, which is the state before config arrives.
     */
    private String appInstall_api = "";
    private String appLaunch_api = "";
    private String appLogin_api = "";
    /**
     * Defaults to true until the svip section is parsed.
     */
    private boolean svip_status = true;
    private String svip_url = "";
    /**
     * Defaults to true, so the sensitive-word methods call the detector even before config arrives
     * or when the prohibitWords section is absent.
     */
    private boolean prohibit_words_status = true;
    private String prohibit_words_url = "";
    /**
     * Server word-list version, compared with the version cached under PROHIBITWORDS_VERSION.
     */
    private int prohibit_words_version;


    public boolean isSvip_status() {
        return svip_status;
    }


    public String getSvip_url() {
        return svip_url;
    }

    /**
     * Read from the system property with a fallback. The field is public, static and not final, so
     * it can be reassigned, and every request path is appended to it.
     */
    public static String Base_URL = System.getProperty("domicn.sdk.url", "https://sdk.example");
    /**
     * Signs only the first config request. Every later request is signed with key.
     */
    private static final String Config_SecureKey = "YOUR_CONFIG_SECURE_KEY";
    /**
     * Secret from the config response. It is null until requestConfig's response has been handled,
     * and it signs every later request.
     */
    private String key;

    /**
     * Step one: the must-parameters are signed with the fixed config key. GAME_ID and CHANNEL_ID
     * come from manifest meta-data and go into the path. The response supplies ts, the data path
     * and the secret key, then chains into requestData. Network errors and a JSON failure reach
     * listener.onError.
     */
    public void requestConfig(final Context context) {
        // No timestamp is passed here; requestData passes the ts the server returned.
        SortedMap<String, String> sortedMap = NetUtil.addMustParameters(null, null);
        // The sign covers only the entries put so far, so any field added after this line would
        // not be signed.
        sortedMap.put("sign", SignUtils.sign(sortedMap, Config_SecureKey));
        String gameid = IOUtil.getMetaDataByName(context, "GAME_ID");
        String channelid = IOUtil.getMetaDataByName(context, "CHANNEL_ID");
        // GAME_ID and CHANNEL_ID become path segments and only the signed map goes in the query.
        // For example, GAME_ID 101 and CHANNEL_ID 7 give Base_URL/api/sdk/op/v1/conf/101/7?params.
        String httpurl = Base_URL + "/api/sdk/op/v1/conf/" + gameid + "/" + channelid + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
        LogUtils.d("requestConfig:" + httpurl);
        NetUtil.getSM(httpurl, new NetUtil.NetListener() {
            @Override
            public void onResponse(JSONObject t) {
                try {
                    // getString throws when a key is missing, so a missing ts, apiDataUrl or
                    // apiSecretKey ends in the catch block below.
                    String ts = t.getString("ts");
                    String url = t.getString("apiDataUrl");
                    // key must be set before requestData runs, because requestData signs with it.
                    key = t.getString("apiSecretKey");
                    requestData(context, ts, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d("JSONException:" + e);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Second step: the server's ts goes into the must-parameters, the map is signed with the
     * server's secret, and the server's data path is appended to Base_URL.
     */
    private void requestData(final Context context, String ts, String url) {
        SortedMap<String, String> sortedMap = NetUtil.addMustParameters(ts, null);
        sortedMap.put("sign", SignUtils.sign(sortedMap, key));
        String httpurl = Base_URL + url + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
        LogUtils.d("requestData:" + httpurl);
        NetUtil.getSM(httpurl, new NetUtil.NetListener() {
            @Override
            public void onResponse(JSONObject t) {
                try {
                    LogUtils.d("sssssss: t" + t);
                    // optString gives "" for a missing section, and new JSONObject("") throws
                    // JSONException, which ends the whole parse and reaches listener.onError.
                    // Every section except prohibitWords is therefore required. Fields assigned
                    // before the failing section keep their new values.
                    String pay = t.optString("payment");
                    // The payment switch and message are written to preferences, not kept in
                    // fields.
                    boolean pay_switch = new JSONObject(pay).optBoolean("status");
                    String pay_msg = "";
                    // msg is read from the top level of the response, not from the payment
                    // section. When msg is absent, an empty string is stored over any earlier
                    // message.
                    if (t.has("msg")) {
                        pay_msg = t.optString("msg");
                    }
                    PreferencesUtils.storeStringFlag(context, PreferencesUtils.SH_PAY_MSG, pay_msg);
                    PreferencesUtils.storeBooleanFlag(context, PreferencesUtils.SH_PAY_SWITCH, pay_switch);

                    String privacy = t.optString("privacyProtocol");
                    // The server's privacy version is stored under SH_PRIVACY_VERSIONCODE.
                    // displayPrivacy compares it with SH_PRIVACY_CURRENTCODE, and requestPrivacy
                    // sends it.
                    JSONObject JsonPrivacy = new JSONObject(privacy);
                    privacy_switch = JsonPrivacy.optBoolean("status");
                    privacy_url = JsonPrivacy.optString("webUrl");
                    privacy_api = JsonPrivacy.optString("apiAgree");
                    int privacy_version = JsonPrivacy.optInt("version");
                    PreferencesUtils.storeIntFlag(context, PreferencesUtils.SH_PRIVACY_VERSIONCODE, privacy_version);


                    String version = t.optString("version");
                    JSONObject JsonVersion = new JSONObject(version);
                    // The update check runs before the later sections are parsed, so
                    // UpdateActivity can start even if a later section then fails.
                    checkUpdate(context, JsonVersion);

                    String notice = t.optString("notice");
                    JSONObject JsonNotice = new JSONObject(notice);
                    notice_switch = JsonNotice.optBoolean("status");
                    notice_url = JsonNotice.optString("webUrl");

                    String ant = t.optString("antiAddiction");
                    JSONObject JsonAnt = new JSONObject(ant);
                    anti_switch = JsonAnt.optBoolean("status");
                    // A missing interval gives -1, which heartbeat replaces by 5. A 0 from the
                    // server schedules each following heartbeat with no delay.
                    interval = JsonAnt.optInt("interval", -1);
                    // Heartbeat path read by heartbeat. It stays empty until this line runs.
                    anti_url = JsonAnt.optString("apiHeatbeat");

                    String notes = t.optString("questionnaire");
                    JSONObject JsonNotes = new JSONObject(notes);
                    note_switch = JsonNotes.optBoolean("status");
                    // Path that requestCollect asks for a questionnaire web link.
                    note_url = JsonNotes.optString("apiGetQuestUrl");


                    String news = t.optString("news");
                    JSONObject JsonNews = new JSONObject(news);
                    new_switch = JsonNews.optBoolean("status");
                    new_url = JsonNews.optString("webUrl");
                    // Text toasted by displayNews when news is switched off.
                    new_text = JsonNews.optString("statusDesc");


                    String statistics = t.optString("statistics");
                    JSONObject Jsonstat = new JSONObject(statistics);
                    // An empty value leaves the matching statistics method inert.
                    appInstall_api = Jsonstat.optString("apiInstall");
                    appLogin_api = Jsonstat.optString("apiLogin");
                    appLaunch_api = Jsonstat.optString("apiLaunch");

                    String svip = t.optString("svip");
                    JSONObject JsonSvip = new JSONObject(svip);
                    svip_status = JsonSvip.optBoolean("status");
                    svip_url = JsonSvip.optString("webUrl");

                    // prohibitWords is the only optional section. When it is absent, the three
                    // prohibit_words fields keep their earlier values, with the status defaulting
                    // to true.
                    if (t.has("prohibitWords")) {
                        String prohibitWords = t.optString("prohibitWords");
                        JSONObject prohibitWordsJson = new JSONObject(prohibitWords);
                        prohibit_words_status = prohibitWordsJson.optBoolean("status");
                        prohibit_words_version = prohibitWordsJson.optInt("version");
                        prohibit_words_url = prohibitWordsJson.optString("apiGetList");
                        // When the list is enabled, the detector data gets the context first and
                        // then init.
                        if (prohibit_words_status) {
                            LogUtils.d("prohibit_words_version 服务器时间 " + prohibit_words_version);
                            LogUtils.d("prohibit_words_version 客户端缓存时间" + PreferencesUtils.fetchIntFlag(context, PreferencesUtils.PROHIBITWORDS_VERSION));
                            LogUtils.d("prohibit_words_version  boolean " + (PreferencesUtils.fetchIntFlag(context, PreferencesUtils.PROHIBITWORDS_VERSION) != prohibit_words_version));
                            GetProhibitWordsData.initcontext(context);
                            // Both branches call init with the same list URL and secret key. A
                            // changed version is also written to preferences first, so the next
                            // start compares against it. For example, a cached 3 and a server 4
                            // store 4 and then call init.
                            if (PreferencesUtils.fetchIntFlag(context, PreferencesUtils.PROHIBITWORDS_VERSION) != prohibit_words_version) {
                                LogUtils.d("prohibit_words_version更新词库");
                                PreferencesUtils.storeIntFlag(context, PreferencesUtils.PROHIBITWORDS_VERSION, prohibit_words_version);
                                GetProhibitWordsData.init(Base_URL + prohibit_words_url, key);
                            } else {
                                LogUtils.d("prohibit_words_version不更新");
                                GetProhibitWordsData.init(Base_URL + prohibit_words_url, key);
                            }
                        }
                    }
                    // Every section is read: handlers registered with TCApi.requestRequestDataHandler hear of it.
                    TCApi.getInstance().getEventManager().dispatchEvent(new RequestDataCallbackEvent(RequestDataCallbackEvent.SUCCESS));

                } catch (JSONException e) {
                    // Handles JSON failure in any required section. Fields already assigned keep
                    // their new values, and no success event is dispatched.
                    e.printStackTrace();
                    LogUtils.d("JSONException:" + e);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        }, new NetUtil.NetListenerError() {
            @Override
            public void onErrorResponse(String error) {
                // Network failures of the data request reach the same listener.onError as a parse
                // failure.
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Starts UpdateActivity only when the section's status is true and the server verCode is
     * greater than the installed versionCode. For example, a verCode of 12 against an installed 10
     * launches it, while 10 against 10 does nothing.
     */
    private void checkUpdate(final Context context, JSONObject json) {
        boolean version_switch = json.optBoolean("status");
        if (version_switch) {
            int service_code = json.optInt("verCode");
            PackageInfo packageInfo = IOUtil.getPackageInfo(context);
            int versioncode = packageInfo.versionCode;
            LogUtils.d("checkUpdate:versionCode:" + versioncode);
            if (service_code > versioncode) {
                boolean  force =json.optBoolean("forceUpgrade");
                String down_way = json.optString("downloadWay");
                String  intro= json.optString("intro");
                Intent intent = new Intent(context, UpdateActivity.class);
                intent.putExtra("force",force);
                intent.putExtra("down_way",down_way);
                intent.putExtra("intro",intro);
                // Only "http" sends a direct download URL. Any other downloadWay, including an
                // empty one, sends the scheme and store URLs instead.
                if (down_way.equals("http")) {
                    intent.putExtra("url", json.optString("downloadHttpUrl"));
                } else {
                    intent.putExtra("scheme", json.optString("downloadSchemeUrl"));
                    intent.putExtra("store", json.optString("gamestoreDownloadUrl"));
                }
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Set only by startAlarmManager. heartbeat uses it to stop alarms and to show the time dialog.
     */
    private Activity mHeartActivity;

    /**
     * Schedules the next heartbeat alarm interval minutes ahead, then sends one heartbeat request.
     * The alarm uses the elapsed-realtime clock, so the calendar carries only
     * SystemClock.elapsedRealtime(). For example, an interval of 5 schedules it 300000 ms from
     * now. Below API 19 no next alarm is set here.
     */
    public void heartbeat(final Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());
        Intent intent = new Intent(context, HeartbeatReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The -1 is replaced in the field itself, so later calls also use 5.
        if (interval == -1) interval = 5;
        LogUtils.d("heartbeat time is " + interval);
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    calendar.getTimeInMillis() + interval * 60L * 1000L, pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    calendar.getTimeInMillis() + interval * 60L * 1000L, pendingIntent);
        }
        // The channel uid and ext JSON are both part of the signed parameters.
        String uid = LHTeenRequest.getInstance().getChannelUid();
        String extJson = LHTeenRequest.getInstance().getExtJson();
        LogUtils.d("heart uid:" + uid + ",extJson:" + extJson);

        SortedMap<String, String> sortedMap = NetUtil.addMustParameters(null, null);
        sortedMap.put("uid", uid);
        sortedMap.put("ext", extJson);
        sortedMap.put("sign", SignUtils.sign(sortedMap, key));
        String heart = Base_URL + anti_url + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
        LogUtils.d("heartbeat url:" + heart);
        NetUtil.getSM(heart, new NetUtil.NetListener() {
            @Override
            public void onResponse(JSONObject t) {
                try {
                    int status = t.optInt("code");
                    String msg = t.optString("text");
                    int left = t.optInt("left");
                    LogUtils.d("status:" + status + ",msg:" + msg + ",left:" + left);
                    // Code 0 cancels the alarm, so no further heartbeats fire. Codes 2 to 5 show
                    // the server text as a toast. Codes 6 and 8 show it in HeartTimeDialog on
                    // mHeartActivity. Any other code does nothing, and the alarm set above stays
                    // pending.
                    switch (status) {
                        case 0:
                            stopAlarmManager(mHeartActivity);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            ToastUtil.ShowToast(context, msg);
                            break;

                        case 6:
                        case 8:
                            aletdialog(mHeartActivity, msg);
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("JSONException:" + e);
                }
            }
        }, null);
    }


    @SuppressLint("NewApi")
    @TargetApi(19)
    public void startAlarmManager(Activity activity) {
        // The activity is stored before the switch check, so it is kept even when heartbeats are
        // off.
        mHeartActivity = activity;
        LogUtils.d("heart_open:" + anti_switch);
        if (!anti_switch) {
            LogUtils.d("heart is tsi_close");
            return;
        }
        // Cancelling first leaves a single pending heartbeat alarm, even when this is called
        // repeatedly.
        stopAlarmManager(activity);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());
        Intent intent = new Intent(activity, HeartbeatReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        if (interval == -1) interval = 5;
        LogUtils.d("heart time is " + interval);
        // On API 19 and above, the first alarm fires at the current elapsed time, at once.
        // heartbeat then schedules each following alarm itself.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);
        } else {
            // Below API 19, the system repeats the alarm instead. An interval of 5 gives 60 * 5000
            // = 300000 ms between broadcasts.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    calendar.getTimeInMillis(), 60L * (interval * 1000L), pendingIntent);
        }
    }

    /**
     * AlarmManager.cancel removes alarms whose PendingIntent matches this one, here the
     * HeartbeatReceiver broadcast with request code 0.
     */
    public void stopAlarmManager(Activity activity) {
        Intent intent = new Intent(activity, HeartbeatReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(activity, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
    }

    /**
     * Shows the server's heartbeat text in a dialog fragment. commitAllowingStateLoss lets the
     * commit happen after the activity has saved its state without throwing, though the dialog may
     * then be lost on restore.
     */
    private void aletdialog(Activity activity, String msg) {
        HeartTimeDialog dialog = new HeartTimeDialog(msg);
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, "TAG_HEARTTIME_DIALOG");
        ft.commitAllowingStateLoss();
    }

    /**
     * When notices are on, the shared NoticeDialog gets the URL and listener before it is added.
     * When they are off, the listener is closed at once, and the toast appears only when click is
     * true.
     */
    public void displayNotice(Activity activity, INoticeDisplayListener listener, boolean click) {

        LogUtils.d("showNotice:open:" + notice_switch + ",url:" + notice_url);
        if (notice_switch) {
            NoticeDialog dialog = NoticeDialog.getInstance();
            dialog.setNoticeDisplayListener(notice_url, listener);
            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, "TAG_NOTICE_DIALOG");
            ft.commitAllowingStateLoss();
        } else {
            LogUtils.d("notice listener");
            if (listener != null) {
                listener.close();
            }
            if (click) ToastUtil.ShowToast(activity, "公告已关闭");
        }
    }

    /**
     * Does nothing, with no callback, while the privacy switch is off.
     */
    public void displayPrivacy(Activity activity, IDisplayCallback displayState, int type) {
        LogUtils.d("showPrivate:open:" + privacy_switch + ",url:" + privacy_url);
        if (privacy_switch) {
            int ser_version = PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.SH_PRIVACY_VERSIONCODE);
            int loc_version = PreferencesUtils.fetchIntFlag(activity, PreferencesUtils.SH_PRIVACY_CURRENTCODE);
            LogUtils.d("showPrivate:loc_version:" + loc_version + ",ser_version:" + ser_version);
            // The dialog is skipped only on a FIRST_START call whose locally agreed version has
            // reached the server version. For example, server 3 and local 3 count as agreed, while
            // server 4 and local 3 show the dialog. Every other type always shows it.
            if (loc_version >= ser_version && type == PrivacyDialog.FIRST_START) {
                LogUtils.d("agreed private");
                getInstance().statisticsLaunch(activity);
                // The launch statistic is sent regardless, but the callback event and agreed()
                // happen only when a callback was given.
                if (displayState != null) {
                    TCApi.getInstance().getEventManager().dispatchEvent(new DisplayCallbackEvent(0));
                    displayState.agreed();
                }
            } else {
                // With no privacy URL, nothing is shown and no callback is made.
                if (TextUtils.isEmpty(privacy_url)) return;
                PrivacyDialog dialog = new PrivacyDialog(displayState, privacy_url, type);
                FragmentManager fm = activity.getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(dialog, "TAG_PRIVATE_DIALOG");
                ft.commitAllowingStateLoss();
            }
        }
    }


    /**
     * Returns at once, with no callback, while questionnaires are switched off. A network failure
     * is also not reported, because no error listener is passed.
     */
    public void requestCollect(final Activity activity, String uid, final ICollectButton listener, final ICollectCallback callback) {
        if (!note_switch) {
            LogUtils.d("collects is close");
            return;
        }
        SortedMap<String, String> sortedMap = NetUtil.addMustParameters(null, null);
        sortedMap.put("openUserId", uid);
        sortedMap.put("sign", SignUtils.sign(sortedMap, key));
        String api = Base_URL + note_url + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
        LogUtils.d("requestCollect:" + api);
        NetUtil.getSM(api, new NetUtil.NetListener() {
            @Override
            public void onResponse(JSONObject t) {
                try {
                    // webUrl is required. A missing key goes to the catch block, which reports
                    // noExist.
                    String url = t.getString("webUrl");
                    // When only a button listener is given, it is told whether a questionnaire
                    // exists and no dialog is shown. Otherwise an empty link reports noExist, and
                    // a non-empty one opens the shared QuestDialog.
                    if (listener != null && callback == null) {
                        listener.onSuccess(!TextUtils.isEmpty(url));
                    } else {
                        if (TextUtils.isEmpty(url)) {
                            callback.noExist();
                            return;
                        }
                        QuestDialog dialog = QuestDialog.getInstance();
                        dialog.setUrl(url, callback);
                        FragmentManager fm = activity.getFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(dialog, "TAG_REQUESTION_DIALOG");
                        ft.commitAllowingStateLoss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) callback.noExist();
                }
            }
        }, null);
    }

    /**
     * When news is switched off, the configured statusDesc text is toasted instead of opening the
     * dialog.
     */
    public void displayNews(Activity activity, String openUserId) {
        LogUtils.d("showNews:open:" + new_switch + ",url:" + new_url);
        if (new_switch) {
            String url = replaceUrl(activity, new_url, openUserId);
            NewsDialog dialog = NewsDialog.getInstance();
            dialog.setNews(url);
            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, "TAG_NEWS_DIALOG");
            ft.commitAllowingStateLoss();
        } else {
            ToastUtil.ShowToast(activity, new_text);
        }
    }

    /**
     * String.replace substitutes every occurrence. For example,
     * "/news?c={clientId}&u={openUserId}" with clientId abc and openUserId 42 becomes
     * "/news?c=abc&u=42".
     */
    private String replaceUrl(Activity activity, String new_url, String openUserId) {
        String result = new_url.replace("{clientId}", PhoneInfoUtils.getClientId(activity)).replace("{openUserId}", openUserId);
        LogUtils.d("News result WebUrl:" + result);
        return result;
    }

    /**
     * Posts the privacy version stored from the last config, together with the client id, to the
     * configured privacy path.
     */
    public void requestPrivacy(Context context) {
        int version = PreferencesUtils.fetchIntFlag(context, PreferencesUtils.SH_PRIVACY_VERSIONCODE);
        SortedMap<String, String> sortedMap = NetUtil.addMustParameters(null, null);
        sortedMap.put("clientId", PhoneInfoUtils.getClientId(context));
        sortedMap.put("version", String.valueOf(version));
        sortedMap.put("sign", SignUtils.sign(sortedMap, key));
        String httpurl = Base_URL + privacy_api + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
        LogUtils.d("requestPrivacy:" + httpurl);
        NetUtil.postSM(httpurl, null, null);
    }

    public void statisticsInstall(Context context) {
        if (TextUtils.isEmpty(appInstall_api)) {
            LogUtils.d("statistics install api is null");
            return;
        }
        // The install report is sent only while the SH_APP_FIRSTINSTALL flag is false. The flag is
        // stored true after the post call, whatever the request's outcome.
        boolean first = PreferencesUtils.fetchBooleanFlag(context, PreferencesUtils.SH_APP_FIRSTINSTALL);
        LogUtils.d("app install is first:" + first);
        if (!first) {
            SortedMap<String, String> sortedMap = NetUtil.addMustParameters(null, null);
            String netName = "";
            try {
                // A SecurityException while reading the network type leaves network as an empty
                // string instead of ending the report.
                PhoneInfoUtils.CpNetEnum netType = PhoneInfoUtils.getNetType(context);
                netName = netType.name();
                LogUtils.d(netName);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            sortedMap.put("clientId", PhoneInfoUtils.getClientId(context));
            sortedMap.put("androidId", DeviceInformationUtil.getAndroidId(context));
            sortedMap.put("imei", DeviceInformationUtil.getDeviceImei(context));
            sortedMap.put("oaid", DeviceInformationUtil.getOAID(context));
            sortedMap.put("tsiSdkVersion", Const.TSI_VERSION_NAME);
            boolean isEmulator = EmutorUtils.isEmulator(context);
            LogUtils.d("是否是模拟器:" + isEmulator);
            // On an emulator, brand is sent as the hardware feature result, then "|", then
            // Build.BRAND.
            if (isEmulator) {
                String brand = EmutorUtils.checkFeaturesByHardware(context) + "|" + android.os.Build.BRAND;
                LogUtils.d("模拟器信息:" + brand);
                sortedMap.put("brand", brand);
            } else {
                sortedMap.put("brand", Build.BRAND);
            }

            sortedMap.put("model", Build.MODEL);
            sortedMap.put("os", PhoneInfoUtils.os());
            sortedMap.put("osVersion", PhoneInfoUtils.osVer());
            sortedMap.put("versionCode", String.valueOf(PhoneInfoUtils.getAppVersionCode(context)));
            sortedMap.put("versionName", PhoneInfoUtils.getAppVersionName(context));
            sortedMap.put("macAddr", "");
            sortedMap.put("network", netName);
            sortedMap.put("resolution", PhoneInfoUtils.getScreeenSize(context));
            sortedMap.put("op", PhoneInfoUtils.getCellularOperatorType(context));
            // Signed after every field is added, so the whole report is covered.
            sortedMap.put("sign", SignUtils.sign(sortedMap, key));
            String httpurl = Base_URL + appInstall_api + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
            LogUtils.d("request statistics Install:" + httpurl);
            NetUtil.postSM(httpurl, null, null);

            PreferencesUtils.storeBooleanFlag(context, PreferencesUtils.SH_APP_FIRSTINSTALL, true);
        }
    }

    /**
     * Also called by displayPrivacy when the privacy version has already been agreed.
     */
    public void statisticsLaunch(Context context) {
        if (TextUtils.isEmpty(appLaunch_api)) {
            LogUtils.d("statistics launch api is null");
            return;
        }
        SortedMap<String, String> sortedMap = NetUtil.addMustParameters(null, null);
        sortedMap.put("clientId", PhoneInfoUtils.getClientId(context));
        sortedMap.put("androidId", DeviceInformationUtil.getAndroidId(context));
        sortedMap.put("imei", DeviceInformationUtil.getDeviceImei(context));
        sortedMap.put("oaid", DeviceInformationUtil.getOAID(context));
        sortedMap.put("sign", SignUtils.sign(sortedMap, key));
        String httpurl = Base_URL + appLaunch_api + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
        LogUtils.d("request statistics launch:" + httpurl);
        NetUtil.postSM(httpurl, null, null);
    }

    public void statisticsLogin(Context context, int success, String reason, String openUserId) {
        if (TextUtils.isEmpty(appLogin_api)) {
            LogUtils.d("statistics login api is null");
            return;
        }
        SortedMap<String, String> sortedMap = NetUtil.addMustParameters(null, null);

        sortedMap.put("clientId", PhoneInfoUtils.getClientId(context));
        sortedMap.put("androidId", DeviceInformationUtil.getAndroidId(context));
        sortedMap.put("imei", DeviceInformationUtil.getDeviceImei(context));
        sortedMap.put("oaid", DeviceInformationUtil.getOAID(context));
        // success is sent as its decimal string, and reason and openUserId are passed through as
        // given.
        sortedMap.put("success", String.valueOf(success));
        sortedMap.put("reason", reason);
        sortedMap.put("openUserId", openUserId);
        sortedMap.put("sign", SignUtils.sign(sortedMap, key));
        String httpurl = Base_URL + appLogin_api + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
        LogUtils.d("request statistics login:" + httpurl);
        NetUtil.postSM(httpurl, null, null);

    }

    /**
     * Unlike the statistics calls, this path is fixed rather than taken from config. The game and
     * channel ids go into the path, outside the signed parameters.
     */
    public void roleReport(Context context, LHRole role) {

        SortedMap<String, String> sortedMap = NetUtil.addMustParameters(null, null);
        sortedMap.put("clientId", PhoneInfoUtils.getClientId(context));
        sortedMap.put("openUserId", role.getOpenUserId());
        sortedMap.put("serverId", role.getServerId());
        sortedMap.put("serverName", role.getServerName());
        sortedMap.put("roleId", role.getRoleId());
        sortedMap.put("roleName", role.getRoleName());
        // The type is sent as the enum's ordinal, so reordering that enum changes the number sent.
        sortedMap.put("type", String.valueOf(role.getDataType().ordinal()));
        sortedMap.put("roleLevel", String.valueOf(role.getRoleLevel()));
        sortedMap.put("ext", role.getExt());
        sortedMap.put("sign", SignUtils.sign(sortedMap, key));
        String gameid = IOUtil.getMetaDataByName(context, "GAME_ID");
        String channelid = IOUtil.getMetaDataByName(context, "CHANNEL_ID");
        String appRole_api = "/api/sdk/stat/v1/role/report/";
        String httpurl = Base_URL + appRole_api + gameid + "/" + channelid + "?" + IOUtil.encodeParameters(sortedMap, "utf-8");
        LogUtils.d("request role report:" + httpurl);
        NetUtil.postSM(httpurl, null, null);

    }


    /**
     * An empty URL shows a toast instead of the shared WikiDialog.
     */
    public void showWiki(Activity activity, String wiki_url) {

        LogUtils.d("showNotice:open:url:" + wiki_url);
        if (!wiki_url.isEmpty()) {
            WikiDialog dialog = WikiDialog.getInstance();
            dialog.setNews(wiki_url);
            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, "TAG_WIKI_DIALOG");
            ft.commitAllowingStateLoss();
        } else {
            ToastUtil.ShowToast(activity, "链接不能为空");
        }
    }


    /**
     * All whitespace is removed before checking, so "b a d" is checked as "bad". When the list is
     * switched off, the result is false.
     */
    public boolean containsSensitiveWord(String characterString) {
        if (prohibit_words_status) {
            return SensitiveWordDetector.getInstance().isFilterText(characterString.replaceAll("\\s", ""));
        } else {
            return false;
        }
    }


    /**
     * Returns null when the list is switched off, so callers must handle null as well as a list.
     */
    public List<String> filterTextWords(String characterString) {
        if (prohibit_words_status) {
            return SensitiveWordDetector.getInstance().filterTextWords(characterString.replaceAll("\\s", ""));
        } else {
            return null;
        }
    }

    /**
     * When the list is on, the result is the whitespace-stripped text with matches replaced using
     * symbol. When it is off, the input is returned unchanged, whitespace included.
     */
    public String sensitiveWordCheckResult(String characterString, String symbol) {
        if (prohibit_words_status) {
            return SensitiveWordDetector.getInstance().filterText(characterString.replaceAll("\\s", ""), symbol);
        } else {
            return characterString;
        }
    }


}
