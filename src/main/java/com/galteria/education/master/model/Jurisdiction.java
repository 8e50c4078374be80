/*
 * Read-only permission entry pairing a module code with an operation type and a menu id, all kept
 * as Strings.
 */
package com.galteria.education.master.model;

/**
 * 权限：模块（Menu常量）与操作（INSERT、DELETE、UPDATE…）
 */
public class Jurisdiction {
	private String moduleCode;
	private String operateType;
	private String menuId;

	public String getModuleCode() {
		return moduleCode;
	}

	public String getOperateType() {
		return operateType;
	}

	public String getMenuId() {
		return menuId;
	}
}
