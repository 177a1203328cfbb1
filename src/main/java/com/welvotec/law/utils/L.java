package com.welvotec.law.utils;

import com.orhanobut.logger.Logger;

/**
 * 调试打印工具
 */
public class L {

    private static boolean debug = true;

    private static final String DEFAULT_TAG = "LAW";

    private L() {
        Logger.init(DEFAULT_TAG);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param object The object to toString.
     */
    public static void d(Object object) {
        if (debug) {
            Logger.d(object);
        }
    }

    /**
     * Send a DEBUG log message.
     *
     * @param message The message you would like logged. It is A format string
     * @param args    Arguments referenced by the format specifiers in the format
     *                string. If there are more arguments than format specifiers, the
     *                extra arguments are ignored.
     */
    public static void d(String message, Object... args) {
        if (debug) {
            Logger.d(message, args);
        }
    }

    /**
     * Send a ERROR log message.
     *
     * @param message The message you would like logged. It is A format string
     * @param args    Arguments referenced by the format specifiers in the format
     *                string. If there are more arguments than format specifiers, the
     *                extra arguments are ignored.
     */
    public static void e(String message, Object... args) {
        if (debug) {
            Logger.e(null, message, args);
        }
    }

    /**
     * Send A ERROR log message and log the exception.
     *
     * @param throwable An exception to log
     * @param message   The message you would like logged. It is A format string
     * @param args      Arguments referenced by the format specifiers in the format
     *                  string. If there are more arguments than format specifiers, the
     *                  extra arguments are ignored.
     */
    public static void e(Throwable throwable, String message, Object... args) {
        if (debug) {
            Logger.e(throwable, message, args);
        }
    }

    /**
     * Send an INFO log message.
     *
     * @param message The message you would like logged. It is A format string
     * @param args    Arguments referenced by the format specifiers in the format
     *                string. If there are more arguments than format specifiers, the
     *                extra arguments are ignored.
     */
    public static void i(String message, Object... args) {
        if (debug) {
            Logger.i(message, args);
        }
    }

    public static void init(String tag) {
        Logger.init(tag);
    }

    /**
     * @param json A json string
     * @fmt 格式化json
     */
    public static void json(String json) {
        if (debug) {
            Logger.json(json);
        }
    }

    public static void log(int priority, String tag, String message, Throwable throwable) {
        if (debug) {
            Logger.log(priority, tag, message, throwable);
        }
    }

    public static void resetSettings() {
        Logger.resetSettings();
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param message The message you would like logged. It is A format string
     * @param args    Arguments referenced by the format specifiers in the format
     *                string. If there are more arguments than format specifiers, the
     *                extra arguments are ignored.
     */
    public static void v(String message, Object... args) {
        if (debug) {
            Logger.v(message, args);
        }
    }

    /**
     * Send a WARN log message
     *
     * @param message The message you would like logged. It is A format string
     * @param args    Arguments referenced by the format specifiers in the format
     *                string. If there are more arguments than format specifiers, the
     *                extra arguments are ignored.
     */
    public static void w(String message, Object... args) {
        if (debug) {
            Logger.w(message, args);
        }
    }

    /**
     * What a Terrible Failure: Log an message that shouldn't happen.
     * Report exceptions first. On production builds, Report an exception instead.
     *
     * @param message The message you would like logged. It is A format string
     * @param args    Arguments referenced by the format specifiers in the format
     *                string. If there are more arguments than format specifiers, the
     *                extra arguments are ignored.
     */
    public static void wtf(String message, Object... args) {
        if (debug) {
            Logger.wtf(message, args);
        }
    }

    /**
     * @param xml A xml string
     * @fmt 格式化xml
     */
    public static void xml(String xml) {
        if (debug) {
            Logger.xml(xml);
        }
    }
}
