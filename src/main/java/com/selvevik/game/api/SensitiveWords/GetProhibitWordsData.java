/*
 * Fetches the word list with a signed HTTP GET and stores it as a newline-separated file in the
 * app cache directory, then reads that file back as a list. initcontext must run first, because
 * both file methods take the cache directory from the static context. The request and the file
 * write are linked only through the response callback. A failed request or a response without a
 * words array leaves the previous file in place.
 */
package com.selvevik.game.api.SensitiveWords;

import android.content.Context;

import com.data.api.utils.LogUtils;
import com.data.api.utils.NetUtil;
import com.data.api.utils.SignUtils;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.RandomUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProhibitWordsData {

    private static Context context;

    public static void initcontext(Context context1){
        context = context1;
    }

    /**
     * ts and nonce go into a TreeMap for signing, so the signer sees the keys in sorted order
     * (nonce before ts). The sent query carries the same two values plus the resulting sign.
     */
    public static void init(String baseUrl,String Config_SecureKey) {
        String time = String.valueOf(System.currentTimeMillis());
        String nonce = RandomUtil.genEightToSixteenStr();
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("ts", time);
        sortedMap.put("nonce", nonce);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ts", time);
        hashMap.put("nonce", nonce);
        hashMap.put("sign", SignUtils.sign(sortedMap, Config_SecureKey));
        String httpurl = baseUrl + "?" + IOUtil.encodeParameters(hashMap, "utf-8");
        LogUtils.d("prohibit_words_version  httpurl " + httpurl );
        NetUtil.getSMNotBase64(httpurl, new NetUtil.NetListener() {
            @Override
            public void onResponse(JSONObject t) {
                try {
                    LogUtils.d("prohibit_words_version  t "+t);
                    saveWordsToCache(t.getJSONArray("words"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new NetUtil.NetListenerError() {
            // Failures are dropped silently; nothing is retried and the cached file stays as it
            // was.
            @Override
            public void onErrorResponse(String msg) {
            }
        });
    }

    /**
     * Overwrites the whole file on each call, one word per line in the platform default charset,
     * which readSensitiveWords reads back with that same default.
     */
    public static void saveWordsToCache(JSONArray wordsArray){
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String fileName = "sensitive_words.txt";
        File file = new File(cacheDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                for (int i = 0; i < wordsArray.length(); i++) {
                    String word = wordsArray.getString(i);
                    fos.write(word.getBytes());
                    fos.write("\n".getBytes());
                }
                fos.flush();
                LogUtils.d("敏感词已成功保存至:" + file.getAbsolutePath());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            LogUtils.d("保存文件时发生错误:" + e.getMessage());
        }
    }

    /**
     * Returns an empty list when the file is absent or unreadable; lines are trimmed, so a blank
     * line becomes an empty entry.
     */
    public static List<String> readSensitiveWords(){
        List<String> sensitiveWords = new ArrayList<>();
        File cacheDir = context.getCacheDir();
        File sensitiveWordsFile = new File(cacheDir, "sensitive_words.txt");
        if (sensitiveWordsFile.exists() && sensitiveWordsFile.isFile()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(sensitiveWordsFile));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sensitiveWords.add(line.trim());
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                LogUtils.d("读取文件时发生错误:" + e.getMessage());
            }
        } else {
            LogUtils.d("敏感词文件不存在:" + sensitiveWordsFile.getAbsolutePath());
        }
        return sensitiveWords;
    }

}
