// Stand-in for the platform's coding rules: a number per entity from its own running sequence.
package kd.bos.servicehelper.coderule;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;

public class CodeRuleServiceHelper {

    private static final Map<String, AtomicLong> SEQUENCES = new ConcurrentHashMap<>();

    public static String getNumber(String entityNumber, DynamicObject dataEntity, String orgId) {
        // Ignores dataEntity and orgId, which the platform's coding rules can use.
        long next = SEQUENCES.computeIfAbsent(entityNumber, key -> new AtomicLong()).incrementAndGet();
        String prefix = entityNumber.substring(entityNumber.indexOf('_') + 1).toUpperCase(Locale.ROOT);
        return String.format(Locale.ROOT, "%s-%06d", prefix, next);
    }
}
