package com.selvevik.game.api.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON text of a map, for result data handed back to the game.
 */
public class LHJsonUtil {
	public static String toJsonStr(Map<String, Object> map) {
		return new JSONObject(map).toString();
	}
}
