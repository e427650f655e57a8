/*
 * post and uploadFile each build a form POST and pass it to send, along with a Runnable that
 * repeats the same call. send adds the cookie header and wraps the caller's callback. On an
 * IOException that Runnable goes into a shared list, which retry empties and runs.
 */
package app.ui;

import com.alvilor.model.commdata.CommentData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import http.HttpManager;
import okhttp3.Call;

/**
 * Sends the app's requests with the session cookie. A request that failed for want of a network
 * is kept, and retry() sends those again when the network is back.
 */
public class RequestSender {
    /**
     * Every access holds this list's own lock.
     */
    private static final List<Runnable> failedRequests = new ArrayList<>();

    public static void post(final Map<String, String> params, final String url, final BaseCallback callback) {
        send(HttpManager.post().url(url).params(params), new Runnable() {
            @Override
            public void run() {
                post(params, url, callback);
            }
        }, callback);
    }

    public static void uploadFile(final String name, final File file, final String url, final BaseCallback callback) {
        send(HttpManager.post().url(url).addFile(name, file), new Runnable() {
            @Override
            public void run() {
                uploadFile(name, file, url, callback);
            }
        }, callback);
    }

    public static void retry() {
        List<Runnable> requests;
        synchronized (failedRequests) {
            // The list is copied and cleared under the lock, and the copy is run outside it. A
            // retried request that fails again adds itself back to the list, not to the copy being
            // run.
            requests = new ArrayList<>(failedRequests);
            failedRequests.clear();
        }
        for (Runnable request : requests) {
            request.run();
        }
    }

    private static void send(HttpManager.PostFormBuilder builder, final Runnable again, final BaseCallback callback) {
        // The wrapper reuses the caller's context and hands every result on to the caller's
        // callback.
        builder.addHeader("Cookie", CommentData.COOKIE).build().execute(new BaseCallback(callback.context) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only IOException failures are queued; any other failure is not retried. The
                // caller's onError runs in both cases.
                if (e instanceof IOException) {
                    synchronized (failedRequests) {
                        failedRequests.add(again);
                    }
                }
                callback.onError(call, e, id);
            }

            @Override
            public void onResponse(org.json.JSONObject response, int id) {
                callback.onResponse(response, id);
            }
        });
    }
}
