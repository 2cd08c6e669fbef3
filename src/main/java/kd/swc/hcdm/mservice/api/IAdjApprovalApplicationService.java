/*
 * Declares lookups on salary standard tables: the contrast properties of each table id, and range
 * matches keyed by a caller-supplied key.
 */
package kd.swc.hcdm.mservice.api;

import java.util.List;
import java.util.Map;

import kd.sdk.swc.hcdm.common.stdtab.ContrastPropResult;
import kd.sdk.swc.hcdm.common.stdtab.StdSimpleMatchResult;

/**
 * 定调薪审批服务
 */
public interface IAdjApprovalApplicationService {

    Map<Long, List<ContrastPropResult>> getContrastProp(List<Long> stdTableIdList);

    Map<String, StdSimpleMatchResult> matchTableRange(List<Map<String, Object>> params);
}
