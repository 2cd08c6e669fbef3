/*
 * Keeps one file-person row per salary file. Existing rows are indexed by file id. Then each
 * selected file's person name and number are compared with its row, and the row is created or
 * saved when either differs. A number passed in replaces the person's own number, and the count of
 * saved rows is returned.
 */
package kd.swc.hcdm.business.salaryadjfile;

import static kd.swc.hcdm.business.salaryadjfile.AdjFileInfoServiceHelper.FILE;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 调薪档案人员: 每个档案 (boid) 一行, 人员姓名与工号取自人员数据
 */
public class AdjFilePersonHelper {

    public static void allSyncAdjFilePerson() {
        syncAdjFilePerson(null, null);
    }

    /** 刷新所选档案 (null 为全部) 的档案人员行, number 非空时代替人员的工号; 答改动的行数 */
    public static int syncAdjFilePerson(QFilter fileFilter, String number) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_adjfileperson");
        Map<Long, DynamicObject> rows = new HashMap<>();
        // All existing rows are loaded, whatever the file filter, so the row for each file can be
        // found.
        for (DynamicObject row : helper.query("adjfile", null)) {
            rows.put(row.getLong("adjfile.id"), row);
        }
        int changed = 0;
        for (DynamicObject file : new SWCDataServiceHelper(FILE).query("boid,person", fileFilter == null ? null : fileFilter.toArray())) {
            // Rows are keyed by file boid. A file with no row gets a new empty one whose id is 0,
            // which forces a save below, and versions sharing a boid reach the same row.
            DynamicObject row = rows.computeIfAbsent(file.getLong("boid"), k -> helper.generateEmptyDynamicObject());
            String name = file.getString("person.name");
            String num = number == null ? file.getString("person.number") : number;
            // When the name and number already match a saved row, there is no save and no count; a
            // second run with the same data therefore answers 0.
            if (row.getLong("id") == 0L || !Objects.equals(name, row.get("name")) || !Objects.equals(num, row.get("number"))) {
                row.set("adjfile", AdjFileInfoServiceHelper.ref(FILE, file.get("boid")));
                row.set("person", file.get("person"));
                row.set("name", name);
                row.set("number", num);
                helper.save(new DynamicObject[]{row});
                changed++;
            }
        }
        return changed;
    }
}
