// Stand-in for Realm: base class of the stored models; it holds no state of its own.
package io.realm;

public abstract class RealmObject {

    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
