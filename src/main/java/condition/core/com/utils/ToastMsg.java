/*
 * Static helpers that show a long or short toast. They do nothing at all when the context or the
 * message is null.
 */
package condition.core.com.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMsg {
    public ToastMsg() {

    }
    public static void showLong(Context c, String toastResponse) {
        // A null check on both arguments makes a missing context or message a silent no-op rather
        // than a crash inside Toast.makeText.
        if(c != null && toastResponse != null){
            Toast.makeText(c, toastResponse, Toast.LENGTH_LONG).show();
        }
    }
    public static void showShort(Context c, String toastResponse) {
        if(c != null && toastResponse != null){
            Toast.makeText(c, toastResponse, Toast.LENGTH_SHORT).show();
        }
    }
}
