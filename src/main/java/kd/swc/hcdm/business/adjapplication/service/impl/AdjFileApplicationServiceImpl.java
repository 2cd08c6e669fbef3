/*
 * Reads salary files and their salary records for the approval side, using the entity names shared
 * from the file service helper.
 */
package kd.swc.hcdm.business.adjapplication.service.impl;

import static kd.swc.hcdm.business.salaryadjfile.AdjFileInfoServiceHelper.*;

import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import kd.swc.hcdm.business.adjapplication.service.AdjFileApplicationService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

public class AdjFileApplicationServiceImpl implements AdjFileApplicationService {

    /** 人员在用档案的当前版本 */
    @Override
    public DynamicObject queryAdjFileByPersonId(String selectProperties, Long personId) {
        // The person's file is matched only when it is the current version and has status A; with
        // no such file the result is null.
        return new SWCDataServiceHelper(FILE).queryOne(selectProperties, new QFilter("person", "=", personId)
                .and("iscurrentversion", "=", true).and("status", "=", "A").toArray());
    }

    /** 员工某标准项目的定调薪记录, 新的在前 */
    @Override
    public DynamicObjectCollection queryDecideSalaryByEmployeeId(Long employeeId, Long itemId) {
        // The query answers an array, which is copied into a collection typed by the record
        // entity; ties on effective date are broken by the higher id first.
        DynamicObjectCollection records = new DynamicObjectCollection(new DynamicObjectType(RECORD));
        Collections.addAll(records, new SWCDataServiceHelper(RECORD).query("id,adjfile,standarditem,amount,effectivedate,recordtype",
                new QFilter("adjfile.employee", "=", employeeId).and("standarditem", "=", itemId).toArray(), "effectivedate desc,id desc"));
        return records;
    }
}
