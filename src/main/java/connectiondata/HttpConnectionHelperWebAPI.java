/*
 * Sends requests to remote services in two ways. callSOAPServer posts a ready SOAP envelope
 * through the Apache client and returns the body bytes. GetResponceFromWeb builds and logs a SOAP
 * envelope from key/value arguments, but it delivers those same arguments through post as a JSON
 * call to the base URL plus "/api/" plus the method name. The tokens are read from static fields
 * of Global_Application at call time, so they must be set first. Failures are printed, not thrown,
 * so callers see null, "" or "Error".
 */
package connectiondata;

import android.util.Log;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import globaldata.Global_Application;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpConnectionHelperWebAPI {

	/*
	 * Posts a SOAP envelope to the given URL and returns the raw response body.
	 */
	public byte[] callSOAPServer(String Url, String SoapAction,
			String SoapEnvelope) {
		byte[] Result = null;
		try {
			DefaultHttpClient httpClient;
			HttpResponse response = null;
			HttpEntity httpEntity = null;
			HttpPost httpPost;

			BasicHttpParams httpParameters = new BasicHttpParams();

			// Set the default socket timeout
			// (SO_TIMEOUT) in milliseconds which is
			// the timeout for waiting for data.
			int timeoutSocket = 20000;
			// Only the wait for data is limited to 20 seconds; connection setup keeps the client's
			// default.
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			httpClient = new DefaultHttpClient(httpParameters);

			httpPost = new HttpPost(Url);

			// The token is read when each request is built, so a later change to
			// Global_Application applies to the next call.
			httpPost.setHeader("AccessToken",Global_Application.SecurityToken);

			System.out.println("executing request"
					+ httpPost.getRequestLine());
			try {
				StringEntity se = new StringEntity(SoapEnvelope, "UTF-8");

				httpPost.setEntity(se);
				
				response = ApacheInstrumentation.execute(httpClient, httpPost);
				Log.i("Response", response + "");
				httpEntity = response.getEntity();
				Log.v("entity", httpEntity.toString());
				if (httpEntity != null) {
					// The buffer is sized from the declared Content-Length, or the whole body is read
					// when no length is declared. A sized buffer is filled only for streaming entities;
					// otherwise it is returned as allocated.
					long length = httpEntity.getContentLength();
					Result = length < 0 ? EntityUtils.toByteArray(httpEntity) : new byte[(int) length];
					Log.v("result", Result.toString());
					if (length >= 0 && httpEntity.isStreaming()) {
						new DataInputStream(httpEntity.getContent())
								.readFully(Result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The client's connections are shut down on this failure path as well as after a
				// successful read.
				httpClient.getConnectionManager().shutdown();
				return Result;
			}

			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {
			e.printStackTrace();
			return Result;
		}

		return Result;
	}

	// OwnSOAP Call
	public String GetResponceFromWeb(String methodName,
			ArrayList<Arguement> arguements, String url, String methodtype) {
		try {

			// Argument values are inserted verbatim with no XML escaping; method Login with key
			// user and value a gives "<Login>\n<user>a</user>\n</Login>\n".
			String requestStr = "<" + methodName + ">\n";
			String requestStrend = "</" + methodName + ">\n";
			String Arguementrequestparams = "";

			for (Arguement f : arguements) {
				String key = f.getKey();
				Arguementrequestparams = Arguementrequestparams + "<"
						+ key + ">" + f.getValue() + "</" + key
						+ ">\n";

			}

			// The envelope is only logged; the request itself goes out through post as JSON.
			String Soapmessage = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
					+ "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
					+ "<SOAP-ENV:Body>\n"
					+ requestStr
					+ Arguementrequestparams
					+ requestStrend
					+ "</SOAP-ENV:Body>\n" + "</SOAP-ENV:Envelope>\n";
			// Envelopes for login are never logged.
			if (!methodName.equalsIgnoreCase("login"))
				Log.v("soap", Soapmessage);
			// Envelopes longer than 5000 characters are logged again in two halves; 6000
			// characters gives characters 0 to 2999 and 3000 to 5999.
			if (Soapmessage.length() > 5000 && !methodName.equalsIgnoreCase("login")) {
				Log.v("soap",
						Soapmessage.substring(0, Soapmessage.length() / 2));
				Log.v("soap",
						Soapmessage.substring(Soapmessage.length() / 2));
			}

			// methodtype selects the HTTP verb inside post.
			String responce = post(url, methodName, arguements,methodtype);
			if (responce != null) {
				String noresponse = "";
				noresponse = new String(responce.toString());
				// post returns "" on a non-200 status or an exception, and that case becomes
				// "Error" here.
				if (!noresponse.equalsIgnoreCase("")) {
					if (!methodName.equalsIgnoreCase("login"))
						Log.v("Soap Response:", noresponse);
					return noresponse;
				} else {
					return "Error";
				}

			} else {
				return null;
			}

		} catch (Exception e) {

			e.printStackTrace();
			return "Error";
		}

	}

	/**
	 * Sends the parameters as a JSON body, or as no body for GET and DELETE, and returns the
	 * response text. It returns "" when the status is not 200 or when any step throws.
	 */
	public String post(String REQUEST_URL, String methodName,
			ArrayList<Arguement> parameters,String method) {


		String result = "";
		BufferedReader rd = null;
		HttpURLConnection conn = null;
		try {

			// With base "X" and methodName "Users/Get", the address is "X/api/Users/Get".
			URL url = new URL(REQUEST_URL + "/api/" + methodName);
			StringBuilder postData = new StringBuilder();
			JSONObject jsonParam = new JSONObject();
			// Each argument is put into the JSON object and also form-encoded, but only the JSON
			// object is written to the connection.
			for (Arguement f : parameters) {
				jsonParam.put(f.getKey(), f.getValue());
				if (postData.length() != 0) {
					postData.append('&');
				}

				postData.append(URLEncoder.encode(f.getKey(), "UTF-8"));
				postData.append('=');
				postData.append(URLEncoder.encode(String.valueOf(f.getValue()),
						"UTF-8"));
			}

			byte[] postDataBytes = postData.toString().getBytes("UTF-8");

			conn = (HttpURLConnection)URLConnectionInstrumentation.openConnection(url.openConnection());

			// Rooftop selection calls use SecurityTokenWebAPI, login sends no Authorization
			// header, and every other call uses AccessTokenWebAPI.
			if (methodName.contains("Rooftops/Select?rooftopID")) {
				conn.setRequestProperty("Authorization","Bearer " + Global_Application.SecurityTokenWebAPI);

			} else if (!methodName.equalsIgnoreCase("login")) {
				conn.setRequestProperty("Authorization","Bearer " + Global_Application.AccessTokenWebAPI);
			}

			
			// Only GET gets a 10-second read timeout; all three listed verbs get a 20-second
			// connect timeout.
			if (method.equalsIgnoreCase("get")) {
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Content-length", "0");

				conn.setUseCaches(true);
				conn.setAllowUserInteraction(false);
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(10000);
			} else if (method.equalsIgnoreCase("post")) {
				conn.setConnectTimeout(20000);
				conn.setRequestMethod("POST");

				conn.setUseCaches(true);
				conn.setDoOutput(true);
				conn.setDoInput(true);
			} else if (method.equalsIgnoreCase("delete")) {
				conn.setConnectTimeout(20000);
				conn.setRequestMethod("DELETE");

				conn.setUseCaches(false);
				conn.setDoOutput(true);
			}
			// The JSON content type is set for every verb, including GET, which sends no body.
			conn.setRequestProperty("Content-Type", "application/json");

			
			conn.connect();

			// The body is written after connect() and only for verbs other than get and delete.
			if (!method.equalsIgnoreCase("get")
					&& !method.equalsIgnoreCase("delete")) {
				DataOutputStream wr = new DataOutputStream(
						conn.getOutputStream());
				wr.write(((jsonParam instanceof JSONObject)?JSONObjectInstrumentation.toString
						(jsonParam):jsonParam.toString
						()).getBytes("UTF-8"));

				wr.flush();
				wr.close();
			}
			// Any other status leaves result as "".
			if (conn.getResponseCode() == 200) {
				StringBuilder sb = new StringBuilder();
				rd = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				
				String line = "";

				while ((line = rd.readLine()) != null) {
					// readLine drops line breaks, so a multi-line body comes back joined into one
					// line.
					sb.append(line);
				}
				result = sb.toString();
			}

			conn.disconnect();
		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			// The finally block closes the reader and disconnects even when an exception skipped
			// the earlier disconnect.
			try {
				if (rd != null) {
					rd.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();

			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
}
