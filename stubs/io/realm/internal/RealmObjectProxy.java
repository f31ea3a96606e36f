// Stand-in for Realm: interface of generated proxies; no model is one here.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
