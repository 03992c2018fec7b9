package com.norvavo.android.common;

public class User {
    final String email;

    public User(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
