/*
 * Drives GatewayActivity under Robolectric, starting it from a signed-in intent built by
 * TestSupport, typing a kit serial and pressing add. Outcomes are read from the resulting alert
 * dialog's title, from MyPreferences, from toasts and from the activity started next. Accepted,
 * invalid, duplicate and empty serials are covered, as is leaving with a double back press.
 */
package condition.core.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import condition.core.com.activities.GatewayActivity;
import condition.core.com.activities.PreviewNavigationActivity;
import condition.core.com.utils.MyPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddKitTest {

    private GatewayActivity open() throws Exception {
        return Robolectric.buildActivity(GatewayActivity.class, TestSupport.signIn("demo", "demo123")).setup().get();
    }

    private AlertDialog add(GatewayActivity activity, String serial) {
        // Clearing the shadow first means the dialog returned is the one this click produced, not
        // one left from an earlier add.
        ShadowAlertDialog.reset();
        TestSupport.type(activity, R.id.et_serial_number, serial);
        activity.findViewById(R.id.btn_gateway_add).performClick();
        // The dialog may not be showing straight after the click, so this waits until it appears.
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String serial(GatewayActivity activity) {
        return ((EditText) activity.findViewById(R.id.et_serial_number)).getText().toString();
    }

    @Test
    public void acceptedKitStoresTheUserAndLeadsToTheDashboard() throws Exception {
        GatewayActivity activity = open();
        AlertDialog dialog = add(activity, "CK-2001");
        assertEquals("Kit added successfully", shadowOf(dialog).getTitle());
        MyPreferences pref = new MyPreferences(activity);
        // An accepted kit also stores the signed-in user's session: id, name, both tokens and the
        // asset category from the login response.
        assertTrue(pref.isLoggedIn());
        assertEquals("1", pref.getUserId());
        assertEquals("Dana", pref.getFirstName());
        assertFalse(pref.getAccessToken().isEmpty());
        assertFalse(pref.getRefreshToken().isEmpty());
        assertEquals("1", pref.getAssetCategory());
        assertTrue(pref.getAssetCategoryDetails().contains("Rotating"));

        // The negative button dismisses the dialog and empties the serial field; idling the main
        // looper lets the click's work finish before the check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", serial(activity));

        // A login without defaultConfig adds the kit all the same.
        Intent login = TestSupport.signIn("demo", "demo123");
        JSONObject response = new JSONObject(login.getStringExtra("response"));
        response.remove("defaultConfig");
        activity = Robolectric.buildActivity(GatewayActivity.class, login.putExtra("response", response.toString())).setup().get();
        // The positive button on the success dialog finishes setup: it shows a toast, opens
        // PreviewNavigationActivity and finishes this activity.
        add(activity, "CK-2002").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gateways and sensors are configured.", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedKitIsTitledWithTheReason() throws Exception {
        GatewayActivity activity = open();
        assertEquals("Please enter correct serial number.", shadowOf(add(activity, "XX-0000")).getTitle());
        // Once CK-1001 has been submitted, submitting it again is refused as a duplicate.
        add(activity, "CK-1001");
        AlertDialog dialog = add(activity, "CK-1001");
        assertEquals("Kit CK-1001 is already added.", shadowOf(dialog).getTitle());
        // Dismissing a refusal also clears the field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", serial(activity));
    }

    @Test
    public void emptyFieldSendsNothingAndBackTwiceLeaves() throws Exception {
        GatewayActivity activity = open();
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.btn_gateway_add).performClick();
        // An empty field must produce no dialog at all, so the test lets pending work run and then
        // checks that none appeared.
        TestSupport.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The first back press only warns with a toast; the second one finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_back_exit), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
