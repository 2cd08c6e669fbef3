package kd.swc.hcdm.business.salaryadjfile;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdjFileInfoServiceHelper {

    public Map<String, Object> saveAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<String, Object> saveAdjFile(List<Map<String, Object>> paramsList) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<String, Object> unableAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<String, Object> abandonAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<Long, List<Object>> getMaxDateByFileBOId(Set<Long> fileBOIds) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<Long, Map<Long, List<Object>>> getMaxDateByFileAndItemId(Map<Long, Set<Long>> fileItemIdMap) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
