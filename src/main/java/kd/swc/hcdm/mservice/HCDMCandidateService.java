/*
 * Handles an offer-status message. It decodes the Base64-serialized map in msgcontent, finds the
 * hcdm_candidatebill records whose offercode and offerid match the lists in that map, and rewrites
 * their billstatus. A status of delete becomes H, discard becomes I, and any other non-empty value
 * is stored unchanged. Every exception, including one caused by a malformed payload, is returned
 * as a fail result rather than thrown.
 */
package kd.swc.hcdm.mservice;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.swc.hcdm.mservice.api.IHCDMCandidateService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.util.SWCObjectUtils;

public class HCDMCandidateService implements IHCDMCandidateService {  
    private final static Log log = LogFactory.getLog(HCDMCandidateService.class);
    /**
     * These are the incoming offerStatus values the switch below recognises, each paired with the
     * stored bill status code defined after it.
     */
    private static final String DELETE = "delete";
    private static final String DISCARD = "discard";
    private static final String BILL_STATUS = "billstatus";
    private static final String BILL_STATUS_DELETE = "H";
    private static final String BILL_STATUS_DISCARD = "I";
    
    @Override
    public HRMServiceResult consumerSaveMsg(DynamicObject dynamicObject) {
        try{
            String content = dynamicObject.getString("msgcontent");
            if (StringUtils.isEmpty(content)) {
                return HRMServiceResult.fail("msgcontent is empty");
            }
            //“offerCode”: [“SDC001”,”SDC002”],
            //“offerId”: [“001”, “002”],
            //“offerStatus”:”discard”
            Map<String,Object> contentMap = (Map<String,Object>) SerializationUtils.deSerializeFromBase64(content);
            List<String> offerCodeList = (List<String>) contentMap.get("offerCode");
            List<String> offerIdList = (List<String>) contentMap.get("offerId");
            String offerStatus = (String) contentMap.get("offerStatus");
            if(CollectionUtils.isEmpty(offerCodeList)){
                return HRMServiceResult.fail("offerCode is empty");
            }
            if(CollectionUtils.isEmpty(offerIdList)){
                return HRMServiceResult.fail("offerId is empty");
            }
            log.info("offerCode::{}",offerCodeList.toString());
            log.info("offerStatus::{}",offerStatus);
            SWCDataServiceHelper fileHelper = new SWCDataServiceHelper("hcdm_candidatebill");
            QFilter qFilter = new QFilter("offercode","in",offerCodeList);
            QFilter offerIdFilter = new QFilter("offerid","in",offerIdList);
            // Only id and billstatus are loaded, which is all the status update needs, and a bill
            // is returned only when it matches both the code list and the id list.
            DynamicObject[] dys = fileHelper.query("id,billstatus",new QFilter[]{qFilter,offerIdFilter});
            // When no bills match, the call counts as success and no update is issued.
            if(ArrayUtils.isEmpty(dys)) return HRMServiceResult.success();
            for(DynamicObject dbDynamicObj:dys){
                // When offerStatus is missing or empty, no field is changed, but the rows are
                // still passed to update below.
                if(!SWCObjectUtils.isEmpty(offerStatus)){
                    switch (offerStatus){
                        case DELETE :
                            dbDynamicObj.set(BILL_STATUS, BILL_STATUS_DELETE);
                            break;
                        case DISCARD :
                            dbDynamicObj.set(BILL_STATUS, BILL_STATUS_DISCARD);
                            break;
                        default:
                            dbDynamicObj.set(BILL_STATUS,offerStatus);
                    }
                }
            }
            // All queried rows are written back in a single batch call.
            fileHelper.update(dys);
        }catch(Exception e){
            log.error(e.getMessage());
            return HRMServiceResult.fail(e.getMessage());
        }
        return HRMServiceResult.success();
    }

}
