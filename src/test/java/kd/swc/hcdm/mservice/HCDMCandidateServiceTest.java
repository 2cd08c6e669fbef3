/*
 * Sends offer messages to the candidate message consumer and reads the resulting bill statuses
 * back from storage. consume() puts the offer codes, offer ids and status into the message content
 * through TestSupport.message; status() reads one bill's billstatus.
 */
package kd.swc.hcdm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

class HCDMCandidateServiceTest {

    private static HRMServiceResult consume(String status, Object codes, Object offerIds) throws Exception {
        Map<String, Object> content = new HashMap<>();
        content.put("offerCode", codes);
        content.put("offerId", offerIds);
        content.put("offerStatus", status);
        return TestSupport.call("IHCDMCandidateService", "consumerSaveMsg", TestSupport.message(content));
    }

    private static String status(long billId) {
        return new SWCDataServiceHelper("hcdm_candidatebill").queryOne("billstatus",
                new QFilter("id", "=", billId).toArray()).getString("billstatus");
    }

    @Test
    void offerMessageSetsTheStatusOfTheMatchingBills() throws Exception {
        TestSupport.load("{\"hcdm_candidatebill\": [{\"id\": 3101, \"offercode\": \"O-1\", \"offerid\": 3201, \"billstatus\": \"A\"},"
                + "{\"id\": 3102, \"offercode\": \"O-2\", \"offerid\": 3202, \"billstatus\": \"A\"},"
                + "{\"id\": 3103, \"offercode\": \"O-3\", \"offerid\": 3203, \"billstatus\": \"A\"}]}");

        assertEquals(true, consume("discard", Arrays.asList("O-1", "O-2"), Arrays.asList("3201", "3202")).isSuccess());
        // A later delete on O-2 overrides the earlier discard with H.
        assertEquals(true, consume("delete", Arrays.asList("O-2"), Arrays.asList("3202")).isSuccess());
        // Another status is stored as given; code O-9 has no bill and the message still succeeds.
        assertEquals(true, consume("C", Arrays.asList("O-3", "O-9"), Arrays.asList("3203")).isSuccess());

        assertEquals("I", status(3101));
        assertEquals("H", status(3102));
        assertEquals("C", status(3103));
    }

    @Test
    void offerMessageWithoutContentCodesOrIdsFails() throws Exception {
        DynamicObject empty = TestSupport.message("");
        // The content is blanked explicitly after message() builds the object, so the
        // empty-content check is reached.
        empty.set("msgcontent", "");
        assertEquals("msgcontent is empty", ((HRMServiceResult) TestSupport.call("IHCDMCandidateService", "consumerSaveMsg", empty)).getMessage());
        // With an empty code list the offerCode message is reported even though ids are present.
        assertEquals("offerCode is empty", consume("delete", Arrays.asList(), Arrays.asList("3201")).getMessage());
        // With codes present and ids null, the offerId message is reported.
        assertEquals("offerId is empty", consume("delete", Arrays.asList("O-1"), null).getMessage());
    }
}
