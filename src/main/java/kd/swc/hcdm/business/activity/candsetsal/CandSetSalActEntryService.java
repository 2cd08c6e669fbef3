package kd.swc.hcdm.business.activity.candsetsal;

import java.util.Map;

public class CandSetSalActEntryService {

    public void confirmEntryAppl(Map<Long, Long> onbrdBillAndDepIdMap) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
