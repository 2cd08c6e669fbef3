/*
 * Cancels salary-setting activities when a stop-onboarding message arrives. The Base64 msgcontent
 * decodes to a list of maps, and their bizBillId values select activities through
 * CandSetSalActDynHelper.queryByOnbrdInfoIds. The dealer registered for hcdm_candsetsalact then
 * cancels those activities in one batch. An empty message or no matching activities counts as
 * success, and any exception becomes a fail result carrying its message.
 */
package kd.swc.hcdm.mservice;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.swc.hcdm.business.activity.candsetsal.CandSetSalActDynHelper;
import kd.swc.hcdm.business.activity.dealer.ActivityDealer;
import kd.swc.hcdm.business.mq.CandSetSalActConsumer;
import kd.swc.hcdm.mservice.api.IHCDMStopEntryService;

/**
 * 校招入职作废消息提供者
 */
public class HCDMStopEntryServiceImpl implements IHCDMStopEntryService {

    private static final Log logger = LogFactory.getLog(CandSetSalActConsumer.class);

    @Override
    public HRMServiceResult consumerSaveMsg(DynamicObject dynamicObject) {
        try {
            return cancelCandSetSalAct(dynamicObject);
        } catch (Exception e) {
            // Exceptions are logged at info level and returned rather than thrown, so the caller
            // receives a result object instead of an exception.
            logger.info("HCDMStopEntryServiceImpl consumerSaveMsg error: {}", e);
            return HRMServiceResult.fail(e.getMessage());
        }
    }

    /**
     * 作废校招调薪活动
     */
    private HRMServiceResult cancelCandSetSalAct(DynamicObject dynamicObject) {
        String msgContent = dynamicObject.getString("msgcontent");
        @SuppressWarnings("unchecked")
        List<Map<String, Long>> bizDataInfos = (List<Map<String, Long>>) SerializationUtils.deSerializeFromBase64(msgContent);
        if (CollectionUtils.isEmpty(bizDataInfos)) {
            logger.info("HCDMStopEntryServiceImpl consumerSaveMsg param is null : bizDataInfos");
            return HRMServiceResult.success();
        }

        // 提取入离调薪信息ID
        List<Long> bizBillIds = bizDataInfos.stream().map(obj -> obj.get("bizBillId")).collect(Collectors.toList());
        // 根据业务ID（即入离调薪业务信息ID）查询校招调薪活动信息
        DynamicObject[] bizActDyns = CandSetSalActDynHelper.queryByOnbrdInfoIds(bizBillIds);
        // Both a null array and an empty array end processing with success, so messages for bills
        // that never got an activity are acknowledged without any change.
        if (bizActDyns == null || bizActDyns.length == 0) {
            logger.info("HCDMStopEntryServiceImpl consumerSaveMsg bizBillIds query result is null: {}", bizBillIds);
            return HRMServiceResult.success();
        }

        // 获取活动作废实现类
        ActivityDealer activityDealer = ActivityDealer.getActivityDealer("hcdm_candsetsalact");
        activityDealer.batchCancelActivity(bizActDyns, "2");
        return HRMServiceResult.success();
    }
}
