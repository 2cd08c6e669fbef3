/*
 * Recomputes the in-use status of salary files not already ended. Each row becomes A when any
 * version with its boid is current, and B otherwise. Only rows whose status changes are saved.
 */
package kd.swc.hcdm.business.salaryadjfile;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

public class AdjFileStatusUpdateHelper {

    /** 未作废/废弃的档案: 今天有当前版本为在用 (A), 否则未在用 (B) */
    public static void updateAdjfileStatus() {
        SWCDataServiceHelper helper = new SWCDataServiceHelper(AdjFileInfoServiceHelper.FILE);
        DynamicObject[] files = helper.loadDynamicObjectArray(new QFilter("status", "in", Arrays.asList("A", "B")).toArray());
        // Boids with at least one current version among the loaded A and B rows; C and D rows play
        // no part.
        Set<Long> current = Arrays.stream(files).filter(file -> file.getBoolean("iscurrentversion"))
                .map(file -> file.getLong("boid")).collect(Collectors.toSet());
        for (DynamicObject file : files) {
            String status = current.contains(file.getLong("boid")) ? "A" : "B";
            // Rows whose status is unchanged are skipped.
            if (!status.equals(file.get("status"))) {
                file.set("status", status);
                helper.save(new DynamicObject[]{file});
            }
        }
    }
}
