/*
 * Reacts to a confirmed-onboarding message. It decodes the Base64 msgcontent into a map, takes a
 * change record id from it and asks the hr/hpfs person-change service for that record's details.
 * From the reply it builds a map from the onboarding bill id to the boid of the hrpi_depemp entry,
 * then hands it to CandSetSalActEntryService.confirmEntryAppl. Most problems surface as a thrown
 * KDBizException rather than a fail result, and any exception from the lookup or the confirmation
 * is logged and rethrown to the caller.
 */
package kd.swc.hcdm.mservice;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.orm.util.StringUtils;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.swc.hcdm.business.activity.candsetsal.CandSetSalActEntryService;
import kd.swc.hcdm.business.mq.CandSetSalActConsumer;
import kd.swc.hcdm.mservice.api.IHCDMConfirmEntryService;
import kd.swc.hsbp.common.util.SWCMServiceUtils;

import org.apache.commons.collections4.MapUtils;

/**
 * 入职单据消息提供者
 */
public class HCDMConfirmEntryServiceImpl implements IHCDMConfirmEntryService {

    private static final Log logger = LogFactory.getLog(CandSetSalActConsumer.class);

    @Override
    public HRMServiceResult consumerSaveMsg(DynamicObject paraDyn) {
        logger.info("HCDMConfirmEntryServiceImpl consumerSaveMsg start...");
        // A null parameter is thrown as an exception rather than returned as a fail result.
        if (paraDyn == null) {
            logger.info("HCDMConfirmEntryServiceImpl consumerSaveMsg paraDyn is null.");
            throw new KDBizException("HCDMConfirmEntryServiceImpl consumerSaveMsg paraDyn is null.");
        }

        try {
            Map<Long, Long> onbrdBillAndDepIdMap = getOnbrdBillId(paraDyn);
            if (CollectionUtils.isEmpty(onbrdBillAndDepIdMap)) {
                logger.info("HCDMConfirmEntryServiceImpl consumerSaveMsg error: onbrdBillAndDepIdMap is null.");
                //入职单据ID为空。
                return HRMServiceResult.fail(ResManager.loadKDString("入职单据ID为空。", "HCDMConfirmEntryServiceImpl_1","swc-hcdm-mservice", new Object[0]));
            }
            // 处理已确认入职
            CandSetSalActEntryService candSetSalActEntryService = new CandSetSalActEntryService();
            candSetSalActEntryService.confirmEntryAppl(onbrdBillAndDepIdMap);
        } catch (Exception e) {
            logger.error("HCDMConfirmEntryServiceImpl consumerSaveMsg error: ", e);
            // The exception is rethrown rather than turned into a fail result, so the caller sees
            // the original exception, including the KDBizException raised when the service reply
            // is incomplete.
            throw e;
        }
        logger.info("HCDMConfirmEntryServiceImpl consumerSaveMsg end...");
        return HRMServiceResult.success();
    }

    /**
     * Turns the message into a billId-to-boid map and throws KDBizException at the first missing
     * piece: empty msgcontent, an unsuccessful service call, empty data, a billId of zero, a null
     * or empty data list, or an entry lacking hrpi_depemp or boid.
     */
    private Map<Long, Long> getOnbrdBillId(DynamicObject paraDyn) {
        String msgContent = paraDyn.getString("msgcontent");
        if (StringUtils.isEmpty(msgContent)) {
            logger.info("HCDMConfirmEntryServiceImpl consumerSaveMsg msgcontent is null.");
            throw new KDBizException("paraDyn.msgcontent is null.");
        }
        Map<String, Object> contentMap = (Map<String, Object>)SerializationUtils.deSerializeFromBase64(msgContent);
        logger.info("HCDMConfirmEntryServiceImpl.getOnbrdBillId,, contentMap = {}", contentMap);

        // This value may be null when neither id in the message is positive, and it is passed to
        // the remote call as it is.
        Long recordId = getChgrecordId(contentMap);
        Map<String, Object> recordResult = (Map<String, Object>)SWCMServiceUtils.invokeBizService("hr","hpfs",
                "IHPFSPersonChgService", "getChgInfoByRecordId", new Object[]{recordId});
        // A missing success key, or a null reply, reads as false and stops processing with an
        // exception.
        Boolean success = MapUtils.getBoolean(recordResult, "success", Boolean.FALSE);
        if (!success) {
            throw new KDBizException("IHPFSPersonChgService.getChgInfoByRecordId is not success:recordId = "+recordId);
        }
        logger.info("HCDMConfirmEntryServiceImpl.getOnbrdBillId,recordId = {},result = {}", recordId, recordResult);
        Map<String, Object> datas = (Map<String, Object>) MapUtils.getMap(recordResult, "data", new HashMap<>(0));
        if (CollectionUtils.isEmpty(datas)) {
            throw new KDBizException("IHPFSPersonChgService.getChgInfoByRecordId recordResult.datas is null.");
        }
        //当前入职单据id
        Long billId = MapUtils.getLong(datas, "billId", 0L);
        if (billId == 0) {
            throw new KDBizException("IHPFSPersonChgService.getChgInfoByRecordId recordResult.datas.billId is null.");
        }
        Object data = datas.get("data");
        if (data == null) {
            throw new KDBizException("IHPFSPersonChgService.getChgInfoByRecordId recordResult.datas.data is null.");
        }
        List<Map<String, Map<String, Object>>> dataList = (List<Map<String, Map<String, Object>>>)data;
        if (CollectionUtils.isEmpty(dataList)) {
            throw new KDBizException("IHPFSPersonChgService.getChgInfoByRecordId recordResult.datas.dataList is null.");
        }
        Map<Long, Long> onbrdBillAndDepIdMap = new HashMap<>(16);
        // Every entry is stored under the same billId key, so the result holds a single entry; for
        // example, with two list elements whose boids are 7 and 9, the map ends as {billId=9}.
        for (Map<String, Map<String, Object>> personMap : dataList) {
            Map<String, Object> depeMap = personMap.get("hrpi_depemp");
            if (depeMap == null) {
                logger.info("HCDMConfirmEntryServiceImpl getOnbrdBillId depeMap is null...recordId = {},result = {}",
                        recordId, recordResult);
                //入职单%s对应的组织人不存在。
                throw new KDBizException(String.format(Locale.ROOT, ResManager.loadKDString("入职单“%s”对应的组织人不存在。",
                        "HCDMConfirmEntryServiceImpl_0", "swc-hcdm-mservice", new Object[0]), billId));
            }
            Object boid = depeMap.get("boid");
            if (boid == null) {
                logger.info("HCDMConfirmEntryServiceImpl getOnbrdBillId depeMap.boid is null...recordId = {},result = {}",
                        recordId, recordResult);
                throw new KDBizException(String.format(Locale.ROOT, ResManager.loadKDString("入职单“%s”对应的组织人不存在。",
                        "HCDMConfirmEntryServiceImpl_0", "swc-hcdm-mservice", new Object[0]), billId));
            }
            // The cast requires boid to be a Long, and any other numeric type throws a
            // ClassCastException.
            onbrdBillAndDepIdMap.put(billId, (Long) boid);
        }
        return onbrdBillAndDepIdMap;
    }

    /**
     * Returns chgrecordId when it is present and positive, otherwise recordId under the same test,
     * otherwise null; for {chgrecordId=0, recordId=42} the result is 42. Both values must be Long,
     * or the cast throws.
     */
    private Long getChgrecordId(Map<String, Object> contentMap) {
        Long chgrecordId = (Long)contentMap.get("chgrecordId");
        if (chgrecordId != null && chgrecordId > 0) {
            return chgrecordId;
        }
        Long recordId = (Long)contentMap.get("recordId");
        if (recordId != null && recordId > 0) {
            return recordId;
        }
        return null;
    }

}
