/*
 * Shows the list of vehicle years from VehicleListingsApi2.getVehicleYearsList and reports the
 * tapped year through AddVehicleCallback.onYearSelected. The list takes no parameters, so onStart
 * always calls loadVehicleYears. That call reuses cached Years when present and otherwise requests
 * them. A full-screen loading panel covers the request; a null result or an exception shows a
 * retry panel whose button repeats the load. The inner adapter and view holder read the fragment's
 * layout manager, typefaces and callback.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation.addvehicle;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.vehicle.VehicleListingsApi2;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AddVehicleCallback;
import rso2.aaa.com.rso2app.models.vehicles.Years;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

public class SelectVehicleYearFragment extends Fragment
{
    /**
     * Receives the tapped year; while null, taps do nothing.
     */
    private AddVehicleCallback addVehicleCallback;

    private TextView progressIndicator;
    private TextView retryButton;

    private LinearLayout fullScreenProgressIndicatorParent;
    private LinearLayout fullScreenRetryIndicatorParent;

    private VehicleYearsAdapter vehicleYearsAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView selectYearList;

    /**
     * Cached response. Once it is non-null, later onStart calls rebind it instead of requesting
     * again; nothing in this class clears it.
     */
    private Years years;

    /**
     * Loaded in onCreate so they are ready when onCreateView styles the labels.
     */
    private Typeface latoRegular;
    private Typeface latoHeavy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_rso_select_vehicle_year, container, false);

        fullScreenProgressIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicatorParent);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        progressIndicator.setTypeface(latoRegular);
        progressIndicator.setText(R.string.rso2_loading);

        fullScreenRetryIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenRetryIndicatorParent);
        retryButton = (TextView) view.findViewById(R.id.retryButton);
        retryButton.setTypeface(latoHeavy);
        retryButton.setText(R.string.rso2_retry);
        // Retry reloads through loadVehicleYears; after a null reply years is null, so a new
        // request is sent.
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                loadVehicleYears();
            }
        });

        layoutManager = new LinearLayoutManager(getContext());
        selectYearList = (RecyclerView) view.findViewById(R.id.selectYearList);
        selectYearList.setLayoutManager(layoutManager);
        // Created after the layout manager because setYears scrolls through it, and inside
        // onCreateView because its constructor needs getContext().
        vehicleYearsAdapter = new VehicleYearsAdapter();
        selectYearList.setAdapter(vehicleYearsAdapter);

        return view;
    }

    /**
     * Rebinds cached years or fetches them, toggling the loading and retry panels around the
     * request.
     */
    private void loadVehicleYears()
    {

        if (years != null)
        {
            vehicleYearsAdapter.setYears(years);
        }
        else
        {
            try
            {
                // Retry is hidden before loading is shown, so only one panel is up while the
                // request runs.
                fullScreenRetryIndicatorParent.setVisibility(View.GONE);
                fullScreenProgressIndicatorParent.setVisibility(View.VISIBLE);

                // The request has no inputs, so unlike the make and model lists it needs no check
                // for replies that arrive late.
                VehicleListingsApi2.getVehicleYearsList(new VehicleListingsApi2.VehicleYearsListCallback2()
                {
                    @Override
                    public void onVehicleYearsList2(final Years newYears)
                    {
                        try
                        {
                            // Stored even when null, so a failed reply leaves nothing cached and
                            // the next load asks again.
                            years = newYears;

                            if (years != null)
                            {
                                vehicleYearsAdapter.setYears(years);

                                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                                fullScreenRetryIndicatorParent.setVisibility(View.GONE);
                            }
                            else
                            {
                                // A null reply shows the retry panel.
                                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                                fullScreenRetryIndicatorParent.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (Exception e)
                        {
                            // An exception while binding the reply also falls back to retry.
                            e.printStackTrace();
                            fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                            fullScreenRetryIndicatorParent.setVisibility(View.VISIBLE);
                        }
                    }
                }, true);
            }
            catch (Exception e)
            {
                // If starting the request throws, the retry panel is shown.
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
     * Runs on every start; with cached years it only rebinds and scrolls to the top.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        loadVehicleYears();
    }

    public void setAddVehicleCallback(AddVehicleCallback addVehicleCallback)
    {
        this.addVehicleCallback = addVehicleCallback;
    }

    /**
     * Returns to the first row without reloading.
     */
    public void refresh()
    {
        layoutManager.scrollToPosition(0);
    }

    /**
     * Keeps its own Years reference, separate from the fragment's cache, and changes it only
     * through setYears.
     */
    private class VehicleYearsAdapter extends RecyclerView.Adapter<VH>
    {
        private LayoutInflater inflater;
        private Years years;

        public VehicleYearsAdapter()
        {
            this.inflater = LayoutInflater.from(getContext());
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.row_rso_select_year, parent, false);

            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position)
        {
            if (years != null && years.getYears() != null)
            {
                holder.bind(years.getYears().get(position));
            }
        }

        @Override
        public int getItemCount()
        {
            // A null Years or a null list gives zero rows.
            return (years != null && years.getYears() != null) ? years.getYears().size() : 0;
        }

        /**
         * Redraws every row and scrolls to the top, so the list always opens at its first year.
         */
        public void setYears(Years years)
        {
            this.years = years;
            notifyDataSetChanged();
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * The year string moves from bind to the click listener through the row view's tag.
     */
    private class VH extends RecyclerView.ViewHolder
    {
        RelativeLayout yearParent;
        TextView yearItem;

        public VH(View itemView)
        {
            super(itemView);

            yearParent = (RelativeLayout) itemView.findViewById(R.id.yearParent);
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), yearParent);

            yearParent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A tap before bind (tag not a String) or with no callback set does nothing.
                    if (addVehicleCallback != null && (view.getTag() instanceof String))
                    {
                        addVehicleCallback.onYearSelected((String) view.getTag());
                    }
                }
            });

            yearItem = (TextView) itemView.findViewById(R.id.yearItem);
            yearItem.setTypeface(latoRegular);
        }

        /**
         * Tags the row for the click handler and shows the same string as its label.
         */
        public void bind(String year)
        {
            yearParent.setTag(year);
            yearItem.setText(year);
        }
    }
}
