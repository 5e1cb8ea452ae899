/*
 * The three entry points differ only in which helper builds the request and how arguments are
 * encoded. Each wraps that in a Call and hands it to run. run reuses InteractiveApi's progress
 * dialog, thread pool and delivery, so the same null and "Error" rule decides between the
 * callbacks. The base URL is REST_API_URL, read when the call starts, and the helper gets path and
 * verb.
 */
package connectiondata;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;

import classes.Arguement;
import globaldata.Global_Application;

/**
 * Calls the dealer REST API (Global_Application.REST_API_URL + "/api/" + path) off the UI thread
 * and hands the reply text to the callback on the UI thread.
 */
public class InteractiveWebApi {

    public interface responseCallBack {
        void onSuccess(String result);

        void onFailure(String result);
    }

    /** Sends the arguments as a JSON object (get, post or delete). */
    public static void CallMethod(Context ctx, final String path, final ArrayList<Arguement> args, boolean showProgress,
                                  final String verb, final responseCallBack callBack) {
        run(ctx, showProgress, callBack, new Call() {
            public String call(String url) {
                // Null args are sent as an empty list.
                return new HttpConnectionHelperWebAPI().GetResponceFromWeb(path,
                        args == null ? new ArrayList<Arguement>() : args, url, verb);
            }
        });
    }

    /** Sends a JSON body (get, post, put or delete). */
    public static void CallJsonObjectMethod(Context ctx, final String path, final JSONObject body, boolean showProgress,
                                            final String verb, final responseCallBack callBack) {
        run(ctx, showProgress, callBack, new Call() {
            public String call(String url) {
                // A null body is sent as an empty JSON object.
                return new HttpConHelperJObjectAPI().GetResponceFromWeb(path,
                        body == null ? new JSONObject() : body, url, verb);
            }
        });
    }

    /** Multipart upload of the given files with the parameters as form fields. */
    public static void CallPostFormDataMethod(Context ctx, final String path, final JSONObject params, boolean showProgress,
                                              final String verb, final ArrayList<String> filePaths, final responseCallBack callBack) {
        run(ctx, showProgress, callBack, new Call() {
            public String call(String url) {
                // Null params become an empty JSON object; filePaths is passed on unchanged.
                return new HttpConHelperJObjectAPI().GetResponceFromWebForFormData(path,
                        params == null ? new JSONObject() : params, url, verb, filePaths);
            }
        });
    }

    /**
     * Runs on a worker thread and is given the base URL read by run on the calling thread.
     */
    interface Call {
        String call(String url);
    }

    static void run(Context ctx, boolean showProgress, final responseCallBack callBack, final Call call) {
        final ProgressDialog progress = InteractiveApi.showProgress(ctx, showProgress);
        final String url = Global_Application.REST_API_URL;
        InteractiveApi.executor.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // Any exception, runtime ones included, becomes null and so reaches onFailure
                    // as "No response from server".
                    result = call.call(url);
                } catch (Exception e) {
                    Log.e("InteractiveWebApi", "call failed", e);
                    result = null;
                }
                // The same "Error" text as the SOAP calls routes a reply to onFailure.
                InteractiveApi.deliver(progress, result, "Error", callBack == null ? null : new InteractiveApi.Result() {
                    public void ok(String r) { callBack.onSuccess(r); }
                    public void failed(String r) { callBack.onFailure(r); }
                });
            }
        });
    }
}
