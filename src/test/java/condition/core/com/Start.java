/*
 * Runs the app's screens one action at a time. Each action is applied to the current activity or
 * to a showing dialog, and then the looper is settled. Any activity the screen started is built
 * from its intent and becomes the new screen. Robolectric only records started services, so the
 * loop creates MyMqttService itself when a start was recorded. Native graphics mode makes drawing
 * the decor view produce real pixels for the screenshot.
 */
package condition.core.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import condition.core.com.activities.LoginActivity;
import condition.core.com.service.MyMqttService;

import java.io.FileOutputStream;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher with the backend and a broker on this machine, applies the
 * actions in -Dactions ("type:id=text", "click:id", "back", space-separated), prints the screen and
 * writes target/screen.png. Not one of the tests: see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity in front; replaced whenever an action starts another one.
     */
    private Activity screen;

    @Test
    public void start() throws Exception {
        backend.BackendServer.start();
        int port;
        // Port 0 asks for a free port, which is released before the broker binds it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Broker.start(port);
        Broker.storeForTheApp(port, "kits/readings");

        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Splits on runs of spaces; an unset property gives one empty string, which is skipped
        // below.
        for (String action : System.getProperty("actions", "").trim().split(" +")) {
            if (action.isEmpty())
                continue;
            System.out.println("> " + action);
            // Splits into at most three parts, so "type:et_user_name=demo" gives type,
            // et_user_name and demo, and the text may itself hold ':' or '='. Any verb other than
            // back or type is treated as a click.
            String[] parts = action.split("[:=]", 3);
            if (parts[0].equals("back"))
                screen.onBackPressed();
            else if (parts[0].equals("type"))
                ((EditText) find(parts[1])).setText(parts[2]);
            else
                find(parts[1]).performClick();
            TestSupport.settle();
            // getNextStartedActivity hands each intent out once; building with the intent passes
            // its extras to the new screen.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null)
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Whichever service was asked for, the one created is MyMqttService.
            if (shadowOf(app).getNextStartedService() != null)
                Robolectric.buildService(MyMqttService.class).create();
            TestSupport.settle();
        }
        print();
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed one is neither searched
     * nor printed.
     */
    private AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View find(String name) {
        // Names are looked up among the app's ids first, then the framework's, so dialog buttons
        // such as button1 can be clicked.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0)
            id = app.getResources().getIdentifier(name, "id", "android");
        // A showing dialog is searched before the screen.
        View view = dialog() != null ? dialog().findViewById(id) : null;
        return view != null ? view : screen.findViewById(id);
    }

    private void print() throws Exception {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println("Dialog: " + shadowOf(dialog()).getTitle() + " / " + shadowOf(dialog()).getMessage());
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE})
                if (dialog().getButton(which).getVisibility() == View.VISIBLE)
                    System.out.println("  button " + app.getResources().getResourceEntryName(dialog().getButton(which).getId()) + ": " + dialog().getButton(which).getText());
        }
        if (ShadowToast.getLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        View root = screen.getWindow().getDecorView();
        // Sized from the decor view's laid-out width and height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Lists only views whose id is in the app's own resources, with top byte 0x7f, so
        // framework views and views without an id are skipped.
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + app.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
