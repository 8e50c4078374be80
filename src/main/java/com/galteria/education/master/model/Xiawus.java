/*
 * Same pattern for Xiawu entries: add creates the list lazily and setXiawus replaces it, so
 * getXiawus returns null before either call.
 */
package com.galteria.education.master.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Xiawus implements Serializable{

	private List<Xiawu> xiawus;

	public List<Xiawu> getXiawus() {
		return xiawus;
	}

	public void setXiawus(List<Xiawu> xiawus) {
		this.xiawus = xiawus;
	}
	public void add(Xiawu xiawu){
		if(xiawus==null){
			xiawus = new ArrayList<>();
		}
		xiawus.add(xiawu);
		
	}
	
}
