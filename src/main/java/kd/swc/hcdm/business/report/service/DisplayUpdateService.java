/*
 * Fills empty display settings from each report's default. Defaults are read from the
 * hcdm_reportdisplay rows flagged isdefault. Then every row of the given entity with no display
 * setting takes its report's default, and all of them are updated together. The scheme service
 * runs the same step on hcdm_reportscheme.
 */
package kd.swc.hcdm.business.report.service;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 报表显示升级：无显示设置的报表显示取默认显示设置
 */
public class DisplayUpdateService {

    public static void displayUpdate() {
        fillDefaultDisplay("hcdm_reportdisplay");
    }

    /**
     * 默认显示设置为 hcdm_reportdisplay 中其报表 isdefault 的一条；报表无默认显示设置时抛错
     */
    static void fillDefaultDisplay(String entityNumber) {
        // Report to its default setting; when one report has several defaults, the last one read
        // wins.
        Map<String, String> defaults = new HashMap<>(16);
        for (DynamicObject display : new SWCDataServiceHelper("hcdm_reportdisplay").query("report,displaysetting",
                new QFilter("isdefault", "=", true).toArray())) {
            defaults.put(display.getString("report"), display.getString("displaysetting"));
        }
        SWCDataServiceHelper helper = new SWCDataServiceHelper(entityNumber);
        // Only rows whose displaysetting is null are loaded and changed.
        DynamicObject[] lacking = helper.query("id,report,displaysetting", new QFilter("displaysetting", "is null", null).toArray());
        for (DynamicObject obj : lacking) {
            String display = defaults.get(obj.getString("report"));
            // A single report with no default stops the whole run before any update, because the
            // update comes after the loop.
            if (display == null) {
                throw new KDBizException("no default display setting of report " + obj.getString("report"));
            }
            obj.set("displaysetting", display);
        }
        // One update call writes every filled row.
        helper.update(lacking);
    }
}
