/*
 * Backs a contact suggestion list. The adapter keeps its own copy of the contacts being shown,
 * while the nested ContactsFilter holds the full list it filters from. getCount, getItem and
 * getView all read the shown copy. A filter pass runs performFiltering, then publishResults hands
 * the matches to displayFilteredData, which replaces the shown copy and refreshes the list.
 * setData swaps the source for both the shown copy and the filter. Each row shows name, address
 * and formatted phone, plus either a circular photo loaded by Picasso or the contact's initials.
 */
package com.zendania.android.heretothere.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.data.model.Contact;
import com.zendania.android.hubspokewidget.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ContactsSuggestionsAdapter extends ArrayAdapter<Contact> {

    private final Picasso picasso;
    private final String phoneNumberString;

    /**
     * Contacts currently shown. It starts as a copy of the constructor list and is replaced by
     * each filter result, while the list given to super is left untouched.
     */
    private final List<Contact> contacts = new ArrayList<>();
    /**
     * Holds a reference to the list given in the constructor or setData, not the shown copy, so
     * each pass filters the full set rather than the last result.
     */
    private final ContactsFilter filter;

    public ContactsSuggestionsAdapter(Context context, int resource, List<Contact> contactsList) {
        super(context, resource, contactsList);
        contacts.addAll(contactsList);
        // Format pattern applied to the phone number in each row.
        phoneNumberString = context.getString(R.string.htt_search_contact_phone_number_string);
        this.picasso = Picasso.with(context);
        filter = new ContactsFilter(contactsList);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and have their child views looked up. Recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.htt_destination_edit_activity_contact_item, parent, false);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.htt_search_contacts_activity_contact_item_name_text_view);
            holder.addressTextView = (TextView) convertView.findViewById(R.id.htt_search_contacts_activity_contact_item_address_text_view);
            holder.phoneTextView = (TextView) convertView.findViewById(R.id.htt_search_contacts_activity_contact_item_phone_text_view);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.htt_search_contacts_activity_contact_item_icon);
            holder.iconTextView = (TextView) convertView.findViewById(R.id.htt_search_contacts_activity_contact_item_icon_text_view);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // get the specific contact
        Contact contact = contacts.get(position);

        holder.nameTextView.setText(contact.getName());
        holder.addressTextView.setText(contact.getAddress());
        // A null phone clears the text rather than formatting a null into the pattern.
        holder.phoneTextView.setText((contact.getPhone() != null) ? String.format(phoneNumberString, contact.getPhone()) : null);

        // Both branches set the visibility of the image and the initials view, because a recycled
        // row may arrive showing the other one.
        if (contact.getIconUri() != null) {
            holder.iconTextView.setVisibility(View.GONE);
            holder.iconImageView.setVisibility(View.VISIBLE);
            // The stock contact icon shows until Picasso finishes loading the photo and cropping
            // it into a circle.
            picasso.load(contact.getIconUri()).transform(new CircleTransform())
                    .placeholder(R.drawable.htt_pick_destination_contact_icon)
                    .into(holder.iconImageView);
        }
        else {
            holder.iconImageView.setVisibility(View.GONE);
            holder.iconTextView.setVisibility(View.VISIBLE);
            holder.iconTextView.setText(getInitialsFromName(contact.getName()));
        }
        return convertView;
    }

    /**
     * Takes the first character plus the character after the first space. "Ann Lee" gives "AL" and
     * "Ann" gives "A". "Ann " also gives "A", because nothing follows the trailing space. Null or
     * empty names return null.
     */
    private String getInitialsFromName(String name) {
        String initials = null;
        if (name != null && !name.isEmpty()) {
            StringBuilder initialsBuilder = new StringBuilder();
            initialsBuilder.append(name.charAt(0));
            if (name.length() > 1) {   // Get the first character after the first space
                int spaceIndex = name.indexOf(" ");
                if (spaceIndex >= 0 && spaceIndex < name.length()-1) {
                    initialsBuilder.append(name.charAt(spaceIndex+1));
                }
            }
            initials = initialsBuilder.toString();
        }
        return initials;
    }


    /**
     * Replaces both the shown list and the filter's source, so later filter passes work on the new
     * contacts. Filter text already entered is not reapplied here.
     */
    public void setData(List<Contact> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
        filter.setData(contacts);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Called from publishResults, it copies the result into the shown list. With empty filter text
     * the result is the filter's source list itself, so every contact comes back.
     */
    private void displayFilteredData(List<Contact> filteredData) {
        contacts.clear();
        contacts.addAll(filteredData);
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public TextView nameTextView;
        public TextView addressTextView;
        public TextView phoneTextView;
        public TextView iconTextView;
        public ImageView iconImageView;
    }


    public class ContactsFilter extends Filter {

        private List<Contact> contacts;

        public ContactsFilter(@NonNull List<Contact> contacts) {
            this.contacts = contacts;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Null or empty text matches everything by handing back the source list itself, not a
            // new list.
            if (constraint == null || constraint.length() == 0) {
                results.values = contacts;
                results.count = contacts.size();
            }
            else {
                List<Contact> filteredContacts = new ArrayList<>();

                for (Contact contact : contacts) {
                    // Matching is left to Contact.contains, and the source order is kept.
                    if (contact.contains(constraint)) {
                        filteredContacts.add(contact);
                    }
                }

                results.values = filteredContacts;
                results.count = filteredContacts.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast is unchecked, but performFiltering only stores a List<Contact> in values.
            displayFilteredData((List<Contact>)results.values);
        }

        public void setData(List<Contact> contacts) {
            this.contacts = contacts;
        }
    }
}
