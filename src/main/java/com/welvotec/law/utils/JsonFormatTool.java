/*
 * Re-indents a JSON string in one character scan: formatJson tracks nesting depth, breaks lines
 * around brackets and commas, and calls indent for each line's leading spaces.
 */
package com.welvotec.law.utils;

/**
 * @功能:Json格式化工具类
 */

public class JsonFormatTool {

    //空格
    private static String SPACE = "   ";

    private JsonFormatTool() {
    }

    /**
     * Other characters, including whitespace and brackets inside quoted strings, are copied
     * unchanged; {"a":1} becomes "{", newline, three spaces, "a":1, newline, "}".
     */
    public static String formatJson(String json) {
        StringBuffer result = new StringBuffer();
        int len = json.length();
        int number = 0;
        char key = 0;
        for (int i = 0; i < len; i++) {
            // 获取s中的每个字符
            key = json.charAt(i);
            if (key == '[' || key == '{') {
                // 前一个字符是冒号时先换行并缩进
                if ((i - 1 > 0)
                        && (json.charAt(i - 1) == ':')) {
                    result.append('\n');
                    result.append(indent(number));
                }
                result.append(key);
                result.append('\n');
                number++;
                result.append(indent(number));
                continue;
            }
            if (key == ']' || key == '}') {
                result.append('\n');
                number--;
                result.append(indent(number));
                result.append(key);
                // A following comma adds its own newline, and the last character gets none.
                if (((i + 1) < len) && (json.charAt(i + 1) != ','))
                    result.append('\n');
                continue;
            }
            if (key == ',') {
                result.append(key);
                result.append('\n');
                result.append(indent(number));
                continue;
            }
            result.append(key);
        }
        return result.toString();
    }

    /**
     * Zero or negative depth, as from unbalanced closers, yields an empty string.
     */
    private static String indent(int number) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < number; i++) {
            result.append(SPACE);
        }
        return result.toString();
    }

}
