/*
 * Wraps four backend calls, each building a JSON body and passing it with the caller's listeners
 * to a new VolleyClient. getAddkit and calltoken use sendPostRequest, while getAllGateways and
 * callService use sendPostWithBearer. Only calltoken wraps the success listener, so the tokens
 * stored in MyPreferences change before the caller's listener runs. Each method returns at once,
 * and results come only through the listeners.
 */
package condition.core.com.utils;

import android.content.Context;

import com.android.volley.Response;

import condition.core.com.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's calls to its backend, each through one of VolleyClient's request forms.
 */
public class APICommunicator {

    // Sent before any token is stored, so it goes without an Authorization header.
    public static void getAddkit(Context context, String serialNumber, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        JSONObject params = new JSONObject();
        try {
            params.put("serialNumber", serialNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyClient().sendPostRequest(context, "v1/addKit", params, onSuccess, onError);
    }

    // Trades the stored refresh token for a new access token, and stores both before the caller hears of it.
    public static void calltoken(Context context, final Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        final MyPreferences myPref = new MyPreferences(context);
        JSONObject params = new JSONObject();
        try {
            params.put("refreshToken", myPref.getRefreshToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyClient().sendPostRequest(context, context.getString(R.string.api_credentials), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getString throws when accessToken is missing; the catch then skips
                            // storing, yet the caller's listener is still called with the reply.
                            myPref.setAccessToken(response.getString("accessToken"));
                            // A reply without refreshToken keeps the old one stored, so the next
                            // call sends it again.
                            if (response.has("refreshToken"))
                                myPref.setRefreshToken(response.getString("refreshToken"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        onSuccess.onResponse(response);
                    }
                }, onError);
    }

    // A null searchText asks for every gateway.
    public static void getAllGateways(Context context, int pageIndex, String currentDate, String searchText, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        JSONObject params = new JSONObject();
        try {
            // pageIndex goes as a JSON number; currentDate is sent as given, with no format
            // applied here.
            params.put("pageIndex", pageIndex);
            params.put("currentDate", currentDate);
            // JSONObject.NULL is put because putting a Java null would remove the key instead of
            // sending searchText as JSON null.
            params.put("searchText", searchText == null ? JSONObject.NULL : searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyClient().sendPostWithBearer(context, "v1/gateways", params, onSuccess, onError);
    }

    /**
     * Only assetIDP is sent; the reply reaches onSuccess untouched.
     */
    public static void callService(Context context, int assetIDP, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        JSONObject params = new JSONObject();
        try {
            params.put("assetIDP", assetIDP);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyClient().sendPostWithBearer(context, "v1/serviceOrder", params, onSuccess, onError);
    }
}
