// Stand-in for the platform's operation service: "save" stores the objects under their entity and
// gives them ids, "donothing_*" operations store nothing, any other operation fails.
package kd.bos.service.operation;

import java.util.Arrays;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

public class OperationServiceImpl {

    public OperationResult localInvokeOperation(String operationKey, DynamicObject[] dataEntities, OperateOption option) {
        OperationResult result = new OperationResult();
        if ("save".equals(operationKey)) {
            for (DynamicObject obj : dataEntities) {
                new SWCDataServiceHelper(obj.getDataEntityType().getName()).save(new DynamicObject[]{obj});
            }
        } else if (!operationKey.startsWith("donothing")) {
            result.setSuccess(false);
            result.setMessage("unknown operation: " + operationKey);
            Arrays.stream(dataEntities).forEach(obj -> result.addErrorInfo(obj.getPkValue(), result.getMessage()));
            return result;
        }
        result.setSuccess(true);
        result.setBillCount(dataEntities.length);
        return result;
    }
}
