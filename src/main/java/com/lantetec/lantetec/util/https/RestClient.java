/*
 * Serves one lazily created RestClient. Its sendPostReq turns the JSONStringer into text and hands
 * it to a fresh JSONParser, then returns that parser's {code, body} pair.
 */
package com.lantetec.lantetec.util.https;

import com.lantetec.lantetec.util.http.JSONParser;

import java.io.IOException;

import org.json.JSONStringer;

public class RestClient {
	private static RestClient instance;

	/**
	 * Synchronized so that two first calls on different threads cannot each create an instance.
	 */
	public static synchronized RestClient getInstance() {
		if (instance == null) {
			instance = new RestClient();
		}
		return instance;
	}

	public String[] sendPostReq(String url, JSONStringer jsonStringer) throws IOException {
		return new JSONParser().sendPostReq(url, jsonStringer.toString());
	}
}
