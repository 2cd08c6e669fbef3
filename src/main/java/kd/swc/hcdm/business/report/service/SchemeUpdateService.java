/*
 * Gives report schemes with no display setting their report's default, through the display
 * service.
 */
package kd.swc.hcdm.business.report.service;

/**
 * 报表方案升级：无显示设置的报表方案取默认显示设置
 */
public class SchemeUpdateService {

    public static void displayUpdate() {
        DisplayUpdateService.fillDefaultDisplay("hcdm_reportscheme");
    }
}
