/*
 * Sends form and multipart POST requests through one static OkHttpClient and delivers each outcome
 * to a Callback on the main thread. post() returns a PostFormBuilder that collects the url,
 * params, headers and one optional file. build() turns these into a RequestCall, and execute()
 * enqueues that call. The reply is parsed on OkHttp's thread by parseNetworkResponse, then
 * onResponse or onError is posted through the shared main-looper Handler. initClient swaps the
 * client for every call executed afterwards, so it must run before any request that needs its
 * settings.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP layer: form posts and file uploads on the shared OkHttpClient, with the outcome
 * handed to a Callback on the main thread.
 */
public class HttpManager {
    /**
     * Read when execute() runs, not when build() runs, so a RequestCall built before initClient
     * still goes out on the new client.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every Callback method except parseNetworkResponse runs on the
     * UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        /**
         * params() replaces this map instead of merging into it, so a later call drops the earlier
         * entries; build() iterates it and needs it non-null.
         */
        private Map<String, String> params = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        private String fileKey;
        private File file;

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public PostFormBuilder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /**
         * Only one file is kept: a second call replaces both the key and the file of the first.
         */
        public PostFormBuilder addFile(String key, File file) {
            this.fileKey = key;
            this.file = file;
            return this;
        }

        public RequestCall build() {
            RequestBody body;
            // A file switches the body to multipart/form-data with every param as a text part;
            // without one the params go url-encoded. For example, params {a=1} plus a file gives
            // two parts, a and then the file.
            if (file != null) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
                // The file is sent under fileKey with its own name as the filename and a generic
                // binary type, after all the text parts.
                multipart.addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                body = multipart.build();
            } else {
                // With no file and empty params this still posts, with an empty form body.
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            }
            // The url is only read here, so url() must be called before build().
            Request.Builder request = new Request.Builder().url(url).post(body);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any value already set under that name; the map already holds
                // one value per name.
                request.header(header.getKey(), header.getValue());
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            // Every call reports id 0, so a Callback shared by several requests cannot tell them
            // apart by id.
            final int id = 0;
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        // Parsing runs on OkHttp's thread, before the response is closed, so
                        // parseNetworkResponse must read everything it needs from the body here. A
                        // result that still holds the stream would fail later on the main thread.
                        final T result = callback.parseNetworkResponse(response, id);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, id);
                            }
                        });
                    } catch (final Exception e) {
                        // A failed parse goes to onError with the original call, just as a network
                        // failure does; onResponse is not called in that case.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(call, e, id);
                            }
                        });
                    } finally {
                        // Closes the response on every path, after parsing or after a parse
                        // exception.
                        response.close();
                    }
                }
            });
        }
    }
}
