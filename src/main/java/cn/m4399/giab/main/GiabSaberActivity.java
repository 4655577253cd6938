/*
 * A concrete AbsActivity with no added behavior, which IntentBuilder can use as its launch target.
 */
package cn.m4399.giab.main;

public class GiabSaberActivity extends AbsActivity { }
