/*
 * Sends one blocking POST per call and returns the parsed reply. recharge and tokenVerify call it
 * off the UI thread and read code, msg and data themselves.
 */
package com.evmetec.supersdk.util;

import com.evmetec.supersdk.core.SdkInit;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Client of the SDK's server, whose base URL is the manifest setting sw_server_url. Requests are
 * form-encoded; replies are JSON: {"code":0,"msg":"...","data":{...}}, code 0 being success.
 */
public class HttpUtil {

	public static JSONObject post(String path, Map<String, ?> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// Pairs are joined by '&' in the map's iteration order: appid 1 and price 600 give
			// appid=1&price=600.
			if (form.length() > 0) {
				form.append('&');
			}
			// A null value becomes the text null through String.valueOf.
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		URL url = new URL(SdkInit.readMetaData("sw_server_url") + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// A status of 400 or more makes getInputStream throw, and a body that is not a JSON
			// object makes the constructor throw; either one passes to the caller after
			// disconnect.
			return new JSONObject(RawResourceReader.readText(conn.getInputStream()));
		} finally {
			conn.disconnect();
		}
	}
}
