/*
 * Declares writing extension field values onto adjustment bills from a parameter map.
 */
package kd.swc.hcdm.mservice.api;

import java.util.Map;

/**
 * 调薪单服务
 */
public interface IAdjSalaryService {

    Map<String, Object> syncAdjSalaryExtField(Map<String, Object> params);
}
