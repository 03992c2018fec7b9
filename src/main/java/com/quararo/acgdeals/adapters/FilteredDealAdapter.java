/*
 * Binds each Deal in the list to a FilteredDealHolder row showing the title, the partner, a
 * favorite toggle, a store-front line (online, phone or distance), an expiration label, and a
 * banner image with promotion badges. bindHolder sets the text fields and wires the favorite
 * click, then calls setStoreFrontLoc, setExpirationDate and setBanner; setBanner in turn calls
 * setFlags. A favorite tap flips the flag in the list at once and runs ToggleFavoritePartnerTask.
 * On failure it restores the old flag, and on success it sends a local broadcast. setParent must
 * supply the fragment used for the last known location before store-front deals are bound.
 */
package com.quararo.acgdeals.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.quararo.acgdeals.R;
import com.quararo.acgdeals.callbacks.SimpleWorkerCallBack;
import com.quararo.acgdeals.holders.FilteredDealHolder;
import com.quararo.acgdeals.models.Deal;
import com.quararo.acgdeals.models.PartnerLocation;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.models.ToggleFavoritePartner;
import com.quararo.acgdeals.util.DateUtil;
import com.quararo.acgdeals.util.GeoUtil;
import com.quararo.acgdeals.workers.ToggleFavoritePartnerTask;
import com.quararo.api.adapters.CollectionAdapter;
import com.quararo.api.fragments.ScreenFragment;
import com.quararo.api.managers.ACGModuleManager;
import com.quararo.api.util.Logger;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FilteredDealAdapter extends CollectionAdapter<Deal, FilteredDealHolder> {
    /**
     * Deals with this many days left or fewer, expired ones included, get the activated (warning)
     * state on their expiration label.
     */
    private final int MINIMUM_WARNING_DAYS = 6;
    private ScreenFragment parent;
    private SearchType searchType;
    private boolean internalRequest = true;
    /**
     * Holds deals whose favorite toggle is in flight. Because it is backed by an IdentityHashMap,
     * membership is by object reference, so two distinct Deal objects that are equal() are tracked
     * separately.
     */
    private final Set<Deal> pendingFavoriteToggles = Collections.newSetFromMap(new IdentityHashMap<Deal, Boolean>());

    public FilteredDealAdapter(final Context context, final List<Deal> dataSource, final int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    protected FilteredDealHolder newHolderInstance(final View view) {
        return new FilteredDealHolder(view);
    }

    @Override
    protected void bindHolder(final FilteredDealHolder holder, final Deal deal, final int position) {
        // Favorite maintenance
        holder.favorite.setVisibility(ACGModuleManager.isAuthenticated() ? View.VISIBLE : View.GONE);
        holder.title.setText(deal.dealTitle);
        holder.partner.setText(deal.partnerName);
        // Rows are recycled, so the activated state is reset from the deal on every bind. The
        // listener below is attached even when the button is hidden for signed-out users.
        holder.favorite.setActivated(deal.favoritePartnerFlag);
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The task is built with an Activity, so taps from a non-Activity context do
                // nothing. The adapter's set of pending deals ignores further taps on a deal until
                // the task reports back through either callback, across rebinds too.
                if ((getContext() instanceof Activity) && pendingFavoriteToggles.add(deal)) {
                    // Captured before the optimistic flip below so that the error callback can put
                    // it back.
                    final boolean originalFavoriteFlag = deal.favoritePartnerFlag;
                    Activity activity = (Activity) getContext();
                    ToggleFavoritePartnerTask toggleFavoriteTask =
                            new ToggleFavoritePartnerTask(activity, new SimpleWorkerCallBack<ToggleFavoritePartner>() {
                                @Override
                                public void runOnUIThread(final Exception ex) {
                                    super.runOnUIThread(ex);

                                    // On failure the deal is freed for new taps and the optimistic
                                    // change made after execute() is undone.
                                    pendingFavoriteToggles.remove(deal);
                                    FilteredDealAdapter.this._dataSource.get(position).favoritePartnerFlag = originalFavoriteFlag;
                                    FilteredDealAdapter.this.notifyItemChanged(position);
                                    FilteredDealAdapter.this.notifyCollectionChanged();
                                }

                                @Override
                                public void runOnUIThread(final ToggleFavoritePartner toggleFavoritePartner) {
                                    super.runOnUIThread(toggleFavoritePartner);

                                    //Send a notice that a favorite has changed
                                    pendingFavoriteToggles.remove(deal);
                                    // Receivers registered for this action on the local broadcast
                                    // manager get the server result under the extras actionType
                                    // and toggleFavoritePartner.
                                    Intent intent = new Intent("FILTERED_DEAL_LIST_EVENTS");
                                    String actionType = "partner:favorite";
                                    intent.putExtra("actionType", actionType);
                                    intent.putExtra("toggleFavoritePartner", toggleFavoritePartner);
                                    LocalBroadcastManager.getInstance(FilteredDealAdapter.this.getContext()).sendBroadcast(intent);

                                }
                            });
                    toggleFavoriteTask.setDealId(deal.dealId);
                    toggleFavoriteTask.setPartnerId(deal.partnerId);
                    // The requested value is the inverse of the current flag, read before the
                    // optimistic flip below; for example, a non-favorite deal (false) asks the
                    // task for true.
                    toggleFavoriteTask.setFavoritePartnerFlag(!deal.favoritePartnerFlag);
                    toggleFavoriteTask.setInternalRequest(internalRequest);
                    toggleFavoriteTask.execute();

                    // This optimistic update redraws the row with the new state without waiting
                    // for the server, and the callbacks above then keep it or revert it.
                    FilteredDealAdapter.this._dataSource.get(position).favoritePartnerFlag = !deal.favoritePartnerFlag;
                    FilteredDealAdapter.this.notifyItemChanged(position);
                    FilteredDealAdapter.this.notifyCollectionChanged();
                }
            }
        });

        setStoreFrontLoc(holder, deal);
        setExpirationDate(holder, deal);
        setBanner(holder, deal);
    }

    /**
     * Picks one store-front label in priority order: online first, then phone, then physical
     * store.
     */
    private void setStoreFrontLoc(FilteredDealHolder holder, Deal deal) {
        Drawable leftDrawable = null;

        if (deal.onlineFlag) {
            holder.storeFront.setText(R.string.online_only);
            leftDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_detail_online_small);

            holder.storeFront.setCompoundDrawables(leftDrawable, null, null, null);
            // The intrinsic-bounds call gives the drawable its intrinsic size, so the relative
            // call that follows places the same sized icon on the start side.
            holder.storeFront.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            holder.storeFront.setCompoundDrawablesRelative(leftDrawable, null, null, null);
        } else if (deal.PhoneFlag) {
            holder.storeFront.setText(R.string.phone_only);
            leftDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_detail_telephone_small);

            holder.storeFront.setCompoundDrawables(leftDrawable, null, null, null);
            holder.storeFront.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            holder.storeFront.setCompoundDrawablesRelative(leftDrawable, null, null, null);
        } else if (deal.storeFrontFlag) {
            // Stays 0 when the deal has no partner locations, which renders as "0.0 mi".
            float distance = 0;

            if ((deal.partnerLocations != null) && (!deal.partnerLocations.isEmpty())) {
                // Only the first location is measured, against the parent fragment's last known
                // location.
                PartnerLocation partnerLocation = deal.partnerLocations.get(0);
                LatLng partnerLatLng = new LatLng(partnerLocation.partnerLatitude, partnerLocation.partnerLongitude);
                distance = GeoUtil.distance(parent.getBestLastKnowLocation(), partnerLatLng);
            }

            // Below 10 one decimal is shown; otherwise the value is truncated to a whole number.
            // For example, 3.46 gives "3.5 mi" and 12.8 gives "12 mi". The decimal separator
            // follows the default locale.
            if (distance < 10) {
                holder.storeFront.setText(String.format(Locale.getDefault(), "%.1f mi", distance));
            } else {
                holder.storeFront.setText(String.format(Locale.getDefault(), "%d mi", (int) distance));
            }

            leftDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_detail_location);

            holder.storeFront.setCompoundDrawables(leftDrawable, null, null, null);
            holder.storeFront.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            holder.storeFront.setCompoundDrawablesRelative(leftDrawable, null, null, null);
        }
    }

    private void setBanner(final FilteredDealHolder holder, final Deal deal) {
        // If Picasso throws, the placeholder is set directly so the recycled row does not keep an
        // earlier banner.
        try {
            // Banner Maintenance
            Picasso.with(getContext())
                    .load(deal.dealListImage)
                    .placeholder(R.mipmap.slider_img)
                    .fit()
                    .centerCrop()
                    .into(holder.banner);
        } catch (Exception ex) {
            ex.printStackTrace();
            holder.banner.setImageResource(R.mipmap.slider_img);
        }

        // Badges are set here, so bindHolder reaches setFlags only through setBanner.
        setFlags(holder, deal);
    }

    private void setFlags(final FilteredDealHolder holder, final Deal deal) {
        // Every badge is hidden first because holders are reused. At most one of deal-of-week,
        // recommended and featured is then shown, in that priority, so a deal flagged both
        // recommended and featured shows only recommended.
        holder.dealOfWeek.setVisibility(View.GONE);
        holder.featuredDeal.setVisibility(View.GONE);
        holder.recommendedDeal.setVisibility(View.GONE);
        if (deal.dealOfWeekFlag) {
            holder.dealOfWeek.setVisibility(View.VISIBLE);
        } else if (deal.recommendedFlag) {
            holder.recommendedDeal.setVisibility(View.VISIBLE);
        } else if (deal.featuredFlag) {
            holder.featuredDeal.setVisibility(View.VISIBLE);
        }
        // A second, independent badge group, in which hot deal takes priority over aaaDollarsFlag.
        holder.hotDealFlag.setVisibility(View.GONE);
        holder.aaaDollarsFlag.setVisibility(View.GONE);
        if (deal.hotDealFlag) {
            holder.hotDealFlag.setVisibility(View.VISIBLE);
        } else if (deal.aaaDollarsFlag) {
            holder.aaaDollarsFlag.setVisibility(View.VISIBLE);
        }
    }

    private void setExpirationDate(final FilteredDealHolder holder, final Deal deal) {
        // Date Display Logic. Show expired if no days remain,
        // otherwise build label with the remaining days
        int expireInDays = DateUtil.days(deal.expirationDate);
        String dateDisplay;

        // Zero or negative days, as for a date already past, show the expired string.
        if (expireInDays <= 0) {
            dateDisplay = getContext().getString(R.string.deal_expired);
        } else {
            dateDisplay =
                    String.format(Locale.getDefault(), getContext().getString(R.string.expiration_time_single),
                            expireInDays);
        }

        // The warning state covers 6 days or fewer, including expired deals; a deal with 7 days
        // left shows the normal state.
        holder.expiration.setActivated(expireInDays <= MINIMUM_WARNING_DAYS);
        if (expireInDays == 1) {
            // Gives singular wording for exactly one day by replacing the R.string.days text in
            // the label with R.string.day.
            dateDisplay = dateDisplay.replace(getContext().getString(R.string.days), getContext().getString(R.string.day));
        }
        holder.expiration.setText(dateDisplay);
        holder.expiration.setVisibility(View.VISIBLE);
        // Logged for every deal, including those whose label is hidden below.
        Logger.logDebug("Deal " + deal.dealId + " " + dateDisplay);

        // expiration is only shown for deal types 2 and 3
        if (deal.dealTypeId != 2 && deal.dealTypeId != 3) {
            holder.expiration.setVisibility(View.GONE);
        }
    }

    /**
     * Lets callers sync a favorite change made elsewhere. It does nothing on a null or empty list,
     * and currentItem must be a valid index or List.get throws.
     */
    public void setFavoriteFlag(int currentItem, boolean favoriteFlag) {
        if ((_dataSource != null) && (!_dataSource.isEmpty())) {
            _dataSource.get(currentItem).favoritePartnerFlag = favoriteFlag;
            notifyItemChanged(currentItem);
            notifyCollectionChanged();
        }
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    public void setParent(ScreenFragment parent) {
        this.parent = parent;
    }

    public boolean isInternalRequest() {
        return internalRequest;
    }

    /**
     * Takes effect for taps made after the call, since the value is passed to each task when the
     * tap creates it.
     */
    public void setInternalRequest(boolean internalRequest) {
        this.internalRequest = internalRequest;
    }
}
