package com.jalrazo.android.discounts;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.discounts.event.api.membership.ProvideMemberCardEvent;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.service.MemberSubscriptionCardTask;
import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.jalrazo.android.discounts.util.DateUtils;
import com.jalrazo.android.discounts.util.Log;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * The digital membership card: the card's front (MyAAADigitalCardFrontFragment: number, name,
 * club, PDF417 barcode) flips to its back (MyAAADigitalCardBackFragment: local office and car
 * rental codes) on a tap. The fragments read the fields below; they are filled from the card data
 * that MemberSubscriptionCardTask stores (preferences DigitalCard_*), and the task runs again with
 * the member's token each time the screen opens.
 */
public class MyAAADigitalCard extends BaseActivity implements MemberSubscriptionCardTask.MemberSubscriptionCardTaskListener,
        FragmentManager.OnBackStackChangedListener, MyAAADigitalCardFrontFragment.OnFragmentInteractionListener,
        MyAAADigitalCardBackFragment.OnFragmentInteractionListener {

    private static final String TAG = "MyAAADigitalCard";

    public String memberNumber_part01;
    public String memberNumber_part02;
    public String memberNumber_part03;
    public String memberNumber_part04;
    public String memberNumberFinal_String;
    public String membershipType;
    public String validThru;
    public String clubCode;
    public String firstName;
    public String lastName;
    public String memberSince;
    public Bitmap digitalCardBarCode;

    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String phone;
    public String daysOpen_00;
    public String hoursOpen_00;
    public String hoursClose_00;
    public String daysOpen_01;
    public String hoursOpen_01;
    public String hoursClose_01;
    public String daysOpen_02;
    public String hoursOpen_02;
    public String hoursClose_02;
    public String carRentalName00;
    public String carRentalCode00;
    public String carRentalName01;
    public String carRentalCode01;
    public String carRentalName02;
    public String carRentalCode02;

    @Inject
    protected SharedPreferences sharedPreferences;
    @Inject
    protected AuthenticationProvider defaultAuthenticationProvider;

    private boolean showingBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        loadCardData();
        getFragmentManager().addOnBackStackChangedListener(this);
        onBackStackChanged();
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.my_cards_content, MyAAADigitalCardFrontFragment.newInstance())
                    .commit();
        }
        findViewById(R.id.my_cards_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipCard();
            }
        });
        requestMemberCard();
    }

    protected int getLayoutId() {
        return R.layout.activity_my_aaa_digital_card;
    }

    protected AuthenticationProvider getAuthenticationProvider() {
        return defaultAuthenticationProvider;
    }

    @Override
    protected String getPageName() {
        return "DigitalMembershipCard";
    }

    /** Fetches the card with the member's token; the stored card stays shown meanwhile. */
    protected void requestMemberCard() {
        final AuthenticationProvider provider = getAuthenticationProvider();
        if (provider == null) {
            return;
        }
        provider.getToken(this, new AuthenticationListener() {
            @Override
            public void completedAuthWithToken(String token) {
                OAuthTokenModel tokenModel = provider.retrieveToken(MyAAADigitalCard.this);
                String tokenType = tokenModel != null ? tokenModel.getTokenType() : "Bearer";
                String club = tokenModel != null ? tokenModel.getClub() : clubCode;
                MemberSubscriptionCardTask task = new MemberSubscriptionCardTask(token, tokenType, club);
                task.myAAADigitalCard = MyAAADigitalCard.this;
                task.listener = MyAAADigitalCard.this;
                task.execute();
            }

            @Override
            public void failedAuthWithError(AuthenticationListenerError error) {
                Log.d(TAG, "No member card without a token: " + error);
            }
        });
    }

    @Subscribe
    public void onMemberCardEvent(ProvideMemberCardEvent event) {
        updateCard();
    }

    @Override
    public void completedFetchingCard() {
        updateCard();
    }

    @Override
    public void failedFetchingCard() {
        Log.d(TAG, "Member card not fetched; the stored card is shown");
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onBackStackChanged() {
        showingBack = getFragmentManager().getBackStackEntryCount() > 0;
    }

    /** Turns the card over: front to back (on the back stack) or back to front. */
    public void flipCard() {
        if (showingBack) {
            getFragmentManager().popBackStack();
            return;
        }
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                .replace(R.id.my_cards_content, MyAAADigitalCardBackFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    private void updateCard() {
        loadCardData();
        android.app.Fragment shown = getFragmentManager().findFragmentById(R.id.my_cards_content);
        if (shown instanceof MembershipCardUpdateListener && shown.getView() != null) {
            ((MembershipCardUpdateListener) shown).updateMembershipData();
        }
    }

    /** Reads the stored card (DigitalCard_* preferences) and the signed-in member into the fields. */
    void loadCardData() {
        SharedPreferences p = sharedPreferences;
        memberNumber_part01 = p.getString("DigitalCard_PART01", null);
        memberNumber_part02 = p.getString("DigitalCard_PART02", null);
        memberNumber_part03 = p.getString("DigitalCard_PART03", null);
        memberNumber_part04 = p.getString("DigitalCard_PART04", null);
        membershipType = p.getString("DigitalCard_MEMBERSHIP_TYPE", null);
        clubCode = p.getString("DigitalCard_CLUBCODE", null);
        firstName = p.getString("DigitalCard_FIRSTNAME", null);
        lastName = p.getString("DigitalCard_LASTNAME", null);
        memberSince = p.getString("DigitalCard_MEMBERSINCE", null);
        address = p.getString("DigitalCard_ADDRESS", null);
        city = p.getString("DigitalCard_CITY", null);
        state = p.getString("DigitalCard_STATE", null);
        zipCode = p.getString("DigitalCard_ZIPCODE", null);
        phone = p.getString("DigitalCard_PHONE", null);
        daysOpen_00 = p.getString("DigitalCard_DAYSOPEN_00", null);
        hoursOpen_00 = p.getString("DigitalCard_OPEN_00", null);
        hoursClose_00 = p.getString("DigitalCard_CLOSE_00", null);
        daysOpen_01 = p.getString("DigitalCard_DAYSOPEN_01", null);
        hoursOpen_01 = p.getString("DigitalCard_OPEN_01", null);
        hoursClose_01 = p.getString("DigitalCard_CLOSE_01", null);
        daysOpen_02 = p.getString("DigitalCard_DAYSOPEN_02", null);
        hoursOpen_02 = p.getString("DigitalCard_OPEN_02", null);
        hoursClose_02 = p.getString("DigitalCard_CLOSE_02", null);
        carRentalName00 = p.getString("DigitalCard_DISCOUNTNAME00", null);
        carRentalCode00 = p.getString("DigitalCard_DISCOUNTCODE00", null);
        carRentalName01 = p.getString("DigitalCard_DISCOUNTNAME01", null);
        carRentalCode01 = p.getString("DigitalCard_DISCOUNTCODE01", null);
        carRentalName02 = p.getString("DigitalCard_DISCOUNTNAME02", null);
        carRentalCode02 = p.getString("DigitalCard_DISCOUNTCODE02", null);

        User user = User.getInstance(this);
        memberNumberFinal_String = user.getMemberNumber();
        if (user.getMembershipInfo() != null && user.getMembershipInfo().getValidThrouhgDate() != null) {
            validThru = DateUtils.getDateAsString(user.getMembershipInfo().getValidThrouhgDate());
        }
        digitalCardBarCode = barcode(memberNumberFinal_String);
    }

    /** The member number as a PDF417 barcode, 900 by 300 like MyAAACard's; null without a number. */
    static Bitmap barcode(String contents) {
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.PDF_417, 900, 300);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            Log.e(TAG, "Barcode not drawn: " + e);
            return null;
        }
    }
}
