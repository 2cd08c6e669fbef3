// Stand-in for the platform's cloud collaboration task runner: each task of the param's "tasks"
// names a service and method of the app "appId" (cloud swc) and its "params"; the task is that call,
// answered per "taskId" with its success and data, or its message.
package kd.swc.hsbp.business.cloudcolla;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.swc.hsbp.common.util.SWCMServiceUtils;

public class CommonBizAppCloudCollaExecuteHelper {

    public static CommonBizAppCloudCollaExecuteHelper getInstance() {
        return new CommonBizAppCloudCollaExecuteHelper();
    }

    @SuppressWarnings("unchecked")
    public Map<Long, Map<String, Object>> executeCloudCollaTask(Map<String, Object> paramMap) {
        Map<Long, Map<String, Object>> results = new HashMap<>();
        for (Map<String, Object> task : (List<Map<String, Object>>) paramMap.get("tasks")) {
            Map<String, Object> result = new HashMap<>();
            try {
                List<Object> params = (List<Object>) task.get("params");
                result.put("data", SWCMServiceUtils.invokeBizService("swc", (String) paramMap.get("appId"),
                        (String) task.get("service"), (String) task.get("method"), params.toArray()));
                result.put("success", true);
            } catch (RuntimeException e) {
                result.put("success", false);
                result.put("message", e.getMessage());
            }
            results.put(((Number) task.get("taskId")).longValue(), result);
        }
        return results;
    }
}
