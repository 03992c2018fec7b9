/*
 * Shows a dialog holding a list of places-list settings under sticky headers, where each row is a
 * checkbox bound to one value stored in the shared SortSettingsStateRepo. The inner adapter builds
 * a fixed list of option items in its constructor. Each item carries an enum constant name and a
 * category, and rows of one category share a header because getHeaderId returns that category's
 * order id. Checking a row writes the matching enum into the repo and calls notifyDataSetChanged,
 * so every row re-reads its checked state from the repo, which makes each category behave like a
 * radio group. On every detach the fragment broadcasts SORT_SETTINGS_CHANGED with an empty bundle
 * to its parent container, whether or not a value was changed.
 */
package com.jalrazo.android.aaamaps.controller.fragment.placeslist;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.model.PreferredGasGrade;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * <h2>ListSettingsFragment</h2>
 * Fragment for controlling user settings inside
 * Places List screen settings
 */
public class ListSettingsFragment extends ToolBarDialogFragment implements ViewOnActionListener {

    /**
     * Message key that onDetach sends to the parent container; the receiver gets only this key,
     * with no payload.
     */
    public static final String SORT_SETTINGS_CHANGED = "SORT_SETTINGS_CHANGED";

    private StickyListListAdapter adapter;
    private StickyListHeadersListView stickyListHeadersListView;

    /**
     * Records the tag through setFragTag and stores the title and toolbar flag as arguments under
     * the keys "title" and "show_toolbar" through the base class helpers.
     */
    public static ListSettingsFragment newInstance(String fragTag, String title, boolean show_toolbar) {

        ListSettingsFragment fragment = new ListSettingsFragment();

        fragment.setFragTag(fragTag);
        fragment.putArg("title", title);
        fragment.putArg("show_toolbar", show_toolbar);

        return fragment;
    }

    /**
     * Supplies no injected view; this fragment gives its layout through getInjectedLayoutResId
     * instead.
     */
    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The list and its adapter are set up before the base class's onViewCreated runs.
        stickyListHeadersListView = view.findViewById(R.id.stickyListView);
        // The adapter reads the settings repo from the application context and builds all of its
        // rows as soon as it is constructed.
        adapter = new StickyListListAdapter(getAAAaaMapsApplicationContext());
        stickyListHeadersListView.setAdapter(adapter);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getInjectedLayoutResId() {

        return R.layout.fragment_places_list_settings_list;
    }

    /**
     * This screen handles no action buttons, so the callback does nothing.
     */
    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {

    }

    /**
     * Navigation is not handled here, so this always reports false.
     */
    @Override
    protected boolean actionNavigationCallback() {

        return false;
    }

    @Override
    protected String getConcreteClassName() {

        return ListSettingsFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {

        return -1;
    }
    /**
     * Called when the fragment is no longer attached to its activity.  This
     * is called after {@link #onDestroy()}.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The bundle carries no values, because the checkbox listener has already written each
        // choice into SortSettingsStateRepo by the time the fragment detaches.
        Bundle emtpybundle = new Bundle();
        sendMessageBundleBroadcastToParentContainer(SORT_SETTINGS_CHANGED, emtpybundle);

    }

    /**
     * Row actions are not routed through this listener; checkbox changes are handled inside the
     * adapter instead.
     */
    @Override
    public void onAction(ViewActionKey actionKey, Object value, String fragTag,String listTag) {

    }

    @Override
    public FragmentActivity getHostActivity() {

        return getActivity();
    }

    /**
     * <h2>ListSettingsCategoryItems</h2>
     * The sectioned listview uses this object to form the grouped/sectioned listview
     */
    private class ListSettingsCategoryItems {
        /**
         * Insertion order is display order, and the sticky-header list groups only consecutive
         * rows with the same header id, so items of one category must be added next to each other.
         */
        private ArrayList<ListSettingsCategoryItem> listSettingsCategories;

        public ListSettingsCategoryItems () {
            this.listSettingsCategories = new ArrayList<ListSettingsCategoryItem>();
        }

        public ArrayList<ListSettingsCategoryItem> getListSettingsCategories() {
            return listSettingsCategories;
        }
    }

    /**
     * <h2>ListSettingsCategoryItem</h2>
     * The sectioned listview uses this object to form the grouped/sectioned listview
     */
    private class ListSettingsCategoryItem {
        /**
         * Holds the name() of an enum constant for this item's category. getView compares it with
         * the repo's current value, and the listener passes it to valueOf, which throws
         * IllegalArgumentException if the name does not match a constant.
         */
        private String enumName;
        /**
         * The category decides which repo getter and setter this row uses, and also which header
         * it appears under.
         */
        private Category category;
        private String name;
        private boolean toggle;

        public ListSettingsCategoryItem (String enumName, Category c, String name, boolean toggle) {
            this.setEnumName(enumName);
            this.setCategory(c);
            this.setName(name);
            this.setToggle(toggle);
        }

        public String getEnumName() {
            return enumName;
        }

        public void setEnumName(String enumName) {
            this.enumName = enumName;
        }

        public boolean isToggle() {
            return toggle;
        }

        public void setToggle(boolean toggle) {
            this.toggle = toggle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Category getCategory() {
            return category;
        }

        public void setCategory(Category category) {
            this.category = category;
        }

    }

    /**
     * <h2>Category</h2>
     * The sectioned listview uses this object to form the grouped/sectioned listview
     */
    private class Category {
        /**
         * Repo key constant that selects the branch in getView and in the checkbox listener; a key
         * matching none of the five branches leaves the row's check state untouched and makes a
         * check write nothing.
         */
        private String key;
        private String name;
        /**
         * Doubles as the header id, so each category needs its own distinct value; the constructor
         * uses 1 through 5.
         */
        private int orderId;

        public Category (String key, String name, int orderId) {
            this.setKey(key);
            this.setName(name);
            this.setOrderId(orderId);
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * <h2>HeaderHolder</h2>
     */
    private class HeaderHolder {
        /**
         * View holder cached on a header view through setTag, so a recycled header skips
         * findViewById.
         */
        TextView header;

    }

    /**
     * <h2>ItemHolder</h2>
     */
    private class ItemHolder {
        /**
         * View holder cached on a row view through setTag; a recycled row reuses both the label
         * and the checkbox.
         */
        TextView item;
        CheckBox itemChecked;
    }

    public class StickyListListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private Context context;
        private LayoutInflater inflater;

        private ListSettingsCategoryItems listSettingsCategoryItems;
        /**
         * Taken from the enclosing fragment rather than from the constructor argument, and it runs
         * before the constructor body. Both getView and the listener read and write this one repo.
         */
        SortSettingsStateRepo sortSettingsStateRepo = getAAAaaMapsApplicationContext().getSortSettingsStateRepo();

        /**
         * Builds a fixed list of 14 rows: 2 for sort order, 2 for gas station sort, 6 for gas
         * grade, 2 for distance origin and 2 for units. Each row is tied to a category whose key
         * and order id (1 to 5) drive binding and grouping.
         */
        public StickyListListAdapter(AAAMapsApplicationContext aaaMapsApplicationContext) {
            // The application context is used both for inflating rows and for resolving every
            // label string below.
            context = aaaMapsApplicationContext.getApplicationContext();
            inflater = LayoutInflater.from(context);

            this.listSettingsCategoryItems = new ListSettingsCategoryItems();


            // Each category pairs a repo key with a localized header title and an order id.
            Category category1 = new Category(SortSettingsStateRepo.Key_Sort_List_By
                    , context.getString(R.string.sort_list_by), 1);

            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(SortSettingsStateRepo.SortListBy.NAME.name()
                            , category1, context.getString(R.string.name), false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(SortSettingsStateRepo.SortListBy.DISTANCE.name()
                            , category1, context.getString(R.string.distance), false));






            Category category2 = new Category(SortSettingsStateRepo.Key_Sort_Gas_Stations
                    , context.getString(R.string.sort_gas_station), 2);

            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(SortSettingsStateRepo.SortGasStations.PRICE.name()
                            , category2, context.getString(R.string.by_price), false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(SortSettingsStateRepo.SortGasStations.DEFAULT.name()
                            , category2, context.getString(R.string.same_as_other_categories), false));






            Category category3 = new Category(SortSettingsStateRepo.Key_Preferred_Gas_Grade
                    , context.getString(R.string.preferred_gas_grade), 3);

            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(PreferredGasGrade.REGULAR.name()
                            , category3, context.getString(R.string.regular), false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(PreferredGasGrade.MID_GRADE.name()
                            , category3, context.getString(R.string.mid_grade), false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(PreferredGasGrade.PREMIUM.name()
                            , category3, context.getString(R.string.premium), false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(PreferredGasGrade.DIESEL.name()
                            , category3, context.getString(R.string.diesel), false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(PreferredGasGrade.BIO_DIESEL.name()
                            , category3, context.getString(R.string.bio_diesel), false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(PreferredGasGrade.E85.name()
                            , category3, context.getString(R.string.e_85), false));






            Category c = new Category(SortSettingsStateRepo.Key_Distance_Measured_From
                    , context.getString(R.string.distance_measured_from), 4);

            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(
                            SortSettingsStateRepo.DistanceMeasuredFrom.CURRENT_LOCATION.name()
                            , c, context.getString(R.string.current_location_blue_dot), false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(
                            SortSettingsStateRepo.DistanceMeasuredFrom.SEARCHED_LOCATION.name()
                            , c, context.getString(R.string.searched_location_blue_pin), false));



            Category category5 = new Category(SortSettingsStateRepo.Key_Distance_Units
                    , context.getString(R.string.units), 5);

            // Only the two unit labels get a trailing colon appended to their text.
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(DistanceUnits.MILES.name()
                            , category5, context.getString(R.string.miles) + ":", false));
            this.listSettingsCategoryItems.getListSettingsCategories().add(
                    new ListSettingsCategoryItem(DistanceUnits.KILOMETERS.name()
                            , category5, context.getString(R.string.kilometers) + ":", false));

        }

        @Override
        public int getCount() {
            // Always 14, because the list is filled once in the constructor and never changed
            // afterwards.
            return listSettingsCategoryItems.getListSettingsCategories().size();
        }

        @Override
        public Object getItem(int position) {
            return listSettingsCategoryItems.getListSettingsCategories().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; this works because the list never changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ItemHolder holder;
            // The item is looked up by position on every call, so a recycled view is always
            // rebound to the current row's data.
            ListSettingsCategoryItem item = listSettingsCategoryItems.getListSettingsCategories().get(position);

            // A new row is inflated only when there is no view to recycle; otherwise the holder is
            // read from the tag that was set at the end of an earlier call.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.poi_list_item_settings_row, parent, false);
                holder.item = convertView.findViewById(R.id.txtName);
                holder.itemChecked = convertView.findViewById(R.id.itemChecked);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder.item.setText(item.getName());

            // not need for ToggleButton but needed for CheckBox!
            holder.itemChecked.setOnCheckedChangeListener(null);

            // A row is checked only when the repo's current value for its category has the same
            // name as the row's enumName. For example, if getSortListBy returns DISTANCE, the
            // DISTANCE row is checked and the NAME row is not. This setChecked runs while the
            // listener is detached, so binding never writes to the repo.
            if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Sort_List_By)) {
                holder.itemChecked.setChecked(
                        this.sortSettingsStateRepo.getSortListBy().name().equals(item.getEnumName())
                        ? true : false);
            } else if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Sort_Gas_Stations)) {
                holder.itemChecked.setChecked(
                        this.sortSettingsStateRepo.getSortGasStations().name().equals(item.getEnumName())
                        ? true : false);
            } else if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Preferred_Gas_Grade)) {
                holder.itemChecked.setChecked(
                        this.sortSettingsStateRepo.getPreferredGasGrade().name().equals(item.getEnumName())
                                ? true : false);
            } else if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Distance_Measured_From)) {
                holder.itemChecked.setChecked(
                        this.sortSettingsStateRepo.getDistanceMeasuredFrom().name().equals(item.getEnumName())
                                ? true : false);
            } else if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Distance_Units)) {
                holder.itemChecked.setChecked(
                        this.sortSettingsStateRepo.getDistanceUnits().name().equals(item.getEnumName())
                                ? true : false);
            }

            // The listener reads its item from the checkbox tag rather than from the enclosing
            // variable, so it always acts on the item that was last bound to this recycled
            // checkbox.
            holder.itemChecked.setTag(item);
            // The listener is attached only after the checked state has been set, so only a tap
            // from the user can trigger a repo write.
            holder.itemChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // a selected option cannot be unchecked directly
                    if (isChecked == false) {
                        // Tapping a checked row would uncheck it; putting the check back and
                        // returning keeps exactly one choice per category and leaves the repo
                        // unchanged.
                        buttonView.setChecked(true);
                        return;
                    }

                    ListSettingsCategoryItem item =
                            (ListSettingsCategoryItem)buttonView.getTag();

                    // Converts the row's enum name back into its constant and stores it under the
                    // setter for the row's category.
                    if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Sort_List_By)) {
                        sortSettingsStateRepo.setSortListBy(
                                SortSettingsStateRepo.SortListBy.valueOf(item.getEnumName()), true);
                    } else if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Sort_Gas_Stations)) {
                        sortSettingsStateRepo.setSortGasStations(
                                SortSettingsStateRepo.SortGasStations.valueOf(item.getEnumName()));
                    } else if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Preferred_Gas_Grade)) {
                        sortSettingsStateRepo.setPreferredGasGrade(
                                PreferredGasGrade.valueOf(item.getEnumName()));
                    } else if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Distance_Measured_From)) {
                        sortSettingsStateRepo.setDistanceMeasuredFrom(
                                SortSettingsStateRepo.DistanceMeasuredFrom.valueOf(item.getEnumName()));
                    } else if (item.getCategory().getKey().equals(SortSettingsStateRepo.Key_Distance_Units)) {
                        sortSettingsStateRepo.setDistanceUnits(
                                DistanceUnits.valueOf(item.getEnumName()));
                    }

                    // Rebinding all rows re-reads the repo, which unchecks the category's
                    // previously selected row.
                    notifyDataSetChanged();

                }
            });

            //bind the data efficiently with the holder
            convertView.setTag(holder);

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {

            // Header views are recycled the same way as rows, using HeaderHolder as the cached
            // tag.
            HeaderHolder holder;
            if (convertView == null) {
                holder = new HeaderHolder();
                convertView = inflater.inflate(R.layout.poi_list_item_settings_group_header, parent, false);
                holder.header = convertView.findViewById(R.id.txtName);

            } else {
                holder = (HeaderHolder) convertView.getTag();
            }

            //set header text as the category name
            String headerText = listSettingsCategoryItems.getListSettingsCategories()
                    .get(position).getCategory().getName();
            holder.header.setText(headerText);

            //bind the data efficiently with the holder
            convertView.setTag(holder);

            return convertView;
        }

        /**
         * Rows with the same category order id share one header; with ids 1 to 5 added in order,
         * the list shows five headers.
         */
        @Override
        public long getHeaderId(int position) {
            //the category order id groups items under the same header
            return listSettingsCategoryItems.getListSettingsCategories()
                    .get(position).getCategory().getOrderId();
        }

    }



}
