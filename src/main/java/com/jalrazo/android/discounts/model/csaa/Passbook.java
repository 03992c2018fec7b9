/*
 * Holds pass data in @Expose fields and renders it as a two-sided card row. getView inflates the
 * card layout and binds it through ViewHolder. It fills the front face with field rows, a PDF417
 * barcode image, the barcode's alt text and a front button, and fills the back face from the back
 * fields. It then wires clicks and builds a one-item popup whose Delete entry posts a
 * DeleteCardEvent carrying index on the injected Bus. The view state is held in transient fields
 * that getView sets, so onClick and the popup work only after it has run. Package-private setters
 * let tests supply their own holder, popup, list and image view.
 */
package com.jalrazo.android.discounts.model.csaa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.csaa.DeleteCardEvent;
import com.jalrazo.android.discounts.ui.insurance.InsuranceCardHolderActivity;
import com.jalrazo.android.discounts.util.Ln;
import com.google.gson.annotations.Expose;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.otto.Bus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the click listener for the rows it builds. Because holder and actionMenu are single
 * fields, clicks act on the views from the latest getView call.
 */
public class Passbook implements Serializable, Parcelable, View.OnClickListener {
    private static final long serialVersionUID = 0L;
    private static final int DURATION = 200;

    @Expose
    private String formatVersion;

    @Expose
    private String serialNumber;

    @Expose
    private String passTypeIdentifier;

    @Expose
    private String description;

    @Expose
    private String teamIdentifier;

    @Expose
    private String organizationName;

    @Expose
    private String foregroundColor;

    @Expose
    private String backgroundColor;

    @Expose
    private UserInfo userInfo;

    @Expose
    private Barcode barcode;

    @Expose
    private EventTicket eventTicket;

    @Expose
    private Boolean suppressStripShine;

    //Not Serialized
    private transient Context mContext;
    private transient LayoutInflater mInflater;
    private transient InsuranceCardHolderActivity mActivity;
    /**
     * Position of this card in its list. getView uses it to choose the background, and the Delete
     * item sends it in its DeleteCardEvent.
     */
    private transient int index;
    /**
     * Built at the end of getView. onClick shows it, and the Delete item dismisses it through
     * getActionMenu.
     */
    private transient PopupWindow actionMenu;
    /**
     * Row labels for the popup. getView sets this to a single "Delete" entry before actionMenu()
     * reads it.
     */
    private transient String[] actionMenuItems;
    /**
     * The views of the last row built by getView; onClick flips its faces.
     */
    private transient ViewHolder holder = null;

    /**
     * Opaque ARGB colours, used for barcode pixels and for the popup's text.
     */
    private static final transient int BLACK = 0xFF000000;
    private static final transient int WHITE = 0xFFFFFFFF;

    public Passbook(Parcel p) {

    }

    /**
     * Builds a fresh row on each call; convertView is never reused. The activity must be an
     * InsuranceCardHolderActivity, or the cast below throws ClassCastException.
     */
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent, Activity mActivity) {
        // Context and inflater are stored first because the field builders read getmContext() to
        // convert dp to pixels.
        setmContext(inflater.getContext());
        setmInflater(inflater);
        // Injection runs on every view build. mBus is transient, so a deserialized Passbook has
        // none until this point. If mBus stays null, Delete only dismisses the menu.
        Injector.inject(this);
        // This must come before actionMenu() and menuAdapter, which read the mActivity field for
        // the popup, the list and resources.
        setmActivity((InsuranceCardHolderActivity) mActivity);
        View rowView = inflater.inflate(R.layout.insurance_card_fragment, parent, false);
        // Uses the test holder if one was set; otherwise binds this row's views.
        holder = getViewHolder(rowView);
        rowView.setTag(holder);
         /*
        *  Check for key "primaryFields"
        *  Present in "Insurance Card"
        *  Invoke the makePrimaryField method
        * */
        if (getEventTicket() != null) {
            if (getEventTicket().getPrimaryFields() != null && getEventTicket().getPrimaryFields() != null) {
                // Front children are appended in this order: primary, secondary, auxiliary,
                // barcode image, barcode text, then front button. They follow whatever the layout
                // already holds in cardFront.
                List<PrimaryField> primaryFieldList = getEventTicket().getPrimaryFields();
                if (primaryFieldList != null) {
                    LinearLayout primaryLayout = makePrimaryField(primaryFieldList, inflater, holder.cardFront);
                    if (primaryLayout != null) {
                        holder.cardFront.addView(primaryLayout);
                    }
                }
            }

               /*
        *  Check for key "secondaryFields"
        *  Present in "Insurance Card"
        *  Invoke the makeSecondaryField method
        * */
            if (getEventTicket().getSecondaryFields() != null && getEventTicket().getSecondaryFields() != null) {
                List<SecondaryField> secondaryFieldList = getEventTicket().getSecondaryFields();
                if (secondaryFieldList != null) {
                    LinearLayout secondaryLayout = makeSecondaryField(secondaryFieldList, inflater, holder.cardFront, mActivity);
                    if (secondaryLayout != null) {
                        holder.cardFront.addView(secondaryLayout);
                    }
                }
            }
              /*
        *  Check for key "auxiliaryFields"
        *  Present in "Insurance Card"
        *  Invoke the makeAuxiliaryField method
        * */
            if (getEventTicket().getAuxiliaryFields() != null && getEventTicket().getAuxiliaryFields() != null) {
                List<AuxiliaryField> auxiliaryFieldList = getEventTicket().getAuxiliaryFields();
                if (auxiliaryFieldList != null) {
                    LinearLayout auxiliaryLayout = makeAuxiliaryField(auxiliaryFieldList, inflater, holder.cardFront, mActivity);
                    if (auxiliaryLayout != null) {
                        holder.cardFront.addView(auxiliaryLayout);
                    }
                }
            }

               /*
        *  Check for key "backFields"
        *  Present in "Insurance Card"
        *  Invoke the makeBackField method
        * */
            if (getEventTicket().getBackFields() != null) {
                List<BackField> backFieldList = getEventTicket().getBackFields();
                if (backFieldList != null) {
                    // makeBackField adds its rows into backContent itself and returns the same
                    // layout, so this assignment leaves the holder field pointing at the same
                    // view.
                    holder.backContent = makeBackField(backFieldList, inflater, holder.backContent);
                }
            }
        }


         /*
        *  Check for key "barcode"
        *  Present in "Insurance Card"
        *  Invoke the makeBarcodeWrapper method and makeBarcodeNumber method
        * */
        if (getBarcode() != null) {
            if (getBarcode().getMessage() != null) {
                // The message is the payload encoded into the barcode image; altText is only shown
                // as text below it.
                String barcodeNumber = getBarcode().getMessage();
                if (barcodeNumber != null) {
                    LinearLayout barcodeWrapper = makeBarcodeWrapper(barcodeNumber, inflater, holder.cardFront, mActivity);
                    if (barcodeWrapper != null) {
                        holder.cardFront.addView(barcodeWrapper);
                    }
                }
            }

            if (getBarcode().getAltText() != null) {
                String altText = getBarcode().getAltText();
                if (altText != null) {
                    TextView barcodeNumberText = makeBarcodeNumber(altText, inflater, holder.cardFront);
                    if (barcodeNumberText != null) {
                        holder.cardFront.addView(barcodeNumberText);
                    }
                }
            }
        }

        {
            // The front button is always added, last on the front face, even when the pass has no
            // ticket or barcode data.
            holder.frontButton = makeFrontButton(inflater, holder.cardFront);
            holder.cardFront.addView(holder.frontButton);
        }

        int currentapiVersion = Build.VERSION.SDK_INT;

        // Only index 0 gets the plain background; every other index gets the shadowed one.
        if (index == 0) {
            // setBackground exists from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable.
            if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.card.setBackground(mActivity.getResources().getDrawable(R.drawable.card_background));
            } else {
                holder.card.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.card_background));
            }
        } else {

            if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.card.setBackground(mActivity.getResources().getDrawable(R.drawable.card_background_shadow));
            } else {
                holder.card.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.card_background_shadow));
            }
        }

        // All three listeners are this object; onClick tells them apart by view id.
        holder.frontButton.setOnClickListener(this);
        holder.backButton.setOnClickListener(this);
        holder.menu.setOnClickListener(this);

        List<String> menuList = new ArrayList<>();
        menuList.add("Delete");
        // actionMenuItems must be filled before actionMenu() runs, since that method passes it to
        // the adapter; the array here holds one element, "Delete".
        actionMenuItems = new String[menuList.size()];
        menuList.toArray(actionMenuItems);
        // Each getView call replaces any earlier popup with a new one.
        actionMenu = actionMenu();

        return rowView;
    }

    /**
     * Builds a popup that holds a list of actionMenuItems. It uses the test popup and list if they
     * were set, which is why it reads the mActivity field.
     */
    public PopupWindow actionMenu() {
        PopupWindow popupWindow = getPopupWindow();
        ListView actionMenuList = getListView();
        actionMenuList.setAdapter(menuAdapter(actionMenuItems));
        actionMenuList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only position 0 acts. It posts the card's current index so a subscriber can
                // remove the card, then dismisses the popup through the actionMenu field, which
                // getView has set by the time a row can be tapped.
                if (position == 0) {
                    if (mBus != null) {
                        mBus.post(new DeleteCardEvent(getIndex()));
                    }
                    getActionMenu().dismiss();
                }

            }

        });
        popupWindow.setFocusable(true);
        // The width is 300 pixels, not dp, so the popup's width on screen depends on screen
        // density.
        popupWindow.setWidth(300);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.custom_action_menu));
        popupWindow.setContentView(actionMenuList);
        return popupWindow;
    }

    /**
     * Each row is a TextView built in code by the overridden getView, so simple_list_item_1 is not
     * inflated. convertView is ignored, so every row is a new view.
     */
    private ArrayAdapter<String> menuAdapter(String[] dogsArray) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, dogsArray) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                String text = getItem(position);
                // 10 dp in pixels, for example 20 px at density 2.0; it is applied to all four
                // sides.
                final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        10, getmContext().getResources().getDisplayMetrics());
                TextView listItem = new TextView(mActivity);
                listItem.setText(text);
                listItem.setTag(position);
                // setTextSize(float) takes sp, so 18 scales with the user's font size setting.
                listItem.setTextSize(18f);
                listItem.setPadding(padding, padding, padding, padding);
                listItem.setTextColor(BLACK);
                return listItem;
            }
        };
        return adapter;
    }

    /**
     * Filled by injection in getView. It is transient, so it is never serialized and a restored
     * object must be injected again.
     */
    @Inject transient Bus mBus;

    /**
     * Equality uses six fields: description, formatVersion, organizationName, passTypeIdentifier,
     * teamIdentifier and eventTicket. serialNumber, the colours, userInfo, barcode,
     * suppressStripShine and all view state are ignored. Two nulls in the same field count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so an instance of a subclass is never equal to a Passbook.
        if (o == null || Passbook.class != o.getClass()) return false;

        Passbook passbook = (Passbook) o;

        if (description != null ? !description.equals(passbook.description) : passbook.description != null)
            return false;
        if (formatVersion != null ? !formatVersion.equals(passbook.formatVersion) : passbook.formatVersion != null)
            return false;
        if (organizationName != null ? !organizationName.equals(passbook.organizationName) : passbook.organizationName != null)
            return false;
        if (passTypeIdentifier != null ? !passTypeIdentifier.equals(passbook.passTypeIdentifier) : passbook.passTypeIdentifier != null)
            return false;
        if (teamIdentifier != null ? !teamIdentifier.equals(passbook.teamIdentifier) : passbook.teamIdentifier != null)
            return false;
        if (eventTicket != null ? !eventTicket.equals(passbook.eventTicket) : passbook.eventTicket != null) return false;

        return true;
    }

    /**
     * Combines the same six fields as equals with the multiplier 31, counting null as 0, so equal
     * passbooks get equal hashes. When all six are null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = formatVersion != null ? formatVersion.hashCode() : 0;
        result = 31 * result + (passTypeIdentifier != null ? passTypeIdentifier.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (teamIdentifier != null ? teamIdentifier.hashCode() : 0);
        result = 31 * result + (organizationName != null ? organizationName.hashCode() : 0);
        result = 31 * result + (eventTicket != null ? eventTicket.hashCode() : 0);
        return result;

    }

    /**
     * The front button shows the back face and the back button shows the front. The menu icon
     * opens the popup below the icon, shifted 100 px to the left. All three use holder and
     * actionMenu from the last getView.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_front_button) {
            flip(holder.cardFront, holder.cardBack);
        } else if (id == R.id.tv_back_button) {
            flip(holder.cardBack, holder.cardFront);
        } else if (id == R.id.iv_menu) {
            actionMenu.showAsDropDown(v, -100, 0);
        }
    }

    /**
     * Hides the first layout and shows the second, with no animation; swapping the arguments
     * reverses the flip.
     */
    public void flip(LinearLayout front, LinearLayout back) {
        front.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Inflated with attachToRoot false: the container only supplies layout params, and getView
     * adds the view to cardFront itself.
     */
    private TextView makeFrontButton(LayoutInflater inflater, ViewGroup container) {

        TextView frontButton = (TextView) inflater.inflate(R.layout.passbook_front_button, container, false);
        return frontButton;

    }


    /**
     * Shows the alt text exactly as given, under the same attach-later rule as the other builders.
     */
    private TextView makeBarcodeNumber(String barcodeNumber, LayoutInflater inflater, ViewGroup container) {

        TextView barcodeNumberText = (TextView) inflater.inflate(R.layout.passbook_barcode_number, container, false);
        barcodeNumberText.setText(barcodeNumber);
        return barcodeNumberText;

    }

    /**
     * Returns the wrapper even when encoding fails, so a barcode error leaves an empty wrapper on
     * the card rather than removing the section.
     */
    private LinearLayout makeBarcodeWrapper(String barcode, LayoutInflater inflater, ViewGroup container, Activity mActivity) {

        LinearLayout barcodeWrapper = (LinearLayout) inflater.inflate(R.layout.passbook_barcode_wrapper, container, false);

        //dp to px width and height
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float dpHeight = metrics.density;
        // The requested size is 300 x 100 dp converted to pixels, for example 600 x 200 at density
        // 2.0.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                300, getmContext().getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100, getmContext().getResources().getDisplayMetrics());

        try {
            Bitmap bitmap = encodeAsBitmap(barcode, BarcodeFormat.PDF_417, width, height);
            // If a test ImageView was set, that one instance is reused on every call.
            ImageView barcodeImage = getImageView();
            barcodeImage.setImageBitmap(bitmap);
            barcodeWrapper.addView(barcodeImage);
        } catch (WriterException e) {
            // Only WriterException reaches this catch. encodeAsBitmap turns null contents and
            // IllegalArgumentException into a null bitmap, which leaves the image view blank.
            Ln.e(e, "Could not create barcode image");
        }
        return barcodeWrapper;
    }

    /**
     * Appends one row per back field directly into backContent and returns that same layout. Each
     * row holds the label, the value and a divider, in that order. A null label throws at the
     * equalsIgnoreCase check.
     */
    private LinearLayout makeBackField(List<BackField> listBackField, LayoutInflater inflater, LinearLayout backContent) {

        for (BackField backField : listBackField) {

            // For linear layout
            LinearLayout backFieldChild = (LinearLayout) inflater.inflate(R.layout.passbook_back_field_linear_layout, backContent, false);
            backContent.addView(backFieldChild);

            // For Label
            TextView backFieldLabel = (TextView) inflater.inflate(R.layout.passbook_back_field_label, backFieldChild, false);
            backFieldLabel.setText(backField.getLabel());
            backFieldChild.addView(backFieldLabel);

            //For Text
            TextView backFieldText = (TextView) inflater.inflate(R.layout.passbook_back_field_text, backFieldChild, false);
            // The two date labels are matched ignoring case, and their values are cut at the first
            // "T"; for example, "12T34" is shown as "12".
            if (backField.getLabel().equalsIgnoreCase("EFFECTIVE DATE") || backField.getLabel().equalsIgnoreCase("EXPIRATION DATE")) {
                backFieldText.setText(splitTime(backField.getValue()));
            } else {
                backFieldText.setText(backField.getValue());
            }
            backFieldChild.addView(backFieldText);

            // For Divider
            View backFieldDivider = inflater.inflate(R.layout.passbook_back_field_divider, backFieldChild, false);
            backFieldChild.addView(backFieldDivider);
        }

        return backContent;

    }

    /**
     * Builds a new container that is not yet attached, with one child per field holding the label
     * and then the value. An empty list gives an empty container, which getView still adds.
     */
    private LinearLayout makePrimaryField(List<PrimaryField> listPrimaryField, LayoutInflater inflater, ViewGroup cardFront) {

        // For linear layout
        LinearLayout primaryFieldLinearLayout = (LinearLayout) inflater.inflate(R.layout.passbook_primary_field_linear_layout, cardFront, false);

        for (PrimaryField primaryField : listPrimaryField) {

            //For Child Linear Layout
            LinearLayout primaryChildLayout = (LinearLayout) inflater.inflate(R.layout.passbook_primary_child_linear_layout, primaryFieldLinearLayout, false);
            primaryFieldLinearLayout.addView(primaryChildLayout);

            // For Label
            TextView primaryFieldLabel = (TextView) inflater.inflate(R.layout.passbook_primary_field_label, primaryChildLayout, false);
            primaryFieldLabel.setText(primaryField.getLabel());
            primaryChildLayout.addView(primaryFieldLabel);

            //For Text
            TextView primaryFieldText = (TextView) inflater.inflate(R.layout.passbook_primary_field_text, primaryChildLayout, false);
            primaryFieldText.setText(primaryField.getValue());
            primaryChildLayout.addView(primaryFieldText);
        }

        return primaryFieldLinearLayout;
    }

    /**
     * Works like makePrimaryField, but each child gets new WRAP_CONTENT params with 10 dp side
     * margins. These replace the params from the child's layout file. Only the value under the
     * label "EXPIRATION" (any case) is cut at the first "T".
     */
    private LinearLayout makeSecondaryField(List<SecondaryField> listSecondaryField, LayoutInflater inflater, ViewGroup cardFront, Activity mActivity) {

        // For linear layout
        LinearLayout secondaryFieldLinearLayout = (LinearLayout) inflater.inflate(R.layout.passbook_secondary_field_linear_layout, cardFront, false);
        float weight = 1f / listSecondaryField.size();

        //dp to px margin
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float dpHeight = metrics.density;
        // 10 dp in pixels, for example 30 px at density 3.0, used for both the left and right
        // margins.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getmContext().getResources().getDisplayMetrics());

        for (SecondaryField secondaryField : listSecondaryField) {

            // For child linear layout
            LinearLayout secondaryFieldChild = (LinearLayout) inflater.inflate(R.layout.passbook_secondary_child_linear_layout, secondaryFieldLinearLayout, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            secondaryFieldChild.setLayoutParams(params);
            secondaryFieldLinearLayout.addView(secondaryFieldChild);

            // For Label
            TextView secondaryFieldLabel = (TextView) inflater.inflate(R.layout.passbook_secondary_field_label, secondaryFieldChild, false);
            secondaryFieldLabel.setText(secondaryField.getLabel());
            secondaryFieldChild.addView(secondaryFieldLabel);

            //For Text
            TextView secondaryFieldText = (TextView) inflater.inflate(R.layout.passbook_secondary_field_text, secondaryFieldChild, false);
            // A null label throws NullPointerException here.
            if (secondaryField.getLabel().equalsIgnoreCase("EXPIRATION")) {
                secondaryFieldText.setText(splitTime(secondaryField.getValue()));
            } else {
                secondaryFieldText.setText(secondaryField.getValue());
            }
            secondaryFieldChild.addView(secondaryFieldText);
        }
        return secondaryFieldLinearLayout;

    }

    /**
     * Uses the same container and margin rules as makeSecondaryField, but no value is trimmed.
     */
    private LinearLayout makeAuxiliaryField(List<AuxiliaryField> listAuxiliaryField, LayoutInflater inflater, ViewGroup cardFront, Activity mActivity) {

        // For linear layout
        LinearLayout auxiliaryFieldLinearLayout = (LinearLayout) inflater.inflate(R.layout.passbook_auxiliary_field_linear_layout, cardFront, false);
        float weight = 1f / listAuxiliaryField.size();

        //dp to px margin
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float dpHeight = metrics.density;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getmContext().getResources().getDisplayMetrics());

        for (AuxiliaryField auxiliaryField : listAuxiliaryField) {

            // For child linear layout for aux field
            LinearLayout auxiliaryFieldChild = (LinearLayout) inflater.inflate(R.layout.passbook_auxiliary_child_linear_layout, auxiliaryFieldLinearLayout, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            auxiliaryFieldChild.setLayoutParams(params);
            auxiliaryFieldLinearLayout.addView(auxiliaryFieldChild);

            // For Label
            TextView auxiliaryFieldLabel = (TextView) inflater.inflate(R.layout.passbook_auxiliary_field_label, auxiliaryFieldChild, false);
            auxiliaryFieldLabel.setText(auxiliaryField.getLabel());
            auxiliaryFieldChild.addView(auxiliaryFieldLabel);

            //For Text
            TextView auxiliaryFieldText = (TextView) inflater.inflate(R.layout.passbook_auxiliary_field_text, auxiliaryFieldChild, false);
            auxiliaryFieldText.setText(auxiliaryField.getValue());
            auxiliaryFieldChild.addView(auxiliaryFieldText);
        }
        return auxiliaryFieldLinearLayout;

    }

    /**
     * Returns null for null contents, or when the writer rejects the input with
     * IllegalArgumentException. WriterException is passed on to the caller.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        Bitmap bitmap = null;
        if (contents == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A character-set hint is passed only for text that does not fit ISO-8859-1; otherwise
        // hints stay null and the writer uses its default.
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contents, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        // Reads the size back from the matrix instead of reusing img_width and img_height, so the
        // pixel buffer always matches what the writer produced.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: pixel (x, y) is at y * width + x. For example, (3, 2)
            // in a matrix 600 wide is index 1203.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        // ARGB_8888 keeps the opaque BLACK and WHITE values exactly. setPixels uses width as the
        // stride because the rows are packed with no padding.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns UTF-8 as soon as any char is above 0xFF, meaning outside ISO-8859-1. For example,
     * "é" (0xE9) gives null and "€" (0x20AC) gives UTF-8. Empty or all-Latin-1 input gives null.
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
     * Returns the text before the first "T", so "xTy" gives "x". An input with no "T" is returned
     * whole.
     */
    private String splitTime(String time) {
        // split takes a regex, but "T" has no special meaning in one, so only uppercase T splits;
        // a null input throws NullPointerException.
        String[] arr = time.split("T");
        String date = arr[0];
        return date;
    }

    public String getFormatVersion() {
        return formatVersion;
    }

    public void setFormatVersion(String formatVersion) {
        this.formatVersion = formatVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPassTypeIdentifier() {
        return passTypeIdentifier;
    }

    public void setPassTypeIdentifier(String passTypeIdentifier) {
        this.passTypeIdentifier = passTypeIdentifier;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTeamIdentifier() {
        return teamIdentifier;
    }

    public void setTeamIdentifier(String teamIdentifier) {
        this.teamIdentifier = teamIdentifier;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

    public EventTicket getEventTicket() {
        return eventTicket;
    }

    public void setEventTicket(EventTicket eventTicket) {
        this.eventTicket = eventTicket;
    }

    public Boolean getSuppressStripShine() {
        return suppressStripShine;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    public InsuranceCardHolderActivity getmActivity() {
        return mActivity;
    }

    public void setmActivity(InsuranceCardHolderActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Read again when Delete is tapped, so the event carries the index held at that moment, not
     * the one seen by getView.
     */
    public int getIndex() {
        return index;
    }

    /**
     * getView reads this to choose the background, so set it before building the view.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public PopupWindow getActionMenu() {
        return actionMenu;
    }

    public void setActionMenu(PopupWindow actionMenu) {
        this.actionMenu = actionMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSuppressStripShine(Boolean suppressStripShine) {
        this.suppressStripShine = suppressStripShine;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<Passbook> CREATOR = new Creator<Passbook>() {
        public Passbook createFromParcel(Parcel in) {
            return new Passbook(in);
        }

        public Passbook[] newArray(int size) {
            return new Passbook[size];
        }
    };

    /**
     * Test hooks: when one is set, the matching factory below returns that object instead of
     * creating a new one, and it returns the same instance on every call.
     */
    private transient ViewHolder testViewHolder = null;

    void setTestViewHolder(ViewHolder testViewHolder) {
        this.testViewHolder = testViewHolder;
    }

    private ViewHolder getViewHolder(View view) {
        // With no test holder, the constructor binds the row's views by id.
        return testViewHolder != null ? testViewHolder : new ViewHolder(view);
    }

    private transient PopupWindow testPopupWindow = null;

    void setTestPopupWindow(PopupWindow testPopupWindow) {
        this.testPopupWindow = testPopupWindow;
    }

    private PopupWindow getPopupWindow() {
        // The popup is tied to the mActivity field, so setmActivity must run first.
        return testPopupWindow != null ? testPopupWindow : new PopupWindow(mActivity);
    }

    private transient ListView testListView = null;

    void setTestListView(ListView testListView) {
        this.testListView = testListView;
    }

    private ListView getListView() {
        return testListView != null ? testListView : new ListView(mActivity);
    }

    private transient ImageView testImageView = null;

    void setTestImageView(ImageView testImageView) {
        this.testImageView = testImageView;
    }

    private ImageView getImageView() {
        return testImageView != null ? testImageView : new ImageView(mActivity);
    }

    /**
     * getView overwrites this with the Delete list before it builds the popup, so a value set here
     * only takes effect when actionMenu() is called directly.
     */
    void setActionMenuItems(String[] actionMenuItems) {
        this.actionMenuItems = actionMenuItems;
    }

    static class ViewHolder {
        @InjectView(R.id.rl_insurance_card)
        FrameLayout card;

        @InjectView(R.id.ll_insurance_front)
        LinearLayout cardFront;

        @InjectView(R.id.ll_insurance_back)
        LinearLayout cardBack;

        @InjectView(R.id.ll_insurance_back_content)
        LinearLayout backContent;

        @InjectView(R.id.tv_back_button)
        TextView backButton;

        @InjectView(R.id.iv_menu)
        ImageView menu;

        @InjectView(R.id.rl_header_wrapper)
        RelativeLayout headerWrapper;


        ImageView barcodeImage;
        TextView frontButton;

        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }
}
