/*
 * Writes a new work number onto the file-person rows of one person's salary files and reports the
 * outcome in a success map.
 */
package kd.swc.hcdm.business.person;

import static kd.swc.hcdm.business.salaryadjfile.AdjFileInfoServiceHelper.*;

import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.swc.hcdm.business.salaryadjfile.AdjFilePersonHelper;

public class HCDMPersonServiceHelper {

    /** param: person (人员 id), number (新工号); 写到该人员档案的档案人员行, 答改动的行数 */
    public Map<String, Object> modifyPersonNumber(Map<String, Object> param) {
        // If either key is missing, a failure map is returned and nothing is written.
        if (param.get("person") == null || param.get("number") == null) {
            return Map.of(SUCCESS, false, MESSAGE, "person and number are required");
        }
        // DATA holds the number of rows the sync saved.
        return Map.of(SUCCESS, true, DATA, AdjFilePersonHelper.syncAdjFilePerson(new QFilter("person", "=", param.get("person")), param.get("number").toString()));
    }
}
