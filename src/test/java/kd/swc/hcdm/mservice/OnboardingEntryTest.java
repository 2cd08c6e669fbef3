/*
 * Drives the hcdm onboarding services through TestSupport the way another app would, then checks
 * the candidate salary activities left in the store. Each test loads its rows first, then calls a
 * service by name and method, then reads records back by id through act. The stop and confirm
 * entry services take a queue message whose content is Base64 Java serialization. The candidate
 * salary service takes a map of onboarding infos by key.
 */
package kd.swc.hcdm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import org.junit.jupiter.api.Test;

class OnboardingEntryTest {

    @Test
    void stopEntryCancelsTheListedInfosActivities() throws Exception {
        // Three activities, each tied to its own onboarding info; the message below names only
        // infos 40011 and 40013, so activity 40002 (info 40012) must stay untouched.
        TestSupport.load("{\"hcdm_candsetsalact\": [{\"id\": 40001, \"onbrdinfo\": 40011}, {\"id\": 40002, \"onbrdinfo\": 40012},"
                + "{\"id\": 40003, \"onbrdinfo\": 40013}]}");
        // The message content is a list with one map per stopped info, each keyed by bizBillId.
        assertTrue(((HRMServiceResult) TestSupport.call("IHCDMStopEntryService", "consumerSaveMsg",
                TestSupport.message(Arrays.asList(Map.of("bizBillId", 40011L), Map.of("bizBillId", 40013L))))).isSuccess());
        assertEquals("2", act(40001).getString("canceltype"));
        assertEquals("cancelled", act(40003).getString("status"));
        assertNull(act(40002).get("status"));
    }

    @Test
    void confirmEntryMarksTheBillsActivityEntered() throws Exception {
        // Change record 40031 points at bill 40024 and carries employee 40041; only activity 40004
        // belongs to that bill, while 40005 belongs to bill 40025.
        TestSupport.load("{\"hpfs_chgrecord\": [{\"id\": 40031, \"billid\": 40024, \"depemp\": 40041}],"
                + "\"hcdm_candsetsalact\": [{\"id\": 40004, \"onbrdbill\": 40024}, {\"id\": 40005, \"onbrdbill\": 40025}]}");
        // The confirm message carries the change record id, not the bill id, so the service has to
        // go from record to bill to activity.
        assertTrue(((HRMServiceResult) TestSupport.call("IHCDMConfirmEntryService", "consumerSaveMsg",
                TestSupport.message(Map.of("chgrecordId", 40031L)))).isSuccess());
        assertEquals("entered", act(40004).getString("status"));
        // The employee id from the change record must end up on the activity.
        assertEquals(40041L, act(40004).getLong("depemp"));
        assertNull(act(40005).get("status"));
    }

    @Test
    void confirmEntryRefusals() throws Exception {
        // Record 40032 has a bill but no depemp, which is what the third refusal below expects.
        TestSupport.load("{\"hpfs_chgrecord\": [{\"id\": 40032, \"billid\": 40025}]}");
        DynamicObject empty = TestSupport.message(Map.of());
        // An empty msgcontent replaces the serialized empty map, so the check on the content
        // itself is the one that refuses.
        empty.set("msgcontent", "");
        assertEquals("paraDyn.msgcontent is null.", refusal(empty));
        // Keyed recordId rather than chgrecordId, with an id that is not loaded; only a substring
        // of the message is required.
        assertTrue(refusal(TestSupport.message(Map.of("recordId", 49999L))).contains("is not success"));
        assertTrue(refusal(TestSupport.message(Map.of("chgrecordId", 40032L))).contains("组织人不存在"));
    }

    @Test
    void generateFullCandSetSalApplFromCandidateBill() {
        // The candidate bill matches the info through offerid 40052; its salary structure is a
        // reference to another entity, and its entry has two rows.
        TestSupport.load("{\"hcdm_candidatebill\": [{\"id\": 40051, \"offerid\": 40052, \"salarystructure\": {\"$entity\": \"hcdm_salaystructure\","
                + "\"id\": 40053}, \"entryentity\": [{\"confirmedamount\": 800}, {\"confirmedamount\": 90}]}]}");
        DynamicObject info = new DynamicObject(new DynamicObjectType("hom_onbrdinfo"));
        info.set("offerid", 40052L);
        // The answer is keyed by the same key the info was sent under, here 40054.
        Map<Long, DynamicObject> appls = TestSupport.call("ICandidateSalaryService", "generateFullCandSetSalAppl", Map.of(40054L, info));
        DynamicObject appl = appls.get(40054L);
        assertEquals(info, appl.get("onbrdinfo"));
        assertEquals(40053L, appl.getLong("salarystructure.id"));
        // Index 1 checks that the rows keep their order: the second row's 90, not the first row's
        // 800.
        assertEquals(90, appl.getDynamicObjectCollection("entryentity").get(1).getInt("confirmedamount"));
    }

    private static DynamicObject act(long id) {
        return new SWCDataServiceHelper("hcdm_candsetsalact").queryOne("id", new QFilter[]{new QFilter("id", "=", id)});
    }

    /**
     * Expects the confirm service to throw KDBizException and answers its message; returning
     * normally or any other exception fails the test.
     */
    private static String refusal(DynamicObject msg) {
        return assertThrows(KDBizException.class,
                () -> TestSupport.call("IHCDMConfirmEntryService", "consumerSaveMsg", msg)).getMessage();
    }
}
