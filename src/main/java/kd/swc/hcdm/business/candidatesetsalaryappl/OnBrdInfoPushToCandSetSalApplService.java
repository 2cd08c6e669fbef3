/*
 * Builds unsaved salary-setting applications from onboarding records. For each record it creates
 * an empty hcdm_candsetsalappl object and links the record. When a candidate bill with the same
 * offerid exists, it copies the HEAD fields and, for each entry row, the ROW fields. The result
 * keeps the caller's keys, and nothing is saved here.
 */
package kd.swc.hcdm.business.candidatesetsalaryappl;

import java.util.HashMap;
import java.util.Map;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 入职信息生成候选人定薪申请
 */
public class OnBrdInfoPushToCandSetSalApplService {

    /**
     * Header fields copied by name, so the bill and the application must both carry each of them.
     */
    private static final String[] HEAD = {"offercode", "offerid", "salarystructure", "currency", "salarytype", "stdscm", "salaryadjorg"};

    /**
     * Entry-row fields copied by name from each bill row to its new application row.
     */
    private static final String[] ROW = {"standarditem", "currencyent", "frequency", "issend", "remark", "confirmedamount"};

    /**
     * 每个入职信息一张定薪申请（hcdm_candsetsalappl），表头与定薪行取自其 offer 的候选人定薪单
     */
    public static Map<Long, DynamicObject> generateFullCandSetSalAppl(Map<Long, DynamicObject> originDynamicObjectMap) {
        SWCDataServiceHelper billHelper = new SWCDataServiceHelper("hcdm_candidatebill");
        SWCDataServiceHelper applHelper = new SWCDataServiceHelper("hcdm_candsetsalappl");
        Map<Long, DynamicObject> result = new HashMap<>(originDynamicObjectMap.size());
        originDynamicObjectMap.forEach((key, onbrdInfo) -> {
            DynamicObject appl = applHelper.generateEmptyDynamicObject();
            appl.set("onbrdinfo", onbrdInfo);
            // One lookup per onboarding record; entryentity is added to the select so the bill's
            // rows come back with it.
            DynamicObject bill = billHelper.queryOne(String.join(",", HEAD) + ",entryentity",
                    new QFilter[]{new QFilter("offerid", "=", onbrdInfo.getLong("offerid"))});
            // Without a matching bill, the application still goes into the result, holding only
            // the onboarding link.
            if (bill != null) {
                copy(bill, appl, HEAD);
                DynamicObjectCollection rows = appl.getDynamicObjectCollection("entryentity");
                // Each bill row appends a new application row, so the row count and order follow
                // the bill.
                bill.getDynamicObjectCollection("entryentity").forEach(row -> copy(row, rows.addNew(), ROW));
            }
            result.put(key, appl);
        });
        return result;
    }

    /**
     * Copies each named property as the value it holds, with no conversion.
     */
    private static void copy(DynamicObject from, DynamicObject to, String[] props) {
        for (String prop : props) {
            to.set(prop, from.get(prop));
        }
    }
}
