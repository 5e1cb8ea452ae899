/*
 * Runs a SOAP call on the shared thread pool and delivers the result through deliver;
 * InteractiveWebApi reuses the same parts. showProgress puts up a modal dialog on the calling
 * thread before the request starts, and deliver posts to the main looper to close it and choose a
 * callback. A null result (the helper threw) or the error text goes to onFailure, and anything
 * else goes to onSuccess unparsed.
 */
package connectiondata;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import classes.Arguement;
import globaldata.Global_Application;

/**
 * Calls a method of the dealer web service (SOAP, Global_Application.urlwcf) off the UI thread
 * and hands the JSON text of its result to the callback on the UI thread.
 */
public class InteractiveApi {

    /** soapaction header: the service contract's namespace followed by the method name. */
    public static String SOAP_ACTION_PREFIX = "http://tempuri.org/IService/";

    /**
     * A cached pool makes threads as concurrent calls need them and reuses idle ones;
     * InteractiveWebApi submits its calls here too.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface responseCallBack {
        void onSuccess(String result);

        void onFailure(String result);
    }

    /**
     * This overload always asks for the progress dialog.
     */
    public static void CallMethod(Context ctx, String methodName, ArrayList<Arguement> args, responseCallBack callBack) {
        CallMethod(ctx, methodName, args, true, callBack);
    }

    public static void CallMethod(final Context ctx, final String methodName, final ArrayList<Arguement> args,
                                  boolean showProgress, final responseCallBack callBack) {
        final ProgressDialog progress = showProgress(ctx, showProgress);
        // The URL is read on the calling thread when the call starts, so changing urlwcf later
        // does not affect a call already in flight.
        final String url = Global_Application.urlwcf;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = new HttpConnectionHelper().GetResponceFromWeb(methodName,
                            args == null ? new ArrayList<Arguement>() : args, url, SOAP_ACTION_PREFIX + methodName);
                } catch (Exception e) {
                    Log.e("InteractiveApi", methodName, e);
                    result = null;
                }
                // With a null callBack, deliver only closes the dialog.
                deliver(progress, result, "Error", callBack == null ? null : new Result() {
                    public void ok(String r) { callBack.onSuccess(r); }
                    public void failed(String r) { callBack.onFailure(r); }
                });
            }
        });
    }

    interface Result {
        void ok(String result);

        void failed(String result);
    }

    /** A progress dialog, when asked for and the context can host one. */
    static ProgressDialog showProgress(Context ctx, boolean show) {
        // Skipped when not asked for, when the context is not an Activity (an application context,
        // say), or when the activity is finishing. A null result is handled by deliver.
        if (!show || !(ctx instanceof Activity) || ((Activity) ctx).isFinishing())
            return null;
        try {
            ProgressDialog progress = new ProgressDialog(ctx);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
            return progress;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Back on the UI thread: no reply or the helper's error text goes to the failure branch. */
    static void deliver(final ProgressDialog progress, final String result, final String errorText, final Result callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Guarded because the dialog's window may already be gone by the time the
                    // reply arrives.
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callBack == null)
                    return;
                // The text "error" gives onFailure("error"), and null gives onFailure("No response
                // from server").
                if (result == null || result.equalsIgnoreCase(errorText))
                    callBack.failed(result == null ? "No response from server" : result);
                else
                    callBack.ok(result);
            }
        });
    }
}
