/*
 * Drives the gateway dashboard in Robolectric against the local backend and checks paging,
 * pull-to-refresh, token renewal and the offline dialog, then checks that a service order can be
 * sent from two forms of condition row. The first test signs in and registers three kits. It then
 * counts queued Volley requests tagged "v1/gateways" with a request-event listener, so it can tell
 * how many pages the list fetched. Every wait goes through TestSupport.until, which idles the main
 * looper until Volley's answers are delivered.
 */
package condition.core.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;

import condition.core.com.activities.PreviewNavigationActivity;
import condition.core.com.adapter.ConditionAdapter;
import condition.core.com.models.ConditionModel;
import condition.core.com.service.MyMqttService;
import condition.core.com.utils.APICommunicator;
import condition.core.com.utils.MyPreferences;
import condition.core.com.utils.VolleyClient;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the background colour of the gateway flag in the row bound at a position. The view
     * holder is null for a row not laid out, so callers first wait until position 2 is bound.
     */
    private static int flag(RecyclerView list, int position) {
        return ListRowsTest.flag(list.findViewHolderForAdapterPosition(position).itemView, R.id.view_gate_flag);
    }

    /** A drag upwards at the bottom of the list: its scroll state goes to dragging, settling and idle. */
    private static void dragAtTheBottom(RecyclerView list) {
        // A scroll far past any list length lands on the last row, so the touch that follows
        // starts at the bottom.
        list.scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        // Each triple is action, time offset in ms and y. The finger goes down at y 200, moves up
        // to y 20 after 100 ms and lifts at 1000 ms in the same spot.
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 0, 200}, {MotionEvent.ACTION_MOVE, 100, 20}, {MotionEvent.ACTION_UP, 1000, 20}})
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + move[1], move[0], 50, move[2], 0));
        list.stopScroll();
    }

    @Test
    public void gatewayListPagesRefreshesAndRenewsItsToken() throws Exception {
        MyPreferences pref = TestSupport.signInAndStore();
        AtomicInteger added = new AtomicInteger();
        for (String serial : new String[] {"CK-1001", "CK-1002", "CK-1003"})
            APICommunicator.getAddkit(app, serial, response -> added.incrementAndGet(), error -> { });
        // Only successes are counted, so a failed add-kit call makes this wait time out.
        TestSupport.until(() -> added.get() == 3);
        AtomicInteger pages = new AtomicInteger();
        RequestQueue queue = new VolleyClient().getRequestQueue(app);
        // Registered before the activity is built so the first page request is counted too. After
        // two drags the total is 2: the first page plus one more.
        RequestQueue.RequestEventListener pageRequests = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && "v1/gateways".equals(request.getTag()))
                pages.incrementAndGet();
        };
        queue.addRequestEventListener(pageRequests);

        PreviewNavigationActivity activity = Robolectric.buildActivity(PreviewNavigationActivity.class).setup().get();
        // Setting up the activity is expected to start MyMqttService.
        assertEquals(MyMqttService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        RecyclerView list = activity.findViewById(R.id.recycler_view_asset);
        TestSupport.until(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
        assertEquals("Pump Hall 1", ConditionRowsTest.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_gate_device));
        // Rows 0, 1 and 2 are expected in the green, gray and red status colours.
        assertEquals(app.getColor(R.color.borderGreen), flag(list, 0));
        assertEquals(app.getColor(R.color.borderGray), flag(list, 1));
        assertEquals(app.getColor(R.color.borderRed), flag(list, 2));

        // Each drag at the bottom asks for the next page once, and none past the last.
        dragAtTheBottom(list);
        TestSupport.until(() -> list.getAdapter().getItemCount() > 10);
        dragAtTheBottom(list);
        // Removed before the refreshes below so their requests leave the count alone.
        queue.removeRequestEventListener(pageRequests);
        assertEquals(2, pages.get());

        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it lets
        // the test call the activity's refresh handler without a swipe gesture.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer_asset);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
        RecyclerView.Adapter<?> first = list.getAdapter();
        pull.onRefresh();
        // Rows bound while the refresh is under way come from the emptied list.
        list.scrollBy(0, -100000);
        // A refresh installs a new adapter; ten items again means the list went back to its first
        // page.
        TestSupport.until(() -> list.getAdapter() != first);
        assertEquals(10, list.getAdapter().getItemCount());

        pref.setAccessToken("expired");
        // Refreshing is switched on first, so the check below shows that the handler turns it off.
        swipe.setRefreshing(true);
        pull.onRefresh();
        // Waits until the handler has stored a token other than the expired one.
        TestSupport.until(() -> !pref.getAccessToken().equals("expired"));
        assertNotEquals("", pref.getAccessToken());
        assertFalse(swipe.isRefreshing());

        // A null active network makes the app offline. The dialog is checked with no wait, so it
        // must appear during onRefresh itself.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull.onRefresh();
        assertEquals("No Internet Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void serviceOrderFromEitherConditionListReachesTheBackend() throws Exception {
        TestSupport.signInAndStore();
        // start() returns the backend server whose recorded service orders are counted before and
        // after.
        int before = backend.BackendServer.start().serviceOrders.size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConditionModel model = ConditionRowsTest.reading(80, "null");
        model.setServiceEmail(true);
        // Asset id 2 is checked later as the assetIDP of the first order this test adds.
        model.setAssetIDP(2);

        // Recycler row form: click the message icon, confirm, then wait for a dialog titled
        // Success.
        ConditionRowsTest.bind(activity, model).findViewById(R.id.img_msg).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.until(() -> "Success".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

        // ListView form through ConditionAdapter; a null convertView makes it inflate a new row,
        // and this form reports by toast.
        View row = new ConditionAdapter(activity, Arrays.asList(model)).getView(0, null, new ListView(activity));
        row.findViewById(R.id.img_msg).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.until(() -> "Successfully sent!!!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(before + 2, backend.BackendServer.start().serviceOrders.size());
        assertEquals(2, backend.BackendServer.start().serviceOrders.get(before).get("assetIDP").getAsInt());
    }
}
