/*
 * Lets the user pick a postal address from the device contacts. It loads every structured-postal
 * row, sorted by display name, into contactAddresss. An inner adapter shows that list with sticky
 * headers, one per first letter of the name. Tapping a row removes this fragment from the back
 * stack and broadcasts the chosen address to the parent container. The rows are loaded in
 * onActivityCreated, after onViewCreated has bound the list view, and only then is the adapter
 * attached.
 */
package com.jalrazo.android.aaamaps.controller.fragment.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment;
import com.jalrazo.android.aaamaps.model.contacts.ContactAddress;
import com.jalrazo.android.aaamapsv2.R;

import java.util.LinkedList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment listing the postal addresses of the device contacts, so one can be picked
 */
public class ContactsFragment extends ToolBarDialogFragment {

    /**
     * Tag under which this fragment is registered.
     */
    public static final String CONTACTS_FRAGMENT_TAG = "frag_contacts";
    /**
     * Serves both as the broadcast message name and as the bundle key that carries the chosen
     * address.
     */
    public static String ADDRESS_FROM_CONTACTS  = "ADDRESS_FROM_CONTACTS";

    StickyListHeadersListView stickyListHeadersListView;
    StickyListListAdapter stickyListListAdapter;
    /**
     * Filled in onActivityCreated and handed by reference to the adapter, so a clicked position
     * indexes the same list the rows were drawn from.
     */
    public List<ContactAddress> contactAddresss = new LinkedList<ContactAddress>();

    public static ContactsFragment newInstance(String fragmentTag, String title) {
        ContactsFragment frag = new ContactsFragment();

        frag.setFragTag(fragmentTag);
        frag.putArg("title", title);

        return frag;
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        stickyListHeadersListView = (StickyListHeadersListView) view.findViewById(R.id.stickyListView);
        stickyListHeadersListView.setEmptyView(view.findViewById(R.id.emptyContactList));
        stickyListHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The fragment first pops itself off the back stack, then broadcasts the tapped
                // row's formatted address under ADDRESS_FROM_CONTACTS.
                popMeOffBackStack();
                Bundle bundle = new Bundle();
                bundle.putString(ADDRESS_FROM_CONTACTS, contactAddresss.get(position).getAddress());

                sendMessageBundleBroadcastToParentContainer(ADDRESS_FROM_CONTACTS, bundle);

            }
        });

    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, View container) {
        return null;
    }

    @Override
    protected void actionButtonCallback(ActionButtonEnum ActionButtonNumber) {
    }

    @Override
    protected boolean actionNavigationCallback() {
        return false;
    }

    @Override
    protected String getConcreteClassName() {
        return ContactsFragment.class.getSimpleName();
    }

    @Override
    protected int getMenuPosition() {
        // Returns -1, the same value as BottomMenuFragment.NO_POSITION.
        return -1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Queries postal-address rows rather than contacts. A contact with two addresses therefore
        // appears twice, and one with no address not at all.
        final Uri uri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI;
        final String[] projection = new String[] { ContactsContract.Contacts._ID
                , ContactsContract.Contacts.LOOKUP_KEY
                , ContactsContract.Contacts.DISPLAY_NAME
                , ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS
        };

        // Sorts ascending by display name with localized collation. This keeps names with the same
        // first letter next to each other, which the header grouping depends on.
        final String sortOrder = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

        Cursor cur = getActivity().getContentResolver().query(uri, projection, null, null, sortOrder);

        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop adds
        // nothing and the list stays empty.
        cur.moveToFirst();

        String name;
        String address;
        while (!cur.isAfterLast()) {

            name = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

            address = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
            contactAddresss.add(new ContactAddress(name, address));

            cur.moveToNext();
        }
        cur.close();

        stickyListListAdapter = new StickyListListAdapter(getActivity(), contactAddresss);
        stickyListHeadersListView.setAdapter(stickyListListAdapter);

    }

    /**
     * Adapts contactAddresss for the sticky-header list. Row views come from getView, and
     * getHeaderId decides which rows share a letter header.
     */
    public class StickyListListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private Context context;
        LayoutInflater layoutInflater;
        List<ContactAddress> contactAddresss;

        public StickyListListAdapter(Context context, List<ContactAddress> contactAddresss) {

            this.context = context;
            this.layoutInflater = LayoutInflater.from(this.context);
            this.contactAddresss = contactAddresss;

        }

        /**
         * Caches the two row text views in the row's tag, so a recycled row skips the findViewById
         * lookups.
         */
        private class ContactsViewHolder {
            TextView textName;
            TextView textAddress;
        }

        @Override
        public int getCount() {
            return contactAddresss.size();
        }

        @Override
        public Object getItem(int position) {
            return contactAddresss.get(position);
        }

        @Override
        public long getItemId(int position) {
                return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContactsViewHolder cvh;

            // Only a fresh row is inflated and gets its text views looked up. A recycled row takes
            // the holder from its tag, which is set again on every call below.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.contact_list_address_row, parent, false);
                cvh = new ContactsViewHolder();
                cvh.textName = (TextView) convertView.findViewById(R.id.txtContactName);
                cvh.textAddress = (TextView) convertView.findViewById(R.id.txtContactAddress);
            } else {
                cvh = (ContactsViewHolder) convertView.getTag();
            }

            cvh.textName.setText(contactAddresss.get(position).getName());
            cvh.textAddress.setText(contactAddresss.get(position).getAddress());
            convertView.setTag(cvh);

            return convertView;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            View view;
            // A new header view is inflated on every call; convertView is not reused.
            view = layoutInflater.inflate(R.layout.contact_list_group_header, parent, false);

            TextView textHeader = (TextView) view.findViewById(R.id.txtContactFirstLetter);

            try {
                // Shows the upper-cased first letter of the name. A null name throws inside the
                // try; the trace is printed and the header keeps its inflated text.
                char Alpha = contactAddresss.get(position).getName().toUpperCase().charAt(0);
                textHeader.setText(String.valueOf(Alpha));
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            return view;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows whose names share a lower-cased first character get the same id, and so one
            // header. For example, "anna" and "Alex" both give 'a' (97) and sit under "A". Every
            // null name maps to 0.
            String name = contactAddresss.get(position).getName();
            if (name == null) {
                return 0;
            }
            return  name.toLowerCase().charAt(0);
        }
    }


}
