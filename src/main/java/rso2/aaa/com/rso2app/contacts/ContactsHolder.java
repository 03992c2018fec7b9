package rso2.aaa.com.rso2app.contacts;

import java.util.List;

/** Contacts handed to the contact picker as one JSON argument. */
public class ContactsHolder {
    private List<Contact> contactList;

    public ContactsHolder(List<Contact> contactList) {
        this.contactList = contactList;
    }

    public List<Contact> getContactList() {
        return contactList;
    }
}
