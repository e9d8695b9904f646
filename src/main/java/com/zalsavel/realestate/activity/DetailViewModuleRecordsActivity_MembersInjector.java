/*
 * Supplies DetailViewModuleRecordsActivity's mWebAPI field from a Provider. injectMembers asks the
 * provider on every call. The static injectMWebAPI assigns the field directly, which needs mWebAPI
 * to stay non-private.
 */
package com.zalsavel.realestate.activity;

import com.zalsavel.realestate.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailViewModuleRecordsActivity_MembersInjector implements MembersInjector<DetailViewModuleRecordsActivity> {
  private final Provider<WebAPI> mWebAPIProvider;

  public DetailViewModuleRecordsActivity_MembersInjector(Provider<WebAPI> mWebAPIProvider) {
    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<DetailViewModuleRecordsActivity> create(
      Provider<WebAPI> mWebAPIProvider) {
    return new DetailViewModuleRecordsActivity_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(DetailViewModuleRecordsActivity instance) {
    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(DetailViewModuleRecordsActivity instance, WebAPI mWebAPI) {
    instance.mWebAPI = mWebAPI;
  }
}
