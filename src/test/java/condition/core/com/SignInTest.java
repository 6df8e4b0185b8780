/*
 * Signs in through LoginActivity against the local backend using TestSupport.signIn, which returns
 * the intent the login screen starts, or null when none is started. The tests cover a right
 * password, a wrong one, an empty password and no network.
 */
package condition.core.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import condition.core.com.activities.GatewayActivity;
import condition.core.com.activities.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void rightPasswordOpensGatewayScreenWithTheAnswer() throws Exception {
        Intent next = TestSupport.signIn("demo", "demo123");
        assertEquals(GatewayActivity.class.getName(), next.getComponent().getClassName());
        // The response extra holds the login answer as JSON text.
        JSONObject response = new JSONObject(next.getStringExtra("response"));
        assertEquals("Dana", response.getJSONObject("loggedInUser").getString("firstName"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        assertNull(TestSupport.signIn("demo", "wrong"));
        assertEquals("Invalid user name or password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldOrNoNetworkSendsNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, R.id.et_user_name, "demo");
        login.findViewById(R.id.btn_login).performClick();
        // Half a second with no toast shows that nothing was sent and no message was shown for the
        // empty password.
        TestSupport.settle();
        assertNull(ShadowToast.getLatestToast());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the toast is expected at once, without waiting for a request.
        shadowOf(manager).setActiveNetworkInfo(null);
        TestSupport.type(login, R.id.et_password, "demo123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("No Internet!!!", ShadowToast.getTextOfLatestToast());
        // No activity is started either.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
