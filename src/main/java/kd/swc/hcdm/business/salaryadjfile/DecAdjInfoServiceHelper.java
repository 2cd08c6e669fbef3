package kd.swc.hcdm.business.salaryadjfile;

import java.util.List;
import java.util.Map;

public class DecAdjInfoServiceHelper {

    public Map<String, Object> saveDecAdjData(List<Map<String, Object>> paramsList) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<String, Object> saveBatchDecAdjData(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<String, Object> saveDecAdjRecord(List<Map<String, Object>> paramsList) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<String, Object> saveBatchDecAdjRecord(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<String, Object> syncAdjFileInfoExtField(Map<String, Object> params) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public Map<String, Object> syncAdjSalaryExtField(Map<String, Object> params) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
