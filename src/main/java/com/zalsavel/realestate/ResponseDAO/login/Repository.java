/*
 * Wraps WebAPI so that location posts go through one object. add_Location passes the module name,
 * user id and body straight to update_Location and returns its Observable.
 */
package com.zalsavel.realestate.ResponseDAO.login;

import com.zalsavel.realestate.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.realestate.ResponseDAO.location.LocationResponseDAO;
import com.zalsavel.realestate.web.WebAPI;

import io.reactivex.Observable;

/**
 * The server calls that LocationViewModel makes, over the app's WebAPI.
 */
public class Repository {
    private final WebAPI webAPI;

    public Repository(WebAPI webAPI) {
        this.webAPI = webAPI;
    }

    /**
     * Returns the Observable without subscribing; the request is only sent when a subscriber
     * attaches, and the caller picks the schedulers.
     */
    public Observable<LocationResponseDAO> add_Location(String moduleName, String userid, LocationUpdateRequestDAO requestDAO) {
        return webAPI.update_Location(moduleName, userid, requestDAO);
    }
}
