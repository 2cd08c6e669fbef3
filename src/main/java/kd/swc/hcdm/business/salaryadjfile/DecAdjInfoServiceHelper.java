/*
 * Saves salary records and custom fields from map input. Setting records (type 1) and adjustment
 * records (type 2) go through the file helper's saveRows, either directly or gathered by batch
 * under a per-operation key. A record is rejected when its adjfile id names no file. Custom-field
 * sync loads each listed object by id, copies the row's values onto it and saves all of them at
 * once.
 */
package kd.swc.hcdm.business.salaryadjfile;

import static kd.swc.hcdm.business.salaryadjfile.AdjFileInfoServiceHelper.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 定调薪记录的保存与自定义字段同步
 */
public class DecAdjInfoServiceHelper {

    public Map<String, Object> saveDecAdjData(List<Map<String, Object>> paramsList) {
        // Type 1 marks a salary setting; the adjustment methods below use type 2.
        return saveRecords(paramsList, "1");
    }

    public Map<String, Object> saveBatchDecAdjData(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        // Key prefixes keep setting and adjustment batches with the same uuid apart.
        return batch("decadjdata" + uuid, endOperate, paramsList, rows -> saveRecords(rows, "1"));
    }

    public Map<String, Object> saveDecAdjRecord(List<Map<String, Object>> paramsList) {
        return saveRecords(paramsList, "2");
    }

    public Map<String, Object> saveBatchDecAdjRecord(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        return batch("decadjrecord" + uuid, endOperate, paramsList, rows -> saveRecords(rows, "2"));
    }

    public Map<String, Object> syncAdjFileInfoExtField(Map<String, Object> params) {
        return syncExtField(FILE, params);
    }

    public Map<String, Object> syncAdjSalaryExtField(Map<String, Object> params) {
        return syncExtField("hcdm_adjapprbill", params);
    }

    /** 每行一条记录, 其 adjfile 须为已有档案 */
    private static Map<String, Object> saveRecords(List<Map<String, Object>> rows, String recordType) {
        SWCDataServiceHelper files = new SWCDataServiceHelper(FILE);
        return saveRows(new SWCDataServiceHelper(RECORD), rows, rec -> {
            // saveRows has already turned adjfile into an id stub, so its id is read through the
            // reference path.
            if (!files.isExists(new QFilter("id", "=", rec.get("adjfile.id")).toArray())) {
                return "no salary file " + rec.get("adjfile.id");
            }
            // Set after the row's own values, so any recordtype in the input is overwritten.
            rec.set("recordtype", recordType);
            return null;
        });
    }

    /** params.data: 每行为对象 id 及其自定义字段值; 有未知 id 时不写入 */
    private static Map<String, Object> syncExtField(String entity, Map<String, Object> params) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper(entity);
        List<DynamicObject> objs = new ArrayList<>();
        for (Map<String, Object> row : (List<Map<String, Object>>) params.get(DATA)) {
            // Only the id is loaded, and the row's keys are then written onto that object for the
            // save.
            DynamicObject obj = helper.queryOne("id", new QFilter("id", "=", row.get("id")).toArray());
            // Returns at the first unknown id, before the save, so no row of the request is
            // written.
            if (obj == null) {
                return Map.of(SUCCESS, false, MESSAGE, "unknown id " + row.get("id"));
            }
            // Every key in the row, id included, is set on the object as given.
            row.forEach(obj::set);
            objs.add(obj);
        }
        helper.save(objs.toArray(new DynamicObject[0]));
        // The saved ids are answered in input order.
        return Map.of(SUCCESS, true, DATA, objs.stream().map(obj -> obj.getLong("id")).toList());
    }
}
