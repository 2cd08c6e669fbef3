/*
 * Saves pushed salary-sync records into hcdm_adjsalsynrecord after checking that each named salary
 * file exists, and reports the rows that fail by their index.
 */
package kd.swc.hcdm.business.salaryadjsync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 调薪结果同步
 */
public class SalaryAdjSyncFacade {

    /**
     * 保存推送的调薪同步记录（params.records，每行的 adjfile 为调薪档案id），返回保存的记录id；
     * 缺少档案的行不保存，其错误按行号返回
     */
    public static Map<String, Object> pushAdjSalSynRecord(Map<String, Object> params) {
        List<Map<String, Object>> records = (List<Map<String, Object>>) params.get("records");
        SWCDataServiceHelper fileHelper = new SWCDataServiceHelper("hcdm_adjfileinfo");
        SWCDataServiceHelper recordHelper = new SWCDataServiceHelper("hcdm_adjsalsynrecord");
        List<DynamicObject> saved = new ArrayList<>(records.size());
        Map<Integer, String> errors = new HashMap<>(16);
        for (int i = 0; i < records.size(); i++) {
            Object fileId = records.get(i).get("adjfile");
            // A missing or unknown file id skips the row and records an error under its zero-based
            // index, so a bad third row is reported under 2.
            if (fileId == null || !fileHelper.isExists(new QFilter("id", "=", fileId).toArray())) {
                errors.put(i, "adjfile " + fileId + " does not exist");
                continue;
            }
            DynamicObject record = recordHelper.generateEmptyDynamicObject();
            // Every input key is set as given, and then adjfile is replaced by a file stub that
            // holds only the id.
            records.get(i).forEach(record::set);
            DynamicObject file = fileHelper.generateEmptyDynamicObject();
            file.set("id", fileId);
            record.set("adjfile", file);
            saved.add(record);
        }
        Map<String, Object> result = new HashMap<>(4);
        // success is false when any row failed, yet the valid rows are still saved and returned in
        // data.
        result.put("success", errors.isEmpty());
        result.put("data", recordHelper.save(saved.toArray(new DynamicObject[0])));
        result.put("errors", errors);
        return result;
    }
}
