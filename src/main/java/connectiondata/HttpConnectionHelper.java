/*
 * Sends SOAP requests over HTTP POST and returns the response body as raw bytes or as an extracted
 * JSON string. GetResponceFromWeb builds an envelope from a method name and key/value arguments,
 * sends it through callSOAPServer, and cuts the JSON text out of the method's Result element.
 * excuteRequestJson is a separate static path that posts a ready-made envelope through
 * HttpURLConnection with fixed timeouts. Every request carries the bearer token read from
 * Global_Application.AccessTokenWebAPI at call time, so that token must be set before any call.
 */
package connectiondata;

import android.util.Log;

import classes.Arguement;

import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import globaldata.Global_Application;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpConnectionHelper {
    /**
     * Both values are in milliseconds and only excuteRequestJson uses them: TIMEOUT for connecting
     * and READTIMEOUT for reading.
     */
    public static final int TIMEOUT = 20000;
    public static final int READTIMEOUT = 10000;

    // Delegates to the platform's default host name check
    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Posts the envelope with the Apache client and returns the body bytes, or null when the
     * request or reading fails; it creates and shuts down a new client on each call.
     */
    public byte[] callSOAPServer(String soapURL, String soapAction, String envelope) {
        byte[] responseByte = null;
        try {
            BasicHttpParams httpParameters = new BasicHttpParams();
            // Socket read timeout in milliseconds; no connect timeout is set here.
            HttpConnectionParams.setSoTimeout(httpParameters, 700000);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            HttpPost httpPost = new HttpPost(soapURL);
            httpPost.setHeader("soapaction", soapAction);
            httpPost.setHeader("Content-Type", "text/xml; charset=utf-8");
            // The token is concatenated as-is, so a null token is sent as the text "Bearer null".
            httpPost.setHeader("Authorization", "Bearer " + Global_Application.AccessTokenWebAPI);
            httpPost.setHeader("Version", "1");


            System.out.println("executing request" + httpPost.getRequestLine());

            try
            {
                HttpEntity entity1 = new StringEntity(envelope, "UTF-8");
                httpPost.setEntity(entity1);
                // The client is always an HttpClient, so the instrumentation wrapper path is the
                // one taken.
                HttpResponse response = (httpClient instanceof HttpClient) ? ApacheInstrumentation.execute((org.apache.http.client.HttpClient) httpClient, httpPost) : httpClient.execute(httpPost);
                Log.i("Response", "" + response);
                HttpEntity responseEntity = response.getEntity();
                Log.v("entity", responseEntity.toString());
                // A negative content length means the size is unknown, so EntityUtils reads until
                // the stream ends; otherwise an array of the declared size is filled with
                // readFully.
                if (responseEntity != null && responseEntity.getContentLength() < 0)
                {
                    responseByte = EntityUtils.toByteArray(responseEntity);
                }
                else if (responseEntity != null)
                {
                    responseByte = new byte[(int)responseEntity.getContentLength()];
                    Log.v("result", responseByte.toString());
                    if (responseEntity.isStreaming())
                    {
                        DataInputStream dataInputStream = new DataInputStream(responseEntity.getContent());
                        dataInputStream.readFully(responseByte);
                    }
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                // Any failure while sending or reading discards partial bytes, so callers only see
                // null or a complete body.
                responseByte = null;
            }

            // Shutting down releases this call's connections; nothing is reused between calls.
            httpClient.getConnectionManager().shutdown();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return responseByte;
    }


    /**
     * Posts an already built envelope and returns the body bytes, or null when the status code is
     * not in either list below or an exception occurs.
     */
    public static byte[] excuteRequestJson(String strURL, String SOAPAction, String soapEnvelope)
    {
        byte[] responseByte= null;
        HttpURLConnection urlConnection = null;

        try
        {
            URL url = new URL(strURL);

            // The protocol check picks an HTTPS connection type, but both branches are configured
            // the same way afterwards.
            if (url.getProtocol().toLowerCase().equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection)URLConnectionInstrumentation.openConnection(url.openConnection());
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection)URLConnectionInstrumentation.openConnection(url.openConnection());
            }

            urlConnection.setRequestMethod("POST");
            urlConnection.addRequestProperty("SOAPAction", SOAPAction);
            urlConnection.addRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            urlConnection.addRequestProperty("Authorization", "Bearer " + Global_Application.AccessTokenWebAPI);
            urlConnection.addRequestProperty("Version", "1");
            urlConnection.setReadTimeout(READTIMEOUT);
            urlConnection.setConnectTimeout(TIMEOUT);

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            // Writing and closing the body before connect() and getResponseCode() is the order
            // HttpURLConnection needs for a POST with output.
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(soapEnvelope.getBytes("UTF-8"));
            wr.flush();
            wr.close();
            urlConnection.connect();

            InputStream is;
            // Listed 2xx codes read the normal stream and listed error codes read the error
            // stream, so an error body is returned as bytes like a success; a code in neither
            // list, such as a redirect, yields null.
            int response_code = urlConnection.getResponseCode();
            if (response_code == HttpsURLConnection.HTTP_OK || response_code == HttpsURLConnection.HTTP_CREATED || response_code == HttpsURLConnection.HTTP_ACCEPTED || response_code == HttpsURLConnection.HTTP_NOT_AUTHORITATIVE || response_code == HttpsURLConnection.HTTP_NO_CONTENT || response_code == HttpsURLConnection.HTTP_PARTIAL || response_code == HttpsURLConnection.HTTP_RESET) {
                is = urlConnection.getInputStream();
            } else if (response_code == HttpsURLConnection.HTTP_INTERNAL_ERROR || response_code == HttpsURLConnection.HTTP_BAD_REQUEST || response_code == HttpsURLConnection.HTTP_BAD_GATEWAY || response_code == HttpsURLConnection.HTTP_BAD_METHOD || response_code == HttpsURLConnection.HTTP_CLIENT_TIMEOUT || response_code == HttpsURLConnection.HTTP_CONFLICT || response_code == HttpsURLConnection.HTTP_ENTITY_TOO_LARGE || response_code == HttpsURLConnection.HTTP_FORBIDDEN || response_code == HttpsURLConnection.HTTP_GATEWAY_TIMEOUT || response_code == HttpsURLConnection.HTTP_GONE || response_code == HttpsURLConnection.HTTP_LENGTH_REQUIRED || response_code == HttpsURLConnection.HTTP_NOT_ACCEPTABLE || response_code == HttpsURLConnection.HTTP_NOT_FOUND || response_code == HttpsURLConnection.HTTP_NOT_IMPLEMENTED || response_code == HttpsURLConnection.HTTP_PAYMENT_REQUIRED || response_code == HttpsURLConnection.HTTP_PRECON_FAILED || response_code == HttpsURLConnection.HTTP_PROXY_AUTH || response_code == HttpsURLConnection.HTTP_REQ_TOO_LONG || response_code == HttpsURLConnection.HTTP_UNAUTHORIZED || response_code == HttpsURLConnection.HTTP_UNAVAILABLE || response_code == HttpsURLConnection.HTTP_UNSUPPORTED_TYPE || response_code == HttpsURLConnection.HTTP_VERSION) {
                is = urlConnection.getErrorStream();
            } else {
                is = null;
            }

            if (is != null) {

                // getContentLength returns -1 when the length header is absent or chunked, which
                // selects the 1024-byte copy loop below.
                int len = urlConnection.getContentLength();

                if (len < 0) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[1024];
                    int n;
                    while ((n = is.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                    responseByte = buffer.toByteArray();
                } else {
                // With a known length, the array is filled in reads of at most 1024 bytes; for
                // example, len 2500 gives reads of 1024, 1024 and 452.
                responseByte = new byte[len];
                int bytesReadTotal = 0;

                while (bytesReadTotal < len) {
                    int bytesRead = is.read(responseByte, bytesReadTotal, len - bytesReadTotal > 1024 ? 1024 : len - bytesReadTotal);
                    bytesReadTotal += bytesRead;
                    }
                }
                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            // Disconnecting in finally runs on success and on failure alike.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return responseByte;
    }

    /**
     * Returns the JSON text, "Error" on an empty body or any parsing exception, and null when
     * callSOAPServer returned null.
     */
    public String GetResponceFromWeb(String methodName, ArrayList<Arguement> params, String webServiceUrl, String nameSpace) {
        try {
            String prefix = "<" + methodName + ">" + "\n";
            String stuffix = "</" + methodName + ">" + "\n";
            String fullParameter = "";

            for (Arguement arg : params) {
                String key = arg.getKey();
                String value = arg.getValue();

                // Only values are escaped; keys become element names unchanged, and a null value
                // is appended as the text "null".
                fullParameter += "<" + key + ">" + escapeXmlText(value) + "</" + key + ">" + "\n";
            }

            String encodedEnvelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n" +
                    "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">" + "\n" +
                    "<SOAP-ENV:Body>" + "\n" +
                    prefix +

                    fullParameter +

                    stuffix +
                    "</SOAP-ENV:Body>" + "\n" +
                    "</SOAP-ENV:Envelope>" + "\n";

            Log.v("soap", encodedEnvelope);
            // Longer envelopes are also logged in two halves, since a single log entry may be cut
            // short.
            if(encodedEnvelope.length() > 5000)
            {
                Log.v("soap", encodedEnvelope.substring(0,encodedEnvelope.length()/2));
                Log.v("soap", encodedEnvelope.substring(encodedEnvelope.length()/2));
            }

            // nameSpace is sent as the soapaction header.
            byte[] request = callSOAPServer(webServiceUrl, nameSpace, encodedEnvelope);

            Log.v("Soap URL:", webServiceUrl);
            if (request != null) {
                String resultData = new String(request);
                if (!resultData.equalsIgnoreCase("")) {
                    Log.v("Soap Response:", resultData);

                    // Example: for methodName "GetUser" and a body containing
                    // <GetUserResult>{"id":1}</GetUserResult>, start and end bound
                    // "<GetUserResult>{"id":1}", and cutting at the first "{" leaves {"id":1}.
                    int start = resultData.indexOf("<" + methodName + "Result>");
                    int end = resultData.indexOf("</" + methodName + "Result>");

                    // When either tag is missing, indexOf gives -1 and substring throws, so the
                    // catch returns "Error".
                    resultData = resultData.substring(start, end);
                    start = resultData.indexOf("{");

                    // If the result holds no "{", start is -1 and substring throws, also ending in
                    // "Error".
                    resultData = resultData.substring(start);

                    return resultData;
                }
                return "Error";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "Error";
        }
        return null;
    }

    /**
     * Replaces the five XML special characters with entity references so values cannot break the
     * envelope's markup; a null input returns null.
     */
    private static String escapeXmlText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
