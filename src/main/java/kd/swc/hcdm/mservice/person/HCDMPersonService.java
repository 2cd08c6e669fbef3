/*
 * Changes a person number by passing the parameter map to a new HCDMPersonServiceHelper created on
 * each call and returning the map it produces.
 */
package kd.swc.hcdm.mservice.person;

import java.util.Map;

import kd.swc.hcdm.business.person.HCDMPersonServiceHelper;
import kd.swc.hcdm.mservice.api.IHCDMPersonService;

public class HCDMPersonService implements IHCDMPersonService {

    @Override
    public Map<String, Object> modifyPersonNumber(Map<String, Object> param) {
        HCDMPersonServiceHelper hcdmPersonServiceHelper = new HCDMPersonServiceHelper();
        return hcdmPersonServiceHelper.modifyPersonNumber(param);
    }
}
