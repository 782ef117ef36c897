/*
 * Fetches a feature-status configuration from the server for the current channel and spreads it
 * into shared preferences, instance fields and, when the server asks for an update, an
 * UpdateActivity launch. getInstance must run first, because it loads the channel info that
 * requestForFunStatus reads for its query. displayNews then reads the news switch, URL and text
 * that the response stored; before any response arrives it uses the defaults, so it shows a toast
 * instead of the dialog.
 */
package com.data.api;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.data.api.utils.DeviceUtil;
import com.data.api.utils.MD5;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.http.LHRequestQueue;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.LogUtil;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BulletinNets {
	private static BulletinNets instance;

	public static String BASE_URL = System.getProperty("domicn.bulletin.url", "https://api.example");

	private static LHChannelInfo mChannelInfo;

	/**
	 * Update-check flag from the response; it stays -1 until a successful response sets it, and 0
	 * triggers the version comparison.
	 */
	private static int vertips = -1;

	private String way;

	private String permissurl;

	private int serverUCode = 0;

	private String dynamicHeartBeatUrl;

	private int intervalMin = -1;

	/**
	 * News defaults that displayNews uses until a response replaces them.
	 */
	private boolean new_switch = false;
	private String new_url = "";
	private String new_text = "资讯未开放";

	private BulletinNets() {
	}

	/**
	 * Channel info is captured only when the singleton is first made; contexts passed on later
	 * calls are not used for it.
	 */
	public static BulletinNets getInstance(Context ctx) {
		if (instance == null) {
			instance = new BulletinNets();

			mChannelInfo = GameApi.getChannelInfo(ctx);
		}

		return instance;
	}

	public void requestForFunStatus(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appid", mChannelInfo.getTsiAppId());
		map.put("p", mChannelInfo.getChannelId());
		// The argument is evaluated before put runs, so the signature covers only appid and p, not
		// the sign entry itself.
		map.put("sign", signForFunStatus(map));

		final String httpurl = BASE_URL + "/gm/funstatus.php?"
				+ IOUtil.encodeParameters(map, "utf-8");

		LogUtil.debug("BulletinNets [funstatus:]"+httpurl);

		// No error listener is given, so network failures pass silently; a non-zero code is
		// ignored, and a missing required field throws, stopping processing at that point, with
		// whatever was stored before it kept.
		StringRequest req = new StringRequest(httpurl, response -> {
			try {
				JSONObject obj = new JSONObject(response);

				LogUtil.debug("requestForFunStatus [funstatus:]" + response);

				if (obj.getInt("code") == 0) {
					JSONObject data = obj.getJSONObject("data");
					int notice = data.getInt("notice");
					vertips = data.getInt("vertips");
					JSONObject privacy = data.getJSONObject("privacy_protocol");
					int isopen =privacy.getInt("isopen");
					int version = privacy.getInt("version");
					JSONObject objteen = data.getJSONObject("heartbeat_api");
					way = objteen.getString("way");
					intervalMin = objteen.getInt("interval_min");
					permissurl = privacy.getString("url");
					dynamicHeartBeatUrl = objteen.getString("api");
					PreferencesUtils.storeStringFlag(PreferencesUtils.LH_BULLETIN_URL, data.getString("noticeurl"));
					PreferencesUtils.storeIntFlag("isopen", isopen);
					PreferencesUtils.storeIntFlag("version", version);
					PreferencesUtils.storeStringFlag("permissurl", permissurl);

					// News is optional: a missing entry parses as an empty object, which turns the
					// switch off and sets the URL and text to empty strings.
					String news = data.optString("news", "{}");
					JSONObject JsonNews = new JSONObject(news);
					new_switch = JsonNews.optBoolean("status");
					new_url = JsonNews.optString("webUrl");
					new_text = JsonNews.optString("statusDesc");

					// The privacy version is also recorded as the new version, but only when
					// isopen is 0.
					if (isopen == 0) {
						PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_NEWVERSION, version);
					}

					PreferencesUtils.storeStringFlag(PreferencesUtils.SH_TEENREQUEST_WAY, way);
					PreferencesUtils.storeIntFlag(PreferencesUtils.SH_TEENREQUEST_MIN, intervalMin);
					PreferencesUtils.storeIntFlag(PreferencesUtils.LH_BULLETIN_FLAG, notice);
					PreferencesUtils.storeStringFlag(PreferencesUtils.SH_TEENREQUEST_URL, dynamicHeartBeatUrl);

					if (vertips == 0) {
						JSONObject objupdate = data.getJSONObject("vertipsobj");
						serverUCode = objupdate.getInt("last_version");
						PackageInfo packageInfo = IOUtil.getPackageInfo(context);
						int versioncode = packageInfo.versionCode;
						LogUtil.debug("Update versioncode：" + versioncode);
						// For example, an installed versionCode of 12 against a last_version of 15
						// opens UpdateActivity with the download URL; 15 or more does nothing.
						if (versioncode < serverUCode) {
							Intent intent = new Intent(context, UpdateActivity.class);  //弹窗更新
							Bundle upBundle = new Bundle();
							upBundle.putString("down_way", "http");
							upBundle.putString("url", objupdate.getString("url"));
							intent.putExtras(upBundle);
							// Needed because the context may not be an Activity, and starting an
							// activity from another context requires a new task.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, null);

		LHRequestQueue.fetchSingleQueue(context).add(req);
	}

	public void displayNews(Activity activity, String openUserId) {
		LogUtil.debug("displayNews:open:" + new_switch + ",url:" + new_url);

		if (new_switch) {
			String url = replaceUrl(new_url, openUserId);
			NewsDialog dialog = NewsDialog.getInstance();
			dialog.setNews(url);
			FragmentManager fm = activity.getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(dialog, "TAG_NEWS_DIALOG");
			// Allows the commit even after the activity has saved its state, where a plain commit
			// would throw.
			ft.commitAllowingStateLoss();

		} else {
			// 不显示咨询,使用 toast
			ToastUtil.ShowToast(activity, new_text);
			return;
		}
	}
	
	private String replaceUrl(String new_url, String openUserId) {
		// Every {clientId} and {openUserId} placeholder is replaced; for a template ending in
		// ?c={clientId}&u={openUserId}, both values end up in the query.
		String result = new_url.replace("{clientId}", DeviceUtil.getDeviceId());
		result = result.replace("{openUserId}", openUserId);
		LogUtil.debug("News result WebUrl:" + result);
		return result;
	}

	// Values sorted by key, joined with "|", followed by the sign key, then MD5
	public static String signForFunStatus(HashMap<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);

		StringBuilder sb = new StringBuilder();
		int keySize = keys.size();
		for (int i = 0; i < keySize; i++) {
			String key = keys.get(i);
			String value = params.get(key);
			// Null or empty values sign as 0; for appid a1 and an empty p, the string is a1|0
			// followed by the fixed key suffix.
			if (TextUtils.isEmpty(value)) {
				value = "0";
			}
			if (i == keySize - 1) {
				sb.append(value);
			}else {
				sb.append(value).append("|");
			}
		}
		
		return MD5.getMD5Str(sb + "|YOUR_FUNSTATUS_SIGN_KEY");
	}

}
