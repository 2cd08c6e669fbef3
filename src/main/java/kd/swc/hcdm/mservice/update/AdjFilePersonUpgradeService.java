/*
 * Upgrade step that resynchronizes the people on every salary adjustment file and reports the
 * outcome through an UpgradeResult.
 */
package kd.swc.hcdm.mservice.update;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.swc.hcdm.business.salaryadjfile.AdjFilePersonHelper;

/**
 * Description: 全量同步调薪档案人员
 */
public class AdjFilePersonUpgradeService implements IUpgradeService {

    private static final Log logger = LogFactory.getLog(AdjFilePersonUpgradeService.class);


    /**
     * All four arguments are ignored. An exception from the sync is not rethrown; its message
     * becomes the error info of a failed result.
     */
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = new UpgradeResult();
        try {

            AdjFilePersonHelper.allSyncAdjFilePerson();

            result.setSuccess(true);
        } catch (Exception e) {
            result.setErrorInfo(e.getMessage());
            result.setSuccess(false);
        }
        return result;
    }
}
