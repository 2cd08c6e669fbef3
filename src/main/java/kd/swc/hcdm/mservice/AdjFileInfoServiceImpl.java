/*
 * Exposes save, query, invalidate, abandon and sync operations for salary adjustment files and
 * adjustment records, each delegating to a helper created fresh per call, so no state is kept
 * here. Methods that take paramsList for saving first pass it through checkParamList, which
 * rejects null input and more than BATCH_SIZE_MAX entries by throwing KDBizException before any
 * helper runs. Overloads taking uuid and endOperate pass both along with the list, so the helpers
 * receive them for batched calls.
 */
package kd.swc.hcdm.mservice;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.exception.KDBizException;
import kd.swc.hcdm.business.salaryadjfile.AdjFileInfoServiceHelper;
import kd.swc.hcdm.business.salaryadjfile.AdjFileQueryServiceHelper;
import kd.swc.hcdm.business.salaryadjfile.DecAdjInfoServiceHelper;
import kd.swc.hcdm.mservice.api.IAdjFileInfoService;
import kd.swc.hsbp.business.servicehelper.SWCCertCommonHelper;

/**
 * 调薪档案保存实现
 */
public class AdjFileInfoServiceImpl  implements IAdjFileInfoService {

    /**
     * Upper bound on entries per save call; exactly 500 is accepted, 501 is rejected.
     */
    private static final int BATCH_SIZE_MAX = 500;

    @Override
    public Map<String, Object> saveAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        // The size check runs before the helper is created, so an oversized batch touches no data.
        checkParamList(paramsList);
        // 初始化 调薪档案 service
        AdjFileInfoServiceHelper helper = new AdjFileInfoServiceHelper();
        // The batch overload forwards uuid and endOperate with the list; the single-call overload
        // below sends only the list.
        return helper.saveAdjFile(uuid, endOperate, paramsList);
    }

    @Override
    public Map<String, Object> saveAdjFile(List<Map<String, Object>> paramsList) {
        checkParamList(paramsList);
        // 初始化 调薪档案 service
        AdjFileInfoServiceHelper helper = new AdjFileInfoServiceHelper();
        return helper.saveAdjFile(paramsList);
    }

    @Override
    public Map<String, Object> queryAdjFileBoByEmp(Map<String, Object> param) {
        return AdjFileQueryServiceHelper.queryAdjFileBoByEmp(param);
    }

    @Override
    public void updateCertDetail(String groupId){
        SWCCertCommonHelper.updateCertDetail(groupId);
    }

    @Override
    public Map<String, Object> saveDecAdjData(List<Map<String, Object>> paramsList) {
        checkParamList(paramsList);
        DecAdjInfoServiceHelper serviceHelper = new DecAdjInfoServiceHelper();

        return serviceHelper.saveDecAdjData(paramsList);
    }

    @Override
    public Map<Long, List<Object>> getMaxDateByFileBOId(Set<Long> fileBOIds) {
        // 初始化服务
        AdjFileInfoServiceHelper helper = new AdjFileInfoServiceHelper();

        // No input check here: the Set of file IDs is passed to the helper as given.
        return helper.getMaxDateByFileBOId(fileBOIds);
    }

    @Override
    public Map<Long, Map<Long, List<Object>>> getMaxDateByFileAndItemId(Map<Long, Set<Long>> fileItemIdMap) {
        // 初始化服务
        AdjFileInfoServiceHelper helper = new AdjFileInfoServiceHelper();
        return helper.getMaxDateByFileAndItemId(fileItemIdMap);
    }

    /**
     * 批量调薪档案作废的接口
     */
    @Override
    public Map<String, Object> unableAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        // Unlike the save methods, this list is not run through checkParamList, so neither the
        // null check nor the 500-entry cap applies here; the same holds for abandonAdjFile.
        AdjFileInfoServiceHelper helper = new AdjFileInfoServiceHelper();

        return helper.unableAdjFile(uuid, endOperate, paramsList);
    }

    /**
     * 批量调薪档案废弃的接口
     */
    @Override
    public Map<String, Object> abandonAdjFile(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        AdjFileInfoServiceHelper helper = new AdjFileInfoServiceHelper();

        return helper.abandonAdjFile(uuid, endOperate, paramsList);
    }

    /**
     *  批量生成定调薪档案
     */
    @Override
    public Map<String, Object> saveBatchDecAdjData(String uuid, boolean endOperate, List<Map<String, Object>> paramsList) {
        checkParamList(paramsList);
        DecAdjInfoServiceHelper serviceHelper = new DecAdjInfoServiceHelper();

        return serviceHelper.saveBatchDecAdjData(uuid, endOperate, paramsList);
    }

    /**
     * 保存调薪记录
     * @param paramsList 参数
     * @return 保存结果
     */
    @Override
    public Map<String, Object> saveDecAdjRecord(List<Map<String, Object>> paramsList) {
        checkParamList(paramsList);
        DecAdjInfoServiceHelper serviceHelper = new DecAdjInfoServiceHelper();
        return serviceHelper.saveDecAdjRecord(paramsList);
    }

    /**
     * 批量保存调薪记录的接口
     */
    @Override
    public Map<String, Object> saveBatchDecAdjRecord(String uuid,boolean endOperate,List<Map<String, Object>> paramsList) {
        checkParamList(paramsList);
        DecAdjInfoServiceHelper serviceHelper = new DecAdjInfoServiceHelper();
        return serviceHelper.saveBatchDecAdjRecord(uuid, endOperate, paramsList);
    }

    /**
     * 同步调薪档案中的自定义字段
     */
    @Override
    public Map<String, Object> syncAdjFileInfoExtField(Map<String, Object> params){
        // The params map is forwarded without any check of its own.
        DecAdjInfoServiceHelper serviceHelper = new DecAdjInfoServiceHelper();
        return serviceHelper.syncAdjFileInfoExtField(params);
    }

    /**
     * Shared guard for the save methods: null or more than 500 entries throws KDBizException with
     * an English message; an empty list passes.
     */
    private void checkParamList(List<Map<String, Object>> paramsList) {
        if(null == paramsList ){
            throw new KDBizException("input data is null");
        }else if(paramsList.size() > BATCH_SIZE_MAX ){
            throw new KDBizException("the amount of input data is greater than the upper limit " + BATCH_SIZE_MAX);
        }
    }
}
