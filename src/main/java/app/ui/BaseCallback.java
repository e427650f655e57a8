package app.ui;

import android.content.Context;

import org.json.JSONObject;

import http.Callback;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads each reply as the server's JSON envelope. Screens override onResponse or onSuccess; by
 * default onResponse hands the reply to onSuccess. A failed request closes the loading dialog
 * and tells the user.
 */
public class BaseCallback extends Callback<JSONObject> {
    protected final Context context;

    public BaseCallback(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws Exception {
        return new JSONObject(response.body().string());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialogUtil.dismiss();
        ToastUtil.showShortToast(context, "请检查网络");
    }

    @Override
    public void onResponse(JSONObject response, int id) {
        onSuccess(response, id);
    }

    public void onSuccess(JSONObject response, int id) {
    }
}
