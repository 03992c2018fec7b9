/*
 * Carries a discounts response wrapper with the card it was fetched for and an optional category
 * and subcategory. The discount list sits four levels deep in the wrapper, so hasDiscounts and
 * getDiscounts walk that chain and stop at the first null. It is Parcelable, but only the wrapper
 * goes through the parcel.
 */
package com.jalrazo.android.discounts.event.api.discounts;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrazo.android.discounts.model.card.BaseCard;
import com.jalrazo.android.discounts.model.discounts.Discount;
import com.jalrazo.android.discounts.model.discounts.DiscountsWrapper;

import java.util.Collections;
import java.util.List;

public class DiscountsResponseEvent implements Parcelable
{
    DiscountsWrapper wrapper;
    BaseCard card;
    String discountCategory;
    String discountSubCategory;

    public DiscountsResponseEvent(DiscountsWrapper wrapper, BaseCard card)
    {
        this.card = card;
        this.wrapper = wrapper;
    }
    
    public DiscountsResponseEvent(DiscountsWrapper wrapper, BaseCard card, String category, String subCategory)
    {
        this.card = card;
        this.wrapper = wrapper;
        this.discountCategory = category;
        this.discountSubCategory = subCategory;
    }

    public boolean hasDiscounts()
    {
        // True only when every level exists and the list holds at least one item; an empty list
        // gives false.
        return wrapper != null && wrapper.getServices() != null && wrapper.getServices().getDiscounts() != null
                && wrapper.getServices().getDiscounts().getDiscount() != null
                && wrapper.getServices().getDiscounts().getDiscount().size() > 0;

    }
    
    public List<Discount> getDiscounts()
    {
        if(wrapper != null && wrapper.getServices() != null && wrapper.getServices().getDiscounts() != null && wrapper.getServices().getDiscounts().getDiscount() != null)
        {
            return wrapper.getServices().getDiscounts().getDiscount();
        }
        
        // Any null along the chain yields the shared immutable empty list, so callers never get
        // null but must not try to add to the result.
        return Collections.EMPTY_LIST;
    }

    public DiscountsWrapper getWrapper()
    {
        return wrapper;
    }

    public BaseCard getCard()
    {
        return card;
    }
    
    public String getDiscountCategory()
    {
        return discountCategory;
    }
    
    public void setDiscountCategory(String discountCategory)
    {
        this.discountCategory = discountCategory;
    }
    
    public String getDiscountSubCategory()
    {
        return discountSubCategory;
    }
    
    public void setDiscountSubCategory(String discountSubCategory)
    {
        this.discountSubCategory = discountSubCategory;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Only the wrapper is written. The card, category and subcategory are not, so they come
        // back null after unparcelling.
        dest.writeParcelable(this.wrapper, 0);
    }
    
    public DiscountsResponseEvent(Parcel in)
    {
        // Reads the wrapper with this class's loader; the read order must match writeToParcel,
        // which writes just this one value.
        wrapper = in.readParcelable(DiscountsResponseEvent.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<DiscountsResponseEvent> CREATOR = new Parcelable.Creator<DiscountsResponseEvent>() {
        public DiscountsResponseEvent createFromParcel(Parcel in) {
            return new DiscountsResponseEvent(in);
        }

        public DiscountsResponseEvent[] newArray(int size) {
            return new DiscountsResponseEvent[size];
        }
    };
}
