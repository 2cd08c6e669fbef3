// Stand-in for the platform's history-model status sync.
package kd.hr.hbp.business.domain.model.newhismodel.task;

import kd.hr.hbp.common.api.HrApiResponse;

public class HisSynDataStatusServicerHelper {

    public static HrApiResponse<HisSyncStatusResponseBo> synByBo(HisSyncStatusParamBo paramBo) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
