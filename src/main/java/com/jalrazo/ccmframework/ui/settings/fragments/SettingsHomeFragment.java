/*
 * Builds the top-level settings menu as a flat list of headers, items and a final logout button,
 * and shows it in a RecyclerView. Taps are forwarded to the host activity, which must implement
 * SettingsNavigationManager. The adapter uses MenuItem.Type ordinals as view types and stores each
 * row's MenuItem in the view's tag so its click handler can recover it. Clicks come back to this
 * fragment's onItemClick, which picks one navigation callback by SettingsItemType. onDebugEnabled
 * inserts a Debug Tool row just before the logout button, at most once per built list.
 */
package com.jalrazo.ccmframework.ui.settings.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.settings.MenuItem;
import com.jalrazo.ccmframework.ui.settings.SettingsActivity;
import com.jalrazo.ccmframework.ui.settings.SettingsNavigationManager;
import com.jalrazo.ccmframework.ui.utils.Views;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings home fragment with the top-level settings menu
 *
 */

public class SettingsHomeFragment extends Fragment implements SettingsActivity.SettingsClickListener {

    /**
     * Holds mMenuList by reference, so in-place list edits appear once notifyDataSetChanged is
     * called.
     */
    @NonNull
    SettingsRecyclerViewAdapter mAdapter;

    /**
     * Set by both onAttach overloads; the Activity overload stores the activity's base context
     * rather than the activity.
     */
    @Nullable
    Context mContext;

    @NonNull
    RecyclerView mRecyclerView;

    /**
     * Filled by createList and shared with the adapter; onDebugEnabled relies on the logout row
     * being its last entry.
     */
    @NonNull ArrayList<MenuItem> mMenuList = new ArrayList<>();
    @NonNull SettingsNavigationManager settingsNavigationManager;

    /**
     * Attaches an empty arguments bundle; nothing in this class reads it.
     */
    public static Fragment newInstance() {

        SettingsHomeFragment fragment = new SettingsHomeFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Both onAttach overloads check the host and set mContext, so whichever runs last decides
     * mContext.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws a RuntimeException when the host does not implement SettingsNavigationManager,
        // failing at attach time rather than on the first tap.
        setupNavigationManager(context);

        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        setupNavigationManager(activity);

        mContext = activity.getBaseContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // createList clears the list first, so a recreated view does not duplicate rows, but any
        // Debug Tool row added earlier is dropped until onDebugEnabled runs again.
        createList();

        mAdapter = new SettingsRecyclerViewAdapter(mMenuList, mContext, this);

        mRecyclerView = Views.findById(view, R.id.settings_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Tells RecyclerView that its own size does not depend on adapter contents.
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Produces nine entries: General header, Push notifications, Login, Help header, About,
     * Feedback, Legal header, Terms of use, Logout. Headers carry a null SettingsItemType.
     */
    private void createList() {

        mMenuList.clear();
        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_general), MenuItem.Type.Header, null));
        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_push_notification),
                MenuItem.Type.Item,
                SettingsItemType.PushNotifications));
        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_login), MenuItem.Type.Item, SettingsItemType.Login));

        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_help_and_support), MenuItem.Type.Header, null));
        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_about_app),
                MenuItem.Type.Item,
                SettingsItemType.About));
        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_feedback),
                MenuItem.Type.Item,
                SettingsItemType.SendFeedback));

        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_legal_and_privacy), MenuItem.Type.Header, null));
        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_terms_of_use),
                MenuItem.Type.Item,
                SettingsItemType.TermsOfUse));
        // Must remain the last entry, because onDebugEnabled inserts relative to the end of the
        // list.
        mMenuList.add(new MenuItem(getString(R.string.ccm_settings_logout),
                MenuItem.Type.LogoutButton,
                SettingsItemType.LogOut));
    }

    private void setupNavigationManager(Context context) {
        if (context instanceof SettingsNavigationManager) {
            settingsNavigationManager = (SettingsNavigationManager) context;
        } else {
            throw new RuntimeException("Host activity of SettingsHomeFragment has to implement SettingsNavigationManager interface!");
        }
    }

    @Override
    public void onItemClick(View view, MenuItem menuItem, int position) {

        // Only Item and LogoutButton rows get a click listener, so header rows with a null type
        // never reach this switch. Types without a case, such as Home, do nothing.
        switch (menuItem.getSettingsItemType()) {

            case Login:
                settingsNavigationManager.onLoginItemSelected();
                break;

            case PushNotifications:
                settingsNavigationManager.onPushNotificationsItemSelected();
                break;

            case RoadsideAssistance:
                settingsNavigationManager.onRoadsideAssistanceItemSelected();
                break;

            case MapPreferences:
                settingsNavigationManager.onMapPreferencesItemSelected();
                break;

            case AAADrive:
                settingsNavigationManager.onAAADriveItemSelected();
                break;

            case IDTheftMonitoring:
                settingsNavigationManager.onIDTheftMonitoringItemSelected();
                break;

            case WeatherFX:
                settingsNavigationManager.onWeatherFXItemSelected();
                break;

            case About:
                settingsNavigationManager.onAboutTheAAAAppItemSelected();
                break;

            case FAQ:
                settingsNavigationManager.onFAQItemSelected();
                break;

            case RateUs:
                settingsNavigationManager.onRateUsItemSelected();
                break;

            case SendFeedback:
                settingsNavigationManager.onSendFeedbackItemSelected();
                break;

            case LogOut:
                settingsNavigationManager.onLogoutItemSelected();
                break;

            case TermsOfUse:
                settingsNavigationManager.onTermsOfUseAndPrivacyPolicyItemSelected();
                break;
            case DebugTool:
                settingsNavigationManager.onDebugToolEnabled();
        }
    }

    @Override
    public void onDebugEnabled() {

        // Needs at least three entries so that both the second-to-last and the last position
        // exist.
        if (mMenuList == null || mMenuList.size() <= 2) {
            return;
        }

        // Checks the second-to-last entry to see whether a Debug Tool row is already there.
        // Example: with nine entries, index 7 is Terms of use, so the debug row is inserted at 8,
        // ahead of Logout. On the next call index 8 is DebugTool and nothing changes.
        int index = mMenuList.size() - 2;

        MenuItem menuItem = mMenuList.get(index);
        if (menuItem.getSettingsItemType() != SettingsItemType.DebugTool) {
            MenuItem debugItem =
                    new MenuItem("Debug Tool", MenuItem.Type.Item, SettingsItemType.DebugTool);

            index = mMenuList.size() - 1;
            mMenuList.add(index, debugItem);

            // A full refresh rather than a single-item insert notification.
            mAdapter.notifyDataSetChanged();
        }
    }

    protected static class SettingsRecyclerViewAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener {

        List<MenuItem> mList;
        final Context mContext;
        final LayoutInflater mInflater;

        SettingsActivity.SettingsClickListener mOnClickListener;

        public SettingsRecyclerViewAdapter(List<MenuItem> list, Context context, SettingsActivity.SettingsClickListener onClickListener) {
            mList = list;
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mOnClickListener = onClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Maps the ordinal returned by getItemViewType back to MenuItem.Type, so the two
            // methods must use the same enum order.
            MenuItem.Type value = MenuItem.Type.values()[viewType];
            switch (value) {
                case Item:
                    holder = new ItemViewHolder(mInflater.inflate(R.layout.settings_item_view, parent, false));
                    // Only clickable row types get the adapter as click listener; header rows stay
                    // inert.
                    holder.itemView.setOnClickListener(this);
                    break;

                case Header:
                    holder = new HeaderViewHolder(mInflater.inflate(R.layout.settings_header_view, parent, false));
                    break;

                case LogoutButton:
                    holder = new LogoutViewHolder(mInflater.inflate(R.layout.settings_logout_view, parent, false));
                    holder.itemView.setOnClickListener(this);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuItem temp = mList.get(position);
            if (temp != null) {
                // LogoutButton rows get no text set here; only Item and Header rows are bound.
                switch (temp.getType()) {
                    case Item:
                        ((ItemViewHolder) holder).setText(temp.getTitle());
                        break;
                    case Header:
                        ((HeaderViewHolder) holder).setTitle(temp.getTitle());
                        break;
                }
            }
            // The tag is set even when the item is null, and onClick reads it back as the row's
            // MenuItem.
            holder.itemView.setTag(temp);

        }

        @Override
        public int getItemViewType(int position) {
            MenuItem temp = mList.get(position);
            return temp.getType().ordinal();
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                MenuItem model = (MenuItem) v.getTag();
                // The position is looked up with indexOf on the current list instead of being
                // taken from the holder.
                mOnClickListener.onItemClick(v, model, mList.indexOf(model));
            }
        }

        private int debugTapCount = 0;

        private static final long DEBUG_DELAY = 3000;
        private static final long DEBUG_TAP = 5;

        private Handler handler = new Handler();
        /**
         * Resets debugTapCount to zero when run.
         */
        Runnable debugRunnable = new Runnable() {
            @Override
            public void run() {
                debugTapCount = 0;
            }
        };


        private View.OnClickListener debugClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView mItemText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The null check in setText covers a layout that lacks this text view.
            mItemText = (TextView) itemView.findViewById(R.id.top_level_list_item_text);
        }

        public void setText(String s) {
            if (mItemText != null) {
                mItemText.setText(s);
            }
        }
    }

    protected static class LogoutViewHolder extends RecyclerView.ViewHolder {

        public LogoutViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView mHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // setTitle checks for null in case the layout lacks this header text view.
            mHeader = itemView.findViewById(R.id.list_item_groupSpacer_text);
        }

        public void setTitle(String s) {
            if (mHeader != null) {
                mHeader.setText(s);
            }
        }
    }
}
