/*
 * Static JSON and text helpers: an optional string read with a fallback, and literal placeholder
 * substitution.
 */
package com.torbetia.sdk;

import org.json.JSONObject;

final class JsonUtils {

    static String optString(JSONObject json, String name, String fallback) {
        // isNull catches an explicit JSON null, which org.json's optString would otherwise return
        // as the text "null".
        if (json == null || name == null || !json.has(name) || json.isNull(name)) {
            return fallback;
        }
        return json.optString(name, fallback);
    }

    static String replace(String template, String pattern, String replacement) {
        // Replaces every literal occurrence of the pattern, with no regular-expression handling.
        return template.replace(pattern, replacement);
    }

}
