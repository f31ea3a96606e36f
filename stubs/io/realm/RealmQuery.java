// Stand-in for Realm: a query over the in-memory store, matched by reflection on field names.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/** Conditions are ANDed; or() starts a new alternative within the current group. */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        beginGroup();
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> alternative : group) {
            if (alternative.stream().allMatch(condition -> condition.test(object))) {
                return true;
            }
        }
        return false;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(object -> {
            Object field = Realm.get(object, fieldName);
            return casing == Case.INSENSITIVE && field != null && value != null
                    ? ((String) field).equalsIgnoreCase(value) : Objects.equals(field, value);
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(object -> Objects.equals(Realm.get(object, fieldName), value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return add(object -> !Objects.equals(Realm.get(object, fieldName), value));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(object -> Realm.get(object, fieldName) == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(object -> Realm.get(object, fieldName) != null);
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(object -> {
            Object field = Realm.get(object, fieldName);
            return field != null && !field.toString().isEmpty();
        });
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(object -> matches(group, object));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject object : Realm.table(clazz)) {
            if (matches(groups.getLast(), object)) {
                results.add((E) object);
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }
}
