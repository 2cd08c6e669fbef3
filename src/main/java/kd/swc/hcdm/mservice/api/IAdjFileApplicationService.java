/*
 * Declares lookups of a person's adjustment file with the chosen properties, and of an employee's
 * decided salary records for one item.
 */
package kd.swc.hcdm.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * 调薪档案查询服务
 */
public interface IAdjFileApplicationService {

    DynamicObject queryAdjFileByPersonId(String selectProperties, Long personId);

    DynamicObjectCollection queryDecideSalaryByEmployeeId(Long employeeId, Long itemId);
}
