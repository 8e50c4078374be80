/*
 * Declares an empty class with no fields or methods.
 */
package com.galteria.education.master.widget;

public class UpgradeDialog
{
}
