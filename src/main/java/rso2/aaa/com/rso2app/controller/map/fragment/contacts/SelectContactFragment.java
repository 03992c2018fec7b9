/*
 * Lists contacts as a picker, built from a JSON string argument. onCreate parses the argument with
 * Gson into a ContactsHolder, and onCreateView hands it to a RecyclerView adapter that flattens
 * each contact into one row per address. Each row shows the contact's photo (rounded, or the
 * layout's default icon), name, address type label and formatted address. Tapping a row pops this
 * fragment and opens a SearchFragment seeded with that row's address, while the close button only
 * pops it. If parsing fails, the fragment pops itself and contactsHolder stays null, which gives
 * an empty list.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.contacts;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.contacts.Address;
import rso2.aaa.com.rso2app.contacts.Contact;
import rso2.aaa.com.rso2app.contacts.ContactsHolder;
import rso2.aaa.com.rso2app.controller.map.fragment.map.AAARsoRequestMapFragment;
import rso2.aaa.com.rso2app.controller.map.fragment.search.SearchFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.utils.ImageUtils;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

public class SelectContactFragment  extends ContainedFragment {

    /**
     * Argument key under which newInstance stores the ContactsHolder JSON that onCreate reads
     * back.
     */
    public static final String ARG_CONTACT_LIST = "contactList";
    private Typeface latoRegular, latoHeavy;
    private ImageView closeButton;
    private RecyclerView contactsList;

    public static SelectContactFragment newInstance(String fragTag, String contactList){
        SelectContactFragment fragment = new SelectContactFragment();
        fragment.setFragTag(fragTag);
        fragment.putArg(ARG_CONTACT_LIST, contactList);

        return fragment;
    }

    /**
     * Stays null when the argument is missing or cannot be parsed. The adapter treats null as no
     * rows.
     */
    private ContactsHolder contactsHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());

        // Parsing is skipped entirely when there are no arguments or the key holds null.
        if(getArguments() != null && getArguments().get(ARG_CONTACT_LIST) != null){
            String contactsJSONString = getArguments().getString(ARG_CONTACT_LIST);

            try {
                contactsHolder = new Gson().fromJson(contactsJSONString, ContactsHolder.class);
            } catch (Exception ex) {
                ex.printStackTrace();
                // The fragment pops itself on a parse failure. If onCreateView still runs, the
                // adapter receives a null holder and shows nothing.
                popMeOffBackStack();
            }
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rso_select_contact, container, false);

        closeButton = (ImageView) view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMeOffBackStack();
            }
        });

        contactsList = (RecyclerView) view.findViewById(R.id.contactsList);
        contactsList.setLayoutManager(new LinearLayoutManager(getContext()));
        contactsList.setAdapter(new ContactListAdapter(contactsHolder));

        return view;
    }

    private class ContactListAdapter extends RecyclerView.Adapter<VH>{

        ContactsHolder contactsHolder;
        private List<ContactItem> contactList;
        /**
         * Created with the fragment's context when the adapter is constructed. It is reused for
         * every row inflation.
         */
        LayoutInflater inflater = LayoutInflater.from(getContext());

        public ContactListAdapter(ContactsHolder contactsHolder){
            this.contactsHolder = contactsHolder;
            contactList = new ArrayList<>();
            // The row list is built once here, so later changes to the holder do not show up in
            // the list.
            setContactList(contactsHolder);
        }

        private void setContactList(ContactsHolder contactsHolder){

            ContactItem contactItem;

            if (contactsHolder != null && contactsHolder.getContactList() != null) {

                List<Contact> holderContacts = contactsHolder.getContactList();

                // Flattening example: a contact with two addresses yields two rows sharing the
                // same name and photo, and a contact with no addresses yields none.
                for(Contact contact : holderContacts){
                    if(contact.getAddresses().size() > 0){
                        List<Address> addressList = contact.getAddresses();
                        for(Address address : addressList){
                            contactItem = new ContactItem();
                            if(contact.getPhotoUri() != null){
                                try{
                                    // If parsing the photo URI throws, contactIconUri stays null
                                    // and the row shows the default icon.
                                    contactItem.contactIconUri = Uri.parse(contact.getPhotoUri());
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }

                            contactItem.contactName = contact.getDisplayName();
                            // Uses the enum constant's declared name. bind appends a colon when
                            // displaying it.
                            contactItem.contactAddressLabel = address.getType().name();
                            contactItem.contactAddress = address.getFormattedAddress();

                            contactList.add(contactItem);
                        }
                    }
                }


            } else {
                // Leaves an empty list, so getItemCount returns 0.
                contactList = new ArrayList<>();
            }
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_rso_contacts, parent, false);
            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.bind(contactList.get(position));
        }

        @Override
        public int getItemCount() {
            return contactList.size();
        }
    }

    /**
     * Caches a row's views and applies the typefaces once per holder. It keeps the layout's
     * original icon so recycled rows can be reset to it.
     */
    private class VH extends RecyclerView.ViewHolder{
        RelativeLayout itemParent;
        ImageView contactIcon;
        Drawable defaultIcon;
        TextView contactName, contactAddressLabel, contactAddress;

        public VH(View itemView) {
            super(itemView);
            itemParent = (RelativeLayout) itemView.findViewById(R.id.itemParent);
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), itemParent);

            contactIcon = (ImageView) itemView.findViewById(R.id.contactIcon);
            // Captured before any photo is set, so it is always the icon from the inflated layout.
            defaultIcon = contactIcon.getDrawable();
            contactName = (TextView) itemView.findViewById(R.id.contactName);
            contactName.setTypeface(latoHeavy);
            contactAddressLabel = (TextView) itemView.findViewById(R.id.contactAddressLabel);
            contactAddressLabel.setTypeface(latoHeavy);
            contactAddress = (TextView) itemView.findViewById(R.id.contactAddress);
            contactAddress.setTypeface(latoRegular);
        }

        public void bind(ContactItem contactItem){
            if(contactItem != null){
               // The icon is reset first so a recycled holder never keeps a previous contact's
               // photo. That matters when this item has no URI or loading the image throws
               // IOException.
               contactIcon.setImageDrawable(defaultIcon);
               if(contactItem.contactIconUri != null){
                   try {
                       RoundedBitmapDrawable roundedBitmapDrawable = ImageUtils.getRoundedImageFromUri(getContext(), contactItem.contactIconUri);
                       contactIcon.setImageDrawable(roundedBitmapDrawable);
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }

                contactName.setText(contactItem.contactName);
                contactAddressLabel.setText(contactItem.contactAddressLabel + ":");
                contactAddress.setText(contactItem.contactAddress);

                // The listener reads the item back from the view's tag at click time, so it acts
                // on whatever item was last bound to this row.
                itemParent.setTag(contactItem);

                itemParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fragment pops itself before adding the search fragment.
                        popMeOffBackStack();

                        ContactItem clickedItem = (ContactItem) view.getTag();

                        // bring up search fragment
                        String tag = getFragmentTagName(SearchFragment.class);
                        // The selected row's formatted address is passed as the search input. The
                        // other arguments are fixed for every row.
                        SearchFragment searchFragment = SearchFragment.newInstance(tag, clickedItem.contactAddress, null, false, AAARsoRequestMapFragment.class.getSimpleName(), 0);
                        addChildBackFragment(searchFragment, tag);
                    }
                });
            }
        }
    }

    /**
     * Display data for one row, meaning one address of one contact. The photo URI is null when the
     * contact has none or parsing it failed.
     */
    private class ContactItem{
        public String contactAddress;
        public String contactName;
        public String contactAddressLabel;
        public Uri contactIconUri;
    }
}
