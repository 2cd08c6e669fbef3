// Stand-in for the SDK's salary standard table bean ContrastPropResult: one contrast property.
package kd.sdk.swc.hcdm.common.stdtab;

public class ContrastPropResult {

    private final Long id;

    private final String name;

    public ContrastPropResult(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
