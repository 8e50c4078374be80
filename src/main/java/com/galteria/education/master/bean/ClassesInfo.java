/*
 * Serializable wrapper that holds a list of Classes records in one public field.
 */
package com.galteria.education.master.bean;

import java.io.Serializable;
import java.util.List;

public class ClassesInfo implements Serializable{

    public List<Classes> classesList;
}
