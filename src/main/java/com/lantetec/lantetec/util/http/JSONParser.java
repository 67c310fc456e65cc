/*
 * Sends one JSON POST over HttpURLConnection and returns its status and body as text. Each call
 * opens and closes its own connection, so an instance holds no state.
 */
package com.lantetec.lantetec.util.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JSONParser {
	// POSTs the JSON text and returns {status code, body}
	public String[] sendPostReq(String url, String json) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
			int code = connection.getResponseCode();
			// HttpURLConnection throws from getInputStream for status 400 and above, so those
			// bodies are read from the error stream, which may be null.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			// A missing stream gives an empty body instead of an exception; for example, a 500
			// with no body returns {"500", ""}.
			String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			return new String[] { String.valueOf(code), body };
		} finally {
			// Runs even when writing or reading throws, so the connection is released on both
			// paths.
			connection.disconnect();
		}
	}
}
