// Stand-in for the platform's history-model status sync service, run by the platform's task.
package kd.hr.hbp.business.domain.model.newhismodel.task;

import java.util.List;

public interface IHisSynDataStatusService {

    void beforeSyn(List<String> boIds);

    void syn(List<String> boIds);

    void synByBo(HisSyncStatusParamBo hisSyncStatusParamBo);

    void afterSyn(List<String> boIds);
}
