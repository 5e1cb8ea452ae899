/*
 * Sends requests to a web service and hands back its replies, mostly as strings. Three wrapper
 * methods take a method path, parameters, base URL and verb, call post, getJsonArry or
 * postFormData, and turn what comes back into the body text, "Error", "success" or null. Each of
 * those three builds the address as base URL plus "/api/" plus the method path, picks a bearer
 * token from Global_Application by that path, sets the verb, writes any body, and reads the reply
 * only on a 200 status, or 200 or 201 for form data. postFormData relies on addFilePart, which
 * writes each multipart section using the boundary field, so that field is state the two share and
 * is reset before each upload. callSOAPServer stands apart: it posts a string envelope through the
 * Apache client and returns the raw reply bytes.
 */
package connectiondata;

import android.util.Log;

import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.belbefen.dealerpeak.BaseLoginScreen;
import com.belbefen.dealerpeak.SecurePreferences;

import globaldata.Global_Application;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpConHelperJObjectAPI {

    /**
     * Multipart lines end in CR LF. This value separates each part header, the blank line before
     * the content, and the closing boundary.
     */
    private static final String LINE_FEED = "\r\n";
    /**
     * Set when the instance is built and replaced at the start of each postFormData call.
     * addFilePart and addFormField read it, so they must run while it still holds the value named
     * in that request's Content-Type header. A time of 1700000000000 ms gives ===1700000000000===.
     */
    String boundary = "===" + System.currentTimeMillis() + "===";
    /**
     * Used for the writer that encodes multipart header text and for the charset named in
     * form-field headers.
     */
    String charset = "UTF-8";

    /**
     * Posts envelope as a UTF-8 body to SoapServerURL and returns the reply bytes. Returns null
     * when the reply has no entity, or when an exception occurs before the array is built. The
     * connection manager is shut down on both the normal path and the inner failure path.
     * SOAPAction is not read.
     */
    public byte[] callSOAPServer(String SoapServerURL, String SOAPAction, String envelope) {

        byte[] result1 = null;

        try {

            HttpParams httpParams = new BasicHttpParams();

            // 20000 ms is how long a read on the socket may wait for data.
            HttpConnectionParams.setSoTimeout(httpParams, 20000);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

            HttpPost httpPost = new HttpPost(SoapServerURL);

            // The SOAP call authenticates with Global_Application.SecurityToken in an AccessToken
            // header, not with the bearer tokens the JSON calls use.
            httpPost.setHeader("AccessToken", globaldata.Global_Application.SecurityToken);

            System.out.println("executing request" + httpPost.getRequestLine());

            try {
                httpPost.setEntity(new StringEntity(envelope, "UTF-8"));
                HttpResponse resp = null;
                // DefaultHttpClient implements HttpClient, so this check holds and the request
                // goes through the instrumentation wrapper's execute.
                if (httpClient instanceof HttpClient)
                    resp = ApacheInstrumentation.execute((HttpClient) httpClient, httpPost);
                else
                    resp = httpClient.execute(httpPost);

                Log.i("Response", "" + resp);

                HttpEntity entity = resp.getEntity();

                Log.v("entity", entity.toString());

                if (entity != null) {

                    // When Content-Length is declared, the array is sized from it. readFully blocks until
                    // exactly that many bytes arrive, or throws EOFException if the stream ends
                    // sooner. Without it, the whole body is read as it arrives.
                    long contentLength = entity.getContentLength();

                    if (contentLength < 0) {
                        result1 = EntityUtils.toByteArray(entity);
                    } else {
                    // A Java array holds at most Integer.MAX_VALUE elements, so the declared
                    // length is narrowed to int before allocation.
                    int length = (int) contentLength;

                    byte[] arrayOfByte = new byte[length];

                    result1 = arrayOfByte;

                    Log.v("result", result1.toString());

                    if (entity.isStreaming()) {
                        DataInputStream localDataInputStream = new DataInputStream(entity.getContent());

                        localDataInputStream.readFully(result1);

                    }
                    }
                }
            } catch (Exception localException) {

                // An inner failure shuts the client down here and returns whatever result1 held at
                // that moment: null, or an array sized before the failure.
                localException.printStackTrace();
                httpClient.getConnectionManager().shutdown();
                return result1;
            }

            ClientConnectionManager localClientConnectionManager = httpClient.getConnectionManager();

            localClientConnectionManager.shutdown();
        } catch (Exception localException) {

            localException.printStackTrace();
        }
        return result1;

    }


    /**
     * Wraps post. It returns the body text. It returns "Error" when post gave an empty string,
     * which happens on a non-200 status or a caught exception inside post, and also when this
     * method itself throws. It returns null if post returns null. For the login method neither
     * params nor response are logged, so the login payload and reply stay out of the log.
     */
    public String GetResponceFromWeb(String methodName, JSONObject jsonObjectParam, String RequestUrl, String methodType) {
        try {

            if (!methodName.equalsIgnoreCase("login"))
                Log.v("params", jsonObjectParam.toString());

            String Response = null;

            Response = post(RequestUrl, methodName, jsonObjectParam, methodType);
            String responcesString = null;
            if (Response != null) {
                responcesString = new String(Response);

                if (!responcesString.equalsIgnoreCase("")) {


                    if (!methodName.equalsIgnoreCase("login"))
                        Log.v("Response:", responcesString);

                    return responcesString;
                } else
                    return "Error";
            } else
                return null;

        } catch (Exception e1) {
            e1.printStackTrace();
            return "Error";
        }

    }

    /**
     * Same mapping as GetResponceFromWeb but over getJsonArry with a JSON array body, and it logs
     * params and response for every method, login included. getJsonArry returns "" for a 200 with
     * an empty body, so that case also comes back here as "Error".
     */
    public String GetResponceFromJsonArray(String methodName, JSONArray jsonArray, String RequestUrl, String methodType) {
        try {

            Log.v("params", jsonArray.toString());

            String Response = null;

            Response = getJsonArry(RequestUrl, methodName, jsonArray, methodType);

            String responcesString = null;
            if (Response != null) {
                responcesString = new String(Response);

                if (!responcesString.equalsIgnoreCase("")) {


                    Log.v("Response:", responcesString);
                    return responcesString;
                } else
                    return "Error";
            } else
                return null;

        } catch (Exception e1) {
            e1.printStackTrace();
            return "Error";
        }

    }


    /**
     * Wraps postFormData for file uploads. Unlike the other two wrappers, it reports an empty
     * string from postFormData as "success". The files named in pathArray are what gets sent;
     * jsonObjectParam is only logged.
     */
    public String GetResponceFromWebForFormData(String methodName, JSONObject jsonObjectParam, String RequestUrl, String methodType, ArrayList<String> pathArray) {
        try {

            Log.v("params", jsonObjectParam.toString());

            String Response = null;

            Response = postFormData(RequestUrl, methodName, jsonObjectParam, methodType, pathArray);

            String responcesString = null;
            if (Response != null) {
                responcesString = new String(Response);

                if (!responcesString.equalsIgnoreCase("")) {


                    Log.v("Response:", responcesString);
                    return responcesString;
                } else
                    return "success";
            } else
                return null;

        } catch (Exception e1) {
            e1.printStackTrace();
            return "Error";
        }

    }


    /**
     * Sends one JSON request to REQUEST_URL + "/api/" + methodName and returns the reply text. A
     * 200 with a body returns the body lines joined with no line breaks, and a 200 with an empty
     * body returns "success". Any other status, or a caught exception, returns "". The reader is
     * closed in finally; the connection is disconnected only on the normal path.
     */
    @SuppressWarnings("resource")
    public String post(String REQUEST_URL, String methodName, JSONObject jsonObjectParam, String requestType) {
        String result = "";
        StringBuilder response = new StringBuilder();
        BufferedReader rd = null;
        try {
            String BaseUrl = REQUEST_URL + "/api/" + methodName;
            URL url = new URL(BaseUrl);

            URLConnection urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
            HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;


            // The rooftop selection, rooftop list and MFA verification calls carry the
            // SecurityTokenWebAPI bearer token. Every other method except login carries
            // AccessTokenWebAPI. The first and third tests use contains, so a query value or
            // suffix after those paths still matches. The rooftop list must match in full,
            // ignoring case.
            if (methodName.contains("Rooftops/Select?rooftopID") || methodName.contains("rooftops/select?rooftopID")) {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.SecurityTokenWebAPI);
            } else if (methodName.equalsIgnoreCase("Users/CurrentUser/Rooftops")) {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.SecurityTokenWebAPI);
            } else if (methodName.contains("login/verifymfa")) {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.SecurityTokenWebAPI);
            } else if (methodName.equalsIgnoreCase("login")) {
                // Login carries no Authorization header. When the same user returns with
                // remember-me stored as "true", it may instead add a header named TrustToken_ plus
                // the stored user name, whose value is the stored MFA token.
                SecurePreferences cryptPrefs = new SecurePreferences(Global_Application.ctx, "LoginCredentials", "SECURE_PREFERENCES_KEY_PLACEHOLDER", true);
                String isRemmemberChecked = cryptPrefs.getString("isRemembered");
                // A missing value becomes "", so the comparison below reads it as not remembered
                // instead of throwing.
                if (isRemmemberChecked == null)
                    isRemmemberChecked = "";
                if (!BaseLoginScreen.IS_USER_CHANGED && isRemmemberChecked.equalsIgnoreCase("true")) {
                    //send trusted device token
                    Date currentDate = Calendar.getInstance().getTime();
                    // Month names are read in the device's default locale, so the stored expiry
                    // must have been written in this pattern under a matching locale to parse.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.getDefault());
                    // Default kept when the stored value cannot be parsed. It is close to
                    // currentDate, so the day count below comes out as 0.
                    Date expDate = new Date();
                    try {
                        expDate = format.parse(cryptPrefs.getString("mfaExpDate"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (SecurePreferences.SecurePreferencesException e) {
                        e.printStackTrace();
                    }
                    long diff = expDate.getTime() - currentDate.getTime();
                    // convert truncates toward zero: 36 hours ahead gives 1, 20 hours ahead gives
                    // 0, and 36 hours past gives -1.
                    long diff_days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    // Any count up to 30 passes, including negative counts for an expiry already
                    // past. A count of 31 or more skips the header.
                    if (diff_days <= 30) {
                        httpConnection.setRequestProperty("TrustToken_" + cryptPrefs.getString("UserName"), cryptPrefs.getString("mfaTrustToken"));
                    }
                }
            } else {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.AccessTokenWebAPI);


            }

            // Only GET sets a read timeout (10 s), while each matched verb sets a 20 s connect
            // timeout. A requestType that matches none of these branches leaves the connection's
            // default method and no timeouts.
            if (requestType.equalsIgnoreCase("get")) {
                httpConnection.setRequestMethod("GET");
                httpConnection.setRequestProperty("Content-length", "0");
                httpConnection.setUseCaches(true);
                httpConnection.setAllowUserInteraction(false);
                httpConnection.setConnectTimeout(20000);
                httpConnection.setReadTimeout(10000);

            } else if (requestType.equalsIgnoreCase("post")) {
                httpConnection.setConnectTimeout(20000);
                httpConnection.setRequestMethod("POST");
                httpConnection.setUseCaches(true);
                httpConnection.setDoOutput(true);
                httpConnection.setDoInput(true);
            } else if (requestType.equalsIgnoreCase("delete")) {
                httpConnection.setConnectTimeout(20000);
                httpConnection.setRequestMethod("DELETE");
                httpConnection.setUseCaches(false);
                httpConnection.setDoOutput(true);
            } else if (requestType.equalsIgnoreCase("put")) {
                httpConnection.setConnectTimeout(20000);
                httpConnection.setRequestMethod("PUT");
                httpConnection.setUseCaches(true);
                httpConnection.setDoOutput(true);
                httpConnection.setDoInput(true);
            }

            httpConnection.setRequestProperty("Content-Type", "application/json");
            // A body is written for POST and PUT. A write failure is printed, and the request
            // still goes on to read the status.
            if (!requestType.equalsIgnoreCase("get") && !requestType.equalsIgnoreCase("delete")) {
                try {
                    DataOutputStream OutputStream = new DataOutputStream(httpConnection.getOutputStream());
                    OutputStream.writeBytes(jsonObjectParam instanceof JSONObject ? JSONObjectInstrumentation.toString(jsonObjectParam) : jsonObjectParam.toString());
                    OutputStream.flush();
                    OutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // line arrives.
            int resCode = httpConnection.getResponseCode();


            if (resCode == 200) {
                rd = new BufferedReader(new InputStreamReader(
                        httpConnection.getInputStream()));
                String line = "";
                // readLine drops line terminators, so a multi-line reply is joined into one line.
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
                if (result.equalsIgnoreCase("")) {
                    result = "success";
                }
            }
            if (result.equalsIgnoreCase("") && resCode == 200) {
                result = "success";
            }


            httpConnection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rd != null)
                    rd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }





/**
 * Like post, but the body is a JSON array, and only the rooftop selection path, matched with
 * case-sensitive contains, uses SecurityTokenWebAPI. Login gets neither an Authorization header
 * nor the MFA token header. A 200 with an empty body returns "" rather than "success".
 */
@SuppressWarnings("resource")
public String getJsonArry(String REQUEST_URL, String methodName, JSONArray jsonObjectParam, String requestType) {
        String result = "";
        StringBuilder response = new StringBuilder();
        BufferedReader rd = null;
        try {
            String BaseUrl = REQUEST_URL + "/api/" + methodName;
            URL url = new URL(BaseUrl);

            URLConnection urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
            HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;


            if (methodName.contains("Rooftops/Select?rooftopID")) {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.SecurityTokenWebAPI);
            } else if (methodName.equalsIgnoreCase("login")) {
            } else {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.AccessTokenWebAPI);
            }

            if (requestType.equalsIgnoreCase("get")) {
                httpConnection.setRequestMethod("GET");
                httpConnection.setRequestProperty("Content-length", "0");
                httpConnection.setUseCaches(true);
                httpConnection.setAllowUserInteraction(false);
                httpConnection.setConnectTimeout(20000);
                httpConnection.setReadTimeout(10000);

            } else if (requestType.equalsIgnoreCase("post")) {
                httpConnection.setConnectTimeout(20000);
                httpConnection.setRequestMethod("POST");
                httpConnection.setUseCaches(true);
                httpConnection.setDoOutput(true);
                httpConnection.setDoInput(true);
            } else if (requestType.equalsIgnoreCase("delete")) {
                httpConnection.setConnectTimeout(20000);
                httpConnection.setRequestMethod("DELETE");
                httpConnection.setUseCaches(false);
                httpConnection.setDoOutput(true);
            } else if (requestType.equalsIgnoreCase("put")) {
                httpConnection.setConnectTimeout(20000);
                httpConnection.setRequestMethod("PUT");
                httpConnection.setUseCaches(true);
                httpConnection.setDoOutput(true);
                httpConnection.setDoInput(true);
            }

            httpConnection.setRequestProperty("Content-Type", "application/json");
            // The array is written only when requestType is none of get, delete and put, so in
            // practice only for post. A PUT here goes out with no body.
            if (!requestType.equalsIgnoreCase("get") && !requestType.equalsIgnoreCase("delete") && !requestType.equalsIgnoreCase("put")) {
                try {
                    DataOutputStream OutputStream = new DataOutputStream(httpConnection.getOutputStream());
                    OutputStream.writeBytes(jsonObjectParam instanceof JSONArray ? JSONArrayInstrumentation.toString(jsonObjectParam) : jsonObjectParam.toString());
                    OutputStream.flush();
                    OutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int resCode = httpConnection.getResponseCode();


            if (resCode == 200) {
                rd = new BufferedReader(new InputStreamReader(
                        httpConnection.getInputStream()));
                String line = "";
                while ((line = rd.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
            }

            httpConnection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rd != null)
                    rd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    /**
     * This method always sends a multipart POST, whatever requestType says, and jsonObjectParam is
     * not sent. A 200 or 201 returns the body, or "success" if the body is empty. Any other status
     * returns "Error". An exception thrown before a status is handled leaves "". A path that
     * cannot be read returns "Error" before anything is sent.
     */
    public String postFormData(String REQUEST_URL, String methodName, JSONObject jsonObjectParam, String requestType, ArrayList<String> fileNameList) {
        String result = "";
        StringBuilder response = new StringBuilder();
        BufferedReader rd = null;
        try {
            // Every path is checked before any connection opens, so one unreadable file stops the
            // whole upload. An empty list passes this check and sends only the closing boundary.
            for (String path : fileNameList) {
                if (!new File(path).canRead())
                    return "Error";
            }

            // Each call gets a new boundary from the current time. It is stored in the field that
            // addFilePart reads, so it must be set before the Content-Type header below and before
            // any part is written.
            boundary = "===" + System.currentTimeMillis() + "===";

            String BaseUrl = REQUEST_URL + "/api/" + methodName;
            URL url = new URL(BaseUrl);
            URLConnection urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
            HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;


            // Unlike post, each path here is compared in full with equalsIgnoreCase.
            // "rooftops/Select?rooftopID=5" therefore matches nothing and gets AccessTokenWebAPI.
            if (methodName.equalsIgnoreCase("rooftops/Select?rooftopID")) {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.SecurityTokenWebAPI);
            } else if (methodName.equalsIgnoreCase("login")) {
            } else if (methodName.equalsIgnoreCase("Users/CurrentUser/Rooftops")) {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.SecurityTokenWebAPI);
            } else if (methodName.equalsIgnoreCase("login/verifymfa")) {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.SecurityTokenWebAPI);
            } else {
                httpConnection.setRequestProperty("Authorization", "Bearer " + Global_Application.AccessTokenWebAPI);
            }


            httpConnection.setConnectTimeout(20000);
            httpConnection.setRequestMethod("POST");
            httpConnection.setUseCaches(false);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            httpConnection.setRequestProperty("Cache-Control", "no-cache");
            // Each part and the closing line must use this same boundary string, or the server
            // cannot split the body into parts.
            httpConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + this.boundary);


            httpConnection.connect();


            OutputStream outputStream = httpConnection.getOutputStream();

            // The writer carries the header text, while addFilePart writes the file bytes straight
            // to outputStream. The writer is therefore flushed before each raw write to keep the
            // order on the wire. Autoflush acts on println, not on append, which is why every
            // flush is explicit.
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(outputStream, this.charset), true);


            // A single file is sent under the field name "file". With several, fields are named by
            // index, so three paths give "0", "1" and "2".
            if (fileNameList.size() == 1) {
                File file = new File(fileNameList.get(0));

                addFilePart("file", file, writer, outputStream);
            } else {
                for (int i = 0; i < fileNameList.size(); i++) {
                    File file = new File(fileNameList.get(i));

                    addFilePart(i + "", file, writer, outputStream);
                }
            }
            // This CR LF follows the one addFilePart already wrote after the last content. The
            // closing delimiter is then the boundary with "--" before and after it.
            writer.append(LINE_FEED).flush();
            writer.append("--" + this.boundary + "--").append(LINE_FEED);

            // Closing the writer also closes outputStream, which ends the body before the status
            // is read.
            writer.close();

            int resCode = httpConnection.getResponseCode();

            if (resCode == 200 || resCode == 201) {
                // The body read has its own catch, so a failure there leaves result as it stood,
                // normally "", instead of reaching the outer catch.
                try {
                    rd = new BufferedReader(new InputStreamReader(
                            httpConnection.getInputStream()));
                    String line = "";
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    result = response.toString();
                    if (result.equalsIgnoreCase("")) {
                        if (resCode == 200 || resCode == 201)
                            result = "success";
                        else
                            result = "Error";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (resCode == 200 || resCode == 201)
                    result = "success";
                else
                    result = "Error";
            }


            httpConnection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rd != null)
                    rd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormField(String name, String value, PrintWriter pw) {
        // Writes one text part in the same layout as addFilePart, using the boundary field and
        // charset. pw must be the writer on the current request body. The flush pushes the part
        // out before any raw bytes that follow.
        pw.append("--" + boundary).append(LINE_FEED);
        pw.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append(LINE_FEED);
        pw.append("Content-Type: text/plain; charset=" + charset).append(
                LINE_FEED);
        pw.append(LINE_FEED);
        pw.append(value).append(LINE_FEED);
        pw.flush();
    }

    /**
     * Adds a upload file section to the request
     *
     * @param fieldName  name attribute in <input type="file" name="..." />
     * @param uploadFile a File to be uploaded
     * @throws IOException
     */
    public void addFilePart(String fieldName, File uploadFile, PrintWriter pw, OutputStream outputStream)
            throws IOException {
        try {

            // Only the last path element goes into filename, so /sdcard/pics/a.jpg is sent as
            // a.jpg.
            String fileName = uploadFile.getName();
            pw.append("--" + boundary).append(LINE_FEED);
            pw.append(
                    "Content-Disposition: form-data; name=\"" + fieldName
                            + "\"; filename=\"" + fileName + "\"")
                    .append(LINE_FEED);
            // The type is guessed from the file name alone. A name with an unknown extension, or
            // none, gives null and falls back to application/octet-stream.
            String contentType = URLConnection.guessContentTypeFromName(fileName);
            if (contentType == null)
                contentType = "application/octet-stream";
            pw.append(
                    "Content-Type: "
                            + contentType)
                    .append(LINE_FEED);
            pw.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
            pw.append(LINE_FEED);
            // This flush must come before the raw copy below, or the part headers could reach the
            // stream after the file bytes.
            pw.flush();

            FileInputStream inputStream = new FileInputStream(uploadFile);
            try {
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                // Copies in 4096-byte chunks. read returns -1 at end of file, and the last chunk
                // may be shorter, so only bytesRead bytes are written each time.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            } finally {
                // The file stream is closed even when a write fails.
                inputStream.close();
            }

            // This CR LF ends the part's content, so the next boundary line starts on a line of
            // its own.
            pw.append(LINE_FEED);
            pw.flush();

        } catch (Exception e) {
            // Failures inside a part are printed and swallowed, so postFormData goes on to write
            // the rest and read the status, and the caller sees no IOException from here.
            e.printStackTrace();
        }
    }
}
