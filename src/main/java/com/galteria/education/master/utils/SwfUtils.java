/*
 * Declares a public class with no fields or methods.
 */
package com.galteria.education.master.utils;

public class SwfUtils {

}
