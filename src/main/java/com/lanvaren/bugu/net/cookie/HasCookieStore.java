/*
 * Lets an object expose its CookieStore without fixing which implementation backs it.
 */
package com.lanvaren.bugu.net.cookie;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
