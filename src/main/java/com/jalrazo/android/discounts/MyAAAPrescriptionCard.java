/*
 * Shows a prescription discount card whose face is swapped between fragments in one container.
 * onCreate draws the stored user's member number as a PDF417 barcode, copies the card text from
 * the launching Intent's extras into public fields, and on a fresh start adds the front fragment.
 * The fragments then read those fields back from the activity. Tapping the card calls
 * flipDigitalCard, which either pops the back stack or swaps in the back or disclosures fragment
 * chosen by cardFlipKey. onBackStackChanged keeps mShowingCardBack equal to whether any back-stack
 * entry exists.
 */
package com.jalrazo.android.discounts;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.jalrazo.android.discounts.util.Log;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * The back fragment's onAttach throws a RuntimeException unless its host implements its listener,
 * so this activity implements that interface along with those of the front and disclosures
 * fragments; the shared onFragmentInteraction body is empty, so these callbacks do nothing here.
 */
public class MyAAAPrescriptionCard extends BaseActivity
        implements MyAAAPrescriptionCardFrontFragment.OnFragmentInteractionListener,
        MyAAAPrescriptionCardBackFragment.OnFragmentInteractionListener,
        MyAAAPrescriptionDisclosuresFragment.OnFragmentInteractionListener,
        FragmentManager.OnBackStackChangedListener{

    /**
     * Filled from the MEMBERNUMBER, RXBIN, RXPCN and RXGRP extras in onCreate and returned by the
     * getters below; each is null when the launching Intent lacks that extra.
     */
    public String memberNumber;
    public String rxbin;
    public String rxpcn;
    public String rxgrp;
    private User user;
    public Bitmap memberNumberBarCode;
    /**
     * PDF417 image built by digitalCardBarCode during onCreate; it stays null when the user's
     * member number is null or encoding fails.
     */
    public Bitmap digitalCardBarCode;
    /**
     * Chooses what flipDigitalCard shows. "back_details" selects the back fragment and
     * "disclosures" the disclosures fragment; any other value, null included, makes no fragment
     * transaction.
     */
    public String cardFlipKey;
    /**
     * The back fragment reads these four strings directly from the activity and treats null as
     * "leave that view as the layout has it".
     */
    public String aaaSave_String;
    public String members_String;
    public String pharmacist_String;
    public String tollFree_String;
    public String disclosure_String;
    /**
     * Created during construction on the main thread, so posted work runs on the UI looper;
     * flipDigitalCard uses it to defer invalidateOptionsMenu.
     */
    private Handler mHandler = new Handler();
    MaterialDialog retryErrorDialog;

    /**
     * Taken when the activity is constructed, so the transaction is begun once per instance; a
     * transaction can be committed only once, so at most one of loadPrescriptionCardFront and
     * loadPrescriptionCardBack can run per instance.
     */
    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
        setContentView(R.layout.activity_my_aaa_prescription_card);
        // Registered before any transaction, so popping back to the front, whether from
        // flipDigitalCard or the system Back key, resets mShowingCardBack through
        // onBackStackChanged.
        getFragmentManager().addOnBackStackChangedListener(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.my_aaa_card);
        }

        user = User.getInstance(getApplicationContext());
        // The barcode uses the User singleton's member number rather than the MEMBERNUMBER extra
        // read below, so it does not depend on the Intent.
        digitalCardBarCode();

        Intent intent = getIntent();
        memberNumber = intent.getStringExtra("MEMBERNUMBER");
        rxbin = intent.getStringExtra("RXBIN");
        Log.d("MyAAADigitalCard", "RXBIN is: " + rxbin);
        rxpcn = intent.getStringExtra("RXPCN");
        Log.d("MyAAADigitalCard", "RXPCN is: " + rxpcn);
        rxgrp = intent.getStringExtra("RXGRP");
        Log.d("MyAAADigitalCard", "RXGRP is: " + rxgrp);
        aaaSave_String = intent.getStringExtra("SAVENUMBER");
        members_String = intent.getStringExtra("MEMBERS");
        pharmacist_String = intent.getStringExtra("PHARMACIST");
        tollFree_String = intent.getStringExtra("FREENUMBER");
        disclosure_String = intent.getStringExtra("DISCLOSURES");

        Log.d("MyAAAPrescriptionCard","EXTRA 1 is : " + memberNumberBarCode);
        Log.d("MyAAAPrescriptionCard","EXTRA 2 is : " + memberNumber);
        Log.d("MyAAAPrescriptionCard","EXTRA 3 is : " + aaaSave_String);
        Log.d("MyAAAPrescriptionCard","EXTRA 4 is : " + members_String);
        Log.d("MyAAAPrescriptionCard","EXTRA 5 is : " + pharmacist_String);
        Log.d("MyAAAPrescriptionCard","EXTRA 6 is : " + tollFree_String);
        Log.d("MyAAAPrescriptionCard","EXTRA 7 is : " + disclosure_String);

        // On recreation the FragmentManager restores the fragment that was showing, so adding the
        // front again would stack a second fragment in the container.
        if (savedInstanceState == null) {
            loadPrescriptionCardFront();
        }
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public Bitmap getMemberNumberBarCode() {
        return memberNumberBarCode;
    }

    public String getRXBIN() {
        return rxbin;
    }

    public String getRXPCN() {
        return rxpcn;
    }

    public String getRXGRP() {
        return rxgrp;
    }

    public String getMembers() {
        return members_String;
    }

    public String getPharmacist() {
        return pharmacist_String;
    }

    public String getSaveNumber() {
        return aaaSave_String;
    }

    public String getFreeNumber() {
        return tollFree_String;
    }

    /**
     * Adds the front without a back-stack entry, so the count stays zero while the front shows and
     * onBackStackChanged reports the front.
     */
    private void loadPrescriptionCardFront() {
        // Create the fragment
        MyAAAPrescriptionCardFrontFragment myAAAPrescriptionCardFrontFragment = new MyAAAPrescriptionCardFrontFragment();
        // this line adds the Fragment to shown the Transaction
        fragmentTransaction.add(R.id.container_prescription_card, myAAAPrescriptionCardFrontFragment);
        // this line end the transaction
        fragmentTransaction.commit();
        mShowingCardBack = false;
    }

    private void loadPrescriptionCardBack() {
        // Create the fragment
        MyAAAPrescriptionCardBackFragment myAAAPrescriptionCardBackFragment = new MyAAAPrescriptionCardBackFragment();
        // this line adds the Fragment to shown the Transaction
        fragmentTransaction.add(R.id.container_prescription_card, myAAAPrescriptionCardBackFragment);
        // this line end the transaction
        fragmentTransaction.commit();
        mShowingCardBack = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.myaaacard_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh item is consumed by returning true with no further action; every other item
        // goes to the base class.
        switch (item.getItemId()) {
            case R.id.refresh:
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getPageName() {
        return "MembershipCard";
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoadingDialog();
    }

    /**
     * The View parameter gives it the signature Android requires for a handler named in a layout's
     * onClick attribute; it opens MyAAACardDetails with no extras.
     */
    public void openPrescriptionDetails(View view) {
        Log.d("MyAAACard", "Send button was pushed!");

        Intent intent = new Intent(MyAAAPrescriptionCard.this, MyAAACardDetails.class);
        startActivity(intent);
    }

    // flipDigitalCard() gets a call that the digital card was touched for a flip to the back of the card.
    public void flipDigitalCard(View view) {
        // A back or disclosures face is open exactly when the back stack has an entry, so popping
        // returns to the front. The flag is also set here because popBackStack is asynchronous and
        // the listener fires later.
        Log.d("MyAAACard", "flipDigitalCard was pushed! mShowingCardBack is " + String.valueOf(mShowingCardBack));
        if (mShowingCardBack) {
            getFragmentManager().popBackStack();
            mShowingCardBack = false;
        } else {
            mShowingCardBack = true;
            // Using replace together with addToBackStack lets a pop restore the front fragment.
            // The first animator pair runs on the forward flip and the second pair on the pop.
            if ("back_details".equals(cardFlipKey)) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_right_out,
                                R.animator.card_flip_right_in, R.animator.card_flip_left_out)
                        .replace(R.id.container_prescription_card, new MyAAAPrescriptionCardBackFragment())
                        .addToBackStack(null)
                        .commit();
                // Posted, so the menu is rebuilt after this click handler returns rather than
                // inside it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyAAAPrescriptionCard.this.invalidateOptionsMenu();
                    }
                });
            } else if ("disclosures".equals(cardFlipKey)) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_right_out,
                                R.animator.card_flip_right_in, R.animator.card_flip_left_out)
                        .replace(R.id.container_prescription_card, new MyAAAPrescriptionDisclosuresFragment())
                        .addToBackStack(null)
                        .commit();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MyAAAPrescriptionCard.this.invalidateOptionsMenu();
                    }
                });
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onBackStackChanged() {
        // Zero entries means the front is showing; one or more means a back or disclosures face
        // has replaced it.
        mShowingCardBack = getFragmentManager().getBackStackEntryCount() > 0;
        invalidateOptionsMenu();
    }

    private boolean mShowingCardBack = false;
    /**
     * Opaque ARGB colours for unset and set barcode modules.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * Catches only WriterException and leaves digitalCardBarCode unchanged in that case; 900 by
     * 300 is the size requested from the writer.
     */
    public void digitalCardBarCode(){
        String barcode_data = user.getMemberNumber();
        Bitmap bitmap = null;
        try {
            bitmap = encodeAsBitmap(barcode_data, BarcodeFormat.PDF_417,900,300);
            digitalCardBarCode = bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for null contents or when the writer rejects the format with
     * IllegalArgumentException. A CHARACTER_SET hint is passed only when guessAppropriateEncoding
     * asks for UTF-8; otherwise the hints stay null and the writer's default applies.
     */
    Bitmap encodeAsBitmap(String contents, com.google.zxing.BarcodeFormat format, int img_width, int img_height) throws WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contentsToEncode, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        // Pixel sizes come from the returned matrix rather than the requested width and height.
        int width = result.getWidth();
        int height = result.getHeight();
        // Row-major layout: module (x, y) sits at index y * width + x, so with width 900, module
        // (5, 2) maps to 1805.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns UTF-8 as soon as any character is above 0xFF, that is outside the ISO-8859-1 range,
     * and null otherwise. For example, a character of 0x100 gives UTF-8, while 0xE9 or an empty
     * string gives null.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Has the same shape as the fragments' listener interfaces; the activity implements the
     * fragments' versions, not this one.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static class CardFrontFragment extends Fragment {

        /**
         * Inflates with attachToRoot false, because the FragmentManager attaches the returned view
         * to the container itself.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Log.d("FragmentTest","Fragment Front View was created: test");
            // Inflate the layout file as a fragment's UI and return the root View file.
            return inflater.inflate(R.layout.fragment_my_aaa_prescription_card_front, container, false);
        }
    }

    /**
     * Works like CardFrontFragment but inflates the back layout.
     */
    public static class CardBackFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            Log.d("FragmentTest","Fragment Front View was created: test");
            // Inflate the layout file as a fragment's UI and return the root View file.
            return inflater.inflate(R.layout.fragment_my_aaa_prescription_card_back, container, false);
        }
    }

}
