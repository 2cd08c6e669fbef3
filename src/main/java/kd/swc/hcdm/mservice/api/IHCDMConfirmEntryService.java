/*
 * Declares consuming a confirmed-entry message object and reporting the outcome as a service
 * result.
 */
package kd.swc.hcdm.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.mservice.HRMServiceResult;

/**
 * 确认入职消息服务
 */
public interface IHCDMConfirmEntryService {

    HRMServiceResult consumerSaveMsg(DynamicObject dynamicObject);
}
