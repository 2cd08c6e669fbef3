/*
 * Marks the activities linked to the given onboarding bills as entered, stores the person id
 * mapped to each bill on its activity, then saves all of them in one call.
 */
package kd.swc.hcdm.business.activity.candsetsal;

import java.util.Map;
import kd.bos.dataentity.entity.DynamicObject;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 校招定薪活动确认入职
 */
public class CandSetSalActEntryService {

    /**
     * 入职单的活动记为已入职，并记下其组织人
     */
    public void confirmEntryAppl(Map<Long, Long> onbrdBillAndDepIdMap) {
        DynamicObject[] acts = CandSetSalActDynHelper.query("onbrdbill", onbrdBillAndDepIdMap.keySet());
        for (DynamicObject act : acts) {
            act.set("status", "entered");
            // Activities were selected by these bill ids, so each activity's bill id is a key in
            // the map.
            act.set("depemp", onbrdBillAndDepIdMap.get(act.getLong("onbrdbill")));
        }
        new SWCDataServiceHelper("hcdm_candsetsalact").save(acts);
    }
}
