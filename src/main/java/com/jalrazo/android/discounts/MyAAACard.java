/*
 * Shows a membership card screen: it obtains an OAuth token, downloads card data in a background
 * task, and fills in name, dates, club code, a split member number and a PDF417 barcode from the
 * stored user. requestMemberCard gets the token and hands it to fetchMemberCard, which starts a
 * RequestMemberCardTask; the task performs an HTTP GET and reports back by posting events on an
 * Otto bus. onMemberCardEvent renders the card, and onErrorGettingMemberCard shows a retry dialog
 * whose button calls requestMemberCard again. The user field set in onCreate must exist before any
 * of these run.
 */
package com.jalrazo.android.discounts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.core.Constants;
import com.jalrazo.android.discounts.event.api.membership.ProvideMemberCardEvent;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.service.MemberSubscriptionCardTask;
import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.jalrazo.android.discounts.util.DateUtils;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.quararo.api.exceptions.UnAuthorizeException;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MyAAACard extends BaseActivity {

    /**
     * ARGB colours written per barcode module in encodeAsBitmap: set bits become opaque black,
     * clear bits opaque white.
     */
    private final static int BLACK = 0xFF000000;
    private final static int WHITE = 0xFFFFFFFF;

    /**
     * Filled by MyAAACard$$ViewInjector from the layout; the four parts receive the pieces
     * produced by splitMemberNumberIntoParts.
     */
    @InjectView(R.id.tv_member_number_part_1)
    TextView memberNumberPart1;
    @InjectView(R.id.tv_member_number_part_2)
    TextView memberNumberPart2;
    @InjectView(R.id.tv_member_number_part_3)
    TextView memberNumberPart3;
    @InjectView(R.id.tv_member_number_part_4)
    TextView memberNumberPart4;

    @InjectView(R.id.tv_member_since)
    TextView memberSince;
    @InjectView(R.id.tv_valid_thru)
    TextView validThru;

    @InjectView(R.id.tv_member_name)
    TextView memberName;

    @InjectView(R.id.tv_member_clubcode)
    TextView memberClubCode;

    @InjectView(R.id.iv_member_number_barcode)
    ImageView iv_member_number_barcode;

    /**
     * Supplied by Dagger member injection through MyAAACard$$InjectAdapter; used to obtain the
     * OAuth token and read it back.
     */
    @Inject
    AuthenticationProvider authenticationProvider;

    /**
     * Shared user record loaded in onCreate; read for the member number, membership info and club,
     * and persisted after the member-since date is updated.
     */
    protected User user;

    /**
     * Most recent card download task; fetchMemberCard checks its running flag to decide whether to
     * start another.
     */
    private RequestMemberCardTask requestMemberCardTask;

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every later method dereferences user, so this must run before a refresh or an event
        // arrives.
        user = User.getInstance(getApplicationContext());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        // Inflates the menu that provides the refresh item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.myaaacard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The refresh item starts a new card download; other items go to the base activity and
            // its result is returned.
            case R.id.refresh:
                requestMemberCard();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Shows a loading dialog, then requests a token; both the success and the failure callback
     * continue into fetchMemberCard, so a download is attempted either way and the dialog is later
     * closed by one of the event handlers or by onPause.
     */
    protected void requestMemberCard() {
        showLoadingDialog(R.string.downloading_member_card);

        String member_number = user.getMemberNumber();

        authenticationProvider.getToken(this, new AuthenticationListener() {
            @Override
            public void completedAuthWithToken(String authInfo) {
                // On success the token is read back from the provider's storage rather than from
                // authInfo, supplying the access token, type and club for the request headers.
                OAuthTokenModel oAuthTokenModel =
                        authenticationProvider.retrieveToken(MyAAACard.this);
                fetchMemberCard(oAuthTokenModel.getAccessToken(), oAuthTokenModel.getTokenType(), oAuthTokenModel.getClub());
            }

            @Override
            public void failedAuthWithError(AuthenticationListenerError error) {
                // Without a token the task still runs, carrying a null access token, type and
                // club.
                fetchMemberCard(null, null, null);
            }
        });

    }

    /**
     * With a non-empty member number an idle task is replaced by one carrying this call's
     * credentials, and a running one is left to finish. Otherwise a running task is cancelled and
     * replaced by a new one.
     */
    protected void fetchMemberCard(String accessToken, String tokenType, String club) {

        // Read once per call; the task sends this value as the membershipNumber query parameter.
        String member_number = user.getMemberNumber();

        // Created on the first call so the checks below always have a task to look at.
        if (requestMemberCardTask == null) {
            requestMemberCardTask = new RequestMemberCardTask(member_number, accessToken, tokenType, club);
        }

        // Example: with a non-empty number and no task running, a fresh task with this call's
        // credentials is executed; while one is running, the call returns without starting
        // another. An empty or null number takes the else branch instead.
        if (Strings.notEmpty(member_number) &&
                user.getMemberNumber().equals(member_number)) {
            if (!requestMemberCardTask.isRunning()) {
                requestMemberCardTask = new RequestMemberCardTask(member_number, accessToken, tokenType, club);
                requestMemberCardTask.execute();
            }
            return;
        } else {
            // cancel the current task and start over again
            if (requestMemberCardTask.isRunning()) {
                // Stops the previous download before a replacement with the same inputs is started
                // below.
                requestMemberCardTask.cancel(true);
            }
            requestMemberCardTask = new RequestMemberCardTask(member_number, accessToken, tokenType, club);
        }
        // Reached only from the else branch, because the non-empty branch has already executed or
        // skipped its task and returned.
        requestMemberCardTask.execute();
    }

    /**
     * Renders the card when the event reports isValid as "yes" in any letter case; a null event
     * does nothing, and any other value only logs, before the loading dialog is closed. Most
     * fields come from the stored user, not from the event; the member-since date is the
     * exception.
     */
    @Subscribe
    public void onMemberCardEvent(ProvideMemberCardEvent provideMemberCardEvent) {
        if (provideMemberCardEvent != null) {
            if ("yes".equalsIgnoreCase(provideMemberCardEvent.getIsValid())) {

                // Yep, I want the member card details
                TableLayout memberCardTableLayout = (TableLayout)findViewById(R.id.membercard_since_bg);
                Log.d("MyAAACard", "User membership level is " + this.user.getMembershipInfo().getMembershipLevel().name());
                String clubLevel = user.getMembershipInfo().getMembershipLevel().name();
                Log.d("MyAAACard", "clubLevel level is " + clubLevel);

                // Level names are compared in lower case, so for example PREMIERRV selects the
                // premier RV background; any unlisted level falls back to the generic card
                // background.
                switch(clubLevel.toLowerCase()) {
                    case "basic":
                        memberCardTableLayout.setBackgroundResource(R.drawable.membercard_basic);
                        break;
                    case "classic":
                        memberCardTableLayout.setBackgroundResource(R.drawable.membercard_classic);
                        break;
                    case "plus":
                        memberCardTableLayout.setBackgroundResource(R.drawable.membercard_plus);
                        break;
                    case "plusrv":
                        memberCardTableLayout.setBackgroundResource(R.drawable.membercard_plusrv);
                        break;
                    case "premier":
                        memberCardTableLayout.setBackgroundResource(R.drawable.membercard_premier);
                        break;
                    case "premierrv":
                        memberCardTableLayout.setBackgroundResource(R.drawable.membercard_premier_rv);
                        break;
                    default:
                        memberCardTableLayout.setBackgroundResource(R.drawable.membercard_since_bg);
                        break;
                }

                // An empty formatted date leaves the existing text in place.
                String validThroughdate = DateUtils.getDateAsString(this.user.getMembershipInfo().getValidThrouhgDate());
                if (Strings.notEmpty(validThroughdate)) {
                    this.validThru.setText(validThroughdate);

                }


                // The event's member-since value is saved on the user and persisted even when
                // empty, but it is shown only when non-empty.
                String memSince = provideMemberCardEvent.getMemberSince();
                user.getMembershipInfo().setMemberSince(memSince);
                user.persist(this.getApplicationContext());
                if (Strings.notEmpty(memSince)) {
                    this.memberSince.setText(memSince);
                }
                String barcode_data = user.getMemberNumber();
                Bitmap bitmap = null;
                try {
                    // PDF417 barcode of the member number, requested at 900 by 300 pixels; a
                    // WriterException or a null result leaves the image view unchanged.
                    bitmap = encodeAsBitmap(barcode_data, BarcodeFormat.PDF_417, 900, 300);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    this.iv_member_number_barcode.setImageBitmap(bitmap);
                }

                // The club code is shown only when the member number has exactly 16 characters,
                // because splitMemberNumberIntoParts returns null otherwise.
                MemberNumberParts getClubCode = splitMemberNumberIntoParts(user.getMemberNumber());
                if (getClubCode!=null) {
                    this.memberClubCode.setText(user.getClub().getClubcode());
                    Log.d("MyAAACard", "User zipcode is " + this.user.getClub().getPostalCode());
                }

                String firstName = user.getMembershipInfo().getFirstName();
                String lastName = user.getMembershipInfo().getLastName();
                String spacer = " ";
                // The full name is the first name, a space, then the last name; its length picks
                // the text size below.
                String name = new StringBuilder().append(firstName).append(spacer).append(lastName).toString();
                Log.d("MyAAACard", "Name count is " + name.length());
                Log.d("MyAAACard", "Last Name count is " + lastName.length());

                // Example: "Ann Lee" (7 chars) gets 20sp on one line, and a 20-char name gets 18sp
                // on one line; longer names wrap and are sized by the last name alone: up to 17
                // chars gives 20sp, 18 to 25 chars gives 15sp, and anything longer gives 14sp with
                // an end ellipsis.
                if (name.length() <= 17) {
                    memberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    memberName.setSingleLine(true);
                    Log.d("MyAAACard", "IF 01");
                } else if (name.length() >= 18 && name.length() <= 23)  {
                    memberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    memberName.setSingleLine(true);
                    Log.d("MyAAACard", "IF 02");
                } else {
                    if (lastName.length() <= 17) {
                        memberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        memberName.setSingleLine(false);
                        Log.d("MyAAACard", "IF 03");
                    } else if (lastName.length() >= 18 && lastName.length() <= 25) {
                        memberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        memberName.setSingleLine(false);
                        Log.d("MyAAACard", "IF 04");
                    } else {
                        memberName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        memberName.setEllipsize(TextUtils.TruncateAt.END);
                        memberName.setSingleLine(false);
                        Log.d("MyAAACard", "IF 05");
                    }
                }
                    memberName.setText(name);

                // The club code prefixed with "00" is only logged; it is not shown on this screen.
                String doubleZero = "00";
                String hertzCDP = doubleZero+user.getClub().getClubcode();
                Log.d("MyAAACard", "Hertz discount code is " + hertzCDP);

                // Recomputed to fill the four number views; none of them is set when the number is
                // not 16 characters long.
                MemberNumberParts memberNumberParts = splitMemberNumberIntoParts(user.getMemberNumber());
                if (memberNumberParts!=null) {
                    if (memberNumberParts.part1!=null) {
                        this.memberNumberPart1.setText(memberNumberParts.part1);
                    }
                    if (memberNumberParts.part2!=null) {
                        this.memberNumberPart2.setText(memberNumberParts.part2);
                    }
                    if (memberNumberParts.part3!=null) {
                        this.memberNumberPart3.setText(memberNumberParts.part3);
                    }
                    if (memberNumberParts.part4!=null) {
                        this.memberNumberPart4.setText(memberNumberParts.part4);
                    }
                }
            } else {
                Ln.d("Member card not valid");
            }
        }
        // Runs for null, invalid and valid events alike, closing the dialog opened by
        // requestMemberCard.
        this.hideLoadingDialog();
    }

    /**
     * Helper class to build MemberNumber parts
     * For usage in parsing the resulting member number into component parts.
     */
    class MemberNumberParts {
        public MemberNumberParts() {
        }

        /**
         * The four pieces of a 16-character member number; each stays null until
         * splitMemberNumberIntoParts assigns it.
         */
        String part1;
        String part2;
        String part3;
        String part4;
    }

    /**
     * Split member number into 4 clubcard parts and return them,
     * or null if the number is not 16 characters long.
     */
    public MemberNumberParts splitMemberNumberIntoParts(String s) {
        MemberNumberParts m = new MemberNumberParts();

        // s must be non-null, since its length is read first. Example: "1234567890123456" gives
        // "123", "456", "789012345" and "6", which are three, three, nine and one characters.
        if (s.length()==16) {
            String part1 = s.substring(0,3);
            String part2 = s.substring(3,6);
            String part3 = s.substring(6,15);
            String part4 = s.substring(15);

            m.part1 = part1;
            m.part2 = part2;
            m.part3 = part3;
            m.part4 = part4;
        } else {
            m = null;
        }
        return m;
    }

    @Override
    protected String getPageName() {
        // Page name this screen returns to BaseActivity.
        return "MembershipCard";
    }

    /**
     * Error path from the task: replaces the loading dialog with the retry dialog.
     */
    @Subscribe
    public void onErrorGettingMemberCard(MemberCardErrorEvent error) {
        this.hideLoadingDialog();
        showRetryErrorDialog();
    }

    @Override
    protected void onPause() {
        // Leaving the screen closes both the loading dialog and the retry dialog.
        super.onPause();
        this.hideLoadingDialog();
        hideRetryErrorDialog();
    }

    MaterialDialog retryErrorDialog;
    /**
     * The dialog is built once and reused; it is not cancelable, and its retry button calls
     * requestMemberCard again. The isShowing check stops a second error from calling show on a
     * dialog that is already visible.
     */
    private void showRetryErrorDialog() {
        if (retryErrorDialog == null) {
            retryErrorDialog = new MaterialDialog.Builder(this)
                    .title(R.string.app_name)
                    .cancelable(false)
                    .positiveText(R.string.retry)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            requestMemberCard();
                        }
                    })
                    .content(R.string.you_have_no_internet).build();
        }
        if (!retryErrorDialog.isShowing()) {
            retryErrorDialog.show();
        }
    }

    /**
     * The reference is dropped only when the dialog was showing, so the next error builds a fresh
     * dialog; a dialog that is already hidden is kept for reuse.
     */
    private void hideRetryErrorDialog() {
        if (retryErrorDialog != null) {
            if (retryErrorDialog.isShowing()) {
                retryErrorDialog.dismiss();
                retryErrorDialog = null;
            }
        }
    }

    /**
     * Each of these handlers opens another screen with an explicit intent; the View argument is
     * not used.
     */
    public void openMembershipDetails(View view) {
        Log.d("MyAAACard", "Send button was pushed!");
        Intent intent = new Intent(this, MyAAACardDetails.class);
        startActivity(intent);
    }

    public void openPrescriptionCard(View view) {
        Log.d("MyAAACard", "Prescription button was pushed!");
        Intent intent = new Intent(this, MyAAAPrescriptionCard.class);
        startActivity(intent);
    }

    /**
     * Empty marker posted on the bus when the download or its handling fails;
     * onErrorGettingMemberCard subscribes to it.
     */
    private static class MemberCardErrorEvent {

    }

    /**
     * Downloads the card for one member number with one set of credentials, and a new instance is
     * made for each attempt. The bus is injected in onPreExecute, and running stays true from
     * onPreExecute until onFinally.
     */
    public static class RequestMemberCardTask extends SafeAsyncTask<String> {

        @Inject
        protected Bus bus;

        String TAG = MyAAADigitalCard.class.getSimpleName();

        private String memberNumber;
        private String accessToken;
        private String tokenType;
        private String club;

        private boolean running = false;

        public RequestMemberCardTask(String memberNumber,
                                     String accessToken, String tokenType, String club) {
            this.memberNumber = memberNumber;
            this.club = club;
            this.accessToken = accessToken;
            this.tokenType = tokenType;

        }

        public String getMemberNumber() {
            return memberNumber;
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public String call() throws Exception {
            // GET to the membership card service under the configured OAuth base URL, with the
            // member number as the membershipNumber parameter.
            String validateURL = BaseApplication.getInstance().getBaseOauthUrl()  + "/RESTWS/aaa/secure/OAuth/services/membership/card?membershipNumber=" + memberNumber;

            android.util.Log.d(TAG, "MembershipCard 01 URL is :  " + validateURL);

            Ln.d("Validate Url: %s", validateURL);

            // JSON content headers, plus the club header and an Authorization value made of the
            // token type, a space and the access token, for example "Bearer abc".
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Accept", "application/json");
            //club
            headers.put("x-aaa-restws-club", club);
            headers.put("Authorization", tokenType + " " + accessToken);


            HttpRequest request = SimpleHttpRequest.get(validateURL)
                    .connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
                    .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
                    .followRedirects(true)
                    .acceptGzipEncoding()
                    .uncompress(true)
                    .headers(headers);


            // Reading the status code sends the request; redirects are also enabled with
            // followRedirects, and the status is then checked by hand below.
            int code = request.code();
            String body = null;

            // A 301, 302, 303 or 307 is followed once with a new getJson to the Location. That
            // second request carries the headers map built above.
            if (code == HttpURLConnection.HTTP_MOVED_PERM
                    || code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER
                    || code == 307) {
                request = SimpleHttpRequest.getJson(request.location()).headers(headers);
                body = request.body();
                code = request.code();
            } else {
                body = request.body();
            }

            // A 401 aborts the task with UnAuthorizeException; any other status returns the body
            // as the result, error statuses included.
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Log.d(TAG, "Invalid token");
                throw new UnAuthorizeException("Invalid token");
            }

            return body;
        }

        @Override
        protected void onSuccess(String memberCardResult) {

            // Create the dom parser
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // The response is parsed as XML, but parse errors are caught and ignored and the
            // parsed document is not kept, so the event below is posted in every case.
            DocumentBuilder db = null;
            try {
                // Refuse DOCTYPE declarations so no external entities get resolved
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                db = dbf.newDocumentBuilder();
                InputSource is = new InputSource();
                is.setCharacterStream(new StringReader(memberCardResult));

                db.parse(is);
            } catch (ParserConfigurationException e) {
            } catch (SAXException e) {
            } catch (IOException e) {
            }
            // The event is posted with no fields set, and a failure while posting sends
            // MemberCardErrorEvent instead. After that, a subscription card task starts with the
            // same credentials either way.
            try {
                ProvideMemberCardEvent provideMemberCardEvent = new ProvideMemberCardEvent();
                bus.post(provideMemberCardEvent);
            } catch (Exception e) {
               bus.post(new MemberCardErrorEvent());
            }
            MemberSubscriptionCardTask memberSubscriptionCardTask = new MemberSubscriptionCardTask(accessToken, tokenType, club);
            memberSubscriptionCardTask.execute();
        }

        @Override
        protected void onPreExecute() throws Exception {
            super.onPreExecute();
            // running is set before injection, so fetchMemberCard sees the task as busy from the
            // moment it starts; injection here supplies the bus that onSuccess and onThrowable
            // post to.
            running = true;
            Injector.inject(this);
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();
            // Clears running so the next fetchMemberCard may start a new task.
            running = false;
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            super.onThrowable(t);
            // The failure is reported to subscribers as a MemberCardErrorEvent.
            bus.post(new MemberCardErrorEvent());
        }
    }    // barcode image
    /**
     * Returns null for null contents or for a format the writer rejects; a WriterException
     * propagates to the caller. The hints carry a character set only when guessAppropriateEncoding
     * finds a need for one.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
         final String _contents = contents;
        BitMatrix result;
        Bitmap bitmap = null;
        if (_contents == null) {

            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(_contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();

        try {
            result = writer.encode(_contents, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Row-major ARGB buffer: module (x, y) goes to index y * width + x, so x=5, y=2 in a
        // 900-wide matrix is index 1805. Width and height are taken from the encoded matrix, not
        // from the requested size.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        // ARGB_8888 keeps the opaque black and white values exactly; setPixels copies the whole
        // buffer with a stride equal to the width.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns UTF-8 as soon as any character is above 0xFF, which is outside ISO-8859-1's range;
     * otherwise it returns null and no character-set hint is set. A 16-digit member number has no
     * such character.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }
}
