/*
 * Checks that querying candidate salary by offer code answers only the standard items asked for,
 * with the currency field encrypted. The fixture is one bill for offer Q-1 in currency 201 with
 * three entry rows.
 */
package kd.swc.hcdm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CandidateSalaryQueryTest {

    @Test
    void queryByOfferAnswersOnlyTheRequestedItemsWithEncryptedCurrency() throws Exception {
        TestSupport.load("{\"bd_currency\": [{\"id\": 201, \"name\": \"Dollar\", \"number\": \"USD\", \"sign\": \"$\", \"amtprecision\": 2}],"
                + "\"hcdm_candidatebill\": [{\"id\": 2001, \"offercode\": \"Q-1\", \"currency\": {\"$entity\": \"bd_currency\", \"id\": 201},"
                + "\"entryentityoffer\": [{\"standarditemoffer\": {\"$entity\": \"hsbs_standarditem\", \"id\": 21}, \"confirmedamountoffer\": 500.5},"
                + "{\"standarditemoffer\": {\"$entity\": \"hsbs_standarditem\", \"id\": 22}, \"confirmedamountoffer\": 70},"
                + "{\"standarditemoffer\": {\"$entity\": \"hsbs_standarditem\", \"id\": 23}, \"confirmedamountoffer\": 9}]}]}");

        // Item 22 exists on the bill but is not in the list, so two rows come back.
        Map<String, Object> result = TestSupport.call("ICandidateSalaryService", "queryCandidateSalaryByOffer", "Q-1", Arrays.asList(21L, 23L));

        assertEquals(Boolean.TRUE, result.get("success"));
        List<Map<String, Object>> data = (List<Map<String, Object>>) result.get("data");
        assertEquals(2, data.size());
        assertEquals(21L, data.get(0).get("salarystditemoffid"));
        // The decrypted text joins the currency name, number and sign with the amount at
        // amtprecision 2, so 500.5 reads "$500.50" and 9 reads "$9.00".
        assertEquals("Dollar USD $500.50", TestSupport.decrypt((String) data.get(0).get("currency")));
        assertEquals(23L, data.get(1).get("salarystditemoffid"));
        assertEquals("Dollar USD $9.00", TestSupport.decrypt((String) data.get(1).get("currency")));
    }
}
