/*
 * Declares printing and downloading adjustment confirmation bills from parameter maps, and
 * clearing a person's cached confirmation password errors.
 */
package kd.swc.hcdm.mservice.api;

import java.util.Map;

/**
 * 调薪确认书服务
 */
public interface IAdjConfirmBillService {

    Map<String, Object> printAdjConfirmBill(Map<String, Object> parameterMap);

    Map<String, Object> downloadAdjConfirmBill(Map<String, Object> parameterMap);

    void salarySplitResetPWDClearAdjConfirmCache(Map<String, Object> parameterMap);
}
