/*
 * Implements NetComponent by giving each screen a WebAPI from the provider that App passes in. The
 * list and detail screens go through their members injectors, which are created afresh on each
 * inject call. The other three screens get their field assigned directly. The provider is asked
 * once per injection, so with App's lambdas each screen gets a client built from the URL stored at
 * that moment.
 */
package com.zalsavel.realestate;

import com.zalsavel.realestate.activity.CommentsActivity;
import com.zalsavel.realestate.activity.CreateRecordsActivity;
import com.zalsavel.realestate.activity.DetailViewModuleRecordsActivity;
import com.zalsavel.realestate.activity.DetailViewModuleRecordsActivity_MembersInjector;
import com.zalsavel.realestate.activity.ListModuleRecordsActivity;
import com.zalsavel.realestate.activity.ListModuleRecordsActivity_MembersInjector;
import com.zalsavel.realestate.activity.MapsActivity;
import com.zalsavel.realestate.web.WebAPI;

import javax.inject.Provider;

/**
 * NetComponent written by hand in the form Dagger's annotation processor generates it (the build
 * runs no processor, since the members injectors are kept as source).
 */
final class DaggerNetComponent implements NetComponent {
    private final Provider<WebAPI> webAPIProvider;

    DaggerNetComponent(Provider<WebAPI> webAPIProvider) {
        this.webAPIProvider = webAPIProvider;
    }

    @Override
    public void inject(ListModuleRecordsActivity activity) {
        // A new members injector is made on each call, wrapping the same provider.
        ListModuleRecordsActivity_MembersInjector.create(webAPIProvider).injectMembers(activity);
    }

    @Override
    public void inject(DetailViewModuleRecordsActivity activity) {
        DetailViewModuleRecordsActivity_MembersInjector.create(webAPIProvider).injectMembers(activity);
    }

    @Override
    public void inject(CreateRecordsActivity activity) {
        // Assigns the public field directly, so mWebAPI on these screens has to stay accessible
        // from this package.
        activity.mWebAPI = webAPIProvider.get();
    }

    @Override
    public void inject(CommentsActivity activity) {
        activity.mWebAPI = webAPIProvider.get();
    }

    @Override
    public void inject(MapsActivity activity) {
        activity.mWebAPI = webAPIProvider.get();
    }
}
