/*
 * Declares running a batch of collaboration tasks, answered per task id.
 */
package kd.swc.hcdm.mservice.api;

import java.util.Map;

/**
 * 云协作任务执行服务
 */
public interface IHCDMCloudCollaService {

    Map<Long, Map<String, Object>> executeCloudCollaTask(Map<String, Object> paramMap);
}
