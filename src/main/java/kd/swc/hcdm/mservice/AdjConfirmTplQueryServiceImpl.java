/*
 * Answers adjustment-confirmation template queries by passing the field list, filters and ordering
 * unchanged to a new AdjConfirmTplQueryHelper on each call, keeping no state between calls.
 */
package kd.swc.hcdm.mservice;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hcdm.business.adjapprbill.adjconfirm.AdjConfirmTplQueryHelper;
import kd.swc.hcdm.mservice.api.IAdjConfirmTplQueryService;

public class AdjConfirmTplQueryServiceImpl implements IAdjConfirmTplQueryService {

    /**
     * 根据条件查询调薪确认书模板信息
     * @param adjConfirmTplFields 调薪确认书模板字段
     * @param qFilters 过滤条件
     * @param orderBys 排序字段
     * @return 调薪确认书模板信息
     */
    @Override
    public List<DynamicObject> getAdjConfirmTplInfos(List<String> adjConfirmTplFields, QFilter[] qFilters, String orderBys) {
        return new AdjConfirmTplQueryHelper().getAdjConfirmTplInfos(adjConfirmTplFields, qFilters, orderBys);
    }
}
