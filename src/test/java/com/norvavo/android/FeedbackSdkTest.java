package com.norvavo.android;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.stub.StubServer;

import com.norvavo.android.config.Configuration;
import com.norvavo.android.db.DbHelper;
import com.norvavo.android.db.DbInterface;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.report.ReportImpl;
import com.norvavo.android.ui.ApplauseRatingBar;
import com.norvavo.android.ui.FeedbackActivity;
import com.norvavo.android.ui.ProblemActivity;
import com.norvavo.android.ui.ScreenshotEditorActivity;
import com.norvavo.android.ui.operations.EditAttachmentOperations;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The feedback SDK's jobs. No key passes its checksum check, so each test starts the SDK behind
 * it, as Applause.init does for a valid key, against the stub feedback server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSdkTest {
    /** A key of the stub server's app DEMOAPP, with a checksum that does not match. */
    static final String KEY = "1gDEMOAPPgSAASgBETAg00";

    final Application app = RuntimeEnvironment.getApplication();

    Configuration config(String key, boolean beta) throws Exception {
        Configuration configuration = new Configuration.Builder(app).withAPIKey(key).build();
        configuration.serverURL = StubServer.start();
        configuration.betaEnabled = beta;
        return configuration;
    }

    DaggerInjector startBehindKeyCheck(String key, boolean beta) throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        Applause.initImpl(app, config(key, beta));
        shadowOf(Looper.getMainLooper()).idle();
        return DaggerInjector.get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The rows of one of the SDK's tables, as stored. */
    String rows(String table) {
        StringBuilder rows = new StringBuilder();
        try (DbHelper db = new DbHelper(app, DbInterface.NAME);
             Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            while (c.moveToNext()) {
                rows.append(c.getString(c.getColumnCount() - 1)).append('\n');
            }
        }
        return rows.toString();
    }

    int count(String table) {
        String rows = rows(table);
        return rows.isEmpty() ? 0 : rows.split("\n").length;
    }

    @Test
    public void sessionStartsBehindTheKeyCheckAndLogsIn() throws Exception {
        assertFalse(Applause.init(app, config(KEY, false)));
        DaggerInjector sdk = startBehindKeyCheck(KEY, false);
        Robolectric.buildActivity(Activity.class).setup();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.applause_login_email)).setText("tester@example.com");
        ((EditText) login.findViewById(R.id.applause_login_password)).setText("wrong");
        login.findViewById(R.id.applause_login_btn_login).performClick();
        TextView error = login.findViewById(R.id.applause_login_error_container);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.applause_login_error_BAD_CREDENTIALS), error.getText().toString());

        ((EditText) login.findViewById(R.id.applause_login_password)).setText("secret");
        login.findViewById(R.id.applause_login_btn_login).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != login);
        assertFalse(sdk.getSession().isLocal());
        assertEquals("tester@example.com", sdk.getSession().getUser());
        TextView tutorial = ShadowDialog.getLatestDialog().findViewById(R.id.applause_generic_dialog_body);
        assertEquals(app.getString(R.string.applause_tutorial_body), tutorial.getText().toString());

        // the bootstrap watches power and network; the contextual-feedback receiver is on
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        waitFor(() -> count("CONDITIONS") == 1);
        app.sendBroadcast(new Intent(app.getPackageName() + "/feedback").putExtra("TAGS", new String[]{"cart"}));
        shadowOf(Looper.getMainLooper()).idle();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getBooleanExtra("CONTEXTUAL_FEEDBACK", false));
    }

    @Test
    public void feedbackIsKeptOfflineAndSentWithItsScreenshotOnceLoggedIn() throws Exception {
        DaggerInjector sdk = startBehindKeyCheck(KEY, false);
        new ReportImpl().reportFeedback();
        shadowOf(Looper.getMainLooper()).idle();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.applause_feedback_message)).setText("The cart total is wrong");
        shadowOf(screen).clickMenuItem(R.id.applause_report_send_action);
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.applause_feedback_toast_no_rating), ShadowToast.getTextOfLatestToast());

        ((ApplauseRatingBar) screen.findViewById(R.id.applause_rating_bar)).setRating(4);
        shadowOf(screen).clickMenuItem(R.id.applause_report_send_action);
        assertTrue(screen.isFinishing());
        waitFor(() -> count("ISSUES") == 1 && count("IMAGES") == 1);
        assertTrue(rows("ISSUES").contains("\"rating\":4"));

        // attachments wait for Wi-Fi
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertEquals(LoginResponse.Status.OK, sdk.getAbstractClient().login("tester@example.com", "secret").status);
        waitFor(() -> count("ISSUES") == 0 && count("IMAGES") == 0);
    }

    @Test
    public void aProblemReportTakesAScreenshotThatTheEditorDeletes() throws Exception {
        DaggerInjector sdk = startBehindKeyCheck(KEY, false);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        new ReportImpl().reportBug();
        shadowOf(Looper.getMainLooper()).idle();
        host.pause();
        ActivityController<ProblemActivity> problem = Robolectric.buildActivity(ProblemActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ProblemActivity screen = problem.get();
        ImageAttachmentModel screenshot = sdk.getBug().getAttachments().get(0);
        waitFor(() -> screenshot.getScreenshotFile().length() > 0);

        new EditAttachmentOperations(screen) {
            @Override
            public boolean isEditEnabled(ImageAttachmentModel attachment) {
                return true;
            }

            @Override
            public boolean isDeleteEnabled() {
                return true;
            }
        }.edit(screenshot);
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        problem.pause();
        ActivityController<ScreenshotEditorActivity> editing = Robolectric.buildActivity(ScreenshotEditorActivity.class, edit.intent).setup();
        ScreenshotEditorActivity editor = editing.get();
        shadowOf(editor).clickMenuItem(R.id.applause_editor_discard_action);
        // Robolectric's showDialog asks only onCreateDialog(int): the dialog is made as a device does
        Method create = Activity.class.getDeclaredMethod("onCreateDialog", int.class, Bundle.class);
        Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, Bundle.class);
        create.setAccessible(true);
        prepare.setAccessible(true);
        Dialog delete = (Dialog) create.invoke(editor, shadowOf(editor).getLastShownDialogId(), new Bundle());
        delete.create();
        prepare.invoke(editor, shadowOf(editor).getLastShownDialogId(), delete, new Bundle());
        delete.show();
        delete.findViewById(R.id.applause_generic_dialog_positive_btn).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        editing.pause();
        problem.resume();
        assertTrue(sdk.getBug().getAttachments().isEmpty());

        ((EditText) screen.findViewById(R.id.applause_problem_action_performed_edittext)).setText("Opened the cart");
        shadowOf(screen).clickMenuItem(R.id.applause_report_send_action);
        waitFor(() -> count("ISSUES") == 1);
        assertTrue(rows("ISSUES").contains("Opened the cart"));
    }

    @Test
    public void crashesAndLogsAreStoredInTheirTables() throws Exception {
        startBehindKeyCheck(KEY, false);
        NativeLog.nativeLog("verbose", "cart.c", 41, "total", "NATIVE", "recomputing", "");
        NativeLog.nativeLog("error", "cart.c", 42, "total", "NATIVE", "negative total", "#0 total");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("checkout crashed"));
        waitFor(() -> count("ISSUES") == 1);
        assertTrue(rows("ISSUES").contains("checkout crashed"));
        assertEquals(1, count("LOGS"));
        assertTrue(rows("LOGS").contains("\"tag\":\"NATIVE\",\"message\":\"negative total\""));
    }

    @Test
    public void aCrashWithoutStackFramesIsStillStored() throws Exception {
        startBehindKeyCheck(KEY, false);
        IllegalStateException crash = new IllegalStateException("checkout crashed");
        crash.setStackTrace(new StackTraceElement[0]); // as the runtime's fast-throw exceptions come
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        waitFor(() -> count("ISSUES") == 1);
        assertTrue(rows("ISSUES").contains("checkout crashed"));
    }

    @Test
    public void aDisabledBuildGetsTheAppDisabledDialog() throws Exception {
        startBehindKeyCheck("1gOLDBUILDgSAASgBETAg00", false);
        Robolectric.buildActivity(Activity.class).setup();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.applause_generic_dialog_title);
        assertEquals(app.getString(R.string.applause_disabled_build_title), title.getText().toString());
    }

    @Test
    public void theBetaLoginAsksForTheEmailOnly() throws Exception {
        startBehindKeyCheck(KEY, true);
        Robolectric.buildActivity(Activity.class).setup();
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, login.findViewById(R.id.applause_login_password).getVisibility());
        assertEquals(app.getString(R.string.applause_login_beta_welcome),
                ((TextView) login.findViewById(R.id.applause_login_header1)).getText().toString());
    }
}
