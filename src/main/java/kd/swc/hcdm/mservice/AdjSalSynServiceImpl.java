/*
 * Pushes adjustment result sync records by forwarding the parameter map unchanged to
 * SalaryAdjSyncFacade's static method and returning its result map.
 */
package kd.swc.hcdm.mservice;

import java.util.Map;

import kd.swc.hcdm.business.salaryadjsync.SalaryAdjSyncFacade;
import kd.swc.hcdm.mservice.api.IAdjSalSynService;

public class AdjSalSynServiceImpl implements IAdjSalSynService {

    /**
     * 同步调薪结果
     */
    @Override
    public Map<String, Object> pushAdjSalSynRecord(Map<String, Object> params) {
        return SalaryAdjSyncFacade.pushAdjSalSynRecord(params);
    }
}
