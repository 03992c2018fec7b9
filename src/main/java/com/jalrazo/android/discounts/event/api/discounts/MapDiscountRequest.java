/*
 * Builds a discount request for a MapCard, rejecting any card that does not also implement
 * SearchableMapDiscount. The card is kept as a BaseCard and as the cast SearchableMapDiscount, and
 * the four search getters forward to that cast reference. The card location stays null until
 * setCardLocation is called.
 */
package com.jalrazo.android.discounts.event.api.discounts;

import com.jalrazo.android.discounts.event.api.cards.CardLocation;
import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.MapCard;
import com.jalrazo.android.discounts.model.card.SearchableMapDiscount;

public class MapDiscountRequest
{
    private CardLocation cardLocation;
    private BaseCard card;
    private String association;
    private String clubCode;
    private double latitude;
    private double longitude;
    private SearchableMapDiscount mapDiscount;
    
    public MapDiscountRequest(MapCard card, String clubCode, double latitude, double longitude)
    {
        // The parameter type already guarantees a MapCard, so this check only enforces the extra
        // interface. A null card reaches card.toString() in the message and throws
        // NullPointerException.
        if(!(card instanceof SearchableMapDiscount))
        {
            throw new IllegalArgumentException("The card must implement the SearchableDiscount interface, card = " + card.toString());
        }
        
        this.card = card;
        
        this.mapDiscount = (SearchableMapDiscount) card;
        
        // The association is the same fixed string for every request and has no setter.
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
        return mapDiscount.getSearchCategory();
    }
    
    public String getSearchSubCategory()
    {
        return mapDiscount.getSearchSubCategory();
    }
    
    public int getSearchRadius()
    {
        return mapDiscount.getSearchRadius();
    }
    
    public String getSearchTerm()
    {
        return mapDiscount.getSearchTerm();
    }
    
    public CardLocation getCardLocation()
    {
        return cardLocation;
    }

    public void setCardLocation(CardLocation cardLocation)
    {
        this.cardLocation = cardLocation;
    }
}
