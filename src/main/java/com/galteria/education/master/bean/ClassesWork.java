/*
 * Serializable wrapper that holds a single WeekItem in its public weekItem field.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;

public class ClassesWork implements Serializable {
    public WeekItem weekItem;
}
