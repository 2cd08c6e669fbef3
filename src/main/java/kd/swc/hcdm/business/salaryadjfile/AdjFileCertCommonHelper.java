/*
 * Rebuilds the qualification records of the persons behind the given salary files. Each person's
 * record is found or created, pointed at that person's current file and tagged with one group id.
 * The platform helper then recomputes the details for that group.
 */
package kd.swc.hcdm.business.salaryadjfile;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.util.DomainFactory;
import kd.swc.hcdm.business.adjapplication.service.AdjFileApplicationService;
import kd.swc.hsbp.business.servicehelper.SWCCertCommonHelper;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

public class AdjFileCertCommonHelper {

    /** 这些档案的人员的任职资质取其当前档案, 一次重算的行为一组, 其明细由平台重算 */
    public static void calPersonCertByFileId(List<Long> boIds) {
        // One random group id per call marks every record touched, so the detail recompute covers
        // exactly this batch.
        String groupId = UUID.randomUUID().toString();
        SWCDataServiceHelper certs = new SWCDataServiceHelper("hcdm_personcert");
        AdjFileApplicationService service = DomainFactory.getInstance(AdjFileApplicationService.class);
        // Files are reduced to a set of person ids, so a person with several files or versions is
        // handled once.
        for (Long person : Arrays.stream(new SWCDataServiceHelper(AdjFileInfoServiceHelper.FILE).query("person", new QFilter("boid", "in", boIds).toArray()))
                .map(file -> file.getLong("person.id")).collect(Collectors.toSet())) {
            DynamicObject cert = certs.queryOne("id", new QFilter("person", "=", person).toArray());
            // An existing record is reused, so each person keeps a single record that is
            // overwritten on each run.
            cert = cert == null ? certs.generateEmptyDynamicObject() : cert;
            cert.set("person", AdjFileInfoServiceHelper.ref("hrpi_person", person));
            cert.set("groupid", groupId);
            // Null when the person has no current file in use.
            cert.set("adjfile", service.queryAdjFileByPersonId("id", person));
            certs.save(new DynamicObject[]{cert});
        }
        SWCCertCommonHelper.updateCertDetail(groupId);
    }
}
