/*
 * Backend endpoint URLs, each the server base joined to a script path; interface fields are
 * constants fixed when the interface first loads, so later changes to the base do not reach them.
 */
package com.Garvetec.android.api;

import com.Garvetec.android.config.AppConfig;

/**
 * Backend URLs, all on {@link AppConfig#serverUrl}.
 */
public interface ApiEndpoints {

    String signUpUrl = AppConfig.serverUrl + "api/signup.php";
    String loginUrl = AppConfig.serverUrl + "api/login.php";
    String authorizeUrl = AppConfig.serverUrl + "api/authorize.php";
    String logOutUrl = AppConfig.serverUrl + "api/logout.php";
    String recoveryUrl = AppConfig.serverUrl + "api/recovery.php";
    String getPointsUrl = AppConfig.serverUrl + "api/get_points.php";
    String pointAddUrl = AppConfig.serverUrl + "api/add_points.php";
    String spinUpdateUrl = AppConfig.serverUrl + "api/spin_update.php";
}
