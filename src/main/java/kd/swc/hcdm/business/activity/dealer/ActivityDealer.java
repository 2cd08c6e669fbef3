package kd.swc.hcdm.business.activity.dealer;

import kd.bos.dataentity.entity.DynamicObject;

public class ActivityDealer {

    public static ActivityDealer getActivityDealer(String activityEntity) {
        throw new UnsupportedOperationException("not implemented yet");
    }

    public void batchCancelActivity(DynamicObject[] activities, String cancelType) {
        throw new UnsupportedOperationException("not implemented yet");
    }
}
