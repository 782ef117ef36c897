package com.galrara.domicn.report;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.data.api.net.ConfigNets;
import com.galrara.domicn.util.LogLevel;
import com.selvevik.game.api.common.FAppOperator;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;

/**
 * Posts a log of one level, with the facts ReportBuilder keeps, to the SDK server as JSON.
 */
public class LogUploader {
	public static final String UPLOAD_API = "/api/sdk/log/upload";

	private final LogLevel level;

	public LogUploader(LogLevel level) {
		this.level = level;
	}

	public void upload(String message) {
		final byte[] body;
		try {
			body = ReportBuilder.getInstance().build(level.name(), message).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			Log.e("LogUploader", "report not built: " + e.getMessage());
			return;
		}
		StringRequest request = new StringRequest(Request.Method.POST, ConfigNets.Base_URL + UPLOAD_API,
				response -> Log.d("LogUploader", "uploaded: " + response),
				error -> Log.e("LogUploader", "upload failed: " + error)) {
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() {
				return body;
			}
		};
		FAppOperator.getHttpQueue().add(request);
	}
}
