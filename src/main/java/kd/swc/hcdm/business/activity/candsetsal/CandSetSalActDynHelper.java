package kd.swc.hcdm.business.activity.candsetsal;

import java.util.List;
import kd.bos.dataentity.entity.DynamicObject;

public class CandSetSalActDynHelper {

    public static DynamicObject[] queryByOnbrdInfoIds(List<Long> onbrdInfoIds) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
