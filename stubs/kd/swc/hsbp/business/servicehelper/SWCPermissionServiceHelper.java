// Stand-in for the platform's data rules: the current user's rules held in the store
// ("perm_datarule" rows: user, appid, entitynumber, permitem, dimension, dataid).
// No rule for a dimension gives null, which means no restriction.
package kd.swc.hsbp.business.servicehelper;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class SWCPermissionServiceHelper {

    public static Set<Long> getSalayStructureSetByPermItem(String appId, String entityNumber, String permItemId) {
        return getDataRule(appId, entityNumber, permItemId, "hcdm_salaystructure");
    }

    public static Set<Long> getPayrollCdmSetByPermItem(String appId, String entityNumber, String permItemId) {
        return getDataRule(appId, entityNumber, permItemId, "bos_org");
    }

    private static Set<Long> getDataRule(String appId, String entityNumber, String permItemId, String dimension) {
        QFilter filter = new QFilter("user", "=", RequestContext.get().getCurrUserId())
                .and("appid", "=", appId).and("entitynumber", "=", entityNumber)
                .and("permitem", "=", permItemId).and("dimension", "=", dimension);
        DynamicObject[] rules = new SWCDataServiceHelper("perm_datarule").query("dataid", filter.toArray());
        return rules.length == 0 ? null
                : Arrays.stream(rules).map(rule -> rule.getLong("dataid")).collect(Collectors.toSet());
    }
}
