package condition.core.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import condition.core.com.activities.LoginActivity;
import condition.core.com.utils.MyPreferences;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Waits for answers that Volley and Paho deliver on the main looper, and signs in from the launcher. */
public class TestSupport {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Gives a request that should not have been sent the time it would need to be answered. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() >= end);
    }

    public static Activity type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        return activity;
    }

    /** Signs in and stores the tokens as the add-kit screen does once a kit is accepted. */
    public static MyPreferences signInAndStore() throws Exception {
        JSONObject login = new JSONObject(signIn("demo", "demo123").getStringExtra("response"));
        MyPreferences pref = new MyPreferences(RuntimeEnvironment.getApplication());
        pref.setAccessToken(login.getString("accessToken"));
        pref.setRefreshToken(login.getString("refreshToken"));
        return pref;
    }

    /** The intent the launcher starts on a successful sign-in, or null once it has had time to. */
    public static Intent signIn(String user, String password) throws Exception {
        backend.BackendServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, user);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        until(() -> login.isFinishing() || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }
}
