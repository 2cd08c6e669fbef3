// Stand-in for the platform's history-model status sync parameter: the entities to sync.
package kd.hr.hbp.business.domain.model.newhismodel.task;

import java.util.List;

public class HisSyncStatusParamBo {

    private final List<String> entityNumbers;

    public HisSyncStatusParamBo(List<String> entityNumbers) {
        this.entityNumbers = entityNumbers;
    }

    public List<String> getEntityNumbers() {
        return entityNumbers;
    }
}
