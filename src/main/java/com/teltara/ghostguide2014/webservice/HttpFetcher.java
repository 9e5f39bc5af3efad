/*
 * Performs a blocking HTTP GET and returns the body as a string, logging any failure and returning
 * an empty string instead. Each call builds its own client with 60-second connect and read
 * timeouts. It shuts that client's connection manager down before returning, so no connection is
 * reused between calls.
 */
package com.teltara.ghostguide2014.webservice;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class HttpFetcher{
	private final String tag = getClass().getName();
	
	/**
	 * Must run off the main thread. An invalid URI, a protocol error, a network error, or a
	 * non-2xx status (which BasicResponseHandler reports as an exception) all return "", so
	 * callers cannot tell an empty body from a failure.
	 */
	public String fetchUrl(String destination) {
		String output = "";
		HttpParams params = new BasicHttpParams();
		// 60000 ms, one minute, used both for opening the connection and for waiting on data.
		int timeout = 60000;
		params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
		HttpClient client = new DefaultHttpClient(params);

		ResponseHandler<String> handler = new BasicResponseHandler();
		try {
			Log.d(tag, "url length:" + destination.length());
			HttpGet getRequest = new HttpGet(new URI(destination));
			getRequest.setHeader("Content-type", "application/json");
			HttpResponse response = client.execute(getRequest);
			output = handler.handleResponse(response);
		} catch (URISyntaxException ex) {
			Log.e(tag, ex.toString());
		} catch (ClientProtocolException ex) {
			Log.e(tag, ex.toString());
		} catch (IOException ex) {
			Log.e(tag, ex.toString());
		}

		client.getConnectionManager().shutdown();
		return output;
	}
}
