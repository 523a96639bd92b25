/*
 * Sends one HTTP GET on a background thread and discards the response, logging its status only
 * when DEBUG_MODE is set. Callers execute it with the URL and then the User-Agent string. Each
 * instance builds its own client with 10-second connect and read timeouts, and failures during the
 * request are swallowed.
 */
package com.naver.wcs;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRequestAsyncTask extends AsyncTask<String, Void , Void>{
	private static boolean DEBUG_MODE = false;
	private HttpClient client;

	public HttpRequestAsyncTask() {
		HttpParams httpParameters = new BasicHttpParams();

		int timeoutConnection = 10000;
		int timeoutSocket = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		this.client = new DefaultHttpClient(httpParameters);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(String... params) {
		String url = params[0];
		String user_agent = params[1];
		
		HttpGet get = new HttpGet(url);
		get.setHeader("User-Agent", user_agent);
		try {
			HttpResponse response = client.execute(get);

			if (DEBUG_MODE) {
				int responsecode = response.getStatusLine().getStatusCode();
				if (responsecode == HttpStatus.SC_METHOD_NOT_ALLOWED) {
					Log.e("WCSLogEventAPI http response code :", Integer.toString(responsecode));
				} else {
					Log.d("WCSLogEventAPI http response code :", Integer.toString(responsecode));
				}
				Log.d("WCSLogEventAPI urlstring : ", get.getURI().toString());

			}
		} catch(ClientProtocolException e) {
			if (DEBUG_MODE) {
				e.printStackTrace();
			}
		}catch (IOException e) {
			if (DEBUG_MODE) {
				e.printStackTrace();
			}
		}
		catch (Exception e) {
			if (DEBUG_MODE) {
				// Some exceptions carry no message, so a fixed text is logged instead.
				if (e.getMessage() == null) {
					Log.e("WCSLogging ERROR", "NETWORK ERROR");
				} else {
					Log.e("WCSLogging ERROR", e.getMessage());
				}
			}
		}
		return null;
	}

}
