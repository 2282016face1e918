/*
 * Stand-in for the ScrollLayout library's com.yinglan.scrolllayout.ScrollLayout (a pull-up panel):
 * the app only names the type (a field never set).
 */
package com.yinglan.scrolllayout;

public class ScrollLayout {
}
