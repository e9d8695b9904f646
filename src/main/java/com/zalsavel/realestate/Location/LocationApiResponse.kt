package com.zalsavel.realestate.Location

import com.zalsavel.realestate.ResponseDAO.location.LocationResponseDAO
import com.zalsavel.realestate.Utils.Status

/**
 * The state of a location post as LocationViewModel reports it: loading, the server's answer, or
 * the error that ended it.
 */
class LocationApiResponse private constructor(val status: Status, val data: LocationResponseDAO?, val error: Throwable?) {
    companion object {
        fun loading() = LocationApiResponse(Status.LOADING, null, null)

        fun success(data: LocationResponseDAO) = LocationApiResponse(Status.SUCCESS, data, null)

        fun error(error: Throwable) = LocationApiResponse(Status.ERROR, null, error)
    }
}
