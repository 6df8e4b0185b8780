/*
 * Returns the base_url string resource for the given context.
 */
package condition.core.com.utils;

import android.content.Context;

import condition.core.com.R;

public class GlobalObjects {

    public static String getBaseURL(Context context) {
        return context.getString(R.string.base_url);
    }
}
