/*
 * Base class that saves, loads and removes a subclass's own fields in SharedPreferences by
 * reflection. Each field becomes a key made of a per-class prefix and the field name. The field's
 * declared type chooses which preference getter or putter is used. Static and final fields are
 * always skipped, so the three methods touch the same set of keys. Loading only writes a field
 * when a non-null value comes back.
 */
package com.galteria.education.master.model;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/***
 * 所有Model类的基类，包含获取和保存到Preferences的相关方法
 *
 *
 */
public abstract class BaseModel {
	/**
	 * 获取Preferences前缀名
	 *
	 * @return
	 */
	private String getSharedPreferencesPreffix() {
		// For a subclass named DailyFood the prefix is _model_DailyFood_, so field foodId is
		// stored under _model_DailyFood_foodId.
		return "_model_" + this.getClass().getSimpleName() + "_";
	}

	/**
	 * 从SharedPreferences中获取值
	 *
	 * @param sharedPreferences
	 * @return
	 * @throws Exception
	 */
	public boolean getFromSharedPreferences(SharedPreferences sharedPreferences)
			throws Exception {
		boolean bResult = false;
		if (sharedPreferences == null)
			return bResult;

		// getDeclaredFields returns only fields declared by the runtime class itself, not those it
		// inherits.
		Field[] fields = this.getClass().getDeclaredFields();
		// A class with no fields counts as loaded and returns true.
		if (fields.length == 0)
			return !bResult;

		String sSharedPreferencesPreffix = getSharedPreferencesPreffix();
		Object fieldValue = null;

		for (Field field : fields) {
			int nModifiers = field.getModifiers();
			if (Modifier.isStatic(nModifiers) || Modifier.isFinal(nModifiers))
				continue;

			String fieldName = sSharedPreferencesPreffix + field.getName();
			// Only boxed types such as Boolean or Integer match these branches. A field declared
			// as a primitive such as int, or any other type, goes to the last branch and stays
			// unchanged.
			if (field.getType() == Boolean.class)
				fieldValue = sharedPreferences.getBoolean(fieldName, false);
			else if (field.getType() == Character.class)
				fieldValue = (char) sharedPreferences.getInt(fieldName, 0);
			else if (field.getType() == Short.class)
				fieldValue = (short) sharedPreferences.getInt(fieldName, 0);
			else if (field.getType() == Integer.class)
				fieldValue = sharedPreferences.getInt(fieldName, 0);
			else if (field.getType() == Float.class)
				fieldValue = sharedPreferences.getFloat(fieldName, 0);
			else if (field.getType() == Double.class)
				fieldValue = (double) sharedPreferences.getFloat(fieldName, 0);
			else if (field.getType() == Long.class)
				fieldValue = sharedPreferences.getLong(fieldName, 0);
			else if (field.getType() == String.class)
				fieldValue = sharedPreferences.getString(fieldName, null);
			else
				fieldValue = null;

			// A missing String key returns null, so the field keeps its current value. Missing
			// numeric or Boolean keys come back as 0 or false and do overwrite the field.
			if (fieldValue != null) {
				field.setAccessible(true);
				// (Object obj, Object value) 第一个参数表示要设置的类，第二个参数表示要设置的值
				field.set(this, fieldValue);
			}
		}
		// Once sharedPreferences is non-null this always returns true, whatever was found.
		return !bResult;
	}

	/**
	 * 保存到SharedPreferences
	 *
	 * @param sharedPreferences
	 * @throws Exception
	 */
	public void saveToSharedPreferences(SharedPreferences sharedPreferences)
			throws Exception {
		if (sharedPreferences == null)
			return;

		Field[] fields = this.getClass().getDeclaredFields();
		if (fields.length == 0)
			return;

		String sSharedPreferencesPreffix = getSharedPreferencesPreffix();

		// Each field is written and committed on its own, so a failure partway leaves the earlier
		// fields already saved.
		for (Field field : fields) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
				continue;

			String fieldName = sSharedPreferencesPreffix + field.getName();
			field.setAccessible(true);

			// Character and Short are widened to int. Double is narrowed to float, so it loads
			// back with float precision.
			if (field.getType() == Boolean.class)
				sharedPreferences.edit()
						.putBoolean(fieldName, (Boolean) field.get(this)).commit();
			else if (field.getType() == Character.class
					|| field.getType() == Short.class
					|| field.getType() == Integer.class)
				sharedPreferences.edit()
						.putInt(fieldName, toInt(field.get(this))).commit();
			else if (field.getType() == Float.class
					|| field.getType() == Double.class)
				sharedPreferences.edit()
						.putFloat(fieldName, ((Number) field.get(this)).floatValue())
						.commit();
			else if (field.getType() == Long.class)
				sharedPreferences.edit()
						.putLong(fieldName, (Long) field.get(this)).commit();
			else if (field.getType() == String.class)
				sharedPreferences
						.edit()
						.putString(fieldName, (String) field.get(this))
						.commit();
		}
	}

	/**
	 * A Character becomes its char code, for example 'A' gives 65; any other value is cast to
	 * Number and its intValue used.
	 */
	private static int toInt(Object value) {
		return value instanceof Character ? (Character) value
				: ((Number) value).intValue();
	}

	/**
	 * 从SharedPreferences删除
	 *
	 * @param sharedPreferences
	 */
	public void removeFromSharedPreferences(SharedPreferences sharedPreferences) {
		if (sharedPreferences == null)
			return;

		Field[] fields = this.getClass().getDeclaredFields();
		if (fields.length == 0)
			return;

		String sSharedPreferencesPreffix = getSharedPreferencesPreffix();

		for (Field field : fields) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
				continue;

			String fieldName = sSharedPreferencesPreffix + field.getName();
			// Removes every key that saveToSharedPreferences would write for this class, one
			// commit per key.
			sharedPreferences.edit().remove(fieldName).commit();
		}
	}

}
