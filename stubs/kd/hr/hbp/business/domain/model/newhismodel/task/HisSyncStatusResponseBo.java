// Stand-in for the platform's history-model status sync response.
package kd.hr.hbp.business.domain.model.newhismodel.task;

import java.util.List;

public class HisSyncStatusResponseBo {

    private final List<HisSyncStatusEntityDataBo> hisSyncStatusEntityDataBoList;

    public HisSyncStatusResponseBo(List<HisSyncStatusEntityDataBo> hisSyncStatusEntityDataBoList) {
        this.hisSyncStatusEntityDataBoList = hisSyncStatusEntityDataBoList;
    }

    public List<HisSyncStatusEntityDataBo> getHisSyncStatusEntityDataBoList() {
        return hisSyncStatusEntityDataBoList;
    }
}
