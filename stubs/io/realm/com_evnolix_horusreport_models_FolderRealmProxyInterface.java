// Stand-in for Realm: the accessor interface its annotation processor generates for models.Folder.
package io.realm;

public interface com_evnolix_horusreport_models_FolderRealmProxyInterface {
    boolean realmGet$expanded();
    void realmSet$expanded(boolean value);
    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$name();
    void realmSet$name(String value);
}
