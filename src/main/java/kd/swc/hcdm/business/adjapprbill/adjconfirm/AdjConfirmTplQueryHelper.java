package kd.swc.hcdm.business.adjapprbill.adjconfirm;

import java.util.List;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class AdjConfirmTplQueryHelper {

    public List<DynamicObject> getAdjConfirmTplInfos(List<String> adjConfirmTplFields, QFilter[] qFilters, String orderBys) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
