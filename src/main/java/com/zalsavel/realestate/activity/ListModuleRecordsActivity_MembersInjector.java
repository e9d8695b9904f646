/*
 * Fills the mWebAPI field of a ListModuleRecordsActivity. injectMembers takes a WebAPI from the
 * Provider passed to the constructor or to create, and passes it to injectMWebAPI, which assigns
 * the field directly; that field therefore cannot be private.
 */
package com.zalsavel.realestate.activity;

import com.zalsavel.realestate.web.WebAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListModuleRecordsActivity_MembersInjector implements MembersInjector<ListModuleRecordsActivity> {
  private final Provider<WebAPI> mWebAPIProvider;

  public ListModuleRecordsActivity_MembersInjector(Provider<WebAPI> mWebAPIProvider) {
    this.mWebAPIProvider = mWebAPIProvider;
  }

  public static MembersInjector<ListModuleRecordsActivity> create(
      Provider<WebAPI> mWebAPIProvider) {
    return new ListModuleRecordsActivity_MembersInjector(mWebAPIProvider);
  }

  @Override
  public void injectMembers(ListModuleRecordsActivity instance) {
    // The provider is asked anew on each injection; whether two activities get the same WebAPI
    // depends on that provider.
    injectMWebAPI(instance, mWebAPIProvider.get());
  }

  public static void injectMWebAPI(ListModuleRecordsActivity instance, WebAPI mWebAPI) {
    instance.mWebAPI = mWebAPI;
  }
}
