/*
 * Declares changing a person's number from a parameter map.
 */
package kd.swc.hcdm.mservice.api;

import java.util.Map;

/**
 * 定调薪人员服务
 */
public interface IHCDMPersonService {

    Map<String, Object> modifyPersonNumber(Map<String, Object> param);
}
