/*
 * Calls VolleyClient's request helpers against the local backend. Every success and error listener
 * adds to one answers list, so its size shows how many calls have been answered and each index
 * shows which call answered. The first test covers assets, a licence refused with 403, an accepted
 * CSV report and a body that fails to parse. The second records each queued request and checks its
 * Authorization and Content-Type headers.
 */
package condition.core.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import condition.core.com.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolleyClientTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void assetsRefusedLicenceAndCsvReport() throws Exception {
        TestSupport.signInAndStore();
        VolleyClient.getAssetDetails(app, answers::add, answers::add);
        TestSupport.until(() -> answers.size() == 1);
        assertEquals(3, ((JSONObject) answers.get(0)).getJSONArray("assets").length());

        VolleyClient.getLicence(app, answers::add, answers::add);
        TestSupport.until(() -> answers.size() == 2);
        // Volley reports a 401 or 403 answer as AuthFailureError.
        assertTrue(answers.get(1) instanceof AuthFailureError);
        assertEquals(403, ((VolleyError) answers.get(1)).networkResponse.statusCode);

        List<?> reports = backend.BackendServer.start().csvReports;
        int before = reports.size();
        // The csv value holds a header line and one reading, split by an escaped newline.
        VolleyClient.postCSVReport(app, new StringBuilder("{\"csv\":\"time,rms\\n10:00,1.5\"}"), answers::add, answers::add);
        TestSupport.until(() -> answers.size() == 3);
        assertEquals("true", ((JSONObject) answers.get(2)).getString("flag"));
        assertEquals(before + 1, reports.size());

        VolleyClient.postCSVReport(app, new StringBuilder("time,rms"), answers::add, answers::add);
        // Waits long enough for any late answer, so the exact count of four shows that a single
        // error came back.
        TestSupport.settle();
        assertEquals(4, answers.size());
        assertTrue(answers.get(3) instanceof ParseError);
        // The report list is unchanged, so nothing reached the backend.
        assertEquals(before + 1, reports.size());
    }

    @Test
    public void requestFormsSendTheHeadersTheirCommentsName() throws Exception {
        TestSupport.signInAndStore();
        VolleyClient client = new VolleyClient();
        RequestQueue queue = client.getRequestQueue(app);
        List<Request<?>> sent = new ArrayList<>();
        // Queueing happens inside each call, so the list records the eight requests in call order.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED)
                sent.add(request);
        };
        queue.addRequestEventListener(listener);
        JSONObject body = new JSONObject();
        client.sendGetRequest(app, "v1/assets", null, answers::add, answers::add);
        client.sendGetRequestNew(app, "v1/assets", null, answers::add, answers::add);
        client.sendGetRequestRefreshToken(app, "v1/assets", null, answers::add, answers::add);
        client.sendPostRequest(app, "v1/postCSV", body, answers::add, answers::add);
        client.sendPostRequest(app, app.getString(R.string.api_login), body, answers::add, answers::add);
        client.sendPostWithBearer(app, "v1/gateways", body, answers::add, answers::add);
        client.sendPostWithBearerContent(app, "v1/gateways", body, answers::add, answers::add);
        client.getJsonArrayRequest(app, "v1/assets", answers::add, answers::add);
        queue.removeRequestEventListener(listener);

        String bearer = "Bearer " + new condition.core.com.utils.MyPreferences(app).getAccessToken();
        // One row per form in call order, holding the expected Authorization and Content-Type,
        // with null where the header is absent. substring(6) drops "Bearer", so for token abc the
        // third form sends "core-key abc".
        String[][] expected = {
                {bearer, null}, {bearer, "application/json"}, {"core-key" + bearer.substring(6), null},
                {null, "application/json"}, {null, null}, {bearer, null}, {bearer, "application/json"}, {bearer, null}};
        assertEquals(expected.length, sent.size());
        for (int i = 0; i < expected.length; i++) {
            Map<String, String> headers = sent.get(i).getHeaders();
            assertEquals("form " + i, expected[i][0], headers.get("Authorization"));
            assertEquals("form " + i, expected[i][1], headers.get("Content-Type"));
        }
        // Waits for all eight answers so no request is still running when the test ends.
        TestSupport.until(() -> answers.size() == expected.length);
    }
}
