/*
 * Shows the vehicle models for one year and make and reports the tapped model through
 * AddVehicleCallback.onModelSelected. setYearMake stores both values, clears the cached list and
 * fetches with VehicleListingsApi2.getVehicleModelsList; onStart loads only when both are set. A
 * cached Models is reused only if its inner list is non-null, so an empty response is fetched
 * again. Full-screen loading and retry panels track the request, and the retry button calls
 * loadModels. The inner adapter and holder share the fragment's layout manager, typefaces and
 * callback.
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
import rso2.aaa.com.rso2app.models.vehicles.Models;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

public class SelectVehicleModelFragment extends Fragment
{
    /**
     * Receives the tapped model; while null, row taps are ignored.
     */
    private AddVehicleCallback addVehicleCallback;

    /**
     * Year and make of the current listing. Both are compared with the values captured for each
     * request so that late replies are dropped.
     */
    private String year;
    private String make;

    private TextView progressIndicator;
    private TextView retryButton;

    private LinearLayout fullScreenProgressIndicatorParent;
    private LinearLayout fullScreenRetryIndicatorParent;

    private TextView modelTitle;
    private VehicleModelsAdapter vehicleModelsAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView selectModelList;

    /**
     * Cached result for the current year and make; setYearMake resets it to null before each new
     * fetch.
     */
    private Models models;

    /**
     * Set in onCreate, which runs before onCreateView uses them for the labels.
     */
    Typeface latoRegular;
    Typeface latoHeavy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_rso_select_vehicle_model, container, false);

        fullScreenProgressIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicatorParent);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        progressIndicator.setTypeface(latoRegular);
        progressIndicator.setText(R.string.rso2_loading);

        fullScreenRetryIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenRetryIndicatorParent);
        retryButton = (TextView) view.findViewById(R.id.retryButton);
        retryButton.setTypeface(latoHeavy);
        retryButton.setText(R.string.rso2_retry);
        // Retry goes through loadModels, which requests again whenever the cache is null or has no
        // model list.
        retryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                loadModels();
            }
        });

        modelTitle = (TextView) view.findViewById(R.id.modelTitle);
        modelTitle.setTypeface(latoHeavy);

        // Built here because its constructor needs getContext() from an attached fragment.
        vehicleModelsAdapter = new VehicleModelsAdapter();

        layoutManager = new LinearLayoutManager(getContext());

        selectModelList = (RecyclerView) view.findViewById(R.id.selectModelList);
        selectModelList.setLayoutManager(layoutManager);
        selectModelList.setAdapter(vehicleModelsAdapter);

        return view;
    }

    /**
     * Rebinds cached models when they hold a list; otherwise shows loading and requests models for
     * the current year and make.
     */
    private void loadModels()
    {

        // The inner list is checked as well, so a response without a model list is never treated
        // as a usable cache.
        if (models != null && models.getModels() != null)
        {
            vehicleModelsAdapter.setModels(models);
        }
        else
        {
            try
            {
                // Loading is shown before the call so the callback only chooses whether retry
                // reappears.
                fullScreenRetryIndicatorParent.setVisibility(View.GONE);
                fullScreenProgressIndicatorParent.setVisibility(View.VISIBLE);

                // Values captured at request time. A reply for year "2015" that arrives after
                // setYearMake switched to "2016" is dropped, and so is one where only the make
                // changed.
                final String requestYear = year;
                final String requestMake = make;

                VehicleListingsApi2.getVehicleModelsList(year, make, new VehicleListingsApi2.VehicleModelsListCallback2()
                {
                    @Override
                    public void onVehicleModelsList2(final Models newModels)
                    {
                        try
                        {
                            // A response for an earlier year or make is ignored.
                            if (!TextUtils.equals(requestYear, year) || !TextUtils.equals(requestMake, make))
                            {
                                return;
                            }

                            // Stored even when it has no list; the check below and the cache check
                            // in loadModels both treat that as failure.
                            models = newModels;

                            if (models != null && models.getModels() != null)
                            {
                                vehicleModelsAdapter.setModels(models);

                                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                                fullScreenRetryIndicatorParent.setVisibility(View.GONE);
                            }
                            else
                            {
                                // A null response or missing list leaves the retry panel as the
                                // only way to reload.
                                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                                fullScreenRetryIndicatorParent.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (Exception e)
                        {
                            // An exception while applying the reply switches to retry in the same
                            // way.
                            e.printStackTrace();
                            fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                            fullScreenRetryIndicatorParent.setVisibility(View.VISIBLE);
                        }
                    }
                }, true);
            }
            catch (Exception e)
            {
                // If starting the request throws, retry is shown.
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
     * Nothing loads until both year and make have been set, so a fragment shown before selection
     * stays empty.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        if (year != null && make != null)
        {
            loadModels();
        }
    }

    public void setAddVehicleCallback(AddVehicleCallback addVehicleCallback)
    {
        this.addVehicleCallback = addVehicleCallback;
    }

    /**
     * Any non-null pair forces a refetch even if unchanged; if either value is null, the list is
     * cleared and no request is made. Relies on the adapter from onCreateView.
     */
    public void setYearMake(String year, String make)
    {
        this.year = year;
        this.make = make;

        if (year != null && make != null)
        {
            models = null;
            loadModels();
        }
        else
        {
            vehicleModelsAdapter.setModels(null);
        }
    }

    /**
     * Scrolls to the top only; the data is not reloaded.
     */
    public void refresh()
    {
        layoutManager.scrollToPosition(0);
    }

    /**
     * Holds its own Models reference, which changes only through setModels.
     */
    private class VehicleModelsAdapter extends RecyclerView.Adapter<VH>
    {
        private LayoutInflater inflater;
        private Models models;

        public VehicleModelsAdapter()
        {
            this.inflater = LayoutInflater.from(getContext());
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.row_rso_select_model, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position)
        {
            if (models != null && models.getModels() != null)
            {
                holder.bind(models.getModels().get(position));
            }
        }

        @Override
        public int getItemCount()
        {
            // A null Models or a null model list both count as zero rows.
            return (models != null && models.getModels() != null) ? models.getModels().size() : 0;
        }

        /**
         * Replaces the data, redraws all rows and returns to the first row.
         */
        public void setModels(Models models)
        {
            this.models = models;
            notifyDataSetChanged();
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * The bound model string reaches the click listener through the row view's tag.
     */
    private class VH extends RecyclerView.ViewHolder
    {
        RelativeLayout modelParent;
        TextView modelItem;

        public VH(View itemView)
        {
            super(itemView);

            modelParent = (RelativeLayout) itemView.findViewById(R.id.modelParent);
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), modelParent);

            modelParent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A missing callback or a row not yet bound (tag not a String) makes the tap
                    // do nothing.
                    if (addVehicleCallback != null && (view.getTag() instanceof String))
                    {
                        addVehicleCallback.onModelSelected((String) view.getTag());
                    }
                }
            });

            modelItem = (TextView) itemView.findViewById(R.id.modelItem);
            modelItem.setTypeface(latoRegular);
        }

        public void bind(String model)
        {
            modelParent.setTag(model);
            modelItem.setText(model);
        }
    }
}
