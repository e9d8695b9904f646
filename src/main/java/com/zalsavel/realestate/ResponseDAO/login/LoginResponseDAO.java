/*
 * Declares no fields, methods or constructor, so it holds nothing.
 */
package com.zalsavel.realestate.ResponseDAO.login;

public class LoginResponseDAO {
}
