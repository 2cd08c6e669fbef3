/*
 * Exposes two adjustment-file queries: one by person and one for salary decisions by employee and
 * item. Each query delegates unchanged to a domain service that is obtained once per instance from
 * DomainFactory and shared by both.
 */
package kd.swc.hcdm.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.common.util.DomainFactory;
import kd.swc.hcdm.business.adjapplication.service.AdjFileApplicationService;
import kd.swc.hcdm.mservice.api.IAdjFileApplicationService;

public class AdjFileApplicationServiceImpl implements IAdjFileApplicationService {

    /**
     * Resolved when the implementation object is created and reused for every call afterwards.
     */
    private AdjFileApplicationService adjFileApplicationService = DomainFactory.getInstance(AdjFileApplicationService.class);


    @Override
    public DynamicObject queryAdjFileByPersonId(String selectProperties, Long personId) {
        return adjFileApplicationService.queryAdjFileByPersonId(selectProperties, personId);
    }

    @Override
    public DynamicObjectCollection queryDecideSalaryByEmployeeId(Long employeeId, Long itemId) {
        return adjFileApplicationService.queryDecideSalaryByEmployeeId(employeeId, itemId);
    }
}
