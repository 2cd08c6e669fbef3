/*
 * Passes each cloud collaboration task request unchanged to the shared singleton helper and
 * returns its result, a map from a Long key to a map of values.
 */
package kd.swc.hcdm.mservice.cloudcolla;

import java.util.Map;

import kd.swc.hcdm.mservice.api.IHCDMCloudCollaService;
import kd.swc.hsbp.business.cloudcolla.CommonBizAppCloudCollaExecuteHelper;

/**
 * @Description 云协作任务执行接口实现
 */
public class HCDMCloudCollaServiceImpl implements IHCDMCloudCollaService {

    @Override
    public Map<Long, Map<String, Object>> executeCloudCollaTask(Map<String, Object> paramMap) {
        return CommonBizAppCloudCollaExecuteHelper.getInstance().executeCloudCollaTask(paramMap);
    }
}
