/*
 * Sends the keys and values set beforehand as one form-urlencoded POST, on a new thread for each
 * call, and reports to the handler. The thread reads the arrays when it runs, and keys pair with
 * values by index. The reply body is read for any status, so what == 2 means a reply arrived, not
 * that the server succeeded.
 */
package connectiondata;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form fields to a URL on a background thread. The handler gets what == 2 with the reply
 * text, or what == 1 with the exception.
 */
public class HttpConnection {

    private final Handler handler;
    private String[] keys = new String[0];
    private String[] values = new String[0];

    public HttpConnection(Handler handler) {
        this.handler = handler;
    }

    public void setkey(String[] keys) {
        this.keys = keys;
    }

    public void setvalue(String[] values) {
        this.values = values;
    }

    /** flag is passed on as the message's arg1. */
    public void post(final String url, final String flag) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = Message.obtain(handler);
                try {
                    // A flag that is not a number, or is null, gives arg1 0.
                    msg.arg1 = Integer.parseInt(flag);
                } catch (Exception e) {
                    msg.arg1 = 0;
                }
                try {
                    StringBuilder body = new StringBuilder();
                    for (int i = 0; i < keys.length; i++) {
                        if (i > 0)
                            body.append('&');
                        // A missing or null value is sent as empty, and values beyond the keys are
                        // ignored: keys {a,b} with values {"x y"} give "a=x+y&b=".
                        body.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
                                .append(URLEncoder.encode(i < values.length && values[i] != null ? values[i] : "", "UTF-8"));
                    }
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try {
                    con.setRequestMethod("POST");
                    con.setConnectTimeout(HttpConnectionHelper.TIMEOUT);
                    con.setReadTimeout(HttpConnectionHelper.TIMEOUT);
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = con.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // Statuses 400 and above are read from the error stream. That stream can be
                    // null, which leaves the reply empty.
                    InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
                    if (in != null) {
                        byte[] b = new byte[4096];
                        int n;
                        while ((n = in.read(b)) > 0)
                            buf.write(b, 0, n);
                        in.close();
                    }
                    } finally {
                        // Disconnects on failure as well as on success.
                        con.disconnect();
                    }
                    msg.what = 2;
                    msg.obj = buf.toString("UTF-8");
                } catch (Exception e) {
                    msg.what = 1;
                    msg.obj = e;
                }
                // The message goes to the handler's own looper; on failure obj holds the
                // exception.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
