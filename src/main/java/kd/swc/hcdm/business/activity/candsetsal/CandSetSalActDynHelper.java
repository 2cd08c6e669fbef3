/*
 * Reads activity records from hcdm_candsetsalact whose given property equals any id in a
 * collection, returning the id, onboarding, status, cancel and depemp fields that callers change
 * and save.
 */
package kd.swc.hcdm.business.activity.candsetsal;

import java.util.Collection;
import java.util.List;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 校招定薪活动（hcdm_candsetsalact）查询
 */
public class CandSetSalActDynHelper {

    /**
     * Package-private so the entry service in this package can filter by onbrdbill as well as by
     * onbrdinfo.
     */
    static DynamicObject[] query(String prop, Collection<Long> ids) {
        return new SWCDataServiceHelper("hcdm_candsetsalact").query("id,onbrdinfo,onbrdbill,status,canceltype,depemp",
                new QFilter[]{new QFilter(prop, "in", ids)});
    }

    /**
     * 入职信息的校招定薪活动
     */
    public static DynamicObject[] queryByOnbrdInfoIds(List<Long> onbrdInfoIds) {
        return query("onbrdinfo", onbrdInfoIds);
    }
}
