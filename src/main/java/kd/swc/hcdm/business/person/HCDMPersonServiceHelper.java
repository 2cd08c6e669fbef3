package kd.swc.hcdm.business.person;

import java.util.Map;

public class HCDMPersonServiceHelper {

    public Map<String, Object> modifyPersonNumber(Map<String, Object> param) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
