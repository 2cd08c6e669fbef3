/*
 * Entry points for salary-file and salary-record data passed in as maps. saveRows turns each map
 * into an object, converting reference keys to id stubs and yyyy-MM-dd text to dates, and reports
 * success or an error per row. batch gathers rows under a key in a shared static map until a call
 * with endOperate true runs the action on all of them. Files take their status and version flags
 * from their start date. End operations set a final status on every version, and latest finds the
 * newest record per file or per item.
 */
package kd.swc.hcdm.business.salaryadjfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 调薪档案服务. 数据:
 * hcdm_adjfileinfo 调薪档案 (历史模型: boid, number, person, employee, bsed, bsled, datastatus 0 未生效 1 生效中
 * 2 已失效, iscurrentversion, status A 在用 B 未在用 C 作废 D 废弃);
 * hcdm_decadjrecord 定调薪记录 (adjfile, standarditem, amount, effectivedate, recordtype 1 定薪 2 调薪);
 * hcdm_adjfileperson 档案人员 (adjfile, person, name, number);
 * hcdm_personcert 任职资质 (person, groupid, adjfile, entryentity: standarditem, amount);
 * hcdm_adjapprbill 调薪审批单 (自定义字段).
 */
public class AdjFileInfoServiceHelper {

    public static final String FILE = "hcdm_adjfileinfo";

    public static final String RECORD = "hcdm_decadjrecord";

    public static final String SUCCESS = "success";

    public static final String MESSAGE = "message";

    public static final String DATA = "data";

    /** 参数中的引用字段及其实体 */
    private static final Map<String, String> REFS = Map.of("person", "hrpi_person", "employee", "hrpi_employee",
            "adjfile", FILE, "standarditem", "hsbs_standarditem");

    /** 按 uuid 暂存的分批数据 */
    private static final Map<String, List<Map<String, Object>>> BATCH = new ConcurrentHashMap<>();

    /**
     * The key is prefixed with the operation, so one uuid used for save and for other operations
     * keeps separate lists.
     */
    public Map<String, Object> saveAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        return batch("save" + uuid, endOperate, paramsList, this::saveAdjFile);
    }

    public Map<String, Object> saveAdjFile(List<Map<String, Object>> paramsList) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper(FILE);
        // A row without a person gets an error and is not saved.
        return saveRows(helper, paramsList, file -> {
            if (file.get("person") == null) {
                return "person is required";
            }
            if (file.get("number") == null) {
                // Number from the code rule, with the current request's org id passed as text.
                file.set("number", CodeRuleServiceHelper.getNumber(FILE, file, String.valueOf(RequestContext.get().getOrgId())));
            }
            if (file.get("bsed") == null) {
                file.set("bsed", today());
            }
            // A start date of today or earlier makes the file current and in use (1, true, A); a
            // later date makes it pending (0, false, B).
            boolean current = !file.getDate("bsed").after(today());
            file.set("datastatus", current ? "1" : "0");
            file.set("iscurrentversion", current);
            file.set("status", current ? "A" : "B");
            // 新档案的 boid 即其 id
            helper.save(new DynamicObject[]{file});
            // boid is set after this first save assigns the id, and saveRows then saves the object
            // again so the boid is stored.
            file.set("boid", file.get("id"));
            return null;
        });
    }

    public Map<String, Object> unableAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        // Status C here and D for abandon; both go through endFiles.
        return batch("unable" + uuid, endOperate, paramsList, rows -> endFiles(rows, "C"));
    }

    public Map<String, Object> abandonAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        return batch("abandon" + uuid, endOperate, paramsList, rows -> endFiles(rows, "D"));
    }

    public Map<Long, List<Object>> getMaxDateByFileBOId(Set<Long> fileBOIds) {
        Map<Long, List<Object>> result = new HashMap<>();
        // Without items, every record goes under key 0, so each file's entry holds its newest
        // [date, id].
        latest(fileBOIds, false).forEach((boId, items) -> result.put(boId, items.get(0L)));
        return result;
    }

    public Map<Long, Map<Long, List<Object>>> getMaxDateByFileAndItemId(Map<Long, Set<Long>> fileItemIdMap) {
        // Only the items requested for each file are kept, and files with no records are absent.
        Map<Long, Map<Long, List<Object>>> result = latest(fileItemIdMap.keySet(), true);
        result.forEach((boId, items) -> items.keySet().retainAll(fileItemIdMap.get(boId)));
        return result;
    }

    /** 每个档案 (及标准项目) 最新生效的记录: [生效日期, 记录 id] */
    private static Map<Long, Map<Long, List<Object>>> latest(Set<Long> boIds, boolean byItem) {
        Map<Long, Map<Long, List<Object>>> result = new HashMap<>();
        // Records are sorted ascending by date and then id, so each later put overwrites the
        // earlier one and the newest stays; on the same date, ids 5 and 7 keep 7.
        for (DynamicObject rec : new SWCDataServiceHelper(RECORD).query("id,adjfile.boid,standarditem,effectivedate",
                new QFilter("adjfile.boid", "in", boIds).toArray(), "effectivedate,id")) {
            result.computeIfAbsent(rec.getLong("adjfile.boid"), k -> new HashMap<>()).put(byItem ? rec.getLong("standarditem.id") : 0L,
                    Arrays.asList(rec.getDate("effectivedate"), rec.getLong("id")));
        }
        return result;
    }

    /** 每行的 id 指一个档案, 其各版本置为结束状态 */
    private static Map<String, Object> endFiles(List<Map<String, Object>> rows, String status) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper(FILE);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            // Every version sharing the boid is loaded and saved with the new status.
            DynamicObject[] files = helper.loadDynamicObjectArray(new QFilter("boid", "=", row.get("id")).toArray());
            Arrays.stream(files).forEach(file -> file.set("status", status));
            helper.save(files);
            // When no version is found, the row still gets a result with success false, while the
            // outer success stays true.
            data.add(files.length == 0 ? Map.of(SUCCESS, false, MESSAGE, "no salary file " + row.get("id")) : Map.of(SUCCESS, true, "id", row.get("id")));
        }
        return Map.of(SUCCESS, true, DATA, data);
    }

    /** 同一 key 的分批数据累积, endOperate 时一并处理 */
    static Map<String, Object> batch(String key, boolean end, List<Map<String, Object>> rows,
            Function<List<Map<String, Object>>, Map<String, Object>> action) {
        // Rows build up across calls in a static map shared by every instance and thread, keyed by
        // the given key.
        BATCH.computeIfAbsent(key, k -> new ArrayList<>()).addAll(rows);
        // On the end call the list is removed before the action runs, so a later call with the
        // same key starts empty; other calls only answer success.
        return end ? action.apply(BATCH.remove(key)) : Map.of(SUCCESS, true);
    }

    /** 每行存一个对象 (引用字段为 id, yyyy-MM-dd 文本为日期), prepare 答错误或 null; 答每行的 id 或错误 */
    static Map<String, Object> saveRows(SWCDataServiceHelper helper, List<Map<String, Object>> rows, Function<DynamicObject, String> prepare) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            DynamicObject obj = helper.generateEmptyDynamicObject();
            // Reference keys become id-only stubs of their entity, strings shaped like yyyy-MM-dd
            // become SQL dates, and other values pass through unchanged.
            row.forEach((key, value) -> obj.set(key, REFS.containsKey(key) ? ref(REFS.get(key), value)
                    : value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}") ? java.sql.Date.valueOf((String) value) : value));
            String error = prepare.apply(obj);
            // Rows that prepare rejects are not saved; the first element of the save result is
            // used as the row's id, and the outer success is true either way.
            data.add(error == null ? Map.of(SUCCESS, true, "id", helper.save(new DynamicObject[]{obj})[0]) : Map.of(SUCCESS, false, MESSAGE, error));
        }
        return Map.of(SUCCESS, true, DATA, data);
    }

    /**
     * A null id gives a null reference, which clears the field.
     */
    static DynamicObject ref(String entity, Object id) {
        if (id == null) {
            return null;
        }
        DynamicObject obj = new DynamicObject(new DynamicObjectType(entity));
        obj.set("id", id);
        return obj;
    }

    /**
     * Today's date with no time part.
     */
    static Date today() {
        return java.sql.Date.valueOf(java.time.LocalDate.now());
    }
}
