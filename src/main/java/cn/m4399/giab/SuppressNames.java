/*
 * Holds an IDE inspection name as a constant for warning-suppression annotations.
 */
package cn.m4399.giab;

public class SuppressNames {
    public static final String INSPECTION = "SpellCheckingInspection";
}
