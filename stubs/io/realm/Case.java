// Stand-in for Realm: string matching mode of RealmQuery.equalTo.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
