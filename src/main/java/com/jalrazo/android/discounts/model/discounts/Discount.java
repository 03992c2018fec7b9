/*
 * Holds one discount offer read by Gson from the services layer and renders it as a list row. Its
 * string fields are stored as received, with no parsing. writeToParcel and the private Parcel
 * constructor move every field in one fixed order, and CREATOR ties that constructor to the
 * platform so a Discount can be rebuilt from a parcel. getView inflates the row layout, binds the
 * merchant name, short description and photo through a ViewHolder, and sends taps to TileUtils
 * with this discount. Tests can supply their own holder through setTestViewHolder before calling
 * getView.
 */
package com.jalrazo.android.discounts.model.discounts;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.util.TileUtils;
import com.google.gson.annotations.Expose;
import com.squareup.picasso.Picasso;

public class Discount implements Parcelable {

    /**
     * merchantName becomes the row title in getView.
     */
    @Expose
    private String merchantName;

    @Expose
    private String merchantDescription;

    /**
     * shortDescription becomes the row subtitle in getView.
     */
    @Expose
    private String shortDescription;

    @Expose
    private String offerDescription;

    /**
     * categories, phones and locations are nested Parcelable objects. Each may be null when the
     * JSON omits it, and the parcel code accepts that because writeParcelable and readParcelable
     * both handle null.
     */
    @Expose
    private DiscountCategories categories;

    /**
     * The display values are held apart from discountPrice, discountValue, discountPercentage and
     * discountSavings; this class never derives one set from the other.
     */
    @Expose
    private String displayDiscountPrice;

    @Expose
    private String displayDiscountValue;

    @Expose
    private String displayDiscountPercentage;

    @Expose
    private String displayDiscountSavings;

    @Expose
    private DiscountPhones phones;

    @Expose
    private DiscountLocations locations;

    @Expose
    private String keywords;

    /**
     * id and parentId are plain strings; nothing here checks them for presence or uniqueness.
     */
    @Expose
    private String id;

    @Expose
    private String parentId;

    @Expose
    private String clubCode;

    @Expose
    private String discountPrice;

    @Expose
    private String discountValue;

    @Expose
    private String discountPercentage;

    @Expose
    private String discountSavings;

    /**
     * photoUrl drives the image load in getView; when it is null or empty, no load is requested.
     */
    @Expose
    private String photoUrl;

    @Expose
    private String discountUrl;

    @Expose
    private String providerName;

    /**
     * detailsAvailable is a boxed Boolean, so an absent JSON value stays null instead of becoming
     * false.
     */
    @Expose
    private Boolean detailsAvailable;

    /**
     * startDate and endDate have no accessors in this class; they are set only by Gson or by the
     * Parcel constructor, and they travel through writeToParcel.
     */
    @Expose
    private String startDate;

    @Expose
    private String endDate;

    @Expose
    private String aaaDollars;

    @Expose
    private String bestAvailRate;

    @Expose
    private String bogoFree;

    @Expose
    private String bogoHalf;

    @Expose
    private String displayTimeRemaining;

    @Expose
    private String caaDollars;

    @Expose
    private String couponBook;

    @Expose
    private String loyaltyPoints;

    @Expose
    private String other;

    @Expose
    private String rebate;

    @Expose
    private String discountType;

    @Expose
    private String smartUrl;

    /**
     * The relevance score is kept as the string received; no numeric parsing happens in this
     * class.
     */
    @Expose
    private String keywordRelevenceScore;

    @Expose
    private String discountAvailable;

    @Expose
    private String dollarSaved;

    /**
     * The three offer flags are boxed Booleans for the same reason as detailsAvailable, and they
     * are parcelled with writeValue so their null state survives.
     */
    @Expose
    private Boolean isClubOffer;

    @Expose
    private Boolean isLocalOffer;

    @Expose
    private Boolean isOnlineOffer;

    /**
     * couponImage is the last value written and read, so any field appended to the parcel goes
     * after it in both writeToParcel and the constructor.
     */
    @Expose
    private String couponImage;

    /**
     * @return The merchantName
     */
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * @param merchantName The merchant_name
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * @return The merchantDescription
     */
    public String getMerchantDescription() {
        return merchantDescription;
    }

    /**
     * @param merchantDescription The merchant_description
     */
    public void setMerchantDescription(String merchantDescription) {
        this.merchantDescription = merchantDescription;
    }

    /**
     * @return The shortDescription
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * @param shortDescription The short_description
     */
    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    /**
     * @return The offerDescription
     */
    public String getOfferDescription() {
        return offerDescription;
    }

    /**
     * @param offerDescription The offer_description
     */
    public void setOfferDescription(String offerDescription) {
        this.offerDescription = offerDescription;
    }

    /**
     * @return The categories
     */
    public DiscountCategories getCategories() {
        return categories;
    }

    /**
     * @param categories The categories
     */
    public void setCategories(DiscountCategories categories) {
        this.categories = categories;
    }

    /**
     * @return The displayDiscountPrice
     */
    public String getDisplayDiscountPrice() {
        return displayDiscountPrice;
    }

    /**
     * @param displayDiscountPrice The display_discount_price
     */
    public void setDisplayDiscountPrice(String displayDiscountPrice) {
        this.displayDiscountPrice = displayDiscountPrice;
    }

    /**
     * @return The displayDiscountValue
     */
    public String getDisplayDiscountValue() {
        return displayDiscountValue;
    }

    /**
     * @param displayDiscountValue The display_discount_value
     */
    public void setDisplayDiscountValue(String displayDiscountValue) {
        this.displayDiscountValue = displayDiscountValue;
    }

    /**
     * @return The displayDiscountPercentage
     */
    public String getDisplayDiscountPercentage() {
        return displayDiscountPercentage;
    }

    /**
     * @param displayDiscountPercentage The display_discount_percentage
     */
    public void setDisplayDiscountPercentage(String displayDiscountPercentage) {
        this.displayDiscountPercentage = displayDiscountPercentage;
    }

    /**
     * @return The displayDiscountSavings
     */
    public String getDisplayDiscountSavings() {
        return displayDiscountSavings;
    }

    /**
     * @param displayDiscountSavings The display_discount_savings
     */
    public void setDisplayDiscountSavings(String displayDiscountSavings) {
        this.displayDiscountSavings = displayDiscountSavings;
    }

    /**
     * @return The phones
     */
    public DiscountPhones getPhones() {
        return phones;
    }

    /**
     * @param phones The phones
     */
    public void setPhones(DiscountPhones phones) {
        this.phones = phones;
    }

    /**
     * @return The locations
     */
    public DiscountLocations getLocations() {
        return locations;
    }

    /**
     * @param locations The locations
     */
    public void setLocations(DiscountLocations locations) {
        this.locations = locations;
    }

    /**
     * @return The keywords
     */
    public String getKeywords() {
        return keywords;
    }

    /**
     * @param keywords The keywords
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The parentId
     */
    public String getParentId() {
        return parentId;
    }

    /**
     * @param parentId The parent_id
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * @return The clubCode
     */
    public String getClubCode() {
        return clubCode;
    }

    /**
     * @param clubCode The club_code
     */
    public void setClubCode(String clubCode) {
        this.clubCode = clubCode;
    }

    /**
     * @return The discountPrice
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    /**
     * @param discountPrice The discount_price
     */
    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * @return The discountValue
     */
    public String getDiscountValue() {
        return discountValue;
    }

    /**
     * @param discountValue The discount_value
     */
    public void setDiscountValue(String discountValue) {
        this.discountValue = discountValue;
    }

    /**
     * @return The discountPercentage
     */
    public String getDiscountPercentage() {
        return discountPercentage;
    }

    /**
     * @param discountPercentage The discount_percentage
     */
    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * @return The discountSavings
     */
    public String getDiscountSavings() {
        return discountSavings;
    }

    /**
     * @param discountSavings The discount_savings
     */
    public void setDiscountSavings(String discountSavings) {
        this.discountSavings = discountSavings;
    }

    /**
     * @return The photoUrl
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * @param photoUrl The photo_url
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * @return The discountUrl
     */
    public String getDiscountUrl() {
        return discountUrl;
    }

    /**
     * @param discountUrl The discount_url
     */
    public void setDiscountUrl(String discountUrl) {
        this.discountUrl = discountUrl;
    }

    /**
     * @return The providerName
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * @param providerName The provider_name
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * @return The detailsAvailable
     */
    public Boolean getDetailsAvailable() {
        // Returns the boxed value, which may be null; unboxing it in a condition without a null
        // check would throw NullPointerException.
        return detailsAvailable;
    }

    /**
     * @param detailsAvailable The details_available
     */
    public void setDetailsAvailable(Boolean detailsAvailable) {
        this.detailsAvailable = detailsAvailable;
    }

    /**
     * @return The aaaDollars
     */
    public String getAaaDollars() {
        return aaaDollars;
    }

    /**
     * @param aaaDollars The aaa_dollars
     */
    public void setAaaDollars(String aaaDollars) {
        this.aaaDollars = aaaDollars;
    }

    /**
     * @return The bestAvailRate
     */
    public String getBestAvailRate() {
        return bestAvailRate;
    }

    /**
     * @param bestAvailRate The best_avail_rate
     */
    public void setBestAvailRate(String bestAvailRate) {
        this.bestAvailRate = bestAvailRate;
    }

    /**
     * @return The bogoFree
     */
    public String getBogoFree() {
        return bogoFree;
    }

    /**
     * @param bogoFree The bogo_free
     */
    public void setBogoFree(String bogoFree) {
        this.bogoFree = bogoFree;
    }

    /**
     * @return The bogoHalf
     */
    public String getBogoHalf() {
        return bogoHalf;
    }

    /**
     * @param bogoHalf The bogo_half
     */
    public void setBogoHalf(String bogoHalf) {
        this.bogoHalf = bogoHalf;
    }

    /**
     * @return The displayTimeRemaining
     */
    public String getDisplayTimeRemaining() {
        return displayTimeRemaining;
    }

    /**
     * @param displayTimeRemaining The display_time_remaining
     */
    public void setDisplayTimeRemaining(String displayTimeRemaining) {
        this.displayTimeRemaining = displayTimeRemaining;
    }

    /**
     * @return The caaDollars
     */
    public String getCaaDollars() {
        return caaDollars;
    }

    /**
     * @param caaDollars The caa_dollars
     */
    public void setCaaDollars(String caaDollars) {
        this.caaDollars = caaDollars;
    }

    /**
     * @return The couponBook
     */
    public String getCouponBook() {
        return couponBook;
    }

    /**
     * @param couponBook The coupon_book
     */
    public void setCouponBook(String couponBook) {
        this.couponBook = couponBook;
    }

    /**
     * @return The loyaltyPoints
     */
    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    /**
     * @param loyaltyPoints The loyalty_points
     */
    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    /**
     * @return The other
     */
    public String getOther() {
        return other;
    }

    /**
     * @param other The other
     */
    public void setOther(String other) {
        this.other = other;
    }

    /**
     * @return The rebate
     */
    public String getRebate() {
        return rebate;
    }

    /**
     * @param rebate The rebate
     */
    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    /**
     * @return The discountType
     */
    public String getDiscountType() {
        return discountType;
    }

    /**
     * @param discountType The discountType
     */
    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    /**
     * @return The smartUrl
     */
    public String getSmartUrl() {
        return smartUrl;
    }

    /**
     * @param smartUrl The smartUrl
     */
    public void setSmartUrl(String smartUrl) {
        this.smartUrl = smartUrl;
    }

    /**
     * @return The keywordRelevenceScore
     */
    public String getKeywordRelevenceScore() {
        return keywordRelevenceScore;
    }

    /**
     * @param keywordRelevenceScore the keyword relevence score
     */
    public void setKeywordRelevenceScore(String keywordRelevenceScore) {
        this.keywordRelevenceScore = keywordRelevenceScore;
    }

    public String getDiscountAvailable() {
        return discountAvailable;
    }

    public void setDiscountAvailable(String discountAvailable) {
        this.discountAvailable = discountAvailable;
    }

    public String getDollarSaved() {
        return dollarSaved;
    }

    public void setDollarSaved(String dollarSaved) {
        this.dollarSaved = dollarSaved;
    }

    /**
     * The same null rule applies to isClubOffer, isLocalOffer and isOnlineOffer.
     */
    public Boolean getIsClubOffer() {
        return isClubOffer;
    }

    public void setIsClubOffer(Boolean isClubOffer) {
        this.isClubOffer = isClubOffer;
    }

    public Boolean getIsLocalOffer() {
        return isLocalOffer;
    }

    public void setIsLocalOffer(Boolean isLocalOffer) {
        this.isLocalOffer = isLocalOffer;
    }

    public Boolean getIsOnlineOffer() {
        return isOnlineOffer;
    }

    public void setIsOnlineOffer(Boolean isOnlineOffer) {
        this.isOnlineOffer = isOnlineOffer;
    }

    public String getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel format. The Parcel constructor reads the same fields
     * in the same sequence, and a Parcel stores no field names. Inserting, removing or reordering
     * one line on only one side would shift every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so missing text fields
        // round-trip unchanged.
        dest.writeString(this.merchantName);
        dest.writeString(this.merchantDescription);
        dest.writeString(this.shortDescription);
        dest.writeString(this.offerDescription);
        // writeParcelable also records the class name, which readParcelable needs, together with a
        // class loader, to find DiscountCategories.CREATOR.
        dest.writeParcelable(this.categories, flags);
        dest.writeString(this.displayDiscountPrice);
        dest.writeString(this.displayDiscountValue);
        dest.writeString(this.displayDiscountPercentage);
        dest.writeString(this.displayDiscountSavings);
        dest.writeParcelable(this.phones, flags);
        dest.writeParcelable(this.locations, flags);
        dest.writeString(this.keywords);
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.clubCode);
        dest.writeString(this.discountPrice);
        dest.writeString(this.discountValue);
        dest.writeString(this.discountPercentage);
        dest.writeString(this.discountSavings);
        dest.writeString(this.photoUrl);
        dest.writeString(this.discountUrl);
        dest.writeString(this.providerName);
        // writeValue tags the value with its type, so a null Boolean comes back as null rather
        // than false.
        dest.writeValue(this.detailsAvailable);
        // startDate and endDate sit between detailsAvailable and aaaDollars in the stream, and the
        // constructor must read them at that same position.
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.aaaDollars);
        dest.writeString(this.bestAvailRate);
        dest.writeString(this.bogoFree);
        dest.writeString(this.bogoHalf);
        dest.writeString(this.displayTimeRemaining);
        dest.writeString(this.caaDollars);
        dest.writeString(this.couponBook);
        dest.writeString(this.loyaltyPoints);
        dest.writeString(this.other);
        dest.writeString(this.rebate);
        dest.writeString(this.discountType);
        dest.writeString(this.smartUrl);
        dest.writeString(this.keywordRelevenceScore);
        dest.writeString(this.discountAvailable);
        dest.writeString(this.dollarSaved);
        dest.writeValue(this.isClubOffer);
        dest.writeValue(this.isLocalOffer);
        dest.writeValue(this.isOnlineOffer);
        dest.writeString(this.couponImage);
    }

    /**
     * The constructor is private, so rebuilding a Discount from a parcel goes only through
     * CREATOR.
     */
    private Discount(Parcel in) {
        this.merchantName = in.readString();
        this.merchantDescription = in.readString();
        this.shortDescription = in.readString();
        this.offerDescription = in.readString();
        // The nested type's class loader is passed so the platform can resolve its CREATOR when
        // the parcel is read in another component.
        this.categories = in.readParcelable(DiscountCategories.class.getClassLoader());
        this.displayDiscountPrice = in.readString();
        this.displayDiscountValue = in.readString();
        this.displayDiscountPercentage = in.readString();
        this.displayDiscountSavings = in.readString();
        this.phones = in.readParcelable(DiscountPhones.class.getClassLoader());
        this.locations = in.readParcelable(DiscountLocations.class.getClassLoader());
        this.keywords = in.readString();
        this.id = in.readString();
        this.parentId = in.readString();
        this.clubCode = in.readString();
        this.discountPrice = in.readString();
        this.discountValue = in.readString();
        this.discountPercentage = in.readString();
        this.discountSavings = in.readString();
        this.photoUrl = in.readString();
        this.discountUrl = in.readString();
        this.providerName = in.readString();
        // readValue returns Object, and this cast holds only while the writer puts a Boolean or
        // null at this position.
        this.detailsAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.aaaDollars = in.readString();
        this.bestAvailRate = in.readString();
        this.bogoFree = in.readString();
        this.bogoHalf = in.readString();
        this.displayTimeRemaining = in.readString();
        this.caaDollars = in.readString();
        this.couponBook = in.readString();
        this.loyaltyPoints = in.readString();
        this.other = in.readString();
        this.rebate = in.readString();
        this.discountType = in.readString();
        this.smartUrl = in.readString();
        this.keywordRelevenceScore = in.readString();
        this.discountAvailable = in.readString();
        this.dollarSaved = in.readString();
        this.isClubOffer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isLocalOffer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isOnlineOffer = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.couponImage = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds a Discount from a parcel, and
     * createFromParcel hands the work to the private constructor.
     */
    public static Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
        public Discount createFromParcel(Parcel source) {
            return new Discount(source);
        }

        // newArray only allocates the array; its slots stay null until the platform fills them.
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };


    /* BEGIN LAYOUT HOLDER */
    /**
     * A view holder supplied by tests; when null, a new holder is created for each inflated view.
     */
    private ViewHolder testViewHolder = null;

    /**
     * Builds a new row on each call by inflating discount_list_item, then binds text, image and
     * click handling from this discount's fields. The holder comes from getViewHolder, so a test
     * holder set earlier takes the place of the injected one.
     */
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {

        // The context comes from the inflater and is reused both for Picasso and for the click
        // handler.
        final Context context = inflater.getContext();
        // attachToRoot is false, so the parent supplies the layout parameters and the caller
        // decides when to add the view.
        final View view = inflater.inflate(R.layout.discount_list_item, parent, false);
        final ViewHolder holder = getViewHolder(view);
        // Storing the holder as the view's tag keeps its view references reachable from the row
        // itself.
        view.setTag(holder);

        // TextView accepts a null string, so a missing merchant name or short description leaves
        // the text blank rather than failing.
        holder.discountTitle.setText(getMerchantName());
        holder.discountSubtitle.setText(getShortDescription());
        // Both null and empty URLs are skipped, so Picasso is not asked to load an empty path, and
        // the image view keeps what the layout defines.
        if (getPhotoUrl() != null && !Strings.isEmpty(getPhotoUrl())) {
            // Picasso loads the image asynchronously and fills holder.image when it arrives.
            Picasso.with(context).load(getPhotoUrl()).into(holder.image);
        }

        // The listener captures the context and this discount, so each row acts on its own offer.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TileUtils.handleClick receives ActionType.NATIVE, the route name
                // discounts_detail and this Discount.
                TileUtils.handleClick(ActionType.NATIVE,"discounts_detail", context, Discount.this );
            }
        });

        return view;
    }

    /**
     * Package-private hook for tests: a prepared holder set here before getView becomes the
     * binding target instead of one injected from the inflated layout. Passing null restores
     * normal creation.
     */
    void setTestViewHolder(ViewHolder testViewHolder) {
        this.testViewHolder = testViewHolder;
    }

    private ViewHolder getViewHolder(View convertView) {
        // With no test holder, each view gets a new ViewHolder; with one set, that single instance
        // is reused on every call.
        ViewHolder holder = (testViewHolder == null) ? new ViewHolder(convertView) : testViewHolder;
        return holder;
    }

    /**
     * The {@link ViewHolder holder} for our layout object.  The purpose of this class is to act as a wrapper
     * for our layout view and store any specific view data nested within our layout.  We can then access those
     * fields from the code that binds this class to the list.
     */
    static class ViewHolder {

        @InjectView(R.id.discount_logo)
        ImageView image;

        @InjectView(R.id.discount_title)
        TextView discountTitle;

        @InjectView(R.id.discount_description)
        TextView discountSubtitle;

        /**
         * Views.inject fills the three fields from the given view during construction, so the
         * holder is ready to use as soon as it is built.
         */
        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }
    /* END LAYOUT HOLDER */
}
