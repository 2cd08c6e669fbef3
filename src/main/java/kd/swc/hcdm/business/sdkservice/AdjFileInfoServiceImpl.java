package kd.swc.hcdm.business.sdkservice;

import kd.sdk.swc.hcdm.service.spi.AdjFileInfoService;

/**
 * 调薪档案信息查询SDK服务
 */
public class AdjFileInfoServiceImpl implements AdjFileInfoService {
}
