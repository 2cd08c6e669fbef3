// Stand-in for the platform's qualification helper: the detail of each qualification row
// (hcdm_personcert) of a group is, per standard item, the latest record of the row's salary file.
package kd.swc.hsbp.business.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class SWCCertCommonHelper {

    public static void updateCertDetail(String groupId) {
        SWCDataServiceHelper certs = new SWCDataServiceHelper("hcdm_personcert");
        for (DynamicObject cert : certs.loadDynamicObjectArray(new QFilter("groupid", "=", groupId).toArray())) {
            Map<Object, DynamicObject> latest = new LinkedHashMap<>();
            for (DynamicObject rec : new SWCDataServiceHelper("hcdm_decadjrecord").query("standarditem,amount",
                    new QFilter("adjfile.boid", "=", cert.get("adjfile.boid")).toArray(), "effectivedate,id")) {
                latest.put(rec.get("standarditem.id"), rec);
            }
            DynamicObjectCollection detail = cert.getDynamicObjectCollection("entryentity");
            detail.clear();
            for (DynamicObject rec : latest.values()) {
                DynamicObject row = detail.addNew();
                row.set("standarditem", rec.get("standarditem"));
                row.set("amount", rec.get("amount"));
            }
            certs.save(new DynamicObject[]{cert});
        }
    }
}
