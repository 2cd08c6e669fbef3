/*
 * Adapts the adjustment-approval domain service to the microservice interface, obtaining that
 * service once per instance from DomainFactory and sharing it between both calls.
 * Contrast-property lookup for standard tables is passed through unchanged. Range matching first
 * converts each loosely typed map into a SimpleMatchParam with fastjson, then hands the whole list
 * to the domain service in one call.
 */
package kd.swc.hcdm.mservice;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.hr.hbp.common.util.DomainFactory;
import kd.sdk.swc.hcdm.common.stdtab.ContrastPropResult;
import kd.sdk.swc.hcdm.common.stdtab.SimpleMatchParam;
import kd.sdk.swc.hcdm.common.stdtab.StdSimpleMatchResult;
import kd.swc.hcdm.business.adjapplication.service.AdjApprovalApplicationService;
import kd.swc.hcdm.mservice.api.IAdjApprovalApplicationService;

public class AdjApprovalApplicationServiceImpl implements IAdjApprovalApplicationService {

    private AdjApprovalApplicationService adjApprovalApplicationService = DomainFactory.getInstance(AdjApprovalApplicationService.class);

    @Override
    public Map<Long, List<ContrastPropResult>> getContrastProp(List<Long> stdTableIdList) {
        return adjApprovalApplicationService.getContrastProp(stdTableIdList);
    }

    @Override
    public Map<String, StdSimpleMatchResult> matchTableRange(List<Map<String, Object>> params) {
        // The list is pre-sized to the input count and filled in input order, so result keys come
        // from the domain service, not from positions here; a null params list fails here with
        // NullPointerException.
        List<SimpleMatchParam> vos = new ArrayList<>(params.size());
        for (Map<String, Object> data : params){
            JSONObject object = new JSONObject(data);
            // Each map is wrapped as a JSONObject so that fastjson binds its keys onto
            // SimpleMatchParam properties by name, giving one typed parameter per input map.
            SimpleMatchParam matchParam = object.toJavaObject(SimpleMatchParam.class);
            vos.add(matchParam);
        }
        return adjApprovalApplicationService.matchTableRange(vos);
    }
}
