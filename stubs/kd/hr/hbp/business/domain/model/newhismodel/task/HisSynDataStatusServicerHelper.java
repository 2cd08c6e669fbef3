// Stand-in for the platform's history-model status sync: per entity named, each version's datastatus
// (0 not yet effective, 1 effective, 2 expired) and iscurrentversion from today and its bsed/bsled;
// answers per entity the boIds whose versions changed.
package kd.hr.hbp.business.domain.model.newhismodel.task;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

public class HisSynDataStatusServicerHelper {

    public static HrApiResponse<HisSyncStatusResponseBo> synByBo(HisSyncStatusParamBo paramBo) {
        if (paramBo == null || paramBo.getEntityNumbers() == null) {
            return HrApiResponse.fail("no entity to sync");
        }
        Date today = java.sql.Date.valueOf(LocalDate.now());
        List<HisSyncStatusEntityDataBo> result = new ArrayList<>();
        for (String entity : paramBo.getEntityNumbers()) {
            SWCDataServiceHelper helper = new SWCDataServiceHelper(entity);
            Set<Long> boIds = new LinkedHashSet<>();
            for (DynamicObject version : helper.loadDynamicObjectArray(null)) {
                Date bsed = version.getDate("bsed");
                Date bsled = version.getDate("bsled");
                String status = bsed != null && bsed.after(today) ? "0" : bsled != null && bsled.before(today) ? "2" : "1";
                if (!status.equals(version.get("datastatus"))) {
                    version.set("datastatus", status);
                    version.set("iscurrentversion", "1".equals(status));
                    helper.save(new DynamicObject[]{version});
                    boIds.add(version.getLong("boid"));
                }
            }
            result.add(new HisSyncStatusEntityDataBo(entity, new ArrayList<>(boIds)));
        }
        return HrApiResponse.success(new HisSyncStatusResponseBo(result));
    }
}
