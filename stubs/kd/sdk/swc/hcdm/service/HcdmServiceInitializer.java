// Stand-in for the SDK's holder of the app's services, filled when the app starts.
package kd.sdk.swc.hcdm.service;

import kd.sdk.swc.hcdm.service.spi.AdjFileInfoService;
import kd.sdk.swc.hcdm.service.spi.SalaryStdQueryService;

public class HcdmServiceInitializer {

    public static SalaryStdQueryService salaryStdQueryService;

    public static AdjFileInfoService adjFileInfoService;
}
