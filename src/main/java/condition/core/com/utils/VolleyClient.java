/*
 * Builds and queues Volley HTTP requests whose URL is a base address from GlobalObjects joined to
 * an endpoint path. Every instance shares one static RequestQueue, created lazily from the first
 * Context passed in. The static helpers create a throwaway instance and delegate to the instance
 * senders. The senders differ in response type (String, JSONObject or JSONArray), HTTP method,
 * header set and Authorization scheme ("Bearer" or "core-key"), and the token is read from
 * MyPreferences. Every sender except getJsonArrayRequest sets a 30-second timeout and tags its
 * request with url_join, so RequestQueue.cancelAll(tag) can target one endpoint.
 */
package condition.core.com.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import condition.core.com.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyClient {

    public static final String TAG = "VolleyClient";
    /**
     * Shared by every instance and stays null until the first getRequestQueue call.
     */
    private static RequestQueue requestQueue = null;

    /**
     * GETs v1/assets with the "core-key" Authorization scheme, and the success listener receives a
     * JSONObject.
     */
    public static void getAssetDetails(Context context, Response.Listener onSuccessListener, Response.ErrorListener onErrorListener) {
        VolleyClient volleyClient = new VolleyClient();
        // The null path has no effect, because sendGetRequestRefreshToken never reads its path
        // argument.
        volleyClient.sendGetRequestRefreshToken(context, "v1/assets",null, onSuccessListener, onErrorListener);
    }

    /**
     * Same flow as getAssetDetails but for v1/getLicense.
     */
    public static void getLicence(Context context, Response.Listener onSuccessListener, Response.ErrorListener onErrorListener) {
        VolleyClient volleyClient = new VolleyClient();
        volleyClient.sendGetRequestRefreshToken(context, "v1/getLicense",null, onSuccessListener, onErrorListener);
    }

    /**
     * If the text in csv does not parse as a JSON object, nothing is sent and the error listener
     * gets a ParseError.
     */
    public static void postCSVReport(Context context, StringBuilder csv, Response.Listener success, Response.ErrorListener errorListener) {
        JSONObject jsonObject = null;
        try {
            VolleyClient volleyClient = new VolleyClient();
            // The StringBuilder must already hold JSON object text such as {"rows":[...]}, since
            // plain comma-separated lines throw here.
            jsonObject = new JSONObject(csv.toString());
            volleyClient.sendPostRequest(context, "v1/postCSV", jsonObject, success, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
            errorListener.onErrorResponse(new ParseError(e));
        }
    }

    /**
     * The queue is built once, so the Context of later calls is ignored and only the first one's
     * is kept.
     */
    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);

        return requestQueue;
    }

    public void getJsonArrayRequest(final Context context, String url_join, Response.Listener<JSONArray> onSuccessListener, Response.ErrorListener onErrorListener) {
        // No separator is inserted, so a base ending in "api/" plus "v1/assets" gives
        // "api/v1/assets".
        String url = GlobalObjects.getBaseURL(context) + url_join;
        RequestQueue requestQueue = getRequestQueue(context);
        // The body is null and no retry policy or tag is set, so Volley's defaults apply and
        // cancelAll by endpoint tag cannot reach this request.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, onSuccessListener, onErrorListener) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read when Volley asks for headers, not when the request object is
                // created.
                headers.put("Authorization", "Bearer " + new MyPreferences(context).getAccessToken());
                return headers;
            }
        };

        requestQueue.add(jsonArrayRequest);
    }

    public void sendGetRequest(final Context context, String url_join, String path, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        String url = GlobalObjects.getBaseURL(context) + url_join;

        // A non-null path becomes one extra segment: url_join "v1/items" with path "42" yields
        // "v1/items/42".
        if (path != null)
            url += "/" + path;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, onSuccess, onError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + new MyPreferences(context).getAccessToken());
                return headers;
            }
        };

        // Sets a 30000 ms initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The tag is url_join without the path, so cancelling that tag hits every path queued
        // under the endpoint.
        stringRequest.setTag(url_join);
        getRequestQueue(context).add(stringRequest);
    }

    public void sendGetRequestNew(final Context context, String url_join, String path, Response.Listener<String> onSuccess, Response.ErrorListener onError) {
        String url = GlobalObjects.getBaseURL(context) + url_join;

        if (path != null)
            url += "/" + path;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, onSuccess, onError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + new MyPreferences(context).getAccessToken());
                // The only difference from sendGetRequest is this explicit Content-Type header.
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequest.setTag(url_join);
        getRequestQueue(context).add(stringRequest);
    }

    /**
     * The path parameter is accepted but not used, so the URL is the base plus url_join.
     */
    public void sendGetRequestRefreshToken(final Context context, String url_join, String path, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        String url = GlobalObjects.getBaseURL(context) + url_join;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, onSuccess, onError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Uses the "core-key" scheme instead of "Bearer", with the same stored access
                // token.
                headers.put("Authorization", "core-key " + new MyPreferences(context).getAccessToken());
                return headers;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        jsObjRequest.setTag(url_join);
        getRequestQueue(context).add(jsObjRequest);
    }

    public void sendPostRequest(final Context context, String url_join, JSONObject params, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {

        // A null body returns silently, and neither listener is called.
        if (params == null)
            return;

        String url = GlobalObjects.getBaseURL(context) + url_join;
        Logger.printLog(context, "url {}", url);
        Logger.printLog(context, "params {}", params.toString());

        // Login and credentials endpoints keep this plain request with Volley's default headers.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, params, onSuccess, onError);

        // Login and credentials requests are sent without the extra headers
        if (!context.getString(R.string.api_login).equalsIgnoreCase(url_join)
                && !context.getString(R.string.api_credentials).equalsIgnoreCase(url_join)) {
            // Every other endpoint gets a subclass that adds only Content-Type, so neither branch
            // sends an Authorization header.
            jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, params, onSuccess, onError) {

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };
        }

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        jsObjRequest.setTag(url_join);
        getRequestQueue(context).add(jsObjRequest);
    }

    public void sendPostWithBearer(final Context context, String url_join, JSONObject params, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {

        if (params == null)
            return;

        String url = GlobalObjects.getBaseURL(context) + url_join;
        Logger.printLog(context, "url {}", url);
        Logger.printLog(context, "params {}", params.toString());

        // Sends only the Bearer Authorization header, so the body content type comes from Volley's
        // JsonRequest.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, params, onSuccess, onError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + new MyPreferences(context).getAccessToken());
                return headers;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        jsObjRequest.setTag(url_join);
        getRequestQueue(context).add(jsObjRequest);
    }

    public void sendPostWithBearerContent(final Context context, String url_join, JSONObject params, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {

        if (params == null)
            return;

        String url = GlobalObjects.getBaseURL(context) + url_join;
        Logger.printLog(context, "url {}", url);
        Logger.printLog(context, "params {}", params.toString());

        // Combines the explicit Content-Type of sendPostRequest with the Bearer header of
        // sendPostWithBearer.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, params, onSuccess, onError) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + new MyPreferences(context).getAccessToken());
                return headers;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        jsObjRequest.setTag(url_join);
        getRequestQueue(context).add(jsObjRequest);
    }
}
