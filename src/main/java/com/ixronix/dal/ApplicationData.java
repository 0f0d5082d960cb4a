/*
 * Holds process-wide static login state: two public string fields that start empty, and a private
 * flag read and written only through accessors.
 */
package com.ixronix.dal;

/**
 * This is Application Data class
 */

public class ApplicationData {

    public static String SESSION_STORE= "";
    public static String USER_NAME="";
    private static boolean loginActive=false;

    public static boolean isLoginActive() {
        return loginActive;
    }

    public static void setLoginActive(boolean log) {

        loginActive=log;
    }

}
