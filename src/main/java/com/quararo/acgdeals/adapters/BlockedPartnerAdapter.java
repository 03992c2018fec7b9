package com.quararo.acgdeals.adapters;

import android.content.Context;
import android.view.View;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.holders.BlockedPartner;
import com.quararo.acgdeals.models.Partner;
import com.quararo.api.adapters.CollectionAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BlockedPartnerAdapter extends CollectionAdapter<Partner, BlockedPartner> {

    /**
     * Default constructor for this object
     *
     * @param context    Pass a valid @link Context object, the recommended value is the foregrounding activity
     * @param dataSource The data source for this adapter
     * @param layoutId   The layout that represents this view
     */
    public BlockedPartnerAdapter(Context context, List<Partner> dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    protected BlockedPartner newHolderInstance(View rowView) {
        return new BlockedPartner(rowView);
    }

    @Override
    protected void bindHolder(BlockedPartner holder, final Partner item, int position) {
        // The label names the action opposite to the current state. A blocked partner shows
        // "unblock".
        holder.blockStatus.setText(item.blockedPartnerFlag ?
                getContext().getString(R.string.action_unblock) :
                getContext().getString(R.string.action_block));

        // Picasso exceptions are swallowed, so a bad logo URL leaves the image view as it was.
        try {
            Picasso.with(getContext())
                    .load(item.partnerLogoURL)
                    .into(holder.partnerImage);
        } catch (Exception e) {
            //logo loading errors are ignored
        }
    }

    public void setBlockedPartner(boolean flag, int position) {
        // There is no bounds check, so position must index the data source. Every row is rebound
        // afterwards.
        _dataSource.get(position).blockedPartnerFlag = flag;
        notifyDataSetChanged();
    }
}
