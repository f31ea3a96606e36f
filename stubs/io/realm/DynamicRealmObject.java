// Stand-in for Realm: a row seen by RealmObjectSchema.transform; the in-memory store has none.
package io.realm;

public abstract class DynamicRealmObject {

    public abstract String getString(String fieldName);

    public abstract void setString(String fieldName, String value);

    public abstract void setBoolean(String fieldName, boolean value);

    public abstract void setInt(String fieldName, int value);

    public abstract void setFloat(String fieldName, float value);
}
