/*
 * Syncs selected adjustment-bill fields driven by custom fields, by creating a new
 * DecAdjInfoServiceHelper per call and returning its result map unchanged; no input checks run
 * here.
 */
package kd.swc.hcdm.mservice;

import java.util.Map;

import kd.swc.hcdm.business.salaryadjfile.DecAdjInfoServiceHelper;
import kd.swc.hcdm.mservice.api.IAdjSalaryService;

public class AdjSalaryServiceImpl implements IAdjSalaryService {

    /**
     * 根据自定义字段同步调薪单某些字段
     * @param params 请求参数
     * @return 方法返回参数
     */
    @Override
    public Map<String, Object> syncAdjSalaryExtField(Map<String, Object> params) {
        DecAdjInfoServiceHelper serviceHelper = new DecAdjInfoServiceHelper();
        return serviceHelper.syncAdjSalaryExtField(params);
    }
}
