package com.quararo.acgdeals.adapters;

import android.content.Context;
import android.view.View;

import com.quararo.acgdeals.holders.FavoritePartner;
import com.quararo.acgdeals.models.Partner;
import com.quararo.api.adapters.CollectionAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavoritePartnerAdapter extends CollectionAdapter<Partner, FavoritePartner> {

    /**
     * Default constructor for this object
     *
     * @param context    Pass a valid @link Context object, the recommended value is the foregrounding activity
     * @param dataSource The data source for this adapter
     * @param layoutId   The layout that represents this view
     */
    public FavoritePartnerAdapter(Context context, List<Partner> dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    protected FavoritePartner newHolderInstance(View rowView) {
        return new FavoritePartner(rowView);
    }

    @Override
    protected void bindHolder(FavoritePartner holder, final Partner item, int position) {
        // The activated state mirrors the partner's favorite flag.
        holder.actionFavorite.setActivated(item.favoritePartnerFlag);
        // Picasso exceptions are swallowed, so a bad logo URL leaves the image view as it was.
        try {
            Picasso.with(getContext())
                    .load(item.partnerLogoURL)
                    .into(holder.partnerImage);
        } catch (Exception e) {
            //logo loading errors are ignored
        }
    }

    public void setFavoriteFlag(boolean flag, int position) {
        // There is no bounds check, so position must index the data source. Every row is rebound
        // afterwards.
        _dataSource.get(position).favoritePartnerFlag = flag;
        notifyDataSetChanged();
    }
}
