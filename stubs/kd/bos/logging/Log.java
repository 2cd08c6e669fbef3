// Stand-in for the platform's logger: "{}" placeholders filled in order, written through java.util.logging.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void info(String message, Object... args) {
        log(Level.INFO, message, args);
    }

    public void error(String message, Object... args) {
        log(Level.SEVERE, message, args);
    }

    private void log(Level level, String message, Object... args) {
        if (!logger.isLoggable(level)) {
            return;
        }
        StringBuilder text = new StringBuilder();
        int from = 0;
        int arg = 0;
        for (int at = message.indexOf("{}"); at >= 0 && arg < args.length; at = message.indexOf("{}", from)) {
            text.append(message, from, at).append(args[arg++]);
            from = at + 2;
        }
        text.append(message.substring(from));
        Object last = args.length == 0 ? null : args[args.length - 1];
        logger.log(level, text.toString(), last instanceof Throwable ? (Throwable) last : null);
    }
}
