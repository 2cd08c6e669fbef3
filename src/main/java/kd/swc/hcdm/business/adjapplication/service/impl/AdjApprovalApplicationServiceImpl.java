/*
 * Serves the salary-approval contract from the standard table and the confirmation templates.
 * Contrast properties are read once per batch of tables, and ranges with one query per parameter.
 * Printing and downloading share buildPages, which turns a map of template ids to person ids, plus
 * per-person main and detail rows, into one text page per person. Print sends those pages to a
 * printer, and download uploads them. The password type comes from the template linked to a
 * confirmation person.
 */
package kd.swc.hcdm.business.adjapplication.service.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileService;
import kd.bos.orm.query.QFilter;
import kd.bos.print.PrintService;
import kd.sdk.swc.hcdm.common.stdtab.ContrastPropResult;
import kd.sdk.swc.hcdm.common.stdtab.SimpleMatchParam;
import kd.sdk.swc.hcdm.common.stdtab.StdSimpleMatchResult;
import kd.swc.hcdm.business.adjapplication.domain.adjapproval.enums.AdjConfirmPasswordType;
import kd.swc.hcdm.business.adjapplication.service.AdjApprovalApplicationService;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 定调薪审批：薪酬标准表对照属性与范围，调薪确认书打印下载
 */
public class AdjApprovalApplicationServiceImpl implements AdjApprovalApplicationService {

    private static final String STD_TABLE = "hcdm_salarystandard";

    @Override
    public Map<Long, List<ContrastPropResult>> getContrastProp(List<Long> stdTableIdList) {
        // Every table id that is found becomes a key, mapping to an empty list when it has no
        // contrast rows; ids that are not found are absent.
        Map<Long, List<ContrastPropResult>> result = new HashMap<>(16);
        for (DynamicObject std : new SWCDataServiceHelper(STD_TABLE).query("id,contrastpropentry.contrastprop",
                new QFilter("id", "in", stdTableIdList).toArray())) {
            List<ContrastPropResult> props = new ArrayList<>(16);
            for (DynamicObject row : std.getDynamicObjectCollection("contrastpropentry")) {
                props.add(new ContrastPropResult(row.getLong("contrastprop.id"), row.getString("contrastprop.name")));
            }
            result.put(std.getLong("id"), props);
        }
        return result;
    }

    /**
     * 按薪酬项目、薪等、薪档取标准表行的上下限，无匹配行的参数不返回
     */
    @Override
    public Map<String, StdSimpleMatchResult> matchTableRange(List<SimpleMatchParam> params) {
        Map<String, StdSimpleMatchResult> result = new HashMap<>(16);
        for (SimpleMatchParam param : params) {
            // One query per parameter, filtered on table id, item, grade and rank; the first
            // loaded rangeentry row is taken as the match.
            DynamicObject std = new SWCDataServiceHelper(STD_TABLE).queryOne("rangeentry.min,rangeentry.max",
                    new QFilter("id", "=", param.getStdTableId()).and("rangeentry.item", "=", param.getItemId())
                            .and("rangeentry.grade", "=", param.getGradeId()).and("rangeentry.rank", "=", param.getRankId()).toArray());
            // A null header means no row matched, so that parameter's key gets no result.
            if (std != null) {
                DynamicObject row = std.getDynamicObjectCollection("rangeentry").get(0);
                result.put(param.getKey(), new StdSimpleMatchResult(row.getBigDecimal("min"), row.getBigDecimal("max")));
            }
        }
        return result;
    }

    @Override
    public void doPrintAdjConfirmPDFForOnePage(Map<String, Object> parameterMap) {
        List<String> pages = buildPages(parameterMap);
        // Printing with no pages fails, while download answers an empty string for the same input.
        if (pages.isEmpty()) {
            throw new KDBizException("no page to print");
        }
        PrintService.print((String) parameterMap.get("printerId"), pages);
    }

    /**
     * 无页可下载时返回空串
     */
    @Override
    public String downloadAdjConfirmPDFOnePage(Map<String, Object> parameterMap) {
        List<String> pages = buildPages(parameterMap);
        // Pages are uploaded under the name adjconfirm, and the upload result text is returned.
        return pages.isEmpty() ? "" : FileService.upload("adjconfirm", pages);
    }

    @Override
    public AdjConfirmPasswordType getPasswordType(Long adjConfirmPersonId) {
        DynamicObject person = new SWCDataServiceHelper("hcdm_adjconfirmperson").queryOne("template.passwordtype",
                new QFilter("id", "=", adjConfirmPersonId).toArray());
        // A missing person gives a null code, and a null or unknown code matches no constant, so
        // the method then answers null.
        String code = person == null ? null : person.getString("template.passwordtype");
        return Arrays.stream(AdjConfirmPasswordType.values()).filter(type -> type.getCode().equals(code)).findFirst().orElse(null);
    }

    /**
     * 每个模板的每个人一页：模板正文填人员主数据，每条明细行按明细格式填一行；模板不存在则无页
     */
    private List<String> buildPages(Map<String, Object> parameterMap) {
        // Template id to the person ids that each get a page from it; the map's iteration order
        // sets the page order.
        Map<Long, List<Object>> tplPersons = (Map<Long, List<Object>>) parameterMap.get("adjConfirmTplAndPersonMap");
        // Main and detail rows are optional: an absent map acts as empty, so a person without data
        // gets the template text unchanged.
        Map<Long, Map<String, Object>> mainMap = (Map<Long, Map<String, Object>>) Objects.requireNonNullElse(parameterMap.get("dataRowMainMap"), Collections.emptyMap());
        Map<Long, List<Map<String, Object>>> itemMap = (Map<Long, List<Map<String, Object>>>) Objects.requireNonNullElse(parameterMap.get("dataRowItemMap"), Collections.emptyMap());
        List<String> pages = new ArrayList<>(16);
        for (Map.Entry<Long, List<Object>> entry : tplPersons.entrySet()) {
            DynamicObject tpl = new SWCDataServiceHelper("hcdm_adjconfirmtpl").queryOne("content,itemcontent",
                    new QFilter("id", "=", entry.getKey()).toArray());
            // A template id with no stored template adds no pages for its persons.
            for (Object person : tpl == null ? Collections.emptyList() : entry.getValue()) {
                // Person ids may arrive as numbers or as text; both pass through text to a Long,
                // so 1001 and "1001" both give 1001L.
                Long personId = Long.valueOf(String.valueOf(person));
                StringBuilder page = new StringBuilder(fill(tpl.getString("content"), mainMap.getOrDefault(personId, Collections.emptyMap())));
                // Each detail row adds a newline plus the item template filled from that row, so
                // two rows give the body followed by two lines.
                for (Map<String, Object> row : itemMap.getOrDefault(personId, Collections.emptyList())) {
                    page.append('\n').append(fill(tpl.getString("itemcontent"), row));
                }
                pages.add(page.toString());
            }
        }
        return pages;
    }

    /**
     * {字段} 换为其值
     */
    private static String fill(String text, Map<String, Object> values) {
        for (Map.Entry<String, Object> value : values.entrySet()) {
            // Every occurrence is replaced; for example, amount=5000 turns "{amount} yuan" into
            // "5000 yuan". A null value becomes the text null, and placeholders with no matching
            // key stay as written.
            text = text.replace("{" + value.getKey() + "}", String.valueOf(value.getValue()));
        }
        return text;
    }
}
