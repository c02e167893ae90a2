/*
 * Sends one form-encoded POST to a base URL joined with a path and returns the reply as text.
 * webPost encodes the pairs, writes them, checks the status and reads the whole body, and an
 * IOException at any step becomes a null result.
 */
package com.torsaria.referrer;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts form-encoded pairs to a REST server.
 */
public class RestWebServiceClient
{
	private final String url;

	public RestWebServiceClient(String url)
	{
		this.url = url;
	}

	/**
	 * Posts the pairs to the URL plus path. Returns the reply's body, or null when the request
	 * fails or the server answers other than 2xx.
	 */
	public String webPost(String path, List<NameValuePair> pairs)
	{
		// Declared outside the try so the finally block can disconnect on every path, including
		// the early null return.
		HttpURLConnection connection = null;
		try
		{
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : pairs)
			{
				if (form.length() > 0) form.append('&');
				// Each pair becomes name=value with '&' between pairs, e.g. a=1 and b="x y" give
				// "a=1&b=x+y".
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			// The path is appended as it stands, so any '/' between them must come from the base
			// URL or the path.
			connection = (HttpURLConnection)new URL(url + path).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Integer division keeps only the status class: 204 / 100 is 2 and reads on, while 404
			// / 100 is 4 and gives null.
			if (connection.getResponseCode() / 100 != 2) return null;

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		}
		catch (IOException e)
		{
			return null;
		}
		finally
		{
			if (connection != null) connection.disconnect();
		}
	}
}
