/*
 * An empty class with no fields, methods or constructor declared.
 */
package com.zalsavel.realestate.ResponseDAO.relatedmodule;

public class RelatedModuleResponseDAO {
}
