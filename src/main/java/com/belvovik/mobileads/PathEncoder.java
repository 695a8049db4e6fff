package com.belvovik.mobileads;

import java.util.LinkedHashMap;
import java.util.Map;

final class PathEncoder {

    /**
     * The ad server is asked at its root: the path and the device facts go in the query.
     */
    static Map<String, String> buildQueryParams(String path) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("path", path);
        params.put("network", NetworkClient.getNetworkType());
        String operator = NetworkClient.getOperatorName();
        params.put("operator", operator != null ? operator : "");
        return params;
    }
}
