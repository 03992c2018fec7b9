/*
 * Lists vehicle colours read from the vehicle_colors.json asset and reports the chosen colour name
 * through an AddVehicleCallback. Each row shows a VehicleColorItem's image and name; a tap passes
 * the name to onColorSelected. The item named "Other" instead opens a MaterialDialog where the
 * user types a colour, which is cut to 8 characters and then sent. If the asset yields no colours
 * object or no item list, the list shows zero rows. The callback must be set through the setter
 * before taps have any effect.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation.addvehicle;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AddVehicleCallback;
import rso2.aaa.com.rso2app.models.vehicles.VehicleColorItem;
import rso2.aaa.com.rso2app.models.vehicles.VehicleColors;
import rso2.aaa.com.rso2app.utils.FormatUtils;
import rso2.aaa.com.rso2app.utils.LoadJsonAssets;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

public class SelectVehicleColorFragment extends Fragment {

    private TextView ColorTitle;
    private RecyclerView selectColorList;
    private VehicleYearsAdapter vehicleColorAdapter;
    private LinearLayoutManager layoutManager;
    private AddVehicleCallback addVehicleCallback;

    /**
     * Loaded in onCreate, before onCreateView and the view holders apply them.
     */
    Typeface latoRegular, latoHeavy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rso_select_vehicle_color, container, false);
        ColorTitle = (TextView) view.findViewById(R.id.colorTitle);
        ColorTitle.setTypeface(latoHeavy);
        // The adapter constructor reads and parses the JSON asset at once, each time the view is
        // created.
        vehicleColorAdapter = new VehicleYearsAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        selectColorList = (RecyclerView) view.findViewById(R.id.selectColorList);
        selectColorList.setLayoutManager(layoutManager);
        selectColorList.setAdapter(vehicleColorAdapter);
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
    }
    public void setAddVehicleCallback(AddVehicleCallback addVehicleCallback) {
        this.addVehicleCallback = addVehicleCallback;
    }

    /**
     * layoutManager exists only after onCreateView, so calling this earlier throws a
     * NullPointerException.
     */
    public void refresh() {
        layoutManager.scrollToPosition(0);
    }

    // this function will display a dialog for the user to type the requested color that he wants
    private void getOtherColor(){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.layout_rso_get_vehicle_color_other,null);

        TextView otherVehicleColorContent = (TextView) view.findViewById(R.id.otherVehicleColorContent);
        otherVehicleColorContent.setTypeface(latoRegular);

        final EditText otherVehicleColor = (EditText) view.findViewById(R.id.otherVehicleColor);
        otherVehicleColor.setTypeface(latoRegular);

        new MaterialDialog.Builder(getContext())
                .title(R.string.rso2_color_name)
                .customView(view,true)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            // The text field is looked up again from the dialog's own custom view
                            // when OK is pressed.
                            View dialogView = dialog.getCustomView();
                            EditText otherVehicleColor = (EditText) dialogView.findViewById(R.id.otherVehicleColor);
                            String customColor = otherVehicleColor.getText().toString();

                            // the length is limited to 8 characters
                            if(!Strings.isEmpty(customColor)){
                                // Empty input never reaches this point, so pressing OK with a
                                // blank field closes the dialog without selecting a colour.
                                customColor = FormatUtils.getShortString(customColor,8);

                                // The dialog is only opened from the row listener after it has
                                // checked the callback for null, and the surrounding try block
                                // catches any failure here.
                                addVehicleCallback.onColorSelected(customColor);
                            }

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                })
                .neutralText(R.string.cancel)
                .show();
    }

    /**
     * The click listener is attached once per holder and reads the item from the tag that bind
     * sets, so a recycled holder always reports the item it currently shows.
     */
    private class VH extends RecyclerView.ViewHolder{
        RelativeLayout colorParent;

        ImageView colorItemImage;
        TextView colorItem;

        public VH(View itemView) {
            super(itemView);
            colorParent = (RelativeLayout) itemView.findViewById(R.id.colorParent);
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(),colorParent);
            colorParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (addVehicleCallback != null) {
                            Object object = view.getTag();
                            // The instanceof check also rejects a null tag, which is what a row
                            // has before bind sets one.
                            if (object instanceof VehicleColorItem) {
                                VehicleColorItem vehicleColorItem = (VehicleColorItem) object;
                                // The "Other" check is an exact, case-sensitive match on the
                                // colour name from the JSON.
                                if("Other".equals(vehicleColorItem.getColorName())){
                                    getOtherColor();
                                }
                                else{
                                    addVehicleCallback.onColorSelected(vehicleColorItem.getColorName());
                                }
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            colorItemImage = (ImageView) itemView.findViewById(R.id.colorItemImage);

            colorItem = (TextView) itemView.findViewById(R.id.colorItem);
            colorItem.setTypeface(latoRegular);
        }

        public void bind(VehicleColorItem vehicleColorItem){
            colorParent.setTag(vehicleColorItem);
            colorItemImage.setImageResource(vehicleColorItem.getColorResId());
            colorItem.setText(vehicleColorItem.getColorName());
        }
    }

    private class VehicleYearsAdapter extends RecyclerView.Adapter<VH>{
        private LayoutInflater inflater = LayoutInflater.from(getContext());
        /**
         * Null when Gson gets no JSON to parse, in which case getItemCount returns 0.
         */
        private VehicleColors colors;
        public VehicleYearsAdapter(){
            String ColorsStr = LoadJsonAssets.loadJSONFromAsset(getContext(), "vehicle_colors.json");
            // Gson returns null for a null input string, which leaves colors null and the list
            // empty.
            colors = new Gson().fromJson(ColorsStr, VehicleColors.class);
        }
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.row_rso_select_color, parent, false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // With a null list getItemCount is 0, so this guard only matters if the list changes
            // between counting and binding.
            if(colors != null && colors.getVehicleColorItems() != null) {
                holder.bind(colors.getVehicleColorItems().get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Zero when either the parsed object or its item list is missing; otherwise it is the
            // number of entries in the JSON list.
            return colors != null && colors.getVehicleColorItems() != null ? colors.getVehicleColorItems().size() : 0;
        }
    }
}
