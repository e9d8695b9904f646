package com.zalsavel.realestate;

import com.zalsavel.realestate.activity.CommentsActivity;
import com.zalsavel.realestate.activity.CreateRecordsActivity;
import com.zalsavel.realestate.activity.DetailViewModuleRecordsActivity;
import com.zalsavel.realestate.activity.ListModuleRecordsActivity;
import com.zalsavel.realestate.activity.MapsActivity;

/**
 * Supplies the screens' WebAPI field. App holds one for the CRM server and one for the
 * click-to-call server.
 */
public interface NetComponent {
    void inject(ListModuleRecordsActivity activity);

    void inject(DetailViewModuleRecordsActivity activity);

    void inject(CreateRecordsActivity activity);

    void inject(CommentsActivity activity);

    void inject(MapsActivity activity);
}
