// Stand-in for the platform's query filter: property path, compare sign and value, joined by and.
// The ORM stand-in tests stored objects against it; numbers and strings compare by value, and as in
// SQL a comparison with null matches nothing (only is null finds empty fields).
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase(Locale.ROOT);
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * Whether the object matches. A condition on an entry's field (the path's head is an entry)
     * keeps the object when a row matches; with pruneRows only the matching rows stay.
     */
    public boolean test(DynamicObject obj, boolean pruneRows) {
        int dot = property.indexOf('.');
        Object head = dot < 0 ? null : obj.get(property.substring(0, dot));
        boolean matches;
        if (head instanceof DynamicObjectCollection) {
            String rest = property.substring(dot + 1);
            DynamicObjectCollection rows = (DynamicObjectCollection) head;
            if (pruneRows) {
                rows.removeIf(row -> !testValue(row.get(rest)));
                matches = !rows.isEmpty();
            } else {
                matches = rows.stream().anyMatch(row -> testValue(row.get(rest)));
            }
        } else {
            matches = testValue(obj.get(property));
        }
        return matches && ands.stream().allMatch(and -> and.test(obj, pruneRows));
    }

    private boolean testValue(Object actual) {
        Object left = actual instanceof DynamicObject ? ((DynamicObject) actual).getPkValue() : actual;
        switch (cp) {
            case "=":
                return same(left, value);
            case "in":
                return values().anyMatch(v -> same(left, v));
            case "is null":
                return left == null || "".equals(left);
            default:
                throw new IllegalArgumentException("unsupported compare sign: " + cp);
        }
    }

    private Stream<?> values() {
        if (value instanceof Collection) {
            return ((Collection<?>) value).stream();
        }
        return value instanceof Object[] ? Arrays.stream((Object[]) value) : Stream.of(value);
    }

    private static boolean same(Object left, Object right) {
        return left != null && right != null && compare(left, right) == 0;
    }

    /** Numbers (and a number against a numeric string) by value, dates by time, else as text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Object left, Object right) {
        if (left instanceof Number || right instanceof Number) {
            try {
                return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString()));
            } catch (NumberFormatException e) {
                return left.toString().compareTo(right.toString());
            }
        }
        if (left instanceof Date && right instanceof Date || left instanceof Boolean && right instanceof Boolean) {
            return ((Comparable) left).compareTo(right);
        }
        return left.toString().compareTo(right.toString());
    }
}
