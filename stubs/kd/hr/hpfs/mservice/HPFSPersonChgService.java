// Stand-in for the hpfs app's person change service: answers from change records in the store
// (hpfs_chgrecord: billid, the onboarding bill; depemp, the employee's boid).
package kd.hr.hpfs.mservice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

public class HPFSPersonChgService {

    public Map<String, Object> getChgInfoByRecordId(Long recordId) {
        DynamicObject record = new SWCDataServiceHelper("hpfs_chgrecord").queryOne("billid,depemp",
                new QFilter[]{new QFilter("id", "=", recordId)});
        Map<String, Object> result = new HashMap<>(2);
        result.put("success", record != null);
        if (record != null) {
            Map<String, Object> person = new HashMap<>(1);
            if (record.get("depemp") != null) {
                person.put("hrpi_depemp", Collections.singletonMap("boid", record.getLong("depemp")));
            }
            Map<String, Object> data = new HashMap<>(2);
            data.put("billId", record.getLong("billid"));
            data.put("data", Collections.singletonList(person));
            result.put("data", data);
        }
        return result;
    }
}
