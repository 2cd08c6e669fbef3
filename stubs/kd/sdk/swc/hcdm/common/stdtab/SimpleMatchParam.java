// Stand-in for the SDK's salary standard table bean SimpleMatchParam: which row of which table, and
// the key its result is answered under.
package kd.sdk.swc.hcdm.common.stdtab;

public class SimpleMatchParam {

    private String key;

    private Long stdTableId;

    private Long itemId;

    private Long gradeId;

    private Long rankId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getStdTableId() {
        return stdTableId;
    }

    public void setStdTableId(Long stdTableId) {
        this.stdTableId = stdTableId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getGradeId() {
        return gradeId;
    }

    public void setGradeId(Long gradeId) {
        this.gradeId = gradeId;
    }

    public Long getRankId() {
        return rankId;
    }

    public void setRankId(Long rankId) {
        this.rankId = rankId;
    }
}
