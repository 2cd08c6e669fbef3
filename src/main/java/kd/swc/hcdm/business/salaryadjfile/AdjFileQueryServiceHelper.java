package kd.swc.hcdm.business.salaryadjfile;

import java.util.Map;

public class AdjFileQueryServiceHelper {

    public static Map<String, Object> queryAdjFileBoByEmp(Map<String, Object> param) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
