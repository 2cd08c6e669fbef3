// Stand-in for the platform's history-model status sync response.
package kd.hr.hbp.business.domain.model.newhismodel.task;

import java.util.List;

public class HisSyncStatusResponseBo {

    public List<HisSyncStatusEntityDataBo> getHisSyncStatusEntityDataBoList() {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
