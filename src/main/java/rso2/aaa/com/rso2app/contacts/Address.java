package rso2.aaa.com.rso2app.contacts;

import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

/** One postal address of a contact. */
public class Address {

    public enum Type {
        CUSTOM, HOME, WORK, OTHER;

        static Type of(int postalType) {
            switch (postalType) {
                case StructuredPostal.TYPE_HOME:
                    return HOME;
                case StructuredPostal.TYPE_WORK:
                    return WORK;
                case StructuredPostal.TYPE_OTHER:
                    return OTHER;
                default:
                    return CUSTOM;
            }
        }
    }

    private final Type type;
    private final String formattedAddress;

    Address(Type type, String formattedAddress) {
        this.type = type;
        this.formattedAddress = formattedAddress;
    }

    public Type getType() {
        return type;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
