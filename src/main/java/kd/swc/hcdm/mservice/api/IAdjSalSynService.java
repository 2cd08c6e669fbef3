/*
 * Declares pushing adjustment sync records and answering with a result map.
 */
package kd.swc.hcdm.mservice.api;

import java.util.Map;

/**
 * 调薪结果同步服务
 */
public interface IAdjSalSynService {

    Map<String, Object> pushAdjSalSynRecord(Map<String, Object> params);
}
