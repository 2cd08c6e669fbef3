/*
 * Declares a query for confirmation bill templates, given the fields to select, the filters and an
 * order-by string.
 */
package kd.swc.hcdm.mservice.api;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * 调薪确认书模板查询服务
 */
public interface IAdjConfirmTplQueryService {

    List<DynamicObject> getAdjConfirmTplInfos(List<String> adjConfirmTplFields, QFilter[] qFilters, String orderBys);
}
