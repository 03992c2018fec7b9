/*
 * Builds short-duration snackbars whose message text is forced to white. Both methods return the
 * snackbar without showing it, so the caller must call show().
 */
package rso2.aaa.com.rso2app.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;

public class SnackbarUtils {

    /**
     * Also turns the action text white. The null check skips the text styling when the snackbar
     * view has no message view with that id.
     */
    public static Snackbar getSnackBarInstance( View layoutView, String message ){
        Snackbar snackBar = Snackbar.make(layoutView, message, Snackbar.LENGTH_SHORT);
        snackBar.setActionTextColor(Color.WHITE);
        View sbView = snackBar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        if( textView != null ){
            textView.setTextColor(Color.WHITE);
        }
        return snackBar;
    }

    /**
     * Sets an empty action with no listener, so the message color is the only styling left.
     */
    public static Snackbar getSnackBarInstanceInfo( View layoutView, String message ){
        Snackbar snackBar = Snackbar.make(layoutView, message, Snackbar.LENGTH_SHORT);
        snackBar.setAction("", null);
        View sbView = snackBar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        if( textView != null ){
            textView.setTextColor(Color.WHITE);
        }
        return snackBar;
    }
}
