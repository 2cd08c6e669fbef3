// Stand-in for the hpfs app's service registry: the services of it that this app calls, by name.
package kd.hr.hpfs.mservice;

public class ServiceFactory {

    public static Object getService(String serviceName) {
        return "IHPFSPersonChgService".equals(serviceName) ? new HPFSPersonChgService() : null;
    }
}
