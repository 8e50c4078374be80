/*
 * Wraps a serializable list of Shangwu entries. The add method creates an ArrayList on first use,
 * so a new instance returns null from getShangwus until add or setShangwus runs.
 */
package com.galteria.education.master.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Shangwus implements Serializable{

	private List<Shangwu> shangwus;

	public List<Shangwu> getShangwus() {
		return shangwus;
	}

	public void setShangwus(List<Shangwu> shangwus) {
		this.shangwus = shangwus;
	}
	public void add(Shangwu shangwu){
		if(shangwus==null){
			shangwus = new ArrayList<>();
		}
		shangwus.add(shangwu);
		
	}
}
