/*
 * Serves adjustment confirmation letters through three entry points: printing one PDF per page to
 * a printer, downloading a PDF link, and clearing a person's cached password-error count. Print
 * and download share one pipeline: checkParamValue rejects missing input, convertParamMap rewrites
 * the caller's map in place, then the domain service is called. Print and download report
 * outcomes, never exceptions, through a map filled by setResultMap with success, url, message and
 * detailMessage. The cache-clearing call finds the person's latest confirmation record, asks the
 * domain service for its password type and removes the matching cache entry.
 */
package kd.swc.hcdm.mservice;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.DomainFactory;
import kd.swc.hcdm.business.adjapplication.domain.adjapproval.enums.AdjConfirmPasswordType;
import kd.swc.hcdm.business.adjapplication.service.AdjApprovalApplicationService;
import kd.swc.hcdm.mservice.api.IAdjConfirmBillService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.cache.ISWCAppCache;
import kd.swc.hsbp.common.cache.SWCAppCache;
import kd.swc.hsbp.common.util.SWCObjectUtils;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * 调薪确认书动适配实现
 */
public class AdjConfirmBillServiceImpl implements IAdjConfirmBillService {

    /**
     * Shared by all methods to log conversion and service failures with only the exception
     * message.
     */
    private static Log logger = LogFactory.getLog(AdjConfirmBillServiceImpl.class);

    /**
     * 打印调薪确认书，一页一pdf打印机
     * @param parameterMap  参数<br>
     *     {<br>
     *     adjConfirmTplAndPersonMap：map<T(调薪确认书模版id), List<人员ID>>，<br>
     *     dataRowMainMap : <br>
     *     dataRowItemMap : <br>
     *     printerId : 打印机名称ID<br>
     * <br>
     *     }
     *
     */
    @Override
    public Map<String, Object> printAdjConfirmBill(Map<String,Object> parameterMap){
        // 检验必须参数，是否存在
        Map<String,Object> resultMap = checkParamValue(parameterMap);
        // checkParamValue returns an empty map when the input is valid, so any content here means
        // it already holds a failure result ready to return.
        if(!CollectionUtils.isEmpty(resultMap)){
            return resultMap;
        }
        // Conversion must run before printerId is read, because it turns any non-String printerId
        // into a String and makes the cast below succeed.
        try {
            // 转换参数
            convertParamMap(parameterMap);
        }catch (Exception e){
            String message = ResManager.loadKDString("参数类型转换异常。", "AdjConfirmBillServiceImpl_9", "swc-hcdm-mservice", new Object[0]);
            // On conversion failure the still-empty map from checkParamValue is filled and
            // returned with the exception text as detailMessage.
            setResultMap(resultMap, false, "", message, e.getMessage());
            logger.error("AdjConfirmBillServiceImpl printAdjConfirmBill convertParamMap error : {}", e.getMessage());
            return resultMap;
        }
        // 打印机ID
        String printerId = (String) parameterMap.get("printerId");
        // An empty or absent printer ID stops the print before the domain service is reached and
        // yields the "set a printer first" failure.
        if(SWCStringUtils.isNotEmpty(printerId)){
            try{
                AdjApprovalApplicationService adjApprovalApplicationService = DomainFactory.getInstance(AdjApprovalApplicationService.class);
                adjApprovalApplicationService.doPrintAdjConfirmPDFForOnePage(parameterMap);
                String message = ResManager.loadKDString("打印成功，请去打印机查看。", "AdjConfirmBillServiceImpl_1", "swc-hcdm-mservice", new Object[0]);
                // Success only means the domain call returned without throwing; url stays empty
                // because printing produces no file link.
                setResultMap(resultMap, true, "", message, "");
            }catch (Exception e){
                String message = ResManager.loadKDString("打印失败，请联系管理员。", "AdjConfirmBillServiceImpl_4", "swc-hcdm-mservice", new Object[0]);
                setResultMap(resultMap, false, "", message, e.getMessage());
                logger.error("AdjConfirmBillServiceImpl printAdjConfirmBill error :{}",e.getMessage());
            }
        }else{
            String message = ResManager.loadKDString("请先设置打印机。", "AdjConfirmBillServiceImpl_2", "swc-hcdm-mservice", new Object[0]);
            setResultMap(resultMap, false, "", message, "");
        }
        return resultMap;
    }

    /**
     * 下载调薪确认书
     * @param parameterMap 参数<br>
     *      {<br>
     *     adjConfirmTplAndPersonMap：map<T(调薪确认书模版id), List<人员ID>>，<br>
     *     dataRowMainMap : <br>
     *     dataRowItemMap : <br>
     *     printerId : 打印机名称ID<br>
     * <br>
     *     }
     */
    @Override
    public Map<String, Object> downloadAdjConfirmBill(Map<String,Object> parameterMap){
        // 检验必须参数，是否存在
        Map<String,Object> resultMap = checkParamValue(parameterMap);
        if(!CollectionUtils.isEmpty(resultMap)){
            return resultMap;
        }
        try {
            // 转换参数
            convertParamMap(parameterMap);
        }catch (Exception e){
            String message = ResManager.loadKDString("参数类型转换异常。", "AdjConfirmBillServiceImpl_9", "swc-hcdm-mservice", new Object[0]);
            setResultMap(resultMap, false, "", message, e.getMessage());
            logger.error("AdjConfirmBillServiceImpl downloadAdjConfirmBill convertParamMap error :{}", e.getMessage());
            return resultMap;
        }
        try {
            AdjApprovalApplicationService adjApprovalApplicationService = DomainFactory.getInstance(AdjApprovalApplicationService.class);
            String fileUrl = adjApprovalApplicationService.downloadAdjConfirmPDFOnePage(parameterMap);
            // The result map is replaced with a fresh one; if an exception is thrown before or
            // after this line, the catch still fills whichever map resultMap refers to at that
            // moment.
            resultMap = new HashMap<>(16);
            String message;
            if(SWCStringUtils.isEmpty(fileUrl)){
                message = ResManager.loadKDString("下载失败，请联系管理员。", "AdjConfirmBillServiceImpl_5", "swc-hcdm-mservice", new Object[0]);
            }else{
                message = ResManager.loadKDString("下载成功。", "AdjConfirmBillServiceImpl_3", "swc-hcdm-mservice", new Object[0]);
            }
            // The success flag follows the URL alone: an empty or null fileUrl gives success false
            // with the download-failed message, a non-empty one gives success true and returns it
            // as url.
            setResultMap(resultMap, SWCStringUtils.isNotEmpty(fileUrl), fileUrl,message,"");
        }catch (Exception e){
            String message = ResManager.loadKDString("下载失败，请联系管理员。", "AdjConfirmBillServiceImpl_5", "swc-hcdm-mservice", new Object[0]);
            setResultMap(resultMap, false, "", message, e.getMessage());
            logger.error("AdjConfirmBillServiceImpl downloadAdjConfirmBill error :{}", e.getMessage());
        }
        return resultMap;
    }

    /**
     * 劳务分割重置密码后，调用清理查看调薪确认书的错误次数 reset error num
     */
    @Override
    public void salarySplitResetPWDClearAdjConfirmCache(Map<String, Object> parameterMap) {
        // Without hrPersonId the call only logs and returns, so callers get no signal that nothing
        // was cleared.
        if(parameterMap == null || parameterMap.get("hrPersonId") == null){
            logger.error("AdjConfirmBillServiceImpl salarySplitResetPWDClearAdjConfirmCache no param input.");
            return;
        }
        // Going through String.valueOf accepts both numeric and string IDs, e.g. 1001 or "1001"; a
        // non-numeric value throws NumberFormatException to the caller.
        Long hrPersonId = Long.parseLong(String.valueOf(parameterMap.get("hrPersonId")));
        logger.info("AdjConfirmBillServiceImpl salarySplitResetPWDClearAdjConfirmCache hrPersonId = {}", hrPersonId);
        SWCDataServiceHelper serviceHelper = new SWCDataServiceHelper("hcdm_adjconfirmperson");
        // Only the id is selected, ordered by lastsendtime descending so the most recently sent
        // confirmation record for the person comes first.
        DynamicObject adjConfirmPersonDy = serviceHelper.queryOne("id",
                new QFilter("person", "=", hrPersonId).toArray(),
                "lastsendtime desc");
        if(SWCObjectUtils.isEmpty(adjConfirmPersonDy)){
            logger.info("no adjConfirmPersonDy.");
            return;
        }
        Long adjConfirmPersonId = adjConfirmPersonDy.getLong("id");
        logger.info("AdjConfirmBillServiceImpl salarySplitResetPWDClearAdjConfirmCache adjConfirmPersonId = {}", adjConfirmPersonId);
        AdjApprovalApplicationService adjApprovalApplicationService = DomainFactory.getInstance(AdjApprovalApplicationService.class);
        // The password type decides which cache key holds the error count; without one there is no
        // key to build, so the method stops.
        AdjConfirmPasswordType passwordType =  adjApprovalApplicationService.getPasswordType(adjConfirmPersonId);
        if(passwordType == null){
            logger.info("no passwordType");
            return;
        }
        String LOGIN_PASSWORD_ERROR_KEY = "LOGIN_PASSWORD_ERROR";
        ISWCAppCache appCache = SWCAppCache.get(LOGIN_PASSWORD_ERROR_KEY);
        // The key joins the region name, the password type code and the record ID, e.g. record
        // 1001 gives "LOGIN_PASSWORD_ERROR" followed by the type code and then 1001.
        String cacheKey = LOGIN_PASSWORD_ERROR_KEY + passwordType.getCode() + adjConfirmPersonId;
        appCache.remove(cacheKey);
    }

    /**
     * 检验参数是否满足
     * @param parameterMap  参数集
     * @return Map
     */
    private Map<String,Object> checkParamValue(Map<String, Object> parameterMap){
        // An empty map is the "valid" signal to callers; every failure branch fills it through
        // setResultMap before returning.
        Map<String,Object> resultMap = new HashMap<>(16);
        // This default message is used only when the whole parameter map is null; the later
        // branches overwrite it with a parameter-specific text.
        String message = ResManager.loadKDString("参数不能为空。", "AdjConfirmBillServiceImpl_6", "swc-hcdm-mservice", new Object[0]);
        if(parameterMap == null){
            setResultMap(resultMap, false, "", message, "");
            return resultMap;
        }
        Object adjConfirmTplAndPersonMapObj = parameterMap.get("adjConfirmTplAndPersonMap");
        List<Long> adjConfirmPersonIds = new ArrayList<>(16);
        if(adjConfirmTplAndPersonMapObj == null){
            message = MessageFormat.format(ResManager.loadKDString("参数{0}不能为空。", "AdjConfirmBillServiceImpl_7", "swc-hcdm-mservice", new Object[0]), "adjConfirmTplAndPersonMap");
            setResultMap(resultMap, false, "", message, "");
            return resultMap;
        }
        // Unchecked cast: a value that is not a Map throws ClassCastException, and the callers do
        // not catch it because this check runs outside their try blocks.
        Map<String, List<Long>> adjConfirmTplAndPersonMap = (Map<String, List<Long>>) adjConfirmTplAndPersonMapObj;
        for(Map.Entry<String, List<Long>> entry : adjConfirmTplAndPersonMap.entrySet()){
            adjConfirmPersonIds.addAll(entry.getValue());
        }
        // Passes if at least one person ID exists across all templates, e.g. {"5":[]} fails while
        // {"5":[],"6":[7]} passes.
        if(CollectionUtils.isEmpty(adjConfirmPersonIds)){
            message = MessageFormat.format(ResManager.loadKDString("参数{0}人员不能为空。", "AdjConfirmBillServiceImpl_8", "swc-hcdm-mservice", new Object[0]), "adjConfirmTplAndPersonMap");
            setResultMap(resultMap, false, "", message, "");
            return resultMap;
        }
        return resultMap;
    }

    /**
     * 转换参数类型
     * @param parameterMap  参数集
     */
    private void convertParamMap(Map<String, Object> parameterMap){
        // Rewrites the caller's map in place so later steps see typed values: printerId becomes a
        // String, and the three nested maps get Long keys instead of String keys, e.g. "123"
        // becomes 123L.
        Object printerIdObj = parameterMap.get("printerId");
        if(printerIdObj != null){
            String printerIdStr = String.valueOf(printerIdObj);
            parameterMap.put("printerId", printerIdStr);
        }
        Object dataRowMainMapObj = parameterMap.get("dataRowMainMap");
        if(dataRowMainMapObj!= null){
            Map<String, Map<String, Object>> dataRowMainObjMap = (Map<String, Map<String, Object>>) dataRowMainMapObj;
            Map<Long, Map<String, Object>> dataRowMainMap = new HashMap<>(dataRowMainObjMap.size());
            for(Map.Entry<String, Map<String, Object>> entry : dataRowMainObjMap.entrySet()){
                String keyStr = entry.getKey();
                // Entries with an empty key are dropped instead of failing; a non-numeric key
                // throws NumberFormatException, which both callers report as a parameter
                // conversion error.
                if(SWCStringUtils.isNotEmpty(keyStr)){
                    Long keyId = Long.valueOf(keyStr);
                    // Values are kept as they are; only the keys change type.
                    Map<String, Object> value =  entry.getValue();
                    dataRowMainMap.put(keyId, value);
                }
            }
            // The converted copy replaces the original entry, so the caller's map no longer holds
            // String-keyed data after this call.
            parameterMap.put("dataRowMainMap", dataRowMainMap);
        }
        Object dataRowItemMapObj = parameterMap.get("dataRowItemMap");
        if(dataRowItemMapObj!= null){
            Map<String, List<Map<String, Object>>> dataRowItemObjMap = (Map<String, List<Map<String, Object>>>) dataRowItemMapObj;
            Map<Long, List<Map<String, Object>>> dataRowItemMap = new HashMap<>(dataRowItemObjMap.size());
            for(Map.Entry<String, List<Map<String, Object>>> entry : dataRowItemObjMap.entrySet()){
                String keyStr = entry.getKey();
                if(SWCStringUtils.isNotEmpty(keyStr)){
                    Long keyId = Long.valueOf(keyStr);
                    List<Map<String, Object>> value =  entry.getValue();
                    dataRowItemMap.put(keyId, value);
                }
            }
            parameterMap.put("dataRowItemMap", dataRowItemMap);
        }
        Object adjConfirmTplAndPersonMapObj = parameterMap.get("adjConfirmTplAndPersonMap");
        if(adjConfirmTplAndPersonMapObj!= null){
            Map<String, List<Long>> adjConfirmTplAndPersonObjMap = (Map<String, List<Long>>) adjConfirmTplAndPersonMapObj;

            Map<Long, List<Long>> adjConfirmTplAndPersonMap = new HashMap<>(adjConfirmTplAndPersonObjMap.size());
            for(Map.Entry<String, List<Long>> entry : adjConfirmTplAndPersonObjMap.entrySet()){
                String keyStr = entry.getKey();
                if(SWCStringUtils.isNotEmpty(keyStr)){
                    Long keyId = Long.valueOf(keyStr);
                    // The person ID lists are reused without conversion, so they keep whatever
                    // element type the caller sent.
                    List<Long> value =  entry.getValue();
                    adjConfirmTplAndPersonMap.put(keyId, value);
                }
            }
            parameterMap.put("adjConfirmTplAndPersonMap", adjConfirmTplAndPersonMap);
        }
    }

    /**
     * Always writes all four keys, so callers can read success, url, message and detailMessage
     * from any result regardless of outcome; detailMessage carries the exception text on failure.
     */
    private void setResultMap(Map<String,Object> resultMap, boolean flag, String url ,String message, String detailMessage){
        resultMap.put("success", flag);
        resultMap.put("url", url);
        resultMap.put("message", message);
        resultMap.put("detailMessage", detailMessage);
    }

}
