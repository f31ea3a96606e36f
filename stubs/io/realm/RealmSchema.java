// Stand-in for Realm: schema seen by a migration; no class exists in it.
package io.realm;

public class RealmSchema {

    public RealmObjectSchema get(String className) {
        return null;
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema();
    }
}
