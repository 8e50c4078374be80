/*
 * Holds string constants for app sections (notices, photos, health, management screens) and for
 * actions such as insert, delete, export and login. Each constant's value is exactly its own name.
 * The class has no state or methods, so other code passes and compares these strings as keys.
 */
package com.galteria.education.master.model;

public class Menu {
	/**
	 * These are compile-time constants, so callers inline the literal values; changing a value
	 * requires recompiling the code that uses it.
	 */
	public static final String MENU = "MENU";//首页菜单
	public static final String MESSAGE_BOARD = "MESSAGE_BOARD";//留言板
	public static final String HOMEWORK = "HOMEWORK"; //作业
	public static final String SCORE = "SCORE"; // 评分
	public static final String FOOD = "FOOD"; //食谱
	public static final String STORY_SET = "STORY_SET"; // 宝宝故事
	public static final String WEEK_EVALUATE = "WEEK_EVALUATE";
	public static final String LIFE_SKETCH = "LIFE_SKETCH";
	/**
	 * The value is the same text as the name, so any comparison must use exactly this spelling.
	 */
	public static final String MORNING_CHECH = "MORNING_CHECH";
	public static final String DAILY_LESSON = "DAILY_LESSON";
	public static final String VISIT = "VISIT";
	public static final String FOOTPRINT = "FOOTPRINT";
	public static final String TEACHER_NOTICE = "TEACHER_NOTICE";
	public static final String SCHOOL_NOTICE = "SCHOOL_NOTICE";
	public static final String CLASS_NOTICE = "CLASS_NOTICE";
	public static final String CLASS_PHOTO = "CLASS_PHOTO";
	public static final String KIDS_BOOK = "KIDS_BOOK";
	public static final String JINCHENG_PLAYGROUND = "JINCHENG_PLAYGROUND";
	public static final String MYSELF_CENTER = "MYSELF_CENTER";
	public static final String HEALTH_KNOWLEDGE = "HEALTH_KNOWLEDGE";//健康知识
	public static final String HEALTH_REMIND = "HEALTH_REMIND";
	/**
	 * The value is the same text as the name, so any comparison must use exactly this spelling.
	 */
	public static final String SUGGETION = "SUGGETION";
	public static final String HEALTHY_INFO = "HEALTHY_INFO";
	public static final String CLASS_MANAGE = "CLASS_MANAGE";
	public static final String STUDENT_MANAGE = "STUDENT_MANAGE";
	public static final String SCHOOL_MANAGE = "SCHOOL_MANAGE";
	public static final String MAILBOX = "MAILBOX";
	public static final String PHONEBOOK = "PHONEBOOK";
	public static final String USER_MANAGE = "USER_MANAGE";
	public static final String IN_OR_OUT = "IN_OR_OUT";
	public static final String SCHOOL_PHOTO = "SCHOOL_PHOTO";
	public static final String SCHOOL_INFO = "SCHOOL_INFO";
	public static final String SCHOOL_VERIFY = "SCHOOL_VERIFY";
	public static final String DICT = "DICT";
	public static final String DICT_TYPE = "DICT_TYPE";
	public static final String ROLE = "ROLE";
	public static final String LOGIN = "LOGIN";
	public static final String LOGOUT = "LOGOUT";
	public static final String AREA_MANAGE = "AREA_MANAGE";
	/**
	 * From here the constants name operations and login state rather than screens, but they share
	 * the same string space as the section names.
	 */
	public static final String INSERT = "INSERT";
	public static final String DELETE = "DELETE";
	public static final String UPDATE = "UPDATE";
	public static final String EXPORT = "EXPORT";
	public static final String IMPORT = "IMPORT";
	public static final String GROUP = "GROUP";
	public static final String ROOT = "ROOT";
	public static final String GROUP_USER = "GROUP_USER";
}
