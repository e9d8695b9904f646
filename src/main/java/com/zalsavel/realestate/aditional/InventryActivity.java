package com.zalsavel.realestate.aditional;

import com.zalsavel.realestate.activity.CreateRecordsActivity;

/**
 * Creates a SalesOrder, Quotes, Invoice or PurchaseOrder record, with the same form as
 * CreateRecordsActivity.
 */
public class InventryActivity extends CreateRecordsActivity {
}
