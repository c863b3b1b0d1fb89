/*
 * Lets a listener receive a selected drawer entry's position together with its NavItem.
 */
package com.quamelio.marathinews;

public interface NavDrawerCallback {
    public void onNavigationDrawerItemSelected(int position, NavItem item);
}
