// Stand-in for Realm: query results as a snapshot list of the stored objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    private RealmResults(Collection<E> objects) {
        super(objects);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** Stable sort on the field's natural order, nulls first when ascending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(object -> (Comparable) Realm.get(object, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        RealmResults<E> sorted = new RealmResults<>(this);
        sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = !isEmpty();
        for (E object : this) {
            object.deleteFromRealm();
        }
        clear();
        return deleted;
    }
}
