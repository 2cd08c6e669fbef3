// Stand-in for the platform's use-registration upgrade: registers the use of each row of the
// original tables in <table>_USEREG (data id, use org = creating org), once per row.
package kd.swc.hsbp.business.upgrade;

import kd.bos.db.DBRoute;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.swc.hsbp.common.util.SWCDbUtil;

public abstract class AbstractCreateUseRegUpgradeService implements IUpgradeService {

    protected abstract String[] originalTableNames();

    protected abstract String dbRouteKey();

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        try {
            for (String table : originalTableNames()) {
                SWCDbUtil.execute(new DBRoute(dbRouteKey()), "INSERT INTO " + table + "_USEREG (FDATAID, FUSEORGID)"
                        + " SELECT FID, FCREATEORGID FROM " + table + " WHERE FID NOT IN (SELECT FDATAID FROM " + table + "_USEREG)", null);
            }
            result.setSuccess(true);
        } catch (RuntimeException e) {
            result.setSuccess(false);
            result.setErrorInfo(e.getMessage());
        }
        return result;
    }
}
