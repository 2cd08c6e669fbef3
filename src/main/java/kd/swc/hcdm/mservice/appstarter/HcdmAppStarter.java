/*
 * At application start, builds the salary standard query service and the adjustment file info
 * service through TypesContainer and stores them in static fields of HcdmServiceInitializer, where
 * callers then find these instances.
 */
package kd.swc.hcdm.mservice.appstarter;

import kd.bos.dataentity.TypesContainer;
import kd.bos.framework.lifecycle.appstart.AppStarter;
import kd.sdk.swc.hcdm.service.HcdmServiceInitializer;
import kd.sdk.swc.hcdm.service.spi.AdjFileInfoService;
import kd.sdk.swc.hcdm.service.spi.SalaryStdQueryService;
import kd.swc.hcdm.business.sdkservice.AdjFileInfoServiceImpl;
import kd.swc.hcdm.business.sdkservice.SalaryStdQueryServiceImpl;

public class HcdmAppStarter implements AppStarter {

    /**
     * This must run before any code reads those two static fields, since they are only assigned
     * here.
     */
    @Override
    public void start() {
        // 薪酬标准查询服务
        HcdmServiceInitializer.salaryStdQueryService = (SalaryStdQueryService) TypesContainer.createInstance(SalaryStdQueryServiceImpl.class);
        // 调薪档案信息查询服务
        HcdmServiceInitializer.adjFileInfoService = (AdjFileInfoService) TypesContainer.createInstance(AdjFileInfoServiceImpl.class);
    }
}
