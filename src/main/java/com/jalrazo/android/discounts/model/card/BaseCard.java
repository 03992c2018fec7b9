package com.jalrazo.android.discounts.model.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.discounts.controller.CardsController;
import com.jalrazo.android.discounts.event.api.cards.CardLocation;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One card of the cards service reply (navigation.json): Gson picks the subclass from the card's
 * "type" (CardListManager). The list manager that loads it tells it where it stands (category and
 * position) and which screen shows it; the card draws itself in {@link #getView}.
 */
public abstract class BaseCard {

    @Expose @SerializedName("type") protected String type;
    @Expose @SerializedName("title") protected String title;
    @Expose @SerializedName("subtitle") protected String subtitle;
    @Expose @SerializedName("search_result_title") protected String searchResultTitle;
    @Expose @SerializedName("keywords") protected List<String> keywords;
    @Expose @SerializedName("size_x") protected int sizeX;
    @Expose @SerializedName("size_y") protected int sizeY;

    protected Context mContext;
    private Category category;
    private CardLocation location;
    private CardsController cardsController;

    /** The CardAdapter.CardType ordinal of this card's view. */
    public abstract int getViewType();

    public abstract View getView(LayoutInflater inflater, View convertView, ViewGroup parent);

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSearchResultTitle() {
        return searchResultTitle;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Category getCategory() {
        return category != null ? category : Category.HOME;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public CardLocation getLocation() {
        return location;
    }

    public void setLocation(CardLocation location) {
        this.location = location;
    }

    public CardsController getCardsController() {
        return cardsController;
    }

    public void setCardsController(CardsController cardsController) {
        this.cardsController = cardsController;
    }

    /** dp to pixels on the card's screen. */
    protected int getDP(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseCard that = (BaseCard) o;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return subtitle != null ? subtitle.equals(that.subtitle) : that.subtitle == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        return result;
    }
}
