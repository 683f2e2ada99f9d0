/*
 * Declares a class with no fields or methods in the retrofit package.
 */
package com.cyvivo.transportmanager.retrofit;

public class ApiAuthService {
}
