/*
 * Builds one HTTP GET or POST, sends it with the blocking Apache client, and keeps the status,
 * reason phrase and body of the last call on the object. Parameters and headers are added with
 * AddParam and AddHeader before sending. GET puts URL-encoded parameters in the query string, and
 * POST sends them as a form body. appExecuter runs Execute on an AsyncTask and passes the body and
 * a caller-chosen code to an OnResponseObtained callback on the UI thread.
 */
package com.fenririx.appservercall;

import android.os.AsyncTask;

import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.OnResponseObtained;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RestClient {
	private ArrayList<NameValuePair> params;
	private ArrayList<NameValuePair> headers;

	private String url;

	private int responseCode;
	private String message;

	/**
	 * Body of the last response that had an entity; not reset between calls.
	 */
	private String response;

	public String getResponse() {
		return response;
	}

	public String getErrorMessage() {
		return message;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public enum RequestMethod {
		GET, POST
	}

	public RestClient(String url) {
		this.url = ServerHost.url(url);
		params = new ArrayList<NameValuePair>();
		headers = new ArrayList<NameValuePair>();
	}

	public void AddParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	public void AddHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	public class ServiceExecuter extends AsyncTask<Void, Void, Void> {
		private RequestMethod method;
		private OnResponseObtained obtained;
		/**
		 * Not an HTTP status: it is the number given to appExecuter, handed back unchanged to the
		 * callback.
		 */
		private int responseCode;
		private String response;

		@Override
		protected Void doInBackground(Void... params) {
			MyLogger.println("<<< do in background..............");
			try {
				response = Execute(method);

			} catch (Exception e) {
				// On failure response stays null, and onPostExecute passes null to the callback.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			MyLogger.println("<<< onPostExecute................");
			// Runs on the UI thread and is skipped for a cancelled task, which gets onCancelled
			// instead.
			obtained.getResponse(response, responseCode);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			MyLogger.println("<<< onCancelled..................");
		}
	}

	// only the latest request runs; the previous one is cancelled
	public void appExecuter(RequestMethod method,
			OnResponseObtained responseObtained, int responseCode) {
		ServiceExecuter executer = new ServiceExecuter();
		executer.obtained = responseObtained;
		executer.responseCode = responseCode;
		executer.method = method;
		// The static field is shared by all RestClient instances, so a call from any client
		// cancels the last one, and that task's callback is never called.
		if (previousExecuter != null)
			previousExecuter.cancel(true);
		previousExecuter = executer;
		executer.execute();
	}

	private static ServiceExecuter previousExecuter;

	@SuppressWarnings("deprecation")
	public String Execute(RequestMethod method) throws Exception {
		switch (method) {
		case GET: {
			// add parameters
			String combinedParams = "";
			// Example: params a=1 and b=x y give ?a=1&b=x+y. The first pair follows ? directly
			// because the string is one character long then. Only values are encoded.
			if (!params.isEmpty()) {
				combinedParams += "?";
				for (NameValuePair p : params) {
					String paramString = p.getName()
							+ "="
							+ URLEncoder.encode(p.getValue(),
									"UTF-8");
					if (combinedParams.length() > 1) {
						combinedParams += "&" + paramString;
					} else {
						combinedParams += paramString;
					}
				}
			}

			HttpGet request = new HttpGet(url + combinedParams);

			// add headers
			for (NameValuePair h : headers) {
				request.addHeader(h.getName(), h.getValue());
			}

			return executeRequest(request, url);
		}
		case POST: {
			HttpPost request = new HttpPost(url);

			// add headers
			for (NameValuePair h : headers) {
				request.addHeader(h.getName(), h.getValue());
			}

			MyLogger.println("parameter us " + params.toString());

			// With no params no entity is set, and the POST body is empty.
			if (!params.isEmpty()) {
				request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}

			return executeRequest(request, url);
		}
		default:
			return "";
		}

	}

	/**
	 * Returns the body text, or the literal nodatta when there is no entity or a protocol or I/O
	 * error occurred, so callers see that marker rather than null. Each call builds a fresh
	 * DefaultHttpClient.
	 */
	private String executeRequest(HttpUriRequest request, String url) {
		String vresponse = "nodatta";

		HttpClient client = new DefaultHttpClient();
		HttpResponse httpResponse;
		MyLogger.println("response got is executerequest 121===" + url);
		try {
			MyLogger.println("response got is executerequest 2");
			httpResponse = client.execute(request);
			MyLogger.println("response got is executerequest 3");
			// Status and reason are stored before the body is read, so they match this response
			// even when it has no entity.
			responseCode = httpResponse.getStatusLine().getStatusCode();
			MyLogger.println("response got is executerequest 3");
			message = httpResponse.getStatusLine().getReasonPhrase();

			HttpEntity entity = httpResponse.getEntity();

			MyLogger.println("response got is executerequest" + entity);

			if (entity != null) {

				InputStream instream = entity.getContent();
				response = convertStreamToString(instream);
				MyLogger.println("response got is " + response);
				// Closing the input stream will trigger connection release
				instream.close();
				vresponse = response;
				client.getConnectionManager().shutdown();
				return vresponse;

			}
			client.getConnectionManager().shutdown();

		} catch (ClientProtocolException e) {
			// The connection manager is also shut down on these failure paths.
			client.getConnectionManager().shutdown();
			MyLogger.println("response got is " + e);
			e.printStackTrace();
		} catch (IOException e) {
			client.getConnectionManager().shutdown();
			MyLogger.println("response got is " + e);
			e.printStackTrace();
		}
		MyLogger.println("response got is executerequest 5");

		return vresponse;
	}

	/**
	 * Reads with the default charset and appends \n after every line, so a body without a final
	 * newline gains one and \r\n becomes \n. A read error keeps the text read so far.
	 */
	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
