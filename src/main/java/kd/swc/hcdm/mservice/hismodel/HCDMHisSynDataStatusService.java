/*
 * Hooks into history-model data synchronization, where only synByBo does real work. It runs the
 * shared sync helper, refreshes adjustment file statuses, and then recalculates employee
 * qualifications for the synced adjustment-file records. The other hooks only log or do nothing.
 */
package kd.swc.hcdm.mservice.hismodel;

import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.domain.model.newhismodel.task.HisSynDataStatusServicerHelper;
import kd.hr.hbp.business.domain.model.newhismodel.task.HisSyncStatusEntityDataBo;
import kd.hr.hbp.business.domain.model.newhismodel.task.HisSyncStatusParamBo;
import kd.hr.hbp.business.domain.model.newhismodel.task.HisSyncStatusResponseBo;
import kd.hr.hbp.business.domain.model.newhismodel.task.IHisSynDataStatusService;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.swc.hcdm.business.salaryadjfile.AdjFileCertCommonHelper;
import kd.swc.hcdm.business.salaryadjfile.AdjFileStatusUpdateHelper;

/**
 * @Description 历史模型数据同步状态服务接口实现
 */
public class HCDMHisSynDataStatusService implements IHisSynDataStatusService {

    /**
     * Public so the same logger can be used outside this class.
     */
    public static final Log LOGGER = LogFactory.getLog(HCDMHisSynDataStatusService.class);

    @Override
    public void beforeSyn(List<String> boIds) {
        // do nothing
    }

    @Override
    public void syn(List<String> boIds) {
        LOGGER.info("... HCDMHisSynDataStatusService#syn execute ...");
    }

    @Override
    public void synByBo(HisSyncStatusParamBo hisSyncStatusParamBo) {
        LOGGER.info("... HCDMHisSynDataStatusService#synByBo execute begin ...");
        // The parameter object is passed on unchanged; this helper performs the actual
        // synchronization.
        HrApiResponse<HisSyncStatusResponseBo> synResponse = HisSynDataStatusServicerHelper.synByBo(hisSyncStatusParamBo);
        // A null or unsuccessful response ends the call before any status update or qualification
        // recalculation.
        if (null == synResponse || !synResponse.isSuccess()) {
            LOGGER.info("... HCDMHisSynDataStatusService#synByBo response error ...");
            return;
        }

        HisSyncStatusResponseBo hisSyncStatusResponseBo = synResponse.getData();
        // A successful response can still carry no data, and the loop below needs it.
        if (null == hisSyncStatusResponseBo) {
            LOGGER.info("... HCDMHisSynDataStatusService#synByBo response data is null! ...");
            return;
        }

        LOGGER.info("... HCDMHisSynDataStatusService#updateAdjfileStatus execute begin ...");
        // Takes no arguments, so it is not limited to this response's records, and it runs even
        // when no adjustment-file entry was synced.
        AdjFileStatusUpdateHelper.updateAdjfileStatus();
        LOGGER.info("... HCDMHisSynDataStatusService#updateAdjfileStatus execute finish ...");

        // 对同步的调薪档案重算员工任职资质
        List<HisSyncStatusEntityDataBo> hisSyncStatusEntityDataBoList = hisSyncStatusResponseBo.getHisSyncStatusEntityDataBoList();
        // Each entry is checked on its own, so two entries for the same entity number cause two
        // recalculation calls.
        for (HisSyncStatusEntityDataBo entityDataBo : hisSyncStatusEntityDataBoList) {
            // Only the adjustment file entity triggers a recalculation, and its business ids are
            // passed on as file ids.
            if ("hcdm_adjfileinfo".equals(entityDataBo.getEntityNumber())) {
                calHcdmPersonCert(entityDataBo.getBoIds());
            }
        }

        LOGGER.info("... HCDMHisSynDataStatusService#synByBo execute finish ...");
    }

    @Override
    public void afterSyn(List<String> boIds) {
        // do nothing
    }

    private void calHcdmPersonCert(List<Long> boIds) {
        // A null or empty id list skips the helper call entirely.
        if (CollectionUtils.isEmpty(boIds)) {
            return;
        }

        /* 员工任职资质重算 */
        AdjFileCertCommonHelper.calPersonCertByFileId(boIds);
    }

}
