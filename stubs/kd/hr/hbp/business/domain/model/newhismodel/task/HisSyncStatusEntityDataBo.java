// Stand-in for the platform's history-model status sync result of one entity.
package kd.hr.hbp.business.domain.model.newhismodel.task;

import java.util.List;

public class HisSyncStatusEntityDataBo {

    public String getEntityNumber() {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public List<Long> getBoIds() {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
