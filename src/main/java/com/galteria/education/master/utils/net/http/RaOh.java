/*
 * Holds one private static method with an empty body, and no state.
 */
package com.galteria.education.master.utils.net.http;

public class RaOh {

    private static void httpPost() {
    }
}
