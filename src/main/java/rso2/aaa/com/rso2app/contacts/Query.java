package rso2.aaa.com.rso2app.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A query over the device's contacts (needs READ_CONTACTS). A contact matches when it passes all
 * of this query's conditions, or all of one of the queries given to {@link #or}; a query with no
 * conditions of its own but with such alternatives matches through them alone. Only the included
 * fields are loaded (all when none is included).
 */
public class Query {

    private final Context context;
    private final Set<Contact.Field> include = EnumSet.noneOf(Contact.Field.class);
    private final Map<Contact.Field, Object> notEqual = new LinkedHashMap<>();
    private final List<Query> alternatives = new ArrayList<>();

    Query(Context context) {
        this.context = context;
    }

    public Query include(Contact.Field... fields) {
        include.addAll(Arrays.asList(fields));
        return this;
    }

    public Query whereNotEqualTo(Contact.Field field, Object value) {
        notEqual.put(field, value);
        return this;
    }

    public Query or(List<Query> queries) {
        alternatives.addAll(queries);
        return this;
    }

    public List<Contact> find() {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI},
                null, null, null)) {
            while (c != null && c.moveToNext()) {
                Contact contact = new Contact(c.getLong(0));
                if (loads(Contact.Field.DisplayName)) {
                    contact.setDisplayName(c.getString(1));
                }
                if (loads(Contact.Field.PhotoUri)) {
                    contact.setPhotoUri(c.getString(2));
                }
                contacts.put(contact.getId(), contact);
            }
        }
        if (loads(Contact.Field.Address) || loads(Contact.Field.AddressType)) {
            try (Cursor c = context.getContentResolver().query(StructuredPostal.CONTENT_URI,
                    new String[]{StructuredPostal.CONTACT_ID, StructuredPostal.TYPE, StructuredPostal.FORMATTED_ADDRESS},
                    null, null, null)) {
                while (c != null && c.moveToNext()) {
                    Contact contact = contacts.get(c.getLong(0));
                    if (contact != null) {
                        contact.getAddresses().add(new Address(Address.Type.of(c.getInt(1)), c.getString(2)));
                    }
                }
            }
        }
        List<Contact> found = new ArrayList<>();
        for (Contact contact : contacts.values()) {
            if (matches(contact)) {
                found.add(contact);
            }
        }
        return found;
    }

    private boolean loads(Contact.Field field) {
        return include.isEmpty() || include.contains(field);
    }

    private boolean matches(Contact contact) {
        if (matchesOwn(contact)) {
            return true;
        }
        for (Query alternative : alternatives) {
            if (alternative.matchesOwn(contact)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesOwn(Contact contact) {
        if (notEqual.isEmpty() && !alternatives.isEmpty()) {
            return false;
        }
        for (Map.Entry<Contact.Field, Object> condition : notEqual.entrySet()) {
            Object value = contact.valueOf(condition.getKey());
            if (value == null ? condition.getValue() == null : value.toString().equals(String.valueOf(condition.getValue()))) {
                return false;
            }
        }
        return true;
    }
}
