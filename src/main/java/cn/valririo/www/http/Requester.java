/*
 * Shared request plumbing: post serializes the body, starts an HttpRequestTask on a new thread,
 * and wraps the subclass's Reply in a ResponseCallback. That callback decides between success,
 * refusal, retry and no network. Every started task, retries included, is kept in tasks so that
 * cancel can stop them all. The Reply runs on the worker thread; anything meant for the screen
 * goes out through send, which posts a Message to the handler given at construction.
 */
package cn.valririo.www.http;

import android.os.Handler;
import android.os.Message;

import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.JsonData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the requesters: POSTs a JSON body to a server path on a worker thread and answers the
 * handler by Message. A reply with status "success" goes to the {@link Reply}; another status
 * sends the error code with the server's message; three failed attempts send the error code with
 * the fallback text; no network sends 1261.
 */
abstract class Requester {

    static final int MSG_NO_NETWORK = 1261;
    /**
     * Counts every attempt, the first one included, which leaves two retries after HTTP failures.
     */
    private static final int ATTEMPTS = 3;

    final Handler handler;
    final Gson gson = new Gson();
    /**
     * Has its own lock because start is called from the caller's thread and, for retries, from
     * worker threads. The list is emptied only by cancel.
     */
    private final List<HttpRequestTask> tasks = new ArrayList<HttpRequestTask>();

    Requester(Handler handler) {
        this.handler = handler;
    }

    /** Reads the "result" of a successful reply (as JSON text, "null" when absent) on the worker thread. */
    interface Reply {
        void onResult(String result);
    }

    /** Stops every request still running; their callbacks send nothing more. */
    public void cancel() {
        synchronized (tasks) {
            for (HttpRequestTask task : tasks) {
                task.cancel();
            }
            tasks.clear();
        }
    }

    void post(String path, JSONObject body, int errorWhat, String failText, Reply reply) {
        // Most requests use one code for both a refused reply and a failed request.
        post(path, body, errorWhat, failText, reply, errorWhat);
    }

    /** As above, with its own code (refusedWhat) for a reply whose status is not "success". */
    void post(String path, JSONObject body, final int errorWhat, final String failText, final Reply reply,
            final int refusedWhat) {
        final String url = AppConstants.getUrl(path);
        // Serialized once, so every retry sends the same text.
        final String json = body.toString();
        start(url, json, new ResponseCallback() {
            // Each post makes its own callback, and retries pass this same object, so the count
            // carries across attempts of one request only.
            int attempts = ATTEMPTS;

            @Override
            public void onSuccess(String response) {
                JsonData jsonData = new JsonData(response);
                if (jsonData.getStatus() == JsonData.STATUS_OK) {
                    Object result = jsonData.getJsonData().opt("result");
                    try {
                        // A string result is quoted back into JSON text so Gson reads it as a
                        // string. Objects, arrays and numbers reach the Reply as their toString
                        // text.
                        reply.onResult(result instanceof String ? JSONObject.quote((String) result) : String.valueOf(result));
                    } catch (RuntimeException e) {
                        Logger.log(e);
                        send(errorWhat, failText);
                    }
                } else {
                    send(refusedWhat, jsonData.getMsg());
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // With 3 attempts, the first failure leaves 2 and retries, the second leaves 1 and
                // retries, and the third leaves 0 and sends the error.
                attempts--;
                if (attempts > 0) {
                    start(url, json, this);
                } else {
                    send(errorWhat, failText);
                }
            }

            @Override
            public void onNetworkError() {
                // This is not retried, and because it bypasses send it goes out even when
                // errorWhat is negative.
                handler.sendEmptyMessage(MSG_NO_NETWORK);
            }
        });
    }

    private void start(String url, String json, ResponseCallback callback) {
        HttpRequestTask task = new HttpRequestTask(url, json, callback);
        synchronized (tasks) {
            tasks.add(task);
        }
        new Thread(task).start();
    }

    void send(int what, Object obj) {
        send(what, 0, 0, obj);
    }

    /** Sends nothing for a negative code (a request whose failure no screen hears of). */
    void send(int what, int arg1, int arg2, Object obj) {
        if (what < 0) {
            return;
        }
        Message msg = handler.obtainMessage(what, arg1, arg2, obj);
        handler.sendMessage(msg);
    }

    /** A JSON object of the key/value pairs; null values are left out. */
    static JSONObject body(Object... keyValues) {
        JSONObject jo = new JSONObject();
        try {
            // Entries are read as key, value pairs; a trailing key with no value is ignored, and
            // each key must be a String for the cast.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                jo.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // On a JSONException, such as one caused by a NaN double, the pairs already put are
            // kept and the remaining ones are dropped.
            Logger.log(e);
        }
        return jo;
    }
}
