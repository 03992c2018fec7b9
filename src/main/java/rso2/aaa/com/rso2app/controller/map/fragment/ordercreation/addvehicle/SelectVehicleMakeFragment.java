/*
 * Shows a scrolling list of vehicle makes for one year and reports the tapped make through
 * AddVehicleCallback.onMakeSelected. setYear stores the year, drops any cached list and fetches
 * makes with VehicleListingsApi2.getVehicleMakesList; onStart loads again only when a year is set,
 * reusing cached Makes if present. While a request runs, a full-screen loading panel is shown. A
 * null result or an exception swaps it for a retry panel whose button repeats the load. The inner
 * adapter and view holder use the fragment's typefaces, layout manager and callback, so the view
 * must be built before any load.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation.addvehicle;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.vehicle.VehicleListingsApi2;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AddVehicleCallback;
import rso2.aaa.com.rso2app.models.vehicles.Makes;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

public class SelectVehicleMakeFragment extends Fragment
{
    /**
     * Receives the tapped make; while null, row taps do nothing.
     */
    private AddVehicleCallback addVehicleCallback;

    /**
     * Year whose makes are listed; each response is checked against it so replies for an older
     * year are dropped.
     */
    private String year;

    private TextView progressIndicator;
    private TextView retryButton;

    private LinearLayout fullScreenProgressIndicatorParent;
    private LinearLayout fullScreenRetryIndicatorParent;

    private TextView makeTitle;
    private VehicleMakesAdapter vehicleMakesAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView selectMakeList;

    /**
     * Last usable response for the current year. While it is non-null, loadMakes rebinds it
     * instead of calling the API, and setYear clears it so a new year fetches again.
     */
    private Makes makes;

    /**
     * Set in onCreate, which the fragment lifecycle runs before onCreateView, so the views built
     * there get real typefaces.
     */
    Typeface latoRegular;
    Typeface latoHeavy;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_rso_select_vehicle_make, container, false);

        fullScreenProgressIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicatorParent);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        progressIndicator.setTypeface(latoRegular);
        progressIndicator.setText(R.string.rso2_loading);

        fullScreenRetryIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenRetryIndicatorParent);
        retryButton = (TextView) view.findViewById(R.id.retryButton);
        retryButton.setTypeface(latoHeavy);
        retryButton.setText(R.string.rso2_retry);
        // After a null response makes is null, so retrying through loadMakes issues a fresh
        // request.
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                loadMakes();
            }
        });

        makeTitle = (TextView) view.findViewById(R.id.makeTitle);
        makeTitle.setTypeface(latoHeavy);

        // The adapter constructor calls getContext(), so it must be created while the fragment is
        // attached.
        vehicleMakesAdapter = new VehicleMakesAdapter();

        layoutManager = new LinearLayoutManager(getContext());

        selectMakeList = (RecyclerView) view.findViewById(R.id.selectMakeList);
        selectMakeList.setLayoutManager(layoutManager);
        selectMakeList.setAdapter(vehicleMakesAdapter);

        return view;
    }

    /**
     * Either rebinds the cached makes or requests them for the current year; the request's outcome
     * decides which full-screen panel stays visible.
     */
    private void loadMakes()
    {

        if (makes != null)
        {
            vehicleMakesAdapter.setMakes(makes);
        }
        else
        {
            try
            {
                // Retry is hidden and loading shown before the request, so the callback only has
                // to hide loading and decide whether retry comes back.
                fullScreenRetryIndicatorParent.setVisibility(View.GONE);
                fullScreenProgressIndicatorParent.setVisibility(View.VISIBLE);

                // Year captured at request time. For example, a request for "2015" whose reply
                // arrives after setYear("2016") compares "2015" with "2016" and is discarded
                // without touching makes or the panels.
                final String requestedYear = year;
                VehicleListingsApi2.getVehicleMakesList(year, new VehicleListingsApi2.VehicleMakesListCallback2()
                {
                    @Override
                    public void onVehicleMakesList2(final Makes newMakes)
                    {
                        try
                        {
                            // A response for a year that is no longer selected is ignored.
                            if (!TextUtils.equals(requestedYear, year))
                            {
                                return;
                            }

                            makes = newMakes;

                            // A null response counts as failure; makes stays null so the retry
                            // button fetches again.
                            if (makes != null)
                            {
                                vehicleMakesAdapter.setMakes(makes);

                                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                                fullScreenRetryIndicatorParent.setVisibility(View.GONE);
                            }
                            else
                            {
                                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                                fullScreenRetryIndicatorParent.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (Exception e)
                        {
                            // An exception while binding the reply also falls back to the retry
                            // panel.
                            e.printStackTrace();
                            fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                            fullScreenRetryIndicatorParent.setVisibility(View.VISIBLE);
                        }
                    }
                }, true);
            }
            catch (Exception e)
            {
                // If starting the request throws, the retry panel is shown the same way a failed
                // reply would show it.
                e.printStackTrace();
                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                fullScreenRetryIndicatorParent.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
    }

    /**
     * Loads only once a year has been supplied; with cached makes this just rebinds the list.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        if (year != null)
        {
            loadMakes();
        }
    }

    public void setAddVehicleCallback(AddVehicleCallback addVehicleCallback)
    {
        this.addVehicleCallback = addVehicleCallback;
    }

    /**
     * Any non-null year, even the current one, discards the cache and refetches, while null
     * empties the list. Both paths use the adapter built in onCreateView.
     */
    public void setYear(String year)
    {
        this.year = year;

        if (year != null)
        {
            makes = null;
            loadMakes();
        }
        else
        {
            vehicleMakesAdapter.setMakes(null);
        }
    }

    /**
     * Only scrolls back to the first row; it does not reload.
     */
    public void refresh()
    {
        layoutManager.scrollToPosition(0);
    }

    /**
     * Keeps its own Makes reference, separate from the fragment's field, and changes it only
     * through setMakes.
     */
    private class VehicleMakesAdapter extends RecyclerView.Adapter<VH>
    {
        private LayoutInflater inflater;
        private Makes makes;

        public VehicleMakesAdapter()
        {
            this.inflater = LayoutInflater.from(getContext());
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.row_rso_select_make, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position)
        {
            if (makes != null && makes.getMakes() != null)
            {
                holder.bind(makes.getMakes().get(position));
            }
        }

        @Override
        public int getItemCount()
        {
            // A null Makes or a null inner list both give an empty list instead of an error.
            return (makes != null && makes.getMakes() != null) ? makes.getMakes().size() : 0;
        }

        /**
         * Redraws every row and jumps to the top, so a newly loaded list never opens partway down.
         */
        public void setMakes(Makes makes)
        {
            this.makes = makes;
            notifyDataSetChanged();
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * The make string passes from bind to the click listener through the row view's tag.
     */
    private class VH extends RecyclerView.ViewHolder
    {
        RelativeLayout makeParent;
        TextView makeItem;

        public VH(View itemView)
        {
            super(itemView);

            makeParent = (RelativeLayout) itemView.findViewById(R.id.makeParent);
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), makeParent);

            makeParent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The tag is a String only after bind, and with no callback nobody is
                    // listening; either case makes the tap do nothing.
                    if (addVehicleCallback != null && (view.getTag() instanceof String))
                    {
                        addVehicleCallback.onMakeSelected((String) view.getTag());
                    }
                }
            });

            makeItem = (TextView) itemView.findViewById(R.id.makeItem);
            makeItem.setTypeface(latoRegular);
        }

        public void bind(String make)
        {
            makeParent.setTag(make);
            makeItem.setText(make);
        }
    }
}
