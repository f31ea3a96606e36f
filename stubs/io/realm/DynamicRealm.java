// Stand-in for Realm: the Realm handed to a migration.
package io.realm;

public class DynamicRealm {

    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
