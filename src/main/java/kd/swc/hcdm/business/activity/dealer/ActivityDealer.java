/*
 * Cancels the activity records of one entity. A dealer is bound to an entity name, sets the status
 * and cancel type on each record passed in, and saves them through that entity's data helper.
 */
package kd.swc.hcdm.business.activity.dealer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 活动处理：按活动实体作废活动
 */
public class ActivityDealer {

    /**
     * Entity number used for the save, so the records passed in should belong to this entity.
     */
    private final String activityEntity;

    private ActivityDealer(String activityEntity) {
        this.activityEntity = activityEntity;
    }

    public static ActivityDealer getActivityDealer(String activityEntity) {
        return new ActivityDealer(activityEntity);
    }

    /**
     * 作废活动，记下作废类型并保存
     */
    public void batchCancelActivity(DynamicObject[] activities, String cancelType) {
        for (DynamicObject activity : activities) {
            activity.set("status", "cancelled");
            activity.set("canceltype", cancelType);
        }
        // One save covers the whole array after every record has been changed.
        new SWCDataServiceHelper(activityEntity).save(activities);
    }
}
