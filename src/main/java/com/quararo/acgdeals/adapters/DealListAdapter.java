package com.quararo.acgdeals.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.CommonKeys;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.holders.DealItem;
import com.quararo.acgdeals.models.Deal;
import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.acgdeals.util.GeoUtil;
import com.quararo.acgdeals.workers.ToggleFavoritePartnerTask;
import com.quararo.api.adapters.CollectionAdapter;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.managers.ACGModuleManager;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adapter for handling the deal item list
 *
 */
public class DealListAdapter extends CollectionAdapter<Deal, DealItem> {

    private ScreenFragment parent;
    /**
     * Defaults to true and is copied into every favorite toggle task this adapter starts.
     */
    private boolean internalRequest = true;
    private final Set<Deal> pendingFavoriteToggles = Collections.newSetFromMap(new IdentityHashMap<Deal, Boolean>());

    /**
     * Default constructor for this object
     *
     * @param context    Pass a valid @link Context object, the recommended value is the foregrounding activity
     * @param dataSource The data source for this adapter
     * @param layoutId   The layout that represents this view
     */
    public DealListAdapter(Context context, List<Deal> dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    protected DealItem newHolderInstance(View rowView) {
        return DealItem.newInstance(rowView);
    }

    @Override
    protected void bindHolder(DealItem holder, final Deal item, final int position) {
        calculateDistance(holder, item);
        // The favorite control is hidden unless the user is authenticated.
        holder.favorite.setVisibility(ACGModuleManager.isAuthenticated() ? View.VISIBLE : View.GONE);
        holder.title.setText(item.dealTitle);
        holder.location.setText(item.partnerName);
        holder.favorite.setActivated(item.favoritePartnerFlag);
        // A new listener is made per bind. The adapter's set of pending deals guards it, so a
        // rebind does not let a second tap through while the toggle is in flight.
        holder.favorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Prevents multiple request
                if (pendingFavoriteToggles.add(item)) {
                    final boolean originalFlag = item.favoritePartnerFlag;
                    // The task needs an Activity. With any other context the click starts no
                    // request.
                    if (getContext() instanceof Activity) {
                        Activity activity = (Activity) getContext();
                        ToggleFavoritePartnerTask task = new ToggleFavoritePartnerTask(activity,
                                new SimpleWorkerCallBack<ToggleFavoritePartner>() {

                                    @Override
                                    public void runOnUIThread(Exception ex) {
                                        super.runOnUIThread(ex);
                                        // Both the error and the success callback release the
                                        // guard, so the next click can send another request.
                                        pendingFavoriteToggles.remove(item);
                                        //Restore favorite flag
                                        _dataSource.get(position).favoritePartnerFlag = originalFlag;
                                        notifyItemChanged(position);
                                        notifyCollectionChanged();
                                    }

                                    @Override
                                    public void runOnUIThread(ToggleFavoritePartner result) {
                                        super.runOnUIThread(result);
                                        pendingFavoriteToggles.remove(item);
                                        // Receivers registered for this action get the toggle
                                        // result under TOGGLE_FAVORITE_PARTNER.
                                        Intent intent = new Intent(CommonKeys.BROADCAST_DEAL_ID_EVENT);
                                        intent.putExtra(CommonKeys.ACTION_TYPE, CommonKeys.ACTION_TOGGLE_FAVORITE_PARTNER);
                                        intent.putExtra(CommonKeys.TOGGLE_FAVORITE_PARTNER, result);
                                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                    }
                                });

                        task.setDealId(item.dealId);
                        task.setPartnerId(item.partnerId);
                        // Asks the server for the inverse of the flag as it was when the row was
                        // bound.
                        task.setFavoritePartnerFlag(!item.favoritePartnerFlag);
                        task.setInternalRequest(internalRequest);
                        task.execute();

                        //Invert favorite flag visually
                        _dataSource.get(position).favoritePartnerFlag = !item.favoritePartnerFlag;
                        notifyItemChanged(position);
                        notifyCollectionChanged();
                    }
                }
            }
        });
    }

    /**
     * Sets the given favorite flag for the deal with the given index.
     *
     * @param position     The position of the deal whose setting will be changed
     * @param isFavorite   {@code true} if the given deal will be set as favorite deal
     */
    public void setFavoriteFlag(int position, boolean isFavorite) {
        // This only guards against a null or empty list. Position must still be in range.
        if (_dataSource != null && !_dataSource.isEmpty()) {
            _dataSource.get(position).favoritePartnerFlag = isFavorite;
            notifyItemChanged(position);
            notifyCollectionChanged();
        }
    }

    private void calculateDistance(DealItem holder, final Deal item) {
        // A distance is shown only after setParent was called and the deal has at least one
        // location. Only the first location is used.
        if (parent != null && item.partnerLocations != null && !item.partnerLocations.isEmpty()) {
            holder.distance.setVisibility(View.VISIBLE);
            //Calculate and parse the distance
            LatLng destination = new LatLng(item.partnerLocations.get(0).partnerLatitude, item.partnerLocations.get(0).partnerLongitude);
            float distance = GeoUtil.distance(parent.getBestLastKnowLocation(), destination);
            // Below 10 the distance keeps one decimal, e.g. 3.46 becomes "3.5 mi". At 10 or more
            // the cast truncates, e.g. 12.9 becomes "12 mi". The default locale may render the
            // decimal as "3,5".
            if (distance < 10f) { //one decimal below 10 miles, whole miles above
                holder.distance.setText(String.format(Locale.getDefault(), "%.1f mi", distance));
            } else {
                holder.distance.setText(String.format(Locale.getDefault(), "%d mi", (int) distance));
            }
        } else {
            // INVISIBLE keeps the row layout's space for the distance.
            holder.distance.setVisibility(View.INVISIBLE);
        }
    }

    public void setParent(ScreenFragment parent) {
        this.parent = parent;
    }

    public boolean isInternalRequest() {
        return internalRequest;
    }

    public void setInternalRequest(boolean internalRequest) {
        this.internalRequest = internalRequest;
    }
}
