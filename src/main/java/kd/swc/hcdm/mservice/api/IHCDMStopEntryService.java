/*
 * Declares consuming a stopped-entry message object and reporting the outcome as a service result.
 */
package kd.swc.hcdm.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.mservice.HRMServiceResult;

/**
 * 终止入职消息服务
 */
public interface IHCDMStopEntryService {

    HRMServiceResult consumerSaveMsg(DynamicObject dynamicObject);
}
