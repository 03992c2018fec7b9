package rso2.aaa.com.rso2app.contacts;

import java.util.ArrayList;
import java.util.List;

/** A device contact with the fields a {@link Query} included. */
public class Contact {

    /** The fields a query can load and test. */
    public enum Field {
        ContactId, DisplayName, PhotoUri, AddressType, Address
    }

    private long id;
    private String displayName;
    private String photoUri;
    private List<Address> addresses = new ArrayList<>();

    Contact(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /** A field's value as the query compares it; a list of addresses reads "[]" when empty. */
    Object valueOf(Field field) {
        switch (field) {
            case ContactId:
                return id;
            case DisplayName:
                return displayName;
            case PhotoUri:
                return photoUri;
            default:
                List<String> values = new ArrayList<>();
                for (Address address : addresses) {
                    values.add(field == Field.Address ? address.getFormattedAddress() : address.getType().name());
                }
                return values.toString();
        }
    }
}
