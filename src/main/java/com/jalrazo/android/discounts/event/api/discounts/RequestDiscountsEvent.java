/*
 * Packs a card, club code and coordinates into a discounts request event, accepting only cards
 * that implement SearchableDiscount. The card is stored as given and also cast once, and the
 * search category, subcategory, radius and term getters all read through that cast reference.
 * Unlike DiscountRequest it holds no card location.
 */
package com.jalrazo.android.discounts.event.api.discounts;

import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.SearchableDiscount;

public class RequestDiscountsEvent
{
    private BaseCard card;
    private String association;
    private String clubCode;
    private double latitude;
    private double longitude;
    private SearchableDiscount discount;
    
    public RequestDiscountsEvent(BaseCard card, String clubCode, double latitude, double longitude)
    {
        // Any other card throws before a field is set, so every constructed instance has a
        // non-null discount reference.
        if(!(card instanceof SearchableDiscount))
        {
            throw new IllegalArgumentException("The card must implement the SearchableDiscount interface, card = " + card.toString());
        }
        
        this.card = card;
        
        this.discount = (SearchableDiscount) card;
        
        // Every event gets the same fixed association string; there is no setter.
        this.association = "aaa";
        this.clubCode = clubCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public BaseCard getCard()
    {
        return card;
    }

    public String getAssociation()
    {
        return association;
    }

    public String getClubCode()
    {
        return clubCode;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }
    
    public String getSearchCategory()
    {
        return discount.getSearchCategory();
    }
    
    public String getSearchSubCategory()
    {
        return discount.getSearchSubCategory();
    }
    
    public int getSearchRadius()
    {
        return discount.getSearchRadius();
    }
    
    public String getSearchTerm()
    {
        return discount.getSearchTerm();
    }
}
