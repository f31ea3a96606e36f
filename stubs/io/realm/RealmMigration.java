// Stand-in for Realm: migration callback; never called, as the in-memory store has no old schema.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
