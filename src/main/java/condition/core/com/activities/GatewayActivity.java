/*
 * Lets the user register a kit by serial number and, once the server accepts it, records the
 * logged-in user's session in MyPreferences. onCreate parses the JSON handed over in the launching
 * intent's "response" extra, and the button calls getSerialData only when the field is not empty.
 * getSerialData sends the serial through APICommunicator.getAddkit. On an accepted kit it copies
 * user, token and asset-category values from that intent JSON into preferences and asks whether to
 * add another kit or open PreviewNavigationActivity. A rejected serial shows an error dialog and
 * clears the field, while an auth failure only starts a token call whose outcome is logged.
 */
package condition.core.com.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import condition.core.com.R;
import condition.core.com.utils.APICommunicator;
import condition.core.com.utils.Logger;
import condition.core.com.utils.MyPreferences;
import condition.core.com.utils.NetworkInformer;
import condition.core.com.utils.ToastMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class GatewayActivity extends AppCompatActivity {

    /**
     * Static, so any code holding the class can reach it; each onCreate replaces it with a new
     * MyPreferences over this activity.
     */
    public static MyPreferences myPref;
    private Button btn_gateway_add;
    private EditText et_serial_number;
    /**
     * Raw "response" extra from the launching intent; responseJson is parsed from it in onCreate
     * and read only when a kit is accepted.
     */
    String responseString;
    JSONObject responseJson;

    /**
     * True for 2000 ms after a first back press; during that window a second press leaves the
     * screen.
     */
    boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        if(backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, R.string.app_back_exit, Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asset_step0);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.title);
        actionBar.setDisplayShowTitleEnabled(false);

        myPref = new MyPreferences(GatewayActivity.this);
        et_serial_number = (EditText) findViewById(R.id.et_serial_number);
        btn_gateway_add = (Button) findViewById(R.id.btn_gateway_add);

        btn_gateway_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so a single space counts as input and is sent, while an
                // empty field does nothing.
                if(et_serial_number.getText().toString().length() >= 1)
                    getSerialData();
            }
        });

        // If the extra is missing or not valid JSON, the exception is printed and responseJson
        // stays unset.
        try {
            responseString = getIntent().getStringExtra("response");
            responseJson = new JSONObject(responseString);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, it only shows a toast and sends no request; otherwise the field's current text goes
     * to getAddkit and the two listeners below handle the outcome.
     */
    private void getSerialData() {
        if (NetworkInformer.isNetworkConnected(getApplicationContext())) {
            APICommunicator.getAddkit(GatewayActivity.this, et_serial_number.getText().toString(),
                    // CALL SUCCESS
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            try {
                                // Kit was added: store the logged in user's data.
                                if(response.getString("flag").equalsIgnoreCase("true")) {
                                    // These values come from the intent JSON, not from this
                                    // response; the integer id is stored as text, e.g. 42 becomes
                                    // "42".
                                    myPref.setUserId("" + responseJson.getJSONObject("loggedInUser").getInt("currentUserId"));
                                    myPref.setUserName(responseJson.getJSONObject("loggedInUser").getString("currentUserName"));
                                    myPref.setFirstName(responseJson.getJSONObject("loggedInUser").getString("firstName"));
                                    myPref.setAccessToken(responseJson.getString("accessToken"));
                                    myPref.setDefaultX(responseJson.getJSONObject("loggedInUser").getString("defaultPosX"));
                                    myPref.setDefaultY(responseJson.getJSONObject("loggedInUser").getString("defaultPosY"));
                                    myPref.setClientConfigured(responseJson.getJSONObject("loggedInUser").getString("isClientConfigure"));

                                    // Without a "refreshToken" key, any refresh token already in
                                    // preferences is left unchanged.
                                    if (responseJson.has("refreshToken"))
                                        myPref.setRefreshToken(responseJson.getString("refreshToken"));

                                    // Set only after every required key was read; if one is
                                    // missing, the throw skips this and the dialog, while setters
                                    // already called keep their values.
                                    myPref.setLoggedIn(true);
                                    // Only placeholders are logged, never the token values.
                                    Logger.printLog(getApplicationContext(), "Authorization Access Token", "[stored]");
                                    Logger.printLog(getApplicationContext(), "Authorization Refresh Token", responseJson.has("refreshToken") ? "[stored]" : "[none]");

                                    // Store Asset Category.
                                    if (responseJson.optJSONObject("defaultConfig") != null) {
                                        JSONArray assetCategory = responseJson.getJSONObject("defaultConfig").getJSONArray("assetCategory");
                                        if (assetCategory.length() >= 1) {
                                            JSONObject assetObject = assetCategory.getJSONObject(0);
                                            // Only the first category is kept; get().toString()
                                            // turns a number or nested object into its text form.
                                            myPref.setAssetCategory(assetObject.get("assetCategoryIDP").toString());
                                            myPref.setAssetCategoryDetails(assetObject.get("categoryProperty").toString());
                                        }
                                    }


                                    // "Yes" sits in the negative slot and keeps the user here with
                                    // a cleared field; the positive slot leads to the dashboard.
                                    AlertDialog kitAddedDialog = new AlertDialog.Builder(GatewayActivity.this).create();
                                    kitAddedDialog.setTitle("Kit added successfully");
                                    kitAddedDialog.setMessage("Do you have another serial number to enter?");
                                    kitAddedDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            et_serial_number.setText("");
                                            dialog.dismiss();
                                        }
                                    });

                                    kitAddedDialog.setButton(AlertDialog.BUTTON_POSITIVE, "No, go to Dashboard.", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            ToastMsg.showLong(getApplicationContext(), "Gateways and sensors are configured.");
                                            Intent intentDashboard = new Intent(GatewayActivity.this, PreviewNavigationActivity.class);
                                            startActivity(intentDashboard);
                                            // Removes this screen from the back stack so back from
                                            // the dashboard does not return here.
                                            finish();
                                        }
                                    });
                                    kitAddedDialog.show();

                                } else {
                                    AlertDialog errorDialog = new AlertDialog.Builder(GatewayActivity.this).create();
                                    // org.json returns the text "null" for a JSON null, so that
                                    // case, in any letter case, gets the fallback title; a missing
                                    // key throws and no dialog appears.
                                    errorDialog.setTitle((response.getString("errorMessage").equalsIgnoreCase("null") ? "Please enter correct serial number." :response.getString("errorMessage")));
                                    errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int which) {
                                            et_serial_number.setText("");
                                            dialog.dismiss();
                                        }
                                    });
                                    errorDialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Matches the exact class only, so subclasses and other errors fall
                            // through with no feedback; nothing here sends the add-kit request
                            // again, so the user must press the button once more.
                            if (error.getClass() == AuthFailureError.class) {
                                APICommunicator.calltoken(GatewayActivity.this,
                                        new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                Logger.printLog(GatewayActivity.this, "Authorization calltoken: Success", response.toString());
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                Logger.printLog(GatewayActivity.this, "Authorization calltoken: Error", error.getMessage());
                                            }
                                        });
                            }
                        }
                    });
        } else {
            // No request is made while offline.
            ToastMsg.showLong(getApplicationContext(), "No Internet!!!");
        }
    }
}
