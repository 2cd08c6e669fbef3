// Stand-in for the platform's cloud collaboration task runner.
package kd.swc.hsbp.business.cloudcolla;

import java.util.Map;

public class CommonBizAppCloudCollaExecuteHelper {

    public static CommonBizAppCloudCollaExecuteHelper getInstance() {
        return new CommonBizAppCloudCollaExecuteHelper();
    }

    public Map<Long, Map<String, Object>> executeCloudCollaTask(Map<String, Object> paramMap) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
