// Stand-in for a Google+ person: id derived from the account name, display name the part before '@'.
package com.google.android.gms.plus.model.people;

public class Person {
    private final String accountName;

    public Person(String accountName) {
        this.accountName = accountName;
    }

    public String getId() {
        return Integer.toHexString(accountName.hashCode());
    }

    public String getDisplayName() {
        int at = accountName.indexOf('@');
        return at < 0 ? accountName : accountName.substring(0, at);
    }
}
