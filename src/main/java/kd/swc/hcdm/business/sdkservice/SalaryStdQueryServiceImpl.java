package kd.swc.hcdm.business.sdkservice;

import kd.sdk.swc.hcdm.service.spi.SalaryStdQueryService;

/**
 * 薪酬标准查询SDK服务
 */
public class SalaryStdQueryServiceImpl implements SalaryStdQueryService {
}
