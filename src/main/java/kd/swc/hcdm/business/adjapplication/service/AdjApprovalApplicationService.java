/*
 * Contract for salary-approval helpers: contrast properties and range lookups on standard tables,
 * printing and downloading confirmation pages, and resolving a confirmation person's password
 * type.
 */
package kd.swc.hcdm.business.adjapplication.service;

import java.util.List;
import java.util.Map;
import kd.sdk.swc.hcdm.common.stdtab.ContrastPropResult;
import kd.sdk.swc.hcdm.common.stdtab.SimpleMatchParam;
import kd.sdk.swc.hcdm.common.stdtab.StdSimpleMatchResult;
import kd.swc.hcdm.business.adjapplication.domain.adjapproval.enums.AdjConfirmPasswordType;

public interface AdjApprovalApplicationService {

    Map<Long, List<ContrastPropResult>> getContrastProp(List<Long> stdTableIdList);

    /**
     * In the implementation, each parameter's key maps to the min and max of its row, and
     * parameters with no matching row are left out.
     */
    Map<String, StdSimpleMatchResult> matchTableRange(List<SimpleMatchParam> params);

    void doPrintAdjConfirmPDFForOnePage(Map<String, Object> parameterMap);

    String downloadAdjConfirmPDFOnePage(Map<String, Object> parameterMap);

    AdjConfirmPasswordType getPasswordType(Long adjConfirmPersonId);
}
