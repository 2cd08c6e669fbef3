/*
 * Queries confirmation templates from hcdm_adjconfirmtpl with caller-chosen fields, filters and
 * order, returned as a list.
 */
package kd.swc.hcdm.business.adjapprbill.adjconfirm;

import java.util.Arrays;
import java.util.List;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

public class AdjConfirmTplQueryHelper {

    /**
     * 按字段、条件和排序查询调薪确认书模板
     */
    public List<DynamicObject> getAdjConfirmTplInfos(List<String> adjConfirmTplFields, QFilter[] qFilters, String orderBys) {
        // Field names are joined with commas into one select string, so [id, content] gives
        // "id,content".
        return Arrays.asList(new SWCDataServiceHelper("hcdm_adjconfirmtpl").query(String.join(",", adjConfirmTplFields), qFilters, orderBys));
    }
}
