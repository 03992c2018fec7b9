package com.jalrazo.ccmframework.ui.my_cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.widget.ImageView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.Customer;
import com.jalrazo.ccmframework.api.CustomerMembership;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.BaseTabBarActivity;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the current user's membership card, drawn as text over a bundled card image, and a PDF417
 * barcode of the membership number.
 */
public class MyCardsActivity extends BaseTabBarActivity
        implements
        ToolbarFragment.ToolbarFragmentListener {

    //region Global

    private static final int EXP_DATE_SIZE = 12;
    /**
     * Text sizes are in dp and are multiplied by display density when drawn; for example, the
     * membership number at 18 and density 2.0 gives 36 px text.
     */
    private static final int SINCE_DATE_SIZE = 12;
    private static final int MEMBERSHIP_NUMBER_SIZE = 18;
    private static final int NAME_SIZE = 12;
    /**
     * Full-alpha ARGB values, used both as barcode pixel colors and as the text color on Premier
     * and Plus cards.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    // predefined entities for Premier generating class.
    private static final int PREMIER_SINCE_NUMBER_X = 10;   // "Member Since" x coordinate
    private static final int PREMIER_SINCE_NUMBER_Y = 160;  // "Member Since" y coordinate
    private static final int PREMIER_VALID_THRU_X = 85;     // "Thru" x coordinate
    private static final int PREMIER_VALID_THRU_Y = 160;    // "Thru" y coordinate
    /**
     * Coordinates are dp offsets scaled by density, with Y as the text baseline. The fourth group
     * sits 108 dp after the third, not 54, to leave room for the nine digits.
     */
    private static final int PREMIER_MEMBERSHIP_NUMBER_1_X = 12;    // first membership number section x coordinate
    private static final int PREMIER_MEMBERSHIP_NUMBER_1_Y = 118;   // first membership number section y coordinate
    private static final int PREMIER_MEMBERSHIP_NUMBER_2_X = 66;    // second membership number section x coordinate
    private static final int PREMIER_MEMBERSHIP_NUMBER_2_Y = 118;   // second membership number section y coordinate
    private static final int PREMIER_MEMBERSHIP_NUMBER_3_X = 120;   // third membership number section x coordinate
    private static final int PREMIER_MEMBERSHIP_NUMBER_3_Y = 118;   // third membership number section y coordinate
    private static final int PREMIER_MEMBERSHIP_NUMBER_4_X = 228;   // forth membership number section x coordinate
    private static final int PREMIER_MEMBERSHIP_NUMBER_4_Y = 118;   // forth membership number section y coordinate
    private static final int PREMIER_NAME_X = 10;       // name x coordinate
    private static final int PREMIER_NAME_Y = 175;      // name y coordinate

    // predefined entities for Plus generating class.
    private static final int PLUS_SINCE_NUMBER_X = 10;   // "Member Since" x coordinate
    /**
     * The Plus and Classic sets hold the same values as Premier but are separate constants, so
     * moving one layout does not move the others.
     */
    private static final int PLUS_SINCE_NUMBER_Y = 160;  // "Member Since" y coordinate
    private static final int PLUS_VALID_THRU_X = 85;     // "Thru" x coordinate
    private static final int PLUS_VALID_THRU_Y = 160;    // "Thru" y coordinate
    private static final int PLUS_MEMBERSHIP_NUMBER_1_X = 12;    // first membership number section x coordinate
    private static final int PLUS_MEMBERSHIP_NUMBER_1_Y = 118;   // first membership number section y coordinate
    private static final int PLUS_MEMBERSHIP_NUMBER_2_X = 66;    // second membership number section x coordinate
    private static final int PLUS_MEMBERSHIP_NUMBER_2_Y = 118;   // second membership number section y coordinate
    private static final int PLUS_MEMBERSHIP_NUMBER_3_X = 120;   // third membership number section x coordinate
    private static final int PLUS_MEMBERSHIP_NUMBER_3_Y = 118;   // third membership number section y coordinate
    private static final int PLUS_MEMBERSHIP_NUMBER_4_X = 228;   // forth membership number section x coordinate
    private static final int PLUS_MEMBERSHIP_NUMBER_4_Y = 118;   // forth membership number section y coordinate
    private static final int PLUS_NAME_X = 10;       // name x coordinate
    private static final int PLUS_NAME_Y = 175;      // name y coordinate

    // predefined entities for Classic generating class.
    private static final int CLASSIC_SINCE_NUMBER_X = 10;   // "Member Since" x coordinate
    private static final int CLASSIC_SINCE_NUMBER_Y = 160;  // "Member Since" y coordinate
    private static final int CLASSIC_VALID_THRU_X = 85;     // "Thru" x coordinate
    private static final int CLASSIC_VALID_THRU_Y = 160;    // "Thru" y coordinate
    private static final int CLASSIC_MEMBERSHIP_NUMBER_1_X = 12;    // first membership number section x coordinate
    private static final int CLASSIC_MEMBERSHIP_NUMBER_1_Y = 118;   // first membership number section y coordinate
    private static final int CLASSIC_MEMBERSHIP_NUMBER_2_X = 66;    // second membership number section x coordinate
    private static final int CLASSIC_MEMBERSHIP_NUMBER_2_Y = 118;   // second membership number section y coordinate
    private static final int CLASSIC_MEMBERSHIP_NUMBER_3_X = 120;   // third membership number section x coordinate
    private static final int CLASSIC_MEMBERSHIP_NUMBER_3_Y = 118;   // third membership number section y coordinate
    private static final int CLASSIC_MEMBERSHIP_NUMBER_4_X = 228;   // forth membership number section x coordinate
    private static final int CLASSIC_MEMBERSHIP_NUMBER_4_Y = 118;   // forth membership number section y coordinate
    private static final int CLASSIC_NAME_X = 10;       // name x coordinate
    private static final int CLASSIC_NAME_Y = 175;      // name y coordinate

    /**
     * Membership number pattern - digit groups of 3, 3, 9 and 1, separated by single characters
     */
    private static final String MEMBERSHIP_NUM_EXP = "([0-9]{3})([\" \"])([0-9]{3})([\" \"])([0-9]{9})([\" \"])([0-9])";

    //endregion

    //region Members

    Context mContext;
    /**
     * Owned by this activity and recycled in onDestroy; null when no card could be built.
     */
    Bitmap mCardBitmap;
    ImageView mCardImageView;
    ImageView mBarcode;

    private AppConfig mAppConfig;

    //endregion

    //region Lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_aaa_cards_activity);

        // Setup member variables
        mAppConfig = FrameworkApi.getInstance().getAppConfig();
        mContext = getBaseContext();
        mCardImageView = findViewById(R.id.my_cards_card_image_fragment);
        mBarcode = findViewById(R.id.my_cards_barcode_image);

        // Get the membership information
        getCustomerInfo();

        createTabBar(R.id.tabBarMyCardsImage);
    }

    // When the activity is finished, release the resources
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the card bitmap is recycled here; it may be null if the member type matched no card
        // or the resource failed to decode.
        if (mCardBitmap != null) {
            mCardBitmap.recycle();
        }
        mCardBitmap = null;
    }

    //endregion

    //region Private

    /**
     * Builds the customer from the current user and shows the membership card and barcode
     */
    private void getCustomerInfo() {
        // Create a customer object
        Customer customer = new Customer();

        // Collect the information about the customer and the membership
        String memberStatus = mAppConfig.getCurrentUser().getMemberType();
        String yearJoined = mAppConfig.getCurrentUser().getYearJoined();
        String firstname = mAppConfig.getCurrentUser().getFirstName();
        String lastname = mAppConfig.getCurrentUser().getLastName();
        String memberNumber = mAppConfig.getCurrentUser().getMemberNumber();
        String expiration = mAppConfig.getCurrentUser().getExpirationDate();
        // Passed as zero; none of the card drawing below reads it.
        Double aaaDollars = 0.0d;


        // Create the customer object
        customer.setFirstName(firstname);
        customer.setLastName(lastname);
        CustomerMembership membership = new CustomerMembership(memberNumber, memberStatus, yearJoined, expiration, aaaDollars);
        customer.setMembership(membership);

        // Set the bitmap to the imageview
        mCardBitmap = createMembershipCard(mContext, customer);
        // A null bitmap leaves the card view empty.
        mCardImageView.setImageBitmap(mCardBitmap);


        // Get the barcode
        generateBarcode(customer.getMembership().getNumber());
    }

    /**
     * Function used to select which card to create
     *
     * @param _context  Context
     * @param _customer Customer data
     * @return Bitmap of the requested card
     */
    static Bitmap createMembershipCard(Context _context, Customer _customer) {
        // Returns null for any type other than the three listed, and also when that card's image
        // fails to decode.
        Bitmap bitmap = null;
        switch (_customer.getMembership().getType()) {
            case PREMIER:
                bitmap = generatePremierCard(_context, _customer);
                break;
            case PLUS:
                bitmap = generatePlusCard(_context, _customer);
                break;
            case CLASSIC:
                bitmap = generateClassicCard(_context, _customer);
                break;
            default:
                break;
        }

        return bitmap;
    }


    /**
     * Draws the given number as a PDF417 barcode into mBarcode. If encoding fails, mBarcode is
     * left as it was.
     */
    private void generateBarcode(String barcodeData) {

        try {

            float density = mContext.getResources().getDisplayMetrics().density;
            // Requested size is 225 x 75 dp, for example 675 x 225 px at density 3.0. The bitmap
            // takes the size of the matrix the writer returns, not these numbers.
            int width = (int) (225 * density);
            int height = (int) (75 * density);

            Bitmap bitmap = encodeAsBitmap(barcodeData, BarcodeFormat.PDF_417, width, height);
            if (bitmap != null) {
                mBarcode.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            // A failed encode only prints a stack trace, and mBarcode keeps its previous image.
            e.printStackTrace();
        }
    }

    /**
     * Static card generator for Premier membership, doesn't save the bitmap.
     *
     * @param context   Context, for resources access
     * @param _customer Customer data
     * @return Premier generated card bitmap
     */
    static Bitmap generatePremierCard(Context context, Customer _customer) {

        float density = context.getResources().getDisplayMetrics().density;

        // set local references
        CustomerMembership customerMembership = _customer.getMembership();
        Pattern MEMBERSHIP_NUM_PATTERN = Pattern.compile(MEMBERSHIP_NUM_EXP);
        Bitmap membershipCard = null;

        // copy the blank card image
        Bitmap originalCard_Premier = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.premier_front);
        if (originalCard_Premier != null) {
            // A Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is made. Positions in
            // dp times density line up with the image only if the decoded card is scaled to the
            // screen density.
            membershipCard = originalCard_Premier.copy(Bitmap.Config.ARGB_8888, true);

            // setup canvas and text format
            Canvas canvasCard = new Canvas(membershipCard);
            // One paint serves every overlay, and each block below sets all of its own attributes,
            // so blocks can be reordered or removed independently.
            TextPaint textPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // creation of the membership number overlay
            Matcher certMatch = MEMBERSHIP_NUM_PATTERN.matcher(customerMembership.getNumber());
            // find() accepts the pattern anywhere in the number, so surrounding text is ignored.
            // Groups 1, 3, 5 and 7 are the 3-, 3-, 9- and 1-digit runs, and each separator is a
            // space or a double quote, as in "123 456 123456789 0". With no match the number is
            // skipped, but the dates and name are still drawn.
            if (certMatch.find()) {
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(BLACK);
                textPaint.setTextSize(MEMBERSHIP_NUMBER_SIZE * density);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                canvasCard.drawText(certMatch.group(1), PREMIER_MEMBERSHIP_NUMBER_1_X * density, PREMIER_MEMBERSHIP_NUMBER_1_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(3), PREMIER_MEMBERSHIP_NUMBER_2_X * density, PREMIER_MEMBERSHIP_NUMBER_2_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(5), PREMIER_MEMBERSHIP_NUMBER_3_X * density, PREMIER_MEMBERSHIP_NUMBER_3_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(7), PREMIER_MEMBERSHIP_NUMBER_4_X * density, PREMIER_MEMBERSHIP_NUMBER_4_Y * density, textPaint);
            }

            // creation of the "member since" overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(BLACK);
            textPaint.setTextSize(SINCE_DATE_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvasCard.drawText(customerMembership.getYearJoined(), PREMIER_SINCE_NUMBER_X * density, PREMIER_SINCE_NUMBER_Y * density, textPaint);

            // creation of the "Thru" overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(BLACK);
            textPaint.setTextSize(EXP_DATE_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvasCard.drawText(customerMembership.getExpiration(), PREMIER_VALID_THRU_X * density, PREMIER_VALID_THRU_Y * density, textPaint);

            // creation of the name overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(BLACK);
            textPaint.setTextSize(NAME_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            // Parts are joined by single spaces, so an empty middle name leaves two spaces between
            // first and last name.
            String name = String.format("%s %s %s", _customer.getFirstName(), _customer.getMiddleName(),
                    _customer.getLastName());
            canvasCard.drawText(name, PREMIER_NAME_X * density, PREMIER_NAME_Y * density, textPaint);
        }

        return (membershipCard);
    }

    /**
     * Static card generator for Plus membership, doesn't save the bitmap.
     *
     * @param context   Context, for resources access
     * @param _customer Customer data
     * @return Plus generated card bitmap
     */
    static Bitmap generatePlusCard(Context context, Customer _customer) {

        float density = context.getResources().getDisplayMetrics().density;

        // set local references
        CustomerMembership customerMembership = _customer.getMembership();
        Pattern MEMBERSHIP_NUM_PATTERN = Pattern.compile(MEMBERSHIP_NUM_EXP);
        Bitmap membershipCard = null;

        // copy the blank card image
        Bitmap originalCard_Plus = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.plus_front);
        if (originalCard_Plus != null) {
            // Same steps and layout as the Premier card, drawn on plus_front.
            membershipCard = originalCard_Plus.copy(Bitmap.Config.ARGB_8888, true);

            // setup canvas and text format
            Canvas canvasCard = new Canvas(membershipCard);
            TextPaint textPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // creation of the membership number overlay
            Matcher certMatch = MEMBERSHIP_NUM_PATTERN.matcher(customerMembership.getNumber());
            if (certMatch.find()) {
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(BLACK);
                textPaint.setTextSize(MEMBERSHIP_NUMBER_SIZE * density);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                canvasCard.drawText(certMatch.group(1), PLUS_MEMBERSHIP_NUMBER_1_X * density, PLUS_MEMBERSHIP_NUMBER_1_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(3), PLUS_MEMBERSHIP_NUMBER_2_X * density, PLUS_MEMBERSHIP_NUMBER_2_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(5), PLUS_MEMBERSHIP_NUMBER_3_X * density, PLUS_MEMBERSHIP_NUMBER_3_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(7), PLUS_MEMBERSHIP_NUMBER_4_X * density, PLUS_MEMBERSHIP_NUMBER_4_Y * density, textPaint);
            }

            // creation of the "member since" overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(BLACK);
            textPaint.setTextSize(SINCE_DATE_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvasCard.drawText(customerMembership.getYearJoined(), PLUS_SINCE_NUMBER_X * density, PLUS_SINCE_NUMBER_Y * density, textPaint);

            // creation of the "Thru" overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(BLACK);
            textPaint.setTextSize(EXP_DATE_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvasCard.drawText(customerMembership.getExpiration(), PLUS_VALID_THRU_X * density, PLUS_VALID_THRU_Y * density, textPaint);

            // creation of the name overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(BLACK);
            textPaint.setTextSize(NAME_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            String name = String.format("%s %s %s", _customer.getFirstName(), _customer.getMiddleName(),
                    _customer.getLastName());
            canvasCard.drawText(name, PLUS_NAME_X * density, PLUS_NAME_Y * density, textPaint);
        }

        return (membershipCard);
    }

    /**
     * Static card generator for Classic membership, doesn't save the bitmap.
     *
     * @param context   Context, for resources access
     * @param _customer Customer data
     * @return Classic generated card bitmap
     */
    static Bitmap generateClassicCard(Context context, Customer _customer) {

        float density = context.getResources().getDisplayMetrics().density;

        // set local references
        CustomerMembership customerMembership = _customer.getMembership();
        Pattern MEMBERSHIP_NUM_PATTERN = Pattern.compile(MEMBERSHIP_NUM_EXP);
        Bitmap membershipCard = null;

        // copy the blank card image
        Bitmap originalCard_Classic = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.classic_front);
        if (originalCard_Classic != null) {
            // Same steps as the Premier card, drawn on classic_front.
            membershipCard = originalCard_Classic.copy(Bitmap.Config.ARGB_8888, true);

            // setup canvas and text format
            Canvas canvasCard = new Canvas(membershipCard);
            TextPaint textPaint = new TextPaint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // creation of the membership number overlay
            Matcher certMatch = MEMBERSHIP_NUM_PATTERN.matcher(customerMembership.getNumber());
            if (certMatch.find()) {
                textPaint.setStyle(Paint.Style.FILL);
                // Classic cards draw all of their text in Color.BLUE rather than BLACK.
                textPaint.setColor(Color.BLUE);
                textPaint.setTextSize(MEMBERSHIP_NUMBER_SIZE * density);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                canvasCard.drawText(certMatch.group(1), CLASSIC_MEMBERSHIP_NUMBER_1_X * density, CLASSIC_MEMBERSHIP_NUMBER_1_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(3), CLASSIC_MEMBERSHIP_NUMBER_2_X * density, CLASSIC_MEMBERSHIP_NUMBER_2_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(5), CLASSIC_MEMBERSHIP_NUMBER_3_X * density, CLASSIC_MEMBERSHIP_NUMBER_3_Y * density, textPaint);

                canvasCard.drawText(certMatch.group(7), CLASSIC_MEMBERSHIP_NUMBER_4_X * density, CLASSIC_MEMBERSHIP_NUMBER_4_Y * density, textPaint);
            }

            // creation of the "member since" overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLUE);
            textPaint.setTextSize(SINCE_DATE_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvasCard.drawText(customerMembership.getYearJoined(), CLASSIC_SINCE_NUMBER_X * density, CLASSIC_SINCE_NUMBER_Y * density, textPaint);

            // creation of the "Thru" overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLUE);
            textPaint.setTextSize(EXP_DATE_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvasCard.drawText(customerMembership.getExpiration(), CLASSIC_VALID_THRU_X * density, CLASSIC_VALID_THRU_Y * density, textPaint);

            // creation of the name overlay
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(Color.BLUE);
            textPaint.setTextSize(NAME_SIZE * density);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            String name = String.format("%s %s %s", _customer.getFirstName(), _customer.getMiddleName(),
                    _customer.getLastName());
            canvasCard.drawText(name, CLASSIC_NAME_X * density, CLASSIC_NAME_Y * density, textPaint);
        }

        return (membershipCard);
    }


    /**
     * Turns contents into an ARGB bitmap, with black for set modules and white elsewhere. Returns
     * null for null contents or when the writer rejects the format.
     */
    private Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {

        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        // Hints stay null for text with no character above 0xFF, so the writer uses its default
        // charset.
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        // IllegalArgumentException from the writer becomes a null return, which generateBarcode
        // skips.
        try {
            result = writer.encode(contentsToEncode, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Row-major pixel order, where the index is y * width + x; in a 300-wide matrix, (5, 2) is
        // index 605.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns "UTF-8" as soon as a character falls outside the 0-255 range, and null otherwise,
     * including for empty input.
     */
    private String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    //endregion

    //region ToolbarFragmentListener Implementations
    @Override
    public void onToolbarSetup() {
        // May be null if the layout's appToolbar fragment is not present, in which case the
        // toolbar is left unchanged.
        ToolbarFragment toolbar = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);

        if (toolbar != null) {
            toolbar.updateToolbarTitle(getString(R.string.ccm_my_cards));
            toolbar.toggleLogoOn();
            toolbar.toggleSettingsButtonOn();
            toolbar.disableTitleClickListener();
        }
    }

    /**
     * Toolbar back presses do nothing on this screen.
     */
    @Override
    public void onToolbarBackPressed() {

    }
    //endregion
}
