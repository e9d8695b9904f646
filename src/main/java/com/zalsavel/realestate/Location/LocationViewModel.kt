/*
 * Bridges a location upload to the UI. hittpLocationApi calls repository.add_Location on the IO
 * scheduler and publishes loading, then success or error, into the one MutableLiveData that
 * LocationResponse returns. Subscriptions live in a CompositeDisposable that onCleared clears, so
 * results arriving afterwards are dropped.
 */
package com.zalsavel.realestate.Location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalsavel.realestate.RequestDAO.LocationUpdateRequestDAO
import com.zalsavel.realestate.ResponseDAO.location.LocationResponseDAO
import com.zalsavel.realestate.ResponseDAO.login.Repository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LocationViewModel (private val repository: Repository) : ViewModel() {
    fun LocationResponse(): MutableLiveData<LocationApiResponse> {
        return responseLiveData
    }

    private val responseLiveData = MutableLiveData<LocationApiResponse>()

    fun hittpLocationApi(ticket_id: String, Userid: String, requestDAO: LocationUpdateRequestDAO) {
        // doOnSubscribe runs on the thread that calls this method, so it must be the main thread
        // for setting the value. Repeated calls add separate subscriptions that all write to the
        // same LiveData.
        disposables.add(
                repository.add_Location(ticket_id,Userid, requestDAO)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { responseLiveData.value = LocationApiResponse.loading() }
                        .subscribe({ t: LocationResponseDAO? -> responseLiveData.value = LocationApiResponse.success(t!!) },
                                { t: Throwable?-> responseLiveData.value = LocationApiResponse.error(t!!) })
        )
    }

    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }

}
