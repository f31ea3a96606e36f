// Stand-in for Realm: class schema seen by a migration; it accepts the calls and has no rows.
package io.realm;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return this;
    }

    public boolean isRequired(String fieldName) {
        return false;
    }

    public boolean hasField(String fieldName) {
        return false;
    }

    public RealmObjectSchema transform(Function function) {
        return this;
    }
}
