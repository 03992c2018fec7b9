package com.zendania.erstest.ers;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.zendania.erstest.ers.event.model.permission.LocationToggleEvent;
import com.zendania.erstest.ers.events.EventBusProvider;
import com.zendania.erstest.ers.events.api.errors.ApiErrorEvent;
import com.zendania.erstest.ers.events.api.errors.NetworkErrorEvent;
import com.zendania.erstest.ers.ui.activity.MainActivity;
import com.zendania.erstest.ers.ui.view.LoadMoreListViewHeader;
import com.zendania.erstest.ers.ui.view.PatternedEditText;
import com.zendania.erstest.ers.ui.view.ViewPagerManager;
import com.zendania.erstest.ers.webservice.CustomCallback;
import com.zendania.erstest.ers.webservice.response.SubmitAssistRequestResponseCommand;
import com.zendania.erstest.ers.webservice.response.SubmitAssistRequestResponseImpl;
import com.zendania.erstest.ers.webservice.retryrequest.RetryRequest;

import app.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit.RetrofitError;
import retrofit.converter.ConversionException;

import java.util.ArrayList;
import java.util.List;

/** Rules and error paths of the roadside screen and its web-service client. */
@RunWith(RobolectricTestRunner.class)
public class ErsRulesTest {

    private Application app;
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    private MainActivity open(String member, String club) {
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("membershipNumber", member).putExtra("clubId", club);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Subscribe
    public void on(LocationToggleEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void on(ApiErrorEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void on(NetworkErrorEvent event) {
        posted.add(event);
    }

    /** A member the service doesn't know gets the service's error, not a vehicle. */
    @Test
    public void unknownMemberShowsServiceError() throws Exception {
        open("999", "212");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("No matching imported member details record found"));
    }

    /** "Next" with no place known for the car keeps the member on the first page. */
    @Test
    public void nextWithoutPlaceShowsLocationError() {
        MainActivity activity = open("4290000000000001", "212");
        activity.findViewById(R.id.ers_location_next).performClick();
        assertEquals(0, ViewPagerManager.getInstance().getCurrentPage());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.ers_error_location), message.getText().toString());
    }

    /** Location refused posts "location off"; a combined answer with one result posts nothing. */
    @Test
    public void permissionResults() {
        MainActivity activity = open("4290000000000001", "212");
        EventBusProvider.getBus().register(this);
        try {
            activity.onRequestPermissionsResult(104, new String[]{"a"}, new int[]{PackageManager.PERMISSION_DENIED});
            assertTrue(posted.isEmpty());
            activity.onRequestPermissionsResult(102, new String[]{"a"}, new int[]{PackageManager.PERMISSION_DENIED});
            assertFalse(((LocationToggleEvent) posted.get(0)).isEnabled());
        } finally {
            EventBusProvider.getBus().unregister(this);
        }
    }

    /** A parsed answer with a failing result code becomes an ApiErrorEvent, not a success. */
    @Test
    public void failingResultCodeIsPostedAsApiError() {
        final boolean[] succeeded = {false};
        SubmitAssistRequestResponseCommand command = new SubmitAssistRequestResponseCommand();
        command.setResultCode(7);
        SubmitAssistRequestResponseImpl response = new SubmitAssistRequestResponseImpl();
        response.setCommand(command);
        EventBusProvider.getBus().register(this);
        try {
            new CustomCallback<SubmitAssistRequestResponseImpl>() {
                @Override
                public void success(SubmitAssistRequestResponseImpl t) {
                    succeeded[0] = true;
                }
            }.success(response, null);
        } finally {
            EventBusProvider.getBus().unregister(this);
        }
        assertFalse(succeeded[0]);
        assertEquals(7, ((ApiErrorEvent) posted.get(0)).getResultCode());
    }

    /** An answer that cannot be read is posted as a failure, so the screen closes its progress and says so. */
    @Test
    public void unreadableAnswerIsPostedAsFailure() {
        EventBusProvider.getBus().register(this);
        try {
            new CustomCallback<SubmitAssistRequestResponseImpl>() {
                @Override
                public void success(SubmitAssistRequestResponseImpl t) {
                }
            }.failure(RetrofitError.conversionError("http://127.0.0.1/ers", null, null, null,
                    new ConversionException("not XML")));
        } finally {
            EventBusProvider.getBus().unregister(this);
        }
        assertTrue(posted.get(0) instanceof NetworkErrorEvent);
    }

    /** Network failures are tried three times in all before the handler hears of them. */
    @Test
    public void retryRequestTriesThreeTimes() {
        final int[] attempts = {0};
        final List<Object> failures = new ArrayList<>();
        RetryRequest<SubmitAssistRequestResponseImpl> request = new RetryRequest<SubmitAssistRequestResponseImpl>(
                new RetryRequest.ResultHandler() {
                    @Override
                    public void success(RetryRequest retryRequest) {
                    }

                    @Override
                    public void failure(Object error) {
                        failures.add(error);
                    }
                }) {
            @Override
            public void execute() {
                attempts[0]++;
                failure(true, "offline");
            }
        };
        request.execute();
        assertEquals(3, attempts[0]);
        assertEquals(1, failures.size());
    }

    /** The list header's hint follows its state: after a refresh, a new pull shows the pull hints again. */
    @Test
    public void listHeaderHintFollowsItsState() {
        LoadMoreListViewHeader header = new LoadMoreListViewHeader(app);
        TextView hint = header.findViewById(R.id.ers_xlistview_header_hint_textview);
        header.setState(LoadMoreListViewHeader.STATE_REFRESHING);
        header.setState(LoadMoreListViewHeader.STATE_NORMAL);
        assertEquals(app.getString(R.string.ers_loadmorelistview_header_hint_normal), hint.getText().toString());
        header.setState(LoadMoreListViewHeader.STATE_READY);
        assertEquals(app.getString(R.string.ers_loadmorelistview_header_hint_ready), hint.getText().toString());
    }

    /** A patterned field puts the pattern's other characters between the typed ones. */
    @Test
    public void patternedFieldFormatsInput() {
        PatternedEditText field = new PatternedEditText(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pattern, "###-###").build());
        field.setText("123456");
        assertEquals("123-456", field.getText().toString());
        assertEquals("123456", field.getRawText());
    }
}
