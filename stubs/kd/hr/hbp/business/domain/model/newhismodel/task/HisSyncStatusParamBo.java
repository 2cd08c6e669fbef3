// Stand-in for the platform's history-model status sync parameter.
package kd.hr.hbp.business.domain.model.newhismodel.task;

public class HisSyncStatusParamBo {
}
