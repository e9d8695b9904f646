/*
 * Has no fields, so Gson serializes an instance as an empty JSON object.
 */
package com.zalsavel.realestate.RequestDAO;

public class LoginRequestDAO {
}
