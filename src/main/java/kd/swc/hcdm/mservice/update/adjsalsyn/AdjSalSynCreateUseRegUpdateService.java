/*
 * Plugs the adjustment salary sync template setting table and the hcdm database route into the
 * shared create-use-registration upgrade.
 */
package kd.swc.hcdm.mservice.update.adjsalsyn;

import kd.swc.hsbp.business.upgrade.AbstractCreateUseRegUpgradeService;

/**
 * @Description 调薪同步模板设置--UpdateService
 */
public class AdjSalSynCreateUseRegUpdateService extends AbstractCreateUseRegUpgradeService {
    @Override
    protected String[] originalTableNames() {
        return new String[]{"T_HCDM_ADJSALSYNTMPLSET"};
    }

    @Override
    protected String dbRouteKey() {
        return "hcdm";
    }
}
