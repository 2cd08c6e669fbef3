/*
 * Declares consuming an offer message object and reporting the outcome as a service result.
 */
package kd.swc.hcdm.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.mservice.HRMServiceResult;

/**
 * 候选人offer消息服务
 */
public interface IHCDMCandidateService {

    HRMServiceResult consumerSaveMsg(DynamicObject dynamicObject);
}
