// Stand-in for the platform's app start hook.
package kd.bos.framework.lifecycle.appstart;

public interface AppStarter {

    void start();
}
