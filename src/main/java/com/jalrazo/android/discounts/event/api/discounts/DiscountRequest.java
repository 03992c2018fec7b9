/*
 * Bundles a card, club code and coordinates into a discount request, rejecting any card that is
 * not a SearchableDiscount. The card is kept twice, as a BaseCard and as the cast
 * SearchableDiscount, and the four search getters forward to the cast reference. The card location
 * is left null until setCardLocation is called.
 */
package com.jalrazo.android.discounts.event.api.discounts;

import com.jalrazo.android.discounts.event.api.cards.CardLocation;
import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.card.SearchableDiscount;

public class DiscountRequest
{
    private CardLocation cardLocation;
    private BaseCard card;
    private String association;
    private String clubCode;
    private double latitude;
    private double longitude;
    private SearchableDiscount discount;
    
    public DiscountRequest(BaseCard card, String clubCode, double latitude, double longitude)
    {
        // Any other card throws before a field is set. A null card also fails this test, but
        // building the message calls card.toString(), so it throws NullPointerException instead of
        // IllegalArgumentException.
        if(!(card instanceof SearchableDiscount))
        {
            throw new IllegalArgumentException("The card must implement the SearchableDiscount interface, card = " + card.toString());
        }
        
        this.card = card;
        
        if(card instanceof SearchableDiscount)
        {
            discount = (SearchableDiscount) card;
        }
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
    
    public CardLocation getCardLocation()
    {
        return cardLocation;
    }

    public void setCardLocation(CardLocation cardLocation)
    {
        this.cardLocation = cardLocation;
    }
}
