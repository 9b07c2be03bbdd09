/*
 * Maps common full-width Chinese punctuation marks to ASCII counterparts before the text goes into
 * the custom AlignTextView.
 */
package com.dorvarex.lib.sdk.widgets;

public class AlignTextViewUtil {


    /**
     * 字符串数据预处理
     * 结合自定义AlignTextView使用
     *
     * @param content 需要处理的字符串
     * @return 处理后的字符串
     */
    public static String replacePunctuation(String content){
        // Each replace handles one character, and both curly double quotes map to the same
        // straight quote.
        content = content.replace('，', ',')
                .replace('。', '.')
                .replace('【', '[')
                .replace('】', ']')
                .replace('？', '?')
                .replace('！', '!')
                .replace('（', '(')
                .replace('）', ')')
                .replace('“', '\"')
                .replace('”', '\"');
        return content;
    }
}
