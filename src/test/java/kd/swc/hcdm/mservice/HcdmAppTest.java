/*
 * Covers the app starter and the sync-record push. Each start of HcdmAppStarter fills both static
 * SDK service fields in HcdmServiceInitializer. The push test stores the records that name their
 * file and reports the others by index.
 */
package kd.swc.hcdm.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.sdk.swc.hcdm.service.HcdmServiceInitializer;
import kd.sdk.swc.hcdm.service.spi.AdjFileInfoService;
import kd.swc.hcdm.mservice.appstarter.HcdmAppStarter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

class HcdmAppTest {

    @Test
    void eachStartFillsBothSdkServicesAnew() {
        new HcdmAppStarter().start();
        AdjFileInfoService first = HcdmServiceInitializer.adjFileInfoService;
        // A second start assigns a new file-info service, so the object from the first start is
        // replaced rather than reused.
        new HcdmAppStarter().start();
        assertNotNull(HcdmServiceInitializer.salaryStdQueryService);
        assertNotNull(first);
        assertNotSame(first, HcdmServiceInitializer.adjFileInfoService);
    }

    @Test
    void pushedSyncRecordsAreStoredExceptThoseWithoutTheirFile() {
        TestSupport.load("{\"hcdm_adjfileinfo\": [{\"id\": 3601}, {\"id\": 3602}]}");
        Map<String, Object> params = new HashMap<>();
        // The middle record has no adjfile.
        params.put("records", Arrays.asList(Map.of("adjfile", 3601L, "amount", 10), Map.of("amount", 20),
                Map.of("adjfile", 3602L, "amount", 30)));

        Map<String, Object> result = TestSupport.call("IAdjSalSynService", "pushAdjSalSynRecord", params);

        // One bad record makes overall success false, yet the other two are still stored.
        assertEquals(false, result.get("success"));
        // Errors are keyed by record index, so only index 1 appears.
        assertEquals("[1]", ((Map<?, ?>) result.get("errors")).keySet().toString());
        Object[] ids = (Object[]) result.get("data");
        assertEquals(2, ids.length);
        // ids[1] belongs to the third record, the one with amount 30, because the refused record
        // gets no id.
        assertEquals(30L, new SWCDataServiceHelper("hcdm_adjsalsynrecord").queryOne("amount",
                new kd.bos.orm.query.QFilter("id", "=", ids[1]).toArray()).getLong("amount"));
    }
}
