/*
 * Shows and hides the soft keyboard through InputMethodManager. Some calls work on a given
 * EditText or view, and one works on whichever view holds focus in an Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的工具类
 */

public class KeyboardUtils {
    /**
     * Hides the keyboard using the EditText's window token and flags 0; a null view or context
     * throws a NullPointerException.
     */
    public static void hideKeyboard(EditText v, Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText v, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v,InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when activity is null or no view has focus, because the window token comes
        // from the focused view.
        if (activity != null && activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 显示键盘
     */
    public static void showKeyboard(Context cxt, View view)
    {
        InputMethodManager imm = (InputMethodManager)cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm)
        {
            // Focus is requested first because showSoftInput acts on the view that is the current
            // input target.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }
}
