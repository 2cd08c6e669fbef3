/*
 * Contract for reading a person's current salary file and an employee's salary records for one
 * standard item, newest first.
 */
package kd.swc.hcdm.business.adjapplication.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public interface AdjFileApplicationService {

    DynamicObject queryAdjFileByPersonId(String selectProperties, Long personId);

    DynamicObjectCollection queryDecideSalaryByEmployeeId(Long employeeId, Long itemId);
}
