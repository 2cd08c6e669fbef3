package kd.swc.hcdm.business.candidatesetsalaryappl;

import java.util.Map;
import kd.bos.dataentity.entity.DynamicObject;

public class OnBrdInfoPushToCandSetSalApplService {

    public static Map<Long, DynamicObject> generateFullCandSetSalAppl(Map<Long, DynamicObject> originDynamicObjectMap) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
