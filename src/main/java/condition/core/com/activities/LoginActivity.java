/*
 * Signs a user in. A click with both fields filled calls login(), which checks connectivity,
 * builds a JSON body of userName and password, and posts it through VolleyClient to the api_login
 * string resource. The reply's flag decides the outcome: on "true" the whole reply goes on as text
 * to GatewayActivity and this screen closes; otherwise its errorMessage is shown in a toast.
 */
package condition.core.com.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import condition.core.com.R;
import condition.core.com.utils.Logger;
import condition.core.com.utils.NetworkInformer;
import condition.core.com.utils.ToastMsg;
import condition.core.com.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs in and hands the answer to GatewayActivity as its "response" extra.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText et_user_name;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_password = (EditText) findViewById(R.id.et_password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field sends nothing.
                if (et_user_name.getText().length() >= 1 && et_password.getText().length() >= 1)
                    login();
            }
        });
    }

    /**
     * Returns at once; the outcome arrives later in one of the two listeners.
     */
    private void login() {
        // With no connection nothing is posted, and the user is told by a long toast.
        if (!NetworkInformer.isNetworkConnected(getApplicationContext())) {
            ToastMsg.showLong(getApplicationContext(), "No Internet!!!");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("userName", et_user_name.getText().toString());
            params.put("password", et_password.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new VolleyClient().sendPostRequest(LoginActivity.this, getString(R.string.api_login), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString yields empty text for a missing flag, so such a reply is
                        // treated as a failure; "TRUE" or "True" also count as success.
                        if (response.optString("flag").equalsIgnoreCase("true")) {
                            Intent intent = new Intent(LoginActivity.this, GatewayActivity.class);
                            intent.putExtra("response", response.toString());
                            startActivity(intent);
                            // Closing this activity means back from GatewayActivity does not
                            // return to the sign-in form.
                            finish();
                        } else {
                            ToastMsg.showLong(getApplicationContext(), response.optString("errorMessage"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures are only logged; the user sees no message for them.
                        Logger.printLog(LoginActivity.this, "Login: Error", error.getMessage());
                    }
                });
    }
}
