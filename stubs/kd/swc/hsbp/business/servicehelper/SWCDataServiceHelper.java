// Stand-in for the platform's data service of one entity, over an in-memory store shared by the
// whole program. Reads give copies in which a reference saved with only its id is the stored object.
package kd.swc.hsbp.business.servicehelper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class SWCDataServiceHelper {

    private static final Map<String, Map<Long, DynamicObject>> STORE = new ConcurrentHashMap<>();

    /**
     * New ids come from this counter, not from the platform's id generator. It starts at 100000
     * and only grows. Saving an object whose id was set by hand raises the counter to at least
     * that id, so later new ids do not collide with it.
     */
    private static final AtomicLong IDS = new AtomicLong(100000L);

    private static final int REFERENCE_DEPTH = 3;

    private final String entityName;

    public SWCDataServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(new DynamicObjectType(entityName));
    }

    public DynamicObject[] query(String selectProperties, QFilter[] filters) {
        return query(selectProperties, filters, null);
    }

    /** All properties are read whatever is selected; rows of a filtered entry are only those that match. */
    public DynamicObject[] query(String selectProperties, QFilter[] filters, String orderBys) {
        DynamicObject[] found = find(filters, true);
        if (orderBys != null && !orderBys.trim().isEmpty()) {
            Comparator<DynamicObject> order = null;
            for (String orderBy : orderBys.split(",")) {
                String[] parts = orderBy.trim().split("\\s+");
                Comparator<DynamicObject> next = Comparator.comparing(obj -> obj.get(parts[0]),
                        Comparator.nullsFirst(QFilter::compare));
                next = parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? next.reversed() : next;
                order = order == null ? next : order.thenComparing(next);
            }
            Arrays.sort(found, order);
        }
        return found;
    }

    public DynamicObject queryOne(String selectProperties, QFilter[] filters) {
        return queryOne(selectProperties, filters, null);
    }

    public DynamicObject queryOne(String selectProperties, QFilter[] filters, String orderBys) {
        DynamicObject[] found = query(selectProperties, filters, orderBys);
        return found.length == 0 ? null : found[0];
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return find(filters, false);
    }

    public boolean isExists(QFilter[] filters) {
        return find(filters, false).length > 0;
    }

    public Object[] save(DynamicObject[] objs) {
        Map<Long, DynamicObject> table = table(entityName);
        Object[] ids = new Object[objs.length];
        for (int i = 0; i < objs.length; i++) {
            assignIds(objs[i]);
            ids[i] = objs[i].getLong("id");
            table.put((Long) ids[i], copy(objs[i], 0));
        }
        return ids;
    }

    public void update(DynamicObject[] objs) {
        save(objs);
    }

    private DynamicObject[] find(QFilter[] filters, boolean pruneRows) {
        return table(entityName).values().stream().map(obj -> copy(obj, REFERENCE_DEPTH))
                .filter(obj -> filters == null || Arrays.stream(filters).allMatch(f -> f == null || f.test(obj, pruneRows)))
                .toArray(DynamicObject[]::new);
    }

    private static Map<Long, DynamicObject> table(String entityName) {
        return STORE.computeIfAbsent(entityName, key -> new ConcurrentHashMap<>());
    }

    private static void assignIds(DynamicObject obj) {
        if (obj.getLong("id") == 0L) {
            obj.set("id", IDS.incrementAndGet());
        } else {
            IDS.accumulateAndGet(obj.getLong("id"), Math::max);
        }
        for (Object value : obj.getValues().values()) {
            if (value instanceof DynamicObjectCollection) {
                ((DynamicObjectCollection) value).forEach(SWCDataServiceHelper::assignIds);
            }
        }
    }

    /** Copies rows and, down to depth, replaces each reference by a copy of its stored object. */
    private static DynamicObject copy(DynamicObject src, int depth) {
        DynamicObject copy = new DynamicObject(src.getDataEntityType());
        src.getValues().forEach((key, value) -> {
            if (value instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = copy.getDynamicObjectCollection(key);
                ((DynamicObjectCollection) value).forEach(row -> rows.add(copy(row, depth)));
            } else if (value instanceof DynamicObject && depth > 0) {
                DynamicObject ref = (DynamicObject) value;
                DynamicObject stored = table(ref.getDataEntityType().getName()).get(ref.getLong("id"));
                copy.set(key, copy(stored == null ? ref : stored, depth - 1));
            } else {
                copy.set(key, value);
            }
        });
        return copy;
    }
}
