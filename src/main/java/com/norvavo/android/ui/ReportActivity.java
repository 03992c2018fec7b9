package com.norvavo.android.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.ui.operations.AddAttachmentOperationsImpl;

/**
 * Base of the report screens (feedback, problem): layout, title, theme and menu of the subclass;
 * the menu sends or discards the report, and the results of the attachment screens come back here.
 */
public abstract class ReportActivity extends Activity {

    abstract int getLayoutId();

    abstract int getTitleId();

    abstract int getThemeId();

    abstract int getMenuId();

    abstract void clearReport();

    abstract void sendReport();

    static void startActivity(Context context, Class<?> activityClass) {
        startActivity(context, activityClass, new Bundle());
    }

    /**
     * Started as a new task, since the SDK may start it from the application context.
     */
    static void startActivity(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String message = String.format("Activity %s not found in AndroidManifest.xml - did you forget to add it?", activityClass.getSimpleName());
            LibLog.d("Applause", message);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeId());
        super.onCreate(savedInstanceState);
        setTitle(getTitleId());
        // Its fragments inject themselves, so without a started SDK the screen stays empty (and
        // closes).
        if (DaggerInjector.isReady()) {
            setContentView(getLayoutId());
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(getMenuId(), menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.applause_report_send_action) {
            sendReport();
        } else if (item.getItemId() == R.id.applause_report_discard_action) {
            clearReport();
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new AddAttachmentOperationsImpl(this).processResult(requestCode, resultCode, data);
    }
}
