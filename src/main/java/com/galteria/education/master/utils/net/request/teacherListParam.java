/*
 * Declares an empty class that has no members and does not extend RequestParam.
 */
package com.galteria.education.master.utils.net.request;

public class teacherListParam {
}
