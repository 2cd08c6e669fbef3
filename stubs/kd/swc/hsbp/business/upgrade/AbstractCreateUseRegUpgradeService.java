// Stand-in for the platform's use-registration upgrade base.
package kd.swc.hsbp.business.upgrade;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public abstract class AbstractCreateUseRegUpgradeService implements IUpgradeService {

    protected abstract String[] originalTableNames();

    protected abstract String dbRouteKey();

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
