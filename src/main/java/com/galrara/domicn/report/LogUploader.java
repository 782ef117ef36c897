package com.galrara.domicn.report;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.data.api.net.ConfigNets;
import com.galrara.domicn.util.LogLevel;
import com.selvevik.game.api.common.FAppOperator;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Posts a log of one level, with the facts ReportBuilder keeps, to the SDK server as JSON.
 */
public class LogUploader {
	public static final String UPLOAD_API = "/api/sdk/log/upload";

	private final LogLevel level;

	/** Counted down on Volley's network thread once the server has answered or failed. */
	private final CountDownLatch answered = new CountDownLatch(1);

	private int timeoutMs;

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

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				answered.countDown();
				return super.parseNetworkResponse(response);
			}

			@Override
			protected VolleyError parseNetworkError(VolleyError volleyError) {
				answered.countDown();
				return super.parseNetworkError(volleyError);
			}
		};
		timeoutMs = request.getTimeoutMs();
		FAppOperator.getHttpQueue().add(request);
	}

	/**
	 * Waits until the upload has reached the server, at most the request's time-out. The answer
	 * is only delivered on the main thread, so this waits for Volley's network thread instead and
	 * may be called on any thread.
	 */
	public void awaitSent() throws InterruptedException {
		answered.await(timeoutMs, TimeUnit.MILLISECONDS);
	}
}
