/*
 * Upgrade step that runs the report display update and turns its outcome into an UpgradeResult.
 */
package kd.swc.hcdm.mservice.update.report;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.swc.hcdm.business.report.service.DisplayUpdateService;

/**
 * @Description 报表显示升级
 */
public class ReportDisplayUpdateService implements IUpgradeService {

    private static final Log log = LogFactory.getLog(ReportDisplayUpdateService.class);

    /**
     * The arguments are ignored. An exception is not rethrown; its message is stored as the error
     * info and the result is marked failed, so the upgrade framework sees the failure instead of
     * an exception.
     */
    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        log.info("ReportDisplayUpdateService update");
        UpgradeResult result = new UpgradeResult();
        try {
            DisplayUpdateService.displayUpdate();
            result.setSuccess(true);
        } catch (Exception e) {
            result.setErrorInfo(e.getMessage());
            result.setSuccess(false);
        }
        return result;
    }
}
