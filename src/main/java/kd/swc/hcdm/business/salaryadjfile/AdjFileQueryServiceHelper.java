/*
 * Maps employees to the boids of their salary files and answers in the shared success/data shape.
 */
package kd.swc.hcdm.business.salaryadjfile;

import static kd.swc.hcdm.business.salaryadjfile.AdjFileInfoServiceHelper.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

public class AdjFileQueryServiceHelper {

    /** param.employeeIds 所列员工的调薪档案: 员工 id 对其档案 boid */
    public static Map<String, Object> queryAdjFileBoByEmp(Map<String, Object> param) {
        Map<Long, Set<Long>> data = new HashMap<>();
        for (DynamicObject file : new SWCDataServiceHelper(FILE).query("boid,employee", new QFilter("employee", "in", param.get("employeeIds")).toArray())) {
            // A TreeSet sorts each employee's boids and merges versions that share one, so
            // versions with boids 9, 3 and 9 give [3, 9].
            data.computeIfAbsent(file.getLong("employee.id"), k -> new TreeSet<>()).add(file.getLong("boid"));
        }
        return Map.of(SUCCESS, true, DATA, data);
    }
}
