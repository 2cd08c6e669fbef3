package kd.swc.hcdm.business.salaryadjsync;

import java.util.Map;

public class SalaryAdjSyncFacade {

    public static Map<String, Object> pushAdjSalSynRecord(Map<String, Object> params) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
