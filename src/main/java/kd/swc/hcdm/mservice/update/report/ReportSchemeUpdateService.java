/*
 * Upgrade step for report schemes that calls SchemeUpdateService.displayUpdate and turns its
 * outcome into an UpgradeResult.
 */
package kd.swc.hcdm.mservice.update.report;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.swc.hcdm.business.report.service.SchemeUpdateService;

/**
 * 报表方案升级处理
 */
public class ReportSchemeUpdateService implements IUpgradeService {

    private static final Log log = LogFactory.getLog(ReportSchemeUpdateService.class);

    /**
     * The arguments are unused. Any exception becomes a failed result with its message as error
     * info rather than propagating to the upgrade framework.
     */
    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        log.info("ReportSchemeUpdateService update");
        UpgradeResult result = new UpgradeResult();
        try {
            SchemeUpdateService.displayUpdate();
            result.setSuccess(true);
        } catch (Exception e) {
            result.setErrorInfo(e.getMessage());
            result.setSuccess(false);
        }
        return result;
    }
}
